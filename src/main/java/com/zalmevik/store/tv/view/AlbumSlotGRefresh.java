/*
 * Posted task that magnifies previewView4 again with 3 and the stored position, the last flag
 * true.
 */
package com.zalmevik.store.tv.view;

class AlbumSlotGRefresh implements Runnable {
	final Preview_AlbumView albumView;
	final int position;
	
	AlbumSlotGRefresh(Preview_AlbumView albumView,int position){
		this.albumView = albumView;
		this.position = position;
	}
	
	@Override
	public void run() {
		albumView.magnifyItem(albumView.previewView4, 3, position, true);
	}
}
