/*
 * Records whether the title bar has focus in focusFlag before calling updateFocusColor, so the tab
 * colors follow the new state, then sets the scroll bar's foreground to the focused or white
 * divider drawable.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.store.tv.R;

//标题栏获得焦点
class TitleFocusListener implements View.OnFocusChangeListener {
	final AppDetailActivity detailActivity;
	
	TitleFocusListener(AppDetailActivity activity) {
		detailActivity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
        detailActivity.focusFlag = hasFocus;
        detailActivity.updateFocusColor();
        if (hasFocus) {
            detailActivity.scrollBar.setForeground(detailActivity.context.getResources().getDrawable(R.drawable.division_title_focus));
        } else {
            detailActivity.scrollBar.setForeground(detailActivity.context.getResources().getDrawable(R.drawable.division_title_white));
        }
    }
}
