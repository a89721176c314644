/*
 * Thread that draws the four reflection views of Preview_AlbumView, each from its own preview
 * view. It passes 2 for previews 4, 5 and 10, and 4 for preview 7.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.hitv.logging.HiLog;

class ReflectDrawThread extends Thread {

	final Preview_AlbumView albumView;

	ReflectDrawThread(Preview_AlbumView albumView) {
		this.albumView = albumView;
	}
	
	@Override
	public void run() {
		// These pairs match AlbumFocusListener: reflectionView1 comes from previewView4, 2 from 5,
		// 3 from 7 and 4 from 10, so focusing a slot hides its own reflection.
		albumView.loadReflection(albumView.reflectionView1, albumView.previewView4, 2);
		albumView.loadReflection(albumView.reflectionView2, albumView.previewView5, 2);
		albumView.loadReflection(albumView.reflectionView3, albumView.previewView7, 4);
		albumView.loadReflection(albumView.reflectionView4, albumView.previewView10, 2);
		HiLog.i("Preview_AlbumView：", "进入了drawChild，进入了isReflect，onlyFirst=" + albumView.needsRefresh);
	}
}
