/*
 * Keeps one app row's look in step with its focus: on gain it copies the activity's focus index
 * into the row's list index and highlights one button, and on loss it clears every highlight. It
 * writes the focusedButton codes that the row's key listener reads: 0 for stop, 1 for update and 2
 * for none.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppManageActivity;

class ItemFocusChangeListener implements View.OnFocusChangeListener {
    final AppManage_ItemUpdate updater;


    ItemFocusChangeListener(AppManage_ItemUpdate update) {
        updater = update;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // rowFocused gates every branch of the key listener, so an unfocused row ignores keys.
        updater.rowFocused = hasFocus;
        if (hasFocus) {
            updater.listIndex = AppManageActivity.focusIndex;
            // A visible stop button (getVisibility 0 is View.VISIBLE) takes the highlight first;
            // otherwise the update button does.
            if (updater.stopButton.getVisibility() == 0) {
                AppManageActivity.setButtonFocusedStyle(updater.stopButton);
                AppManageActivity.setButtonUnfocusedStyle(updater.updateButton);
                updater.focusedButton = 0;
            } else {
                updater.focusedButton = 1;
                AppManageActivity.setButtonFocusedStyle(updater.updateButton);
                AppManageActivity.setButtonUnfocusedStyle(updater.stopButton);
            }
            updater.backgroundView.setBackgroundResource(R.drawable.list_focus);
            updater.nameView.setSelected(true);
            updater.sizeView.setSelected(true);
        } else {
            updater.nameView.setSelected(false);
            updater.sizeView.setSelected(false);
            updater.focusedButton = 2;
            AppManageActivity.setButtonUnfocusedStyle(updater.stopButton);
            AppManageActivity.setButtonUnfocusedStyle(updater.updateButton);
            updater.backgroundView.setBackgroundResource(R.drawable.list_unfocus);
        }
    }
}
