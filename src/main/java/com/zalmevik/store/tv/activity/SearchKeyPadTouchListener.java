/*
 * Appends a keypad button's label to the search buffer when the button is touched down, then
 * updates the search text and results.
 */
package com.zalmevik.store.tv.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

class SearchKeyPadTouchListener implements View.OnTouchListener {
	final SearchActivity activity;
	final Button button;
	SearchKeyPadTouchListener(SearchActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 畫面按下時
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 取得按鈕上的label
			String label = button.getText().toString();
			activity.searchBuffer.append(label);
			String key = activity.searchBuffer.toString();
			activity.setSearchText(key);
			activity.showSearchResults(key);
		}
		// Returning false leaves the touch unconsumed, so the button still gets its own handling.
		return false;
	}
}
