/*
 * Asks for confirmation before cancelling a download. A click opens a warning dialog that is given
 * a DownloadResetDialogListener built from this listener to handle the answer.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.store.tv.R;

/** 取消按键
 */
class CancelClickListener  implements View.OnClickListener {

    CancelClickListener(AppDetailActivity app) {
        this.activity = app;
    }
    AppDetailActivity activity;

    @Override
    public void onClick(View v) {
        DialogManager.getInstance(activity.context).showCommonDialog(
                new DownloadResetDialogListener(this),
                R.string.warn,
                R.string.sure_to_cancel);
    }
}
