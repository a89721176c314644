/*
 * Posted runnable that re-runs delayed focus handling for recommendView5 as a small home slot,
 * passing its stored index along.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.hitv.logging.HiLog;

class RefreshSmallTaskC implements Runnable {

	final Preview_HomepageRecomView owner;
	final int index;

	RefreshSmallTaskC(Preview_HomepageRecomView owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		HiLog.d("角标，开始刷新");
		owner.postDelayedFocus(owner.recommendView5, MagnifyType.TYPE_HOME_SMALL, index);
	}

}
