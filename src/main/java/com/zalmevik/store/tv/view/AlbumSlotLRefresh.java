/*
 * Posted task that magnifies previewView9 again with 3 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotLRefresh implements Runnable {
	final Preview_AlbumView albumView;
	final int position;
	
	AlbumSlotLRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}
	
	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView9, 3, position, true);
	}
}
