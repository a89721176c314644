/*
 * Builds reflection bitmaps for the four-activity layouts of an ActivityAreaView and passes them
 * through owner.post to apply tasks that set the images. The apply tasks read and replace this
 * instance's previousBitmap fields and call recycleBitmap, so one instance keeps track of what
 * each image currently shows.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.crashreport.BitmapUtil;

class FourActivitiesReflectTask implements Runnable {
    /**
     * Null means rebuild every slot; otherwise only the item equal to this view is reflected.
     */
    private View view = null;
    /**
     * Bitmaps now shown in firstImage, secondImage and thirdImage, kept so the next apply task can
     * recycle them.
     */
    Bitmap previousBitmap0, previousBitmap1, previousBitmap2;
    final ActivityAreaView owner;

    public FourActivitiesReflectTask(ActivityAreaView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    /**
     * Skips null bitmaps, as for a slot never filled, and ones already recycled.
     */
    final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            HiLog.d("CEXX ---> bitmap recycled");
        }
    }

    @Override
    public void run() {
        // Any other layoutType makes run do nothing.
        if (owner.layoutType == ActivityAreaLayoutType.Layout_Four_Activities_Has_History
                || owner.layoutType == ActivityAreaLayoutType.Layout_Four_Activities_No_History) {
            HiLog.d("CEXX ---> Four_Activities");
            if (view == null) {
                // Slot 0 (firstImage) shows fourthActivity and slot 1 shows thirdActivity;
                // personalCenter uses factor 6.0F where the others use 3.0F.
                Bitmap bm0 = BitmapUtil.createReflection(owner.fourthActivity, 3.0F);
                Bitmap bm1 = BitmapUtil.createReflection(owner.thirdActivity, 3.0F);
                Bitmap bm2;
                // Slot 2 takes personalCenter without history and activityHistory with it.
                if (owner.layoutType == ActivityAreaLayoutType.Layout_Four_Activities_No_History) {
                    bm2 = BitmapUtil.createReflection(owner.personalCenter, 6.0F);
                } else {
                    bm2 = BitmapUtil.createReflection(owner.activityHistory, 3.0F);
                }
                HiLog.d("CEXX ---> view==null ---> bm0 : " + bm0);
                HiLog.d("CEXX ---> view==null ---> bm1 : " + bm1);
                HiLog.d("CEXX ---> view==null ---> bm2 : " + bm2);
                owner.post(new FourActivitiesApplyTask(this, bm0, bm1, bm2));
            } else if (view.equals(owner.fourthActivity)) {
                Bitmap bm0 = BitmapUtil.createReflection(owner.fourthActivity, 3.0F);
                HiLog.d("CEXX ---> view.equals(mItemActivity3) ---> bm0 : " + bm0);
                owner.post(new ApplyActivity3BitmapTask(this, bm0));
            } else if (view.equals(owner.thirdActivity)) {
                Bitmap bm1 = BitmapUtil.createReflection(owner.thirdActivity, 3.0F);
                HiLog.d("CEXX ---> view.equals(mItemActivity2) ---> bm1 : " + bm1);
                owner.post(new ApplyActivity2BitmapTask(this, bm1));
            } else if (view.equals(owner.personalCenter)
                    && owner.layoutType.equals(ActivityAreaLayoutType.Layout_Four_Activities_No_History)) {
                Bitmap bm2 = BitmapUtil.createReflection(owner.personalCenter, 6.0F);
                HiLog.d("CEXX ---> view.equals(mItemPersonalCenter) ---> bm2 : " + bm2);
                owner.post(new ApplyPersonalCenterBitmapTask(this, bm2));
            } else if (view.equals(owner.activityHistory)
                    && owner.layoutType.equals(ActivityAreaLayoutType.Layout_Four_Activities_Has_History)) {
                Bitmap bm2 = BitmapUtil.createReflection(owner.activityHistory, 3.0F);
                HiLog.d("CEXX ---> view.equals(mItemActivityHistory) ---> bm2 : " + bm2);
                owner.post(new ApplyHistoryBitmapView2Task(this, bm2));
            }
        }
    }
}
