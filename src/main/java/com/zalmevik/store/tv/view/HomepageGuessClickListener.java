/*
 * Handles a homepage click by opening GameSoftwareListActivity with two fixed extras. The Intent
 * is built and started from the owning view's context.
 */
package com.zalmevik.store.tv.view;

import android.content.Intent;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.activity.GameSoftwareListActivity;

class HomepageGuessClickListener implements View.OnClickListener {
    final Preview_HomepageRecomView view;

    HomepageGuessClickListener(Preview_HomepageRecomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        HiLog.i("--zyl--mHomepageGuess on --click--");
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        intent.setClass(view.context, GameSoftwareListActivity.class);
        // The navigation extra is sent as the string "-6", not as a long, so the receiver must
        // read it as a String.
        intent.putExtra("navigation",
                String.valueOf(-6L));
        view.context.startActivity(intent);
    }
}
