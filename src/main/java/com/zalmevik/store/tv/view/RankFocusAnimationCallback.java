/*
 * On each refresh, schedules a MagnifyRefreshTask2 on the item view's own message queue to run 300
 * ms later.
 */
package com.zalmevik.store.tv.view;

class RankFocusAnimationCallback implements OnRefreshListener {
    final Preview_RankView view;
    final AppDisplayView itemView;

    RankFocusAnimationCallback(Preview_RankView view, AppDisplayView itemView) {
        this.view = view;
        this.itemView = itemView;
    }

    @Override
    public void onRefresh() {
        itemView.postDelayed(new MagnifyRefreshTask2(this), 300L);
    }
}
