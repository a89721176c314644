/*
 * Opens RankActivity when a rank entry is clicked, passing the clicked view's tag as the "tag"
 * extra.
 */
package com.zalmevik.store.tv.view;

import android.content.Intent;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.activity.RankActivity;

class RankEntryClickListener implements View.OnClickListener {
    final Preview_RankView view;

    RankEntryClickListener(Preview_RankView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        HiLog.i("--zyl--setOnClickListener go to RankActivity");
        // The tag must be an Integer; a missing tag throws NullPointerException on unboxing, and
        // any other type throws ClassCastException.
        int tag = (Integer) v.getTag();
        Intent intent = new Intent(view.context, RankActivity.class);
        intent.putExtra("tag", tag);
        view.context.startActivity(intent);
    }
}
