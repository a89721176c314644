/*
 * Posted task that magnifies previewView3 again with 3 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotFRefresh implements Runnable {
	final Preview_AlbumView albumView;
	final int position;
	
	AlbumSlotFRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}
	
	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView3, 3, position, true);
	}
}
