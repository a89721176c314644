/*
 * Click handler bound to one slot position, which it forwards to
 * Preview_HomepageRecomView.openRecommend after logging.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

class ClickListener implements View.OnClickListener {

	final Preview_HomepageRecomView owner;
	final int position;

	ClickListener(Preview_HomepageRecomView owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		HiLog.i("--zyl--setClickListener on --click--");
		owner.openRecommend(position);
	}

}
