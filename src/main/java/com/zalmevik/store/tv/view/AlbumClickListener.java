/*
 * Forwards a click on one album slot to Preview_AlbumView.onItemClick, with the slot index fixed
 * when the listener is built.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

class AlbumClickListener implements View.OnClickListener {

	final Preview_AlbumView albumView;
	final int index;

	AlbumClickListener(Preview_AlbumView albumView, int index) {
		this.albumView = albumView;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		albumView.onItemClick(index);
	}
	
}
