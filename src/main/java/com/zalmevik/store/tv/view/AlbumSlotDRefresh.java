/*
 * Posted task that magnifies previewView1 again with 2 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotDRefresh implements Runnable {
	final int position;
	final Preview_AlbumView albumView;
	
	AlbumSlotDRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}
	
	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView1, 2, position, true);
	}
}
