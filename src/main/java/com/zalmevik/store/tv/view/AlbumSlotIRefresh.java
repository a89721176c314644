/*
 * Posted task that magnifies previewView6 again with 3 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotIRefresh implements Runnable {
	final Preview_AlbumView albumView;
	final int position;
	
	AlbumSlotIRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}
	
	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView6, 3, position, true);
	}
}
