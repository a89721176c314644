package com.zalmevik.store.tv.view;

import android.view.View;

class ViewRefreshRunnable implements Runnable{
	
	private final ActivityAreaView target;
	
	ViewRefreshRunnable(ActivityAreaView target){
		this.target = target;
	}

	@Override
	public void run() {
		// The cast decides which onItemBound overload receives the null.
		target.onItemBound((View) null);
	}

}
