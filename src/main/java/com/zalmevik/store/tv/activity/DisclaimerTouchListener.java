package com.zalmevik.store.tv.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the disclaimer's agree button: releasing it closes the page.
 */
class DisclaimerTouchListener implements View.OnTouchListener {

	final DisclaimerActivity activity;

	DisclaimerTouchListener(DisclaimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.finish();
		}
		return false;
	}

}
