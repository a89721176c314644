/*
 * Builds reflection bitmaps off the UI thread from the four recommend tiles that have reflections,
 * then posts a runnable to the view so that the image views change only on the UI thread. A null
 * target rebuilds all four slots. Any other target rebuilds only the slot whose tile equals it.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.view.View;

import com.zalmevik.store.tv.crashreport.BitmapUtil;

class BitmapLoadThread extends Thread{

	final CategoryGamePreviewDisplayView categoryView;
	final View target;
	BitmapLoadThread(CategoryGamePreviewDisplayView view,View target) {
		categoryView = view;
		this.target = target;
	}

	@Override
	public void run() {
		// a null target refreshes all four reflections
		if(target==null){
		Bitmap mBitmapReflectImageView0 = BitmapUtil.createReflection(
				categoryView.recommendItem6, 2.0f);
		Bitmap mBitmapReflectImageView1 = BitmapUtil.createReflection(
				categoryView.recommendItem5, 2.0f);
		// recommendItem1 is the only tile built with 4.0f, both here and in its single-slot
		// branch.
		Bitmap mBitmapReflectImageView2 = BitmapUtil.createReflection(
				categoryView.recommendItem1, 4.0f);
		Bitmap mBitmapReflectImageView3 = BitmapUtil.createReflection(
				categoryView.recommendItem7, 2.0f);
		categoryView.post(new ApplyBitmapsRunnable(this, mBitmapReflectImageView0, mBitmapReflectImageView1, mBitmapReflectImageView2, mBitmapReflectImageView3));
		}else{
		// A target that matches none of the four tiles, such as a category tile, builds and posts
		// nothing.
		if(target.equals(categoryView.recommendItem6)){
			Bitmap bitmap = BitmapUtil.createReflection(categoryView.recommendItem6, 2.0f);
			categoryView.post(new ApplyZeroReflectBitmapRunnable(this, bitmap));
		}
		else if(target.equals(categoryView.recommendItem5)){
			Bitmap bitmap = BitmapUtil.createReflection(categoryView.recommendItem5, 2.0f);
			categoryView.post(new ApplyOneReflectBitmapRunnable(this, bitmap));
} 
		else if (target.equals(categoryView.recommendItem1)){
			Bitmap bitmap = BitmapUtil.createReflection(categoryView.recommendItem1, 4.0f);
			categoryView.post(new ApplyTwoReflectBitmapRunnable(this, bitmap));
} else if(target.equals(categoryView.recommendItem7)){
	Bitmap bitmap = BitmapUtil.createReflection(categoryView.recommendItem7, 2.0f);
	categoryView.post(new ApplyThreeReflectBitmapRunnable(this, bitmap));
}
		}
		super.run();
		
	}
	
}
