/*
 * Starts the row's update when the bound view is clicked, the same call select makes with
 * focusedButton 1.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

class PrimaryActionClickListener implements View.OnClickListener {
    final AppManage_ItemUpdate updater;



    PrimaryActionClickListener(AppManage_ItemUpdate update) {
        updater = update;
    }

    @Override
    public void onClick(View view) {

        updater.startUpdate();
    }


}
