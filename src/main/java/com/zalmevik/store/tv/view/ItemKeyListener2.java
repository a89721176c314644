/*
 * Routes key presses for one app row, but only while the row is focused and only on ACTION_DOWN;
 * anything else returns false and passes on. Up and down move through the activity's list by
 * index, and left and right move the highlight between stop (0) and update (1). Select runs the
 * highlighted button's action, and back finishes the activity.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.zalmevik.store.tv.activity.AppManageActivity;

class ItemKeyListener2 implements View.OnKeyListener {
    final AppManage_ItemUpdate itemUpdate;
    final Context context;


    ItemKeyListener2(AppManage_ItemUpdate itemUpdate, Context context) {
        this.itemUpdate = itemUpdate;
        this.context = context;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if ((itemUpdate.rowFocused) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // listIndex 1 is the top row, so up there focuses the activity's main button; from
            // listIndex 3, up sets focusIndex to 2 and refocuses that item.
            if (itemUpdate.listIndex == 1) {
                ((AppManageActivity) context).mainButton.requestFocus();
            } else {
                ((AppManageActivity) context).focusIndex = (itemUpdate.listIndex - 1);
                ((AppManageActivity) context).focusCurrentItem();
            }
            result = true;
        } else {
            int i = itemUpdate.listIndex + 1;
            // Down sets focusIndex to listIndex + 1 and leaves it to focusCurrentItem to act on
            // that index.
            if ((itemUpdate.rowFocused) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                ((AppManageActivity) context).focusIndex = (itemUpdate.listIndex + 1);
                ((AppManageActivity) context).focusCurrentItem();
                result = true;
            } else if ((itemUpdate.rowFocused) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Left moves from update to stop only while the stop button is visible; the key is
                // consumed either way, so the default focus search never runs.
                if ((itemUpdate.focusedButton != 0) && (itemUpdate.focusedButton == 1)) {
                    if (itemUpdate.stopButton.getVisibility() == 0) {
                        AppManageActivity.setButtonFocusedStyle(itemUpdate.stopButton);
                        AppManageActivity.setButtonUnfocusedStyle(itemUpdate.updateButton);
                        itemUpdate.focusedButton = 0;
                    }
                }

                result = true;

            } else if ((itemUpdate.rowFocused) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // Right only moves from stop to update; from update it changes nothing but still
                // consumes the key.
                if (itemUpdate.focusedButton == 0) {
                    AppManageActivity.setButtonFocusedStyle(itemUpdate.updateButton);
                    AppManageActivity.setButtonUnfocusedStyle(itemUpdate.stopButton);
                    itemUpdate.focusedButton = 1;


                }
                result = true;
            } else if ((itemUpdate.rowFocused) && ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) && (event.getAction() == KeyEvent.ACTION_DOWN)
                    && (itemUpdate.available) && (itemUpdate.focusedButton == 0)) {
                // Select also needs available; focusedButton 0 toggles the download, 1 starts the
                // update, and 2 falls through unconsumed.
                itemUpdate.toggleDownload();

                result = true;
            } else if ((itemUpdate.rowFocused) && ((event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) && (event.getAction() == KeyEvent.ACTION_DOWN)
                    && (itemUpdate.available) && (itemUpdate.focusedButton == 1)) {
                itemUpdate.startUpdate();
                result = true;
            } else if ((itemUpdate.rowFocused) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                ((AppManageActivity) context).finish();
                result = true;
            }
        }
        return result;
    }
}
