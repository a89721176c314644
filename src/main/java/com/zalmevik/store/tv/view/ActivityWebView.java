package com.zalmevik.store.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the promotion pages. It tells its listener when the soft keyboard closes (the view grows
 * back to a larger height) with the event -1, so the page's scale can be set again.
 */
public class ActivityWebView extends WebView {

	public static final int KEYBOARD_HIDDEN = -1;

	private OnIndexChangedListener kbdStateListener;

	public ActivityWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnkbdStateListener(OnIndexChangedListener listener) {
		kbdStateListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (kbdStateListener != null && oldh != 0 && h > oldh) {
			kbdStateListener.onIndexChanged(KEYBOARD_HIDDEN);
		}
	}
}
