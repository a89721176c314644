/*
 * Posted task that magnifies previewView5 again with 3 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotHRefresh implements Runnable {
	final Preview_AlbumView albumView;
	final int position;
	
	AlbumSlotHRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}
	
	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView5, 3, position, true);
	}
}
