/*
 * Toggles the row's download when the bound view is clicked, the same call select makes with
 * focusedButton 0.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
    final AppManage_ItemUpdate updater;


    SecondaryActionClickListener(AppManage_ItemUpdate update) {
        updater = update;
    }

    @Override
    public void onClick(View view) {
        updater.toggleDownload();
    }
}
