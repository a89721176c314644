/*
 * Posted task that magnifies previewView2 again with 3 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotERefresh implements Runnable {
	final Preview_AlbumView albumView;
	final int position;
	
	AlbumSlotERefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}

	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView2, 3, position, true);
	}
}
