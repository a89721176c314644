/*
 * Runs onItemBound(null) on the captured ActivityAreaView, letting that call be posted as a
 * Runnable.
 */
package com.zalmevik.store.tv.view;

class ViewRefreshRunnable implements Runnable{
	
	private final ActivityAreaView target;
	
	ViewRefreshRunnable(ActivityAreaView target){
		this.target = target;
	}

	@Override
	public void run() {
		target.onItemBound(null);
	}

}
