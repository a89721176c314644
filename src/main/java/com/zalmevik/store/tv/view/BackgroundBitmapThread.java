/*
 * Worker thread that snapshots four of the preview's layouts, blurs each one, and posts a single
 * BackgroundApplyTask to the handler. The update and help snapshots use radius 2 and the recommend
 * snapshot uses 4. The account snapshot uses 6 when PERMISSION is 0 and 2 otherwise.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;

import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.crashreport.BitmapUtil;

class BackgroundBitmapThread extends Thread {
	final AppManagePreview preview;

	BackgroundBitmapThread(AppManagePreview preview) {
		this.preview = preview;
	}

	public void run() {
		final Bitmap updateBitmap = BitmapUtil.blur(BitmapUtil
				.viewToBitmap(preview.checkUpdateLayout), 2.0F);
		Bitmap accountSource = BitmapUtil.viewToBitmap(preview.accountLayout);
		Bitmap blurredAccount;
		if (HiAppStore.PERMISSION == 0)
			blurredAccount = BitmapUtil.blur(accountSource, 6.0F);
		else
			blurredAccount = BitmapUtil.blur(accountSource, 2.0F);
		final Bitmap accountBitmap = blurredAccount;
		final Bitmap helpBitmap = BitmapUtil.blur(BitmapUtil
				.viewToBitmap(preview.helpLayout), 2.0F);
		final Bitmap recommendBitmap = BitmapUtil.blur(BitmapUtil
				.viewToBitmap(preview.recommendLayout), 4.0F);
		// The recommend bitmap is passed fourth, so it ends up on reverseInstall.
		preview.handler.post(new BackgroundApplyTask(this, updateBitmap,
				accountBitmap, helpBitmap, recommendBitmap));
	}
}
