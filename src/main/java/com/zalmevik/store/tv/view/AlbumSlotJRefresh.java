/*
 * Posted task that magnifies previewView7 again with 2 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotJRefresh implements Runnable {
	final int position;
	final Preview_AlbumView albumView;
	
	AlbumSlotJRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}

	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView7, 2, position, true);
	}
}
