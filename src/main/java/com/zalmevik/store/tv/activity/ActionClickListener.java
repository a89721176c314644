/*
 * Forwards a click on the action button to the detail activity, which then prepares the download.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

/**动作按键
 */
class ActionClickListener  implements View.OnClickListener {

    ActionClickListener(AppDetailActivity app) {
        this.activity = app;
    }
    AppDetailActivity activity;

    @Override
    public void onClick(View v) {
        activity.prepareDownload();
    }
}
