/*
 * Builds reflection bitmaps for the one-activity layouts of an ActivityAreaView and passes them
 * through owner.post to apply tasks, which set firstImage and secondImage and recycle the bitmaps
 * they replace using this instance's previousBitmap fields and recycleBitmap.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.crashreport.BitmapUtil;

class OneActivityReflectTask implements Runnable {
    /**
     * Null asks for both slots; otherwise only the item equal to this view is rebuilt.
     */
    private View view;
    /**
     * Bitmaps currently in firstImage and secondImage, freed when an apply task replaces them.
     */
    Bitmap previousBitmap0, previousBitmap1;
    final ActivityAreaView owner;

    public OneActivityReflectTask(ActivityAreaView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * Ignores null bitmaps, such as a slot not yet filled, and ones already recycled.
     */
    final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            HiLog.d("CEXX ---> bitmap recycled");
        }
    }

    @Override
    public void run() {
        // For the four-activity layouts this task does nothing.
        if (owner.layoutType == ActivityAreaLayoutType.Layout_One_Activity_Has_History
                || owner.layoutType == ActivityAreaLayoutType.Layout_One_Activity_No_History) {
            HiLog.d("CEXX ---> One_Activity");
            if (view == null) {
                // firstActivity goes to slot 0 with factor 6.0F; slot 1 takes personalCenter
                // (6.0F) without history or activityHistory (3.0F) with it.
                Bitmap bm0 = BitmapUtil.createReflection(owner.firstActivity, 6.0F);
                Bitmap bm1;
                if (owner.layoutType == ActivityAreaLayoutType.Layout_One_Activity_No_History) {
                    bm1 = BitmapUtil.createReflection(owner.personalCenter, 6.0F);
                } else {
                    bm1 = BitmapUtil.createReflection(owner.activityHistory, 3.0F);
                }
                HiLog.d("CEXX ---> view==null ---> bm0 : " + bm0);
                HiLog.d("CEXX ---> view==null ---> bm1 : " + bm1);
                owner.post(new OneActivityApplyTask(this, bm0, bm1));
            } else if (view.equals(owner.firstActivity)) {
                Bitmap bm0 = BitmapUtil.createReflection(owner.firstActivity, 6.0F);
                HiLog.d("CEXX ---> view.equals(mItemActivity0) ---> bm0 : " + bm0);
                owner.post(new ApplyActivity0BitmapTask(this, bm0));
            } else if (view.equals(owner.activityHistory)
                    && owner.layoutType == ActivityAreaLayoutType.Layout_One_Activity_Has_History) {
                Bitmap bm1 = BitmapUtil.createReflection(owner.activityHistory, 3.0F);
                HiLog.d("CEXX ---> view.equals(mItemActivityHistory) ---> bm1 : " + bm1);
                owner.post(new ApplyHistoryBitmapView1Task(this, bm1));
            } else if (view.equals(owner.personalCenter)
                    && owner.layoutType == ActivityAreaLayoutType.Layout_One_Activity_No_History) {
                Bitmap bm1 = BitmapUtil.createReflection(owner.personalCenter, 6.0F);
                HiLog.d("CEXX ---> view.equals(mItemPersonalCenter) ---> bm1 : " + bm1);
                owner.post(new ApplyPersonalCenterBitmapView1Task(this, bm1));
            }
        }
    }
}
