/*
 * Keeps every link the user follows inside the detail activity's WebView, counting each such load
 * on the activity, and stops loading when an SSL certificate error is reported.
 */
package com.zalmevik.store.tv.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevik.hitv.logging.HiLog;

class ActivityDetailWebClient extends WebViewClient {

	final ActivityDetailActivity	activity;

	ActivityDetailWebClient(ActivityDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading( final WebView view , String url ) {
		view.loadUrl( url );
		activity.count = activity.count + 1;
		HiLog.d( "ACTIVITY_URL shouldOverrideUrlLoading" + activity.count + " url:" + url );
		// Returning true means the WebView does not load the URL itself, so the explicit loadUrl
		// above is what loads it in this same view.
		return true;
	}

	@Override
	public void onReceivedSslError( WebView view , SslErrorHandler handler , SslError error ) {
		// 证书校验失败时不继续加载
		handler.cancel();
	}

}
