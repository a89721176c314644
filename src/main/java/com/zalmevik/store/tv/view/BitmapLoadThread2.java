/*
 * Builds reflection bitmaps with BitmapUtil.createReflection for the owner's four reflected
 * recommendation tiles off the UI thread, then hands each result back through owner.post so the
 * image views are changed only on the UI thread. A null view rebuilds all four and posts one
 * ReflectImagesUpdater. A view equal to one of those four tiles rebuilds only its reflection and
 * posts the matching single-slot updater. Any other view builds nothing.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.view.View;

import com.zalmevik.store.tv.crashreport.BitmapUtil;

class BitmapLoadThread2 extends Thread {
	final CategoryGamePreviewDisplayView2 owner;
	final View view;

	BitmapLoadThread2(CategoryGamePreviewDisplayView2 owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		if (this.view == null) {
			Bitmap frameId0 = BitmapUtil.createReflection(this.owner.recommendItem1, 2.0F);
			Bitmap frameId1 = BitmapUtil.createReflection(this.owner.recommendItem2, 2.0F);
			Bitmap frameId2 = BitmapUtil.createReflection(this.owner.recommendItem6, 2.0F);
			Bitmap frameId3 = BitmapUtil.createReflection(this.owner.recommendItem7, 2.0F);
			this.owner.post(new ReflectImagesUpdater(this, frameId0, frameId1, frameId2, frameId3));
		} else if (view.equals(this.owner.recommendItem1)) {
			Bitmap frameId0 = BitmapUtil.createReflection(this.owner.recommendItem1, 2.0F);
			this.owner.post(new ReflectImage0Updater(this, frameId0));
		} else if (view.equals(this.owner.recommendItem2)) {
			Bitmap frameId1 = BitmapUtil.createReflection(this.owner.recommendItem2, 2.0F);
			this.owner.post(new ReflectImage1Updater(this, frameId1));
		} else if (view.equals(this.owner.recommendItem6)) {
			Bitmap fraImageView = BitmapUtil.createReflection(this.owner.recommendItem6, 2.0F);
			this.owner.post(new ReflectImage2Updater(this, fraImageView));
		} else if (view.equals(this.owner.recommendItem7)) {
			Bitmap reflectImage = BitmapUtil.createReflection(this.owner.recommendItem7, 2.0F);
			this.owner.post(new ReflectImage3Updater(this, reflectImage));
		} 
		
		// The thread is created without a Runnable target, so Thread.run here does nothing
		// further.
		super.run();
	}
}
