/*
 * Background thread that captures a view as a bitmap, builds its reflection with BitmapUtil, and
 * hands the drawable to ReflectDisplayTask. The bitmap work runs off the UI thread.
 */
package com.zalmevik.store.tv.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalmevik.store.tv.crashreport.BitmapUtil;

class ReflectThread extends Thread {

	final Preview_HomepageRecomView owner;
	final View anchor;
	final ImageView target;

	ReflectThread(Preview_HomepageRecomView owner, View view, ImageView image) {
		this.owner = owner;
		this.anchor = view;
		this.target = image;
	}

	@Override
	public void run() {
		Bitmap bm = BitmapUtil.viewToBitmap(anchor);
		bm = BitmapUtil.createReflection(bm, 2.0f);
		BitmapDrawable bd = new BitmapDrawable(owner.getResources(), bm);
		// The view change must happen on the UI thread, and post queues it there on the target's
		// thread.
		target.post(new ReflectDisplayTask(this, bd));
	}

}
