/*
 * Serves files from the app's bundled assets for request paths that no more specific handler
 * claims, and picks the content type from the URI ending. The handler only builds the response;
 * AssetWriter copies the asset bytes later, when the HTTP service writes the entity.
 */
package com.zalmevik.store.tv.web;

import android.content.Context;
import android.util.Log;

import com.zalmevik.hitv.logging.HiLog;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class AssetHandler implements HttpRequestHandler {
    Context context = null;

    public AssetHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext httpcontext) {
        HiLog.d("web", "开始请求文件");
        // The leading slash is dropped because asset paths are relative, so "/css/main.css"
        // becomes "css/main.css".
        String path = request.getRequestLine().getUri();
        if (path.indexOf("/") == 0) {
            path = path.substring(1);
        }
        // The type comes from the untrimmed URI's last letters: an ending of "js" or "css" gets
        // the matching type, and every other file, images included, is labelled text/html.
        String file = request.getRequestLine().getUri();
        String type;
        if (file.endsWith("js")) {
            type = "text/javascript";
        } else if (file.endsWith("css")) {
            type = "text/css";
        } else {
            type = "text/html";
        }
        Log.d("图片", "path=" + path);
        HttpEntity body = new EntityTemplate(new AssetWriter(this, path));
        ((AbstractHttpEntity) body).setContentType(type);
        response.setEntity(body);
    }
}
