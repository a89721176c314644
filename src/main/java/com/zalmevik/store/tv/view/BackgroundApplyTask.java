/*
 * Runnable posted to the preview's handler that sets four pre-blurred bitmaps as backgrounds, so
 * the view changes happen on the handler's thread and not on BackgroundBitmapThread. The
 * constructor order fixes the mapping: first goes to reverseUpdate, second to reverseAccount,
 * third to reverseHelp and fourth to reverseInstall.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class BackgroundApplyTask implements Runnable {
	final BackgroundBitmapThread		owner;
	final Bitmap	firstBitmap;
	final Bitmap	secondBitmap;
	final Bitmap	thirdBitmap;
	final Bitmap	fourthBitmap;

	BackgroundApplyTask(final BackgroundBitmapThread owner, final Bitmap first, final Bitmap second, final Bitmap third, final Bitmap fourth) {
		this.owner = owner;
		this.firstBitmap = first;
		this.secondBitmap = second;
		this.thirdBitmap = third;
		this.fourthBitmap = fourth;
	}

	public void run() {
		// Each drawable is built with the preview's Resources, so the bitmap is given the
		// display's density rather than the default.
		BitmapDrawable updateDrawable = new BitmapDrawable(
				this.owner.preview.getResources(), this.firstBitmap);
		this.owner.preview.reverseUpdate.setBackgroundDrawable(updateDrawable);
		BitmapDrawable accountDrawable = new BitmapDrawable(
				this.owner.preview.getResources(), this.secondBitmap);
		this.owner.preview.reverseAccount.setBackgroundDrawable(accountDrawable);
		BitmapDrawable helpDrawable = new BitmapDrawable(
				this.owner.preview.getResources(), this.thirdBitmap);
		this.owner.preview.reverseHelp.setBackgroundDrawable(helpDrawable);
		BitmapDrawable installDrawable =new BitmapDrawable(
				this.owner.preview.getResources(), this.fourthBitmap);
		this.owner.preview.reverseInstall.setBackgroundDrawable(installDrawable);
	}
}
