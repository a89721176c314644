/*
 * Deferred refresh that magnifies a view again with its slot and type. It acts only if, when the
 * task runs, the view still has focus and the album view has a magnifier, so a view that lost
 * focus meanwhile is left alone.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

class FocusMagnifyRefreshRunnable implements Runnable {
	final View view;
	final int slot;
	final int type;
	final Preview_AlbumView albumView;

	FocusMagnifyRefreshRunnable(Preview_AlbumView albumView,View view,int slot,int type){
		this.albumView = albumView;
		this.view = view;
		this.slot = slot;
		this.type = type;
	}
	
	@Override
	public void run() {
		HiLog.d("\u89d2\u6807\uff0c\u653e\u5927\u540e\u7684\u5237\u65b0"+"isFocused="+view.isFocused());
		if (view.isFocused() && albumView.magnifyView != null)
		{
		albumView.magnifyItem(view, slot, type,true);
		HiLog.d("\u52a0\u8f7d\u56fe\u7247\u540e\u7684\u5237\u65b0\u653e\u5927");
	    }
	}
		
}
