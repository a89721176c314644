/*
 * Switches the activity's mainButton between its focused and unfocused styles as the listened view
 * gains or loses focus; the style is always applied to mainButton, whatever view v is.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

class AppManageFocusListener implements View.OnFocusChangeListener {

	final AppManageActivity	activity;

	AppManageFocusListener(AppManageActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onFocusChange( View v , boolean focus ) {
		if ( focus ) {
			AppManageActivity.setButtonFocusedStyle( activity.mainButton );
		} else {
			AppManageActivity.setButtonUnfocusedStyle( activity.mainButton );
		}
	}
}
