/*
 * Focus handler for one home recommendation slot. It hides the slot's overlay image while the slot
 * is focused and shows it again afterwards. It then drives the shared magnifier, using
 * recommendation info for the slot position when any is found.
 */
package com.zalmevik.store.tv.view;

import android.view.View;
import android.widget.ImageView;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;

class FocusChangeListener implements View.OnFocusChangeListener {

	final Preview_HomepageRecomView owner;
	final int position;
	final MagnifyType type;
	final ImageView image;

	FocusChangeListener(Preview_HomepageRecomView owner, ImageView image,
			int position, MagnifyType type) {
		this.owner = owner;
		this.image = image;
		this.position = position;
		this.type = type;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// A null image skips only the overlay toggle; the magnifier still updates.
		if (null != image) {
			if (hasFocus) {
				image.setVisibility(View.INVISIBLE);
			} else {
				image.setVisibility(View.VISIBLE);
			}
		}
		RecommendedInfo recomInfo = owner.findInfoByPosition(position);
		HiLog.i("--zyl--setFocusListene index==" + position + "recomInfo == " + recomInfo);
		
		// With no info for the position, the plain view display is used; otherwise the slot's
		// fixed MagnifyType is used.
		if (recomInfo == null) {
			owner.magnifyView.display(view, hasFocus);
		} else {
			owner.magnifyView.displayForRecommend(type, recomInfo, view, hasFocus);
		}
	}

}
