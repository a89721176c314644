/*
 * On each focus change of an album slot, asks Preview_AlbumView to magnify or restore that slot.
 * It then sets the visibility of the view's four reflection views: the reflection tied to the
 * given index (4, 5, 7 or 10) is hidden and the other three are shown.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

/**
 * 设置监听函数
 *
 */
class AlbumFocusListener implements View.OnFocusChangeListener {

	final Preview_AlbumView albumView;
	final int index;
	final int row;

	AlbumFocusListener(Preview_AlbumView albumView, int index, int row) {
		this.albumView = albumView;
		this.index = index;
		this.row = row;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		HiLog.d("放大，index=" + index);
		albumView.magnifyItem(view, row, index, hasFocus);
		// These branches ignore hasFocus, so losing focus on slot 4 hides reflectionView1 just as
		// gaining it does. Slot 4 uses INVISIBLE, which keeps the view's layout space; slots 5, 7
		// and 10 use GONE.
		if (4 == index) {
			HiLog.d("mPreviewAlbumView4倒影消失");
			albumView.reflectionView1.setVisibility(View.INVISIBLE);
		} else {
			albumView.reflectionView1.setVisibility(View.VISIBLE);
		}
		if (5 == index) {
			HiLog.d("mPreviewAlbumView5倒影消失");
			albumView.reflectionView2.setVisibility(View.GONE);
		} else {
			albumView.reflectionView2.setVisibility(View.VISIBLE);
		}
		if (7 == index) {
			albumView.reflectionView3.setVisibility(View.GONE);
		} else {
			albumView.reflectionView3.setVisibility(View.VISIBLE);
		}
		if (10 == index) {
			albumView.reflectionView4.setVisibility(View.GONE);
		} else {
			albumView.reflectionView4.setVisibility(View.VISIBLE);
		}
		
	}

}
