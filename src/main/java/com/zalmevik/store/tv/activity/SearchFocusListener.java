/*
 * Forwards focus changes on a search keypad button to the keyboard focus view. It passes a flag
 * telling whether the button is the delete button.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

class SearchFocusListener implements View.OnFocusChangeListener {
	final SearchActivity activity;
	final boolean isDelButton;

	SearchFocusListener(SearchActivity activity, boolean isDelButton) {
		this.activity = activity;
		this.isDelButton = isDelButton;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		HiLog.i("--dev--setOnFocusListener---isDelButton==" + isDelButton);
		if (isDelButton) {
			activity.keyboardFocusView.showFocus(v, hasFocus, true);
		} else {
			activity.keyboardFocusView.showFocus(v, hasFocus, false);
		}
	}
}
