/*
 * Deferred magnifier refresh for one slot. When run, it redraws only if that slot still has focus
 * and a magnifier exists, so a refresh posted before focus moved on does nothing.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;

class MagnifyRefreshTask implements Runnable {

	final Preview_HomepageRecomView owner;
	final View view;
	final int position;
	final MagnifyType type;
	
	MagnifyRefreshTask(Preview_HomepageRecomView owner,
			View view, int position, MagnifyType type){
		this.owner = owner;
		this.view = view;
		this.position = position;
		this.type = type;
	}
	
	@Override
	public void run() {
		if(view.isFocused() && this.owner.magnifyView != null){
			RecommendedInfo recomInfo
							= owner.findInfoByPosition(position);
			HiLog.i("--zyl--refreshMagnifyView reconInfo");
			// With no recommendation info for the position, the plain view display is used;
			// otherwise the slot's fixed type is used.
			if(recomInfo == null){
				 this.owner.magnifyView.display(
					this.view, true);
			}else{
				 owner.magnifyView.displayForRecommend(type, 
						recomInfo, view, true);
			}
		}      	
	}

}
