/*
 * Builds reflection bitmaps of the activity area's tiles and posts runnables to the host that
 * install them in the matching image views. It acts only in the two three-activity layouts. A null
 * view rebuilds all three reflections, while a given view rebuilds only that tile's. The three
 * cached fields hold the bitmaps this task has put on screen, and the posted tasks recycle the old
 * one after each swap.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.crashreport.BitmapUtil;

class ThreeActivitiesReflectTask implements Runnable {
 private View view;
 final ActivityAreaView host; 
 Bitmap cachedBitmap0;
 Bitmap cachedBitmap1;
 Bitmap cachedBitmap2;
 
 public ThreeActivitiesReflectTask(ActivityAreaView host, View view)
 {
   this.host = host;
   this.view = view;
 }

 /**
  * Recycles only a live bitmap, so a null or already recycled cached slot is a no-op.
  */
 final void recycleBitmap(Bitmap bitmap) {
	 if (bitmap != null && !bitmap.isRecycled()) {
		 bitmap.recycle();
		 HiLog.d("CEXX ---> bitmap recycled");
	 }
 }
 
 public void run()
 {
	 // Any other layout type makes this task do nothing.
	 if (host.layoutType == ActivityAreaLayoutType.Layout_Three_Activities_Has_History || host.layoutType == ActivityAreaLayoutType.Layout_Three_Activities_No_History) {
		HiLog.d("CEXX ---> Three_Activities");
		// a null view refreshes all reflections, otherwise only the one of the given view
		if (view == null) {
			Bitmap bm0 = BitmapUtil.createReflection(host.firstActivity, 6.0F);
			// The third activity tile's reflection fills the second image slot, as ApplyItem1Task
			// does for a single refresh.
			Bitmap bm1 = BitmapUtil.createReflection(host.thirdActivity, 3.0F);
			Bitmap bm2;
			// style : Layout_Three_Activities_No_History
			if (host.layoutType == ActivityAreaLayoutType.Layout_Three_Activities_No_History) {
				bm2 = BitmapUtil.createReflection(host.personalCenter, 6.0F);
			} 
			// style : Layout_Three_Activities_Has_History			
			else {
				bm2 = BitmapUtil.createReflection(host.activityHistory, 3.0F);
			}
			
			HiLog.d("CEXX ---> view==null ---> bm0 : " + bm0);
			HiLog.d("CEXX ---> view==null ---> bm1 : " + bm1);
			HiLog.d("CEXX ---> view==null ---> bm2 : " + bm2);
			
			// Building happens here, but the views are only touched inside the posted task.
			host.post(new ThreeActivitiesApplyTask(this, bm0, bm1, bm2));
		} 
		else {
			if (view.equals(host.firstActivity)) {
				Bitmap bm0 = BitmapUtil.createReflection(host.firstActivity, 6.0F);
				HiLog.d("CEXX ---> view.equals(mItemActivity0) ---> bm0 : " + bm0);
				host.post(new ApplyItem0Task(this, bm0));
			} else if (view.equals(host.thirdActivity)) {
				Bitmap bm1 = BitmapUtil.createReflection(host.thirdActivity, 3.0F);
				HiLog.d("CEXX ---> view.equals(mItemActivity2) ---> bm1 : " + bm1);
				host.post(new ApplyItem1Task(this, bm1));
			} else {
				// A view that is neither tile, or a tile that does not belong to the current
				// layout, builds and posts nothing.
				if (view.equals(host.personalCenter) && host.layoutType.equals(ActivityAreaLayoutType.Layout_Three_Activities_No_History)) {
					Bitmap bm2 = BitmapUtil.createReflection(host.personalCenter, 6.0F);
					HiLog.d("CEXX ---> view.equals(mItemPersonalCenter) ---> bm2 : " + bm2);
					host.post(new ApplyPersonalCenterTask(this, bm2));
				} 
				else if(view.equals(host.activityHistory) && host.layoutType.equals(ActivityAreaLayoutType.Layout_Three_Activities_Has_History)){
					Bitmap bm2 = BitmapUtil.createReflection(host.activityHistory, 3.0F);
					HiLog.d("CEXX ---> view.equals(mItemActivityHistory) ---> bm2 : " + bm2);
					host.post(new ApplyHistoryTask(this, bm2));
				}
			}
		}
	}
 }
}
