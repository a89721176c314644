/*
 * Posted task that magnifies previewView10 again with 3 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotMRefresh implements Runnable {
	final int position;
	final Preview_AlbumView albumView;
		
	AlbumSlotMRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}

	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView10, 3, position, true);
	}
}
