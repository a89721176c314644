/*
 * Click listener that switches the preview to the tile index it was built with, then logs that
 * index.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

class ItemClickListener implements View.OnClickListener {
	final AppManagePreview preview;
	final int index;

	ItemClickListener(AppManagePreview preview, int index) {
		this.preview = preview;
		this.index = index;
	}

	public void onClick(View view) {
		preview.switchView(index);
		HiLog.d("AppManagePreview", "mLinear on click:" + index);
	}
}
