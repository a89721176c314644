/*
 * Passes the id of the app shown in a rank item to the rank view's openAppDetail; an item with no
 * display info ignores the click.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

class RankItemClickListener implements View.OnClickListener {
    final Preview_RankView view;
    final AppDisplayView itemView;

    RankItemClickListener(Preview_RankView view, AppDisplayView itemView) {
        this.view = view;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (itemView.getAppDisplayInfo() != null) {
            long id = itemView.getAppDisplayInfo().getId();
            view.openAppDetail(id);
        }
    }
}
