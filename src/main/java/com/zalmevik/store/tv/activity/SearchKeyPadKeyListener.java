/*
 * Handles a D-pad centre or Enter press on a search keypad button. It appends the button's label
 * to the search buffer, then updates the search text and results.
 */
package com.zalmevik.store.tv.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

class SearchKeyPadKeyListener implements View.OnKeyListener {
	final SearchActivity activity;
	final Button button;
	SearchKeyPadKeyListener(SearchActivity activity, Button button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		// Acting only on ACTION_DOWN keeps the matching key-up from appending the label a second
		// time. The handled press returns true, so it is consumed.
		if ((keyCode == 23 || keyCode == 66)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 取得按鈕上的label
			String label = button.getText().toString();
			activity.searchBuffer.append(label);
			String key = activity.searchBuffer.toString();
			activity.setSearchText(key);
			activity.showSearchResults(key);
			result = true;
		}
		return result;
	}

}
