/*
 * Posted task that magnifies previewView8 again with 3 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotKRefresh implements Runnable {
	final Preview_AlbumView albumView;
	final int position;
	
	AlbumSlotKRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}
	
	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView8, 3, position, true);
	}
}
