/*
 * Runnable that works only in the default activity-area layout. It renders the host's
 * firstActivity and personalCenter views to bitmaps and blurs each with factor 6.0f. It then posts
 * both bitmaps to the host as a ReflectBitmapUpdater.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.crashreport.BitmapUtil;

/*
 * 把bitmap从activity中提取出来
 */
class BlurBitmapTask implements Runnable {
	final ActivityAreaView host;
	private View view;

	public BlurBitmapTask(ActivityAreaView host, View view) {
		this.host = host;
		this.view = view;
	}

	/**
	 * Recycles only a bitmap that is non-null and not yet recycled, so calling it twice on the
	 * same bitmap does nothing the second time.
	 */
	final void recycleBitmap(Bitmap bm) {
		if (bm != null && !bm.isRecycled()) {
			bm.recycle();
			HiLog.d("CEXX ---> bitmap recycled");
		}
	}

	/**
	 * run does not assign these two fields; it passes its results straight to
	 * ReflectBitmapUpdater.
	 */
	Bitmap firstBitmap;
	Bitmap secondBitmap;

	@Override
	public void run() {
		// For any other layout type, run blurs nothing and posts nothing.
		if (host.layoutType == ActivityAreaLayoutType.Layout_Default) {
			HiLog.d("CEXX ---> Layout_Default");
			Bitmap bm0 = BitmapUtil.blur(BitmapUtil.viewToBitmap(host.firstActivity), 6.0f);
			Bitmap bm1 = BitmapUtil.blur(BitmapUtil.viewToBitmap(host.personalCenter), 6.0f);
			HiLog.d("CEXX ---> bm0 : " + bm0);
			HiLog.d("CEXX ---> bm1 : " + bm1);
			// Both items are blurred whichever view was given, so the results are always posted to
			// the host's thread.
			host.post(new ReflectBitmapUpdater(this, bm0, bm1));
		}
	}
}
