/*
 * Opens SearchActivity with no extras when a homepage search view is clicked, using the owning
 * view's context.
 */
package com.zalmevik.store.tv.view;

import android.content.Intent;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.activity.SearchActivity;

class HomepageSearchClickListener implements View.OnClickListener {
    final Preview_HomepageRecomView view;

    HomepageSearchClickListener(Preview_HomepageRecomView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        HiLog.i("--zyl--homepagesearch on --click--");
        // No FLAG_ACTIVITY_NEW_TASK is added, so view.context must be an Activity context for
        // startActivity to succeed.
        Intent intent = new Intent(view.context, SearchActivity.class);
        view.context.startActivity(intent);
    }
}
