/*
 * Opens a web page for third-party account authorization and reports the outcome through a static
 * AuthListener. authorize stores the listener and starts the activity with a URL, and onCreate
 * builds a WebView with a centered loading spinner. WebClient watches each navigation: a URL
 * starting with CALLBACK finishes the activity and passes the full URL to onSuccess. WebChrome
 * drives the window progress bar and hides the spinner when loading completes. If the activity is
 * destroyed before a callback, onDestroy calls onCancel, then clears cookies and the static
 * listener.
 */
package com.zalmevik.hitv.hicloud.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.MyLog;

public class WebActivity extends Activity {
	/**
	 * Only navigations whose URL starts with this prefix are intercepted; the page is not loaded,
	 * and the whole URL, query included, goes to onSuccess.
	 */
	public static final String CALLBACK = "weibo4android://OAuthSettingActivity";
	private static final String TAG = "WebActivity";
	private WebView web;
	/**授权是否成功**/
	Boolean authorized = false;
	/**
	 * Static so that authorize, which has no instance, can hand it to the activity it starts. It
	 * is cleared after success and in onDestroy, so each listener gets at most one result.
	 */
	static AuthListener listener;
	ProgressBar proBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before content is added, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_PROGRESS);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		proBar = new ProgressBar(this);
		proBar.setIndeterminateDrawable(getResources().getDrawable(
				R.drawable.loading));

		web = new WebView(this);
		setWebSetting(web);
		setContentView(web);
		web.setVerticalScrollBarEnabled(false);
		web.setHorizontalScrollBarEnabled(false);

		web.loadUrl(url);
		web.setWebViewClient(new WebClient(this));
		web.setWebChromeClient(new WebChrome(this));

		FrameLayout frameLayout = (FrameLayout) this
				.findViewById(android.R.id.content);
		// The spinner is 82 by 82 pixels, centered and layered over the WebView inside the content
		// frame. WebChrome removes it at 100 percent.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(82, 82,
				Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
		frameLayout.addView(proBar, params);

	}

	@SuppressWarnings("deprecation")
	private void setWebSetting(WebView view) {
		WebSettings settings = view.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);

		ZoomDensity zoomDensity = ZoomDensity.MEDIUM;
		// Only low-density screens get CLOSE. Every other density keeps MEDIUM.
		switch (getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = ZoomDensity.CLOSE;
			break;
		}
		settings.setDefaultZoom(zoomDensity);
	}

	public static void authorize(Activity activity, String url,
			AuthListener listener) {
		// 调用登录页面
		Intent in = new Intent(activity, WebActivity.class).putExtra("url", url);
		MyLog.d(TAG, url);
		// When an existing instance is reused instead of recreated, the new URL reaches it through
		// onNewIntent.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(in);

		// Replaces any earlier listener, so only the most recent caller receives the result.
		WebActivity.listener = listener;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		String url = intent.getStringExtra("url");
		web.loadUrl(url);
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// authorized is set only by WebClient on the callback URL, so any other way of closing the
		// page counts as a cancel.
		if (!authorized && listener != null) {
			listener.onCancel();
		}

		// 清除Cookie避免下次授权
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();

		// Reset because listener is static and would otherwise survive into the next authorize
		// call.
		authorized = false;
		listener = null;
		if (web != null) {
			web.destroy();
		}
	}

	public interface AuthListener {
		public void onSuccess(String uri);

		public void onError();

		public void onCancel();
	}

	static class WebClient extends WebViewClient {
		WebActivity activity;

		WebClient(WebActivity activity) {
			this.activity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith(WebActivity.CALLBACK)
					&& WebActivity.listener != null) {
				// finish only schedules destruction. authorized and listener are both set before
				// onDestroy runs, so onCancel does not also fire after onSuccess.
				activity.finish();

				WebActivity.listener.onSuccess(url);
				activity.authorized = true;
				WebActivity.listener = null;
				return true;
			}

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书错误时不继续加载
			handler.cancel();
		}
	}

	static class WebChrome extends WebChromeClient {
		WebActivity activity;

		WebChrome(WebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The window progress bar runs from 0 to 10000, so the WebView's 0 to 100 is scaled
			// up; for example, 45 becomes 4500.
			activity.setProgress(newProgress * 100);
			MyLog.d("WebActivity", "progress:" + newProgress);
			// Nulling proBar makes the hide happen only once, even if 100 is reported again.
			if (newProgress == 100 && activity.proBar != null) {
				activity.proBar.setVisibility(View.GONE);
				activity.proBar = null;
			}

		}
	}

}
