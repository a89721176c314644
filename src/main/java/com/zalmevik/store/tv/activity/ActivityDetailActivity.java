/*
 * Shows a web page passed in the launching intent's "url" extra, in a WebView scaled for
 * 1920-pixel-wide layouts. onCreate sets up the view and loads the first URL, and onNewIntent
 * reuses the same view for each later URL. For pages on the activity server's domain, the loader
 * adds a JavaScript bridge and appends language and token query parameters. The count field is
 * shared by the loader and the back-key handler, and decides whether Back steps back in the page
 * history or closes the activity.
 */
package com.zalmevik.store.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zalmevik.cde.store.common.JavascriptFunction;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.ActivityWebView;

public class ActivityDetailActivity extends BaseMainActivity {

	ProgressBar progressBar;
	ActivityWebView webView;
	/**
	 * Page depth checked by Back; loadUrlFromExtras resets it to 0 and then raises it to 1 for
	 * each URL it loads.
	 */
	int count = 0;
	private Context context;
	private String initUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;		
		setContentView(R.layout.activity_detail);

		progressBar = (ProgressBar) findViewById(R.id.pb);
		progressBar.setMax(100);

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		webView = (ActivityWebView) findViewById(R.id.webview);
		// configureWebView writes through the webView field, so the field must be assigned before
		// this call.
		configureWebView(webView);
		webView.setWebChromeClient(new DetailWebChromeClient(this));
		webView.setWebViewClient(new ActivityDetailWebClient(this));

		loadUrlFromExtras(getIntent().getExtras());
		webView.cancelLongPress();
		webView.setOnLongClickListener(new ActivityDetailLongClickListener(
				this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only Back's key-down is handled here; Back's key-up and every other key go on to the
		// WebView.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// Right after a fresh load count is 1, so Back finishes the activity unless count
				// has been raised above 1 elsewhere.
				if (webView.canGoBack() && count > 1) {
					webView.goBack();
					count--;
					HiLog.d("ACTIVITY_URL " + count);
				} else {
					HiLog.d("ACTIVITY_URL count:" + count);
					((Activity) context).finish();
				}
				HiLog.d("ACTIVITY_URL " + count + " webView.canGoBack():"
						+ webView.canGoBack());
				
				return true;

			default:
				break;
			}
		}

		return webView.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		HiLog.d("ACTIVITY_URL onNewIntent");
		// setIntent makes later getIntent calls return this intent instead of the one that created
		// the activity.
		setIntent(intent);
		loadUrlFromExtras(intent.getExtras());
	}

	
	private void configureWebView(WebView webView) {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // scale pages designed for a 1920 px wide screen to the actual width
        double tempScale = 1920 / ((double)dm.widthPixels);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        // On a 1280-pixel-wide screen tempScale is 1.5, so the initial scale is (int)(100 / 1.5) =
        // 66 percent; a 1920-pixel screen gives 100.
        this.webView.setInitialScale((int)(100 / tempScale));
        HiLog.d("tempScale:"+tempScale);
        this.webView.setOnkbdStateListener(new WebViewScaleCallback(this, tempScale));
		settings.setSupportZoom(false);
		settings.setSaveFormData(false);
		settings.setPluginsEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		int density = this.getResources().getDisplayMetrics().densityDpi;

		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Low density maps to CLOSE and high or extra-high to FAR; any other density, medium
		// included, stays MEDIUM.
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			zoomDensity = WebSettings.ZoomDensity.CLOSE;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			zoomDensity = WebSettings.ZoomDensity.MEDIUM;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			zoomDensity = WebSettings.ZoomDensity.FAR;
			break;
		default:
			break;
		}

		settings.setDefaultZoom(zoomDensity);

	}
	private void loadUrlFromExtras(Bundle extras) {
		if (extras != null) {
			// count is reset only when extras exist, and an empty or missing url still resets it
			// to 0 but loads nothing.
			count = 0;
			String url = extras.getString("url");
			HiLog.d("ACTIVITY_URL:" + url);
			if (!TextUtils.isEmpty(url)) {
				progressBar.setProgress(0);
				progressBar.setVisibility(View.VISIBLE);

				// only the activity server's own pages get the bridge, and language and access token
				// as query parameters; a page elsewhere loads as given
				boolean own = (HiAppStore.mApp.sdkInfo[2].getDomainName() + "/").startsWith(Uri.parse(url).getAuthority() + "/");
				// The appended slash makes an authority that is only a leading part of the
				// configured domain fail the test; a url with no authority compares as the text
				// null.
				if (own) {
					webView.addJavascriptInterface(new JavascriptFunction(this), "himarket");
				} else {
					// The same WebView serves every intent, so a bridge added for an earlier own
					// page is removed before a page elsewhere loads.
					webView.removeJavascriptInterface("himarket");
				}
				String parm = "languageId=" + HiAppStore.mApp.getLanguage()
						+ "&accessToken=" + HiAppStore.mApp.getToken();
				String tempUrl = null;
				if (!own) {
					tempUrl = url;
				} else if (url.indexOf("?") != -1) {
					// A url already ending in ? takes the parameters directly, and any other url
					// with a query gets them after &.
					if (url.endsWith("?")) {
						tempUrl = url + parm;
					} else {
						tempUrl = url + "&" + parm;
					}
				} else {
					HiLog.d("ACTIVITY_URL1:" + url);
					// A trailing slash is dropped before the query starts, so a path ending in
					// page/ becomes page?languageId=...
					if (url.endsWith("/")) {
						tempUrl = url.substring(0, url.length() - 1) + "?"
								+ parm;
					} else {
						tempUrl = url + "?" + parm;
					}
				}
				HiLog.d("ACTIVITY_URL2:" + url);
				webView.loadUrl(tempUrl);
				count++;
				webView.requestFocus();
				initUrl = tempUrl;
			}
		}
	}
}
