/*
 * Passes item focus and image-load events from the list adapter to the activity's magnify view. A
 * focused item stores its position tag; an item with nonzero size is magnified and remembered
 * along with its screen location. An image load whose tag matches the selected index plus the
 * stored tag schedules a magnify reset 500 ms later, and onReset releases the magnify.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.adapter.ItemCallback;

class FocusImageCallback implements ItemCallback {

    final GameSoftwareListActivity activity;

    FocusImageCallback(GameSoftwareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(View itemLayout, boolean hasFocus, String tag) {
        if (hasFocus) {
            activity.magnifyView.setPositionTag(tag);
            HiLog.d("CEXX ---> positionTag : " + tag);
        }
        // The size check skips items not yet laid out. The remembered item passes again only after
        // dataLoader.focusChanged is set, or in touch mode.
        if (itemLayout.getWidth() > 0
                && itemLayout.getHeight() > 0
                && (activity.dataLoader.focusChanged
                        || !itemLayout.equals(activity.loadingView)
                        || activity.loadingView == null || activity.loadingView
                            .isInTouchMode())) {
            activity.dataLoader.focusChanged = false;
            activity.magnifyView.display(itemLayout, hasFocus);
            activity.loadingView = itemLayout;
            itemLayout.getLocationOnScreen(activity.locationOnScreen);
        }
    }

    @Override
    public void onItemSelected(String positionTag) {
        // String concatenation of selectedIndex and the stored tag; for example, index 2 and tag
        // "5" give "25".
        String magnifyTag = activity.scrollView.selectedIndex
                + activity.magnifyView.getPositionTag();
        HiLog.d("CEXX ---> itemImageUpdate ---> positionTag : "
                + positionTag);
        HiLog.d("CEXX ---> itemImageUpdate ---> magnifyPositionTag : "
                + magnifyTag);
        HiLog.d("CEXX ---> itemImageUpdate ---> mLVSelectedPosition : "
                + activity.scrollView.selectedIndex);
        if (positionTag != null && positionTag.equals(magnifyTag)) {
            GameSoftwareListActivity.uiHandler.postDelayed(
                    new DelayedMagnifyRunnable(this), 500);
        }
    }

    @Override
    public void onReset() {
        if (activity.magnifyView != null) {
            activity.magnifyView.releaseMagnify();
        }
    }
}
