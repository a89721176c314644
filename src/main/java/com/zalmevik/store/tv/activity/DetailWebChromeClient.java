/*
 * Mirrors the WebView page-load progress on the owning detail activity's progress bar and hides
 * the bar once loading reaches 100.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Detail页面WebChromeClient
 * 
 */
class DetailWebChromeClient extends WebChromeClient {

	final ActivityDetailActivity activity;

	DetailWebChromeClient(ActivityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// Only an exact value of 100 hides the bar; lower values just update it.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

}
