/*
 * A delayed step that redraws the magnify frame over a rank item, but only if that item still has
 * focus and magnifyView exists when it runs.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.hitv.logging.HiLog;

class MagnifyRefreshTask2 implements Runnable {
    final RankFocusAnimationCallback callback;

    MagnifyRefreshTask2(RankFocusAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.itemView.isFocused() && callback.view.magnifyView != null) {
            HiLog.i("--zyl--refreshMagnifyView is sucess");
            callback.view.magnifyView.display(callback.itemView, true);
        }
    }
}
