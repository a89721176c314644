/*
 * Sets the detail WebView's zoom when notified with event -1; other events are ignored. The
 * initial scale is 100 / scale, so a scale of 2.0 gives 50. The WebView's current scale divided by
 * 100 is then written into a private default-scale field by reflection. Three field layouts are
 * tried in turn, each only after the previous one throws. First comes a field on WebView itself,
 * then one inside its mZoomManager, then one inside the zoom manager held by its mProvider. All
 * failures are only printed.
 */
package com.zalmevik.store.tv.activity;

import android.webkit.WebView;

import com.zalmevik.store.tv.view.OnIndexChangedListener;

import java.lang.reflect.Field;

class WebViewScaleCallback implements OnIndexChangedListener {
	final ActivityDetailActivity activity;
	final double scale;
	WebViewScaleCallback(ActivityDetailActivity activity, double scale) {
		this.activity = activity;
		this.scale = scale;
	}

	@Override
	public void onIndexChanged(int event) {
		switch (event) {
		case -1:
			activity.webView.setInitialScale((int) (100.0 / scale));
			// The default scale field lives in different places depending on the WebView implementation
			try {
				Field mDefaultScale = WebView.class
						.getDeclaredField("mDefaultScale");
				mDefaultScale.setAccessible(true);
				mDefaultScale
						.setFloat(activity.webView, activity.webView.getScale() / 100);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					Field mZoomManager = WebView.class
							.getDeclaredField("mZoomManager");
					mZoomManager.setAccessible(true);
					Field mDefaultScale = mZoomManager.getType().getDeclaredField(
							"mDefaultScale");
					mDefaultScale.setAccessible(true);
					mDefaultScale.setFloat(mZoomManager.get(activity.webView),
							activity.webView.getScale() / 100);

				} catch (Exception e1) {
					e1.printStackTrace();
					try {
						Field mDefaultScale = WebView.class
								.getDeclaredField("mProvider");
						mDefaultScale.setAccessible(true);
						Object mProvider = (Object) mDefaultScale
								.get(activity.webView);
						mDefaultScale = mProvider.getClass().getDeclaredField(
								"mZoomManager");
						mDefaultScale.setAccessible(true);
						Object mZoomManager = (Object) mDefaultScale
								.get(mProvider);

						mDefaultScale = mDefaultScale.getType()
								.getDeclaredField("mDefaultScale");
						mDefaultScale.setAccessible(true);
						mDefaultScale.getFloat(mZoomManager);

						mDefaultScale.setFloat(mZoomManager,
								activity.webView.getScale() / 100);

					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			break;
		}
	}
}
