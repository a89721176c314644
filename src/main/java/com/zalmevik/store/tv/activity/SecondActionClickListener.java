/*
 * Forwards a click on the second action button to the detail activity's runApp method.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

/** 第二动作按键
 */
class SecondActionClickListener  implements View.OnClickListener {

    SecondActionClickListener(AppDetailActivity app) {
        this.activity = app;
    }
    AppDetailActivity activity;

    @Override
    public void onClick(View v) {
        activity.runApp();
    }
}
