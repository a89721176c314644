/*
 * Builds reflection bitmaps for the items of an ActivityAreaView and posts them to the view for
 * display. With no target view it rebuilds all four reflections; with a target it rebuilds only
 * that item's reflection. Work happens only in the two five-activity layouts. Each result travels
 * in an applier Runnable via owner.post, and the applier sets the image and recycles the bitmap
 * kept in reflect0 to reflect3 using recycleBitmap.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.crashreport.BitmapUtil;

class ReflectBitmapLoader implements Runnable {
    final ActivityAreaView owner;
    /**
     * reflect0 to reflect3 hold the bitmaps now shown in firstImage to fourthImage. Only the
     * appliers replace them, recycling the old one after the swap.
     */
    Bitmap reflect0;
    Bitmap reflect1;
    Bitmap reflect2;
    Bitmap reflect3;
    private View view;

    public ReflectBitmapLoader(ActivityAreaView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * Null and already recycled bitmaps are skipped, so a second call on the same bitmap does
     * nothing.
     */
    final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            HiLog.d("CEXX ---> bitmap recycled");
        }
    }

    @Override
    public void run() {

        // Any other layout type produces no reflections at all.
        if (owner.layoutType == ActivityAreaLayoutType.Layout_Five_Activities_Has_History
                || owner.layoutType == ActivityAreaLayoutType.Layout_Five_Activities_No_History) {
            HiLog.d("CEXX ---> Five_Activities");

            // A null view means a full refresh: every item gets a new reflection, and one applier
            // installs them all together.
            if (view == null) {
                // The second argument is 6.0 for fifthActivity and personalCenter and 3.0 for
                // every other item.
                Bitmap bm0 = BitmapUtil.createReflection(owner.fifthActivity, 6.0F);
                Bitmap bm1 = BitmapUtil.createReflection(owner.fourthActivity, 3.0F);
                Bitmap bm2 = BitmapUtil.createReflection(owner.thirdActivity, 3.0F);
                Bitmap bm3;
                // The fourth slot shows personalCenter in the no-history layout and
                // activityHistory in the has-history layout.
                if (owner.layoutType == ActivityAreaLayoutType.Layout_Five_Activities_No_History) {
                    bm3 = BitmapUtil.createReflection(owner.personalCenter, 6.0F);
                } else {
                    bm3 = BitmapUtil.createReflection(owner.activityHistory, 3.0F);
                }

                HiLog.d("CEXX ---> view==null ---> bm0 : " + bm0);
                HiLog.d("CEXX ---> view==null ---> bm1 : " + bm1);
                HiLog.d("CEXX ---> view==null ---> bm2 : " + bm2);
                HiLog.d("CEXX ---> view==null ---> bm3 : " + bm3);

                // Image views are set in the posted Runnable, on the view's UI thread, rather than
                // here.
                owner.post(new ReflectAllApplier(this, bm0, bm1, bm2, bm3));
            } else if (view.equals(owner.fifthActivity)) {
                Bitmap bm0 = BitmapUtil.createReflection(owner.fifthActivity, 6.0F);
                HiLog.d("CEXX ---> v(iew.equals(mItemActivity4) ---> bm0 : " + bm0);

                owner.post(new ReflectActivity4Applier(this, bm0));

            } else if (view.equals(owner.fourthActivity)) {
                Bitmap bm1 = BitmapUtil.createReflection(owner.fourthActivity, 3.0F);
                HiLog.d("CEXX ---> view.equals(mItemActivity3) ---> bm1 : " + bm1);

                owner.post(new ReflectActivity3Applier(this, bm1));

            } else if (view.equals(owner.thirdActivity)) {
                Bitmap bm2 = BitmapUtil.createReflection(owner.thirdActivity, 3.0F);
                HiLog.d("CEXX ---> view.equals(mItemActivity2) ---> bm2 : " + bm2);

                owner.post(new ReflectActivity2Applier(this, bm2));

            } else if (view.equals(owner.personalCenter)
                    && owner.layoutType.equals(ActivityAreaLayoutType.Layout_Five_Activities_No_History)) {
                // Matched only in the no-history layout; in any other case a personalCenter view
                // falls through and posts nothing.
                Bitmap bm3 = BitmapUtil.createReflection(owner.personalCenter, 6.0F);
                HiLog.d("CEXX ---> view.equals(mItemPersonalCenter) ---> bm3 : " + bm3);

                owner.post(new ReflectPersonalCenterApplier(this, bm3));

            } else if (view.equals(owner.activityHistory)
                    && owner.layoutType.equals(ActivityAreaLayoutType.Layout_Five_Activities_Has_History)) {
                // Likewise, activityHistory is matched only in the has-history layout.
                Bitmap bm3 = BitmapUtil.createReflection(owner.activityHistory, 3.0F);
                HiLog.d("CEXX ---> view.equals(mItemActivityHistory) ---> bm3 : " + bm3);

                owner.post(new ReflectHistoryApplier(this, bm3));
            }
        }
    }
}
