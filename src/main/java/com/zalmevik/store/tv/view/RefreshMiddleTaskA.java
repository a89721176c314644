/*
 * Posted runnable that re-runs delayed focus handling for recommendView1 as a middle home slot,
 * passing its stored index along.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.hitv.logging.HiLog;

class RefreshMiddleTaskA implements Runnable {

	final Preview_HomepageRecomView owner;
	final int index;

	RefreshMiddleTaskA(Preview_HomepageRecomView owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		HiLog.d("角标，开始刷新");
		owner.postDelayedFocus(owner.recommendView1, MagnifyType.TYPE_HOME_MIDDLE, index);
	}

}
