/*
 * Answers every request routed to it with the bundled index.html page, whatever the URI, by
 * attaching a HomePageWriter entity typed text/html.
 */
package com.zalmevik.store.tv.web;

import android.content.Context;

import com.zalmevik.hitv.logging.HiLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class HomePageHandler implements HttpRequestHandler  {
    Context context = null;

    public HomePageHandler(Context context) {
        this.context = context;
    }

	/**
	 * Only logs the URI; the page body is read from assets later, when the service writes the
	 * entity.
	 */
	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext httpcontext) {
        String message = request.getRequestLine().getUri();
        HiLog.d("web,HomePageHandler：" + message);
		int requestcount = 0;
        HiLog.d("web,开始请求次数：" + requestcount);
		HttpEntity body = new EntityTemplate(new HomePageWriter(this));
        ((AbstractHttpEntity) body).setContentType("text/html");
        response.setEntity(body);
	}
}
