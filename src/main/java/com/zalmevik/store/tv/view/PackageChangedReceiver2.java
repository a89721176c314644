/*
 * On a package install or removal, finds every recommendation whose package name matches. Each
 * match has its slot updated immediately when the view is visible, or is queued in pendingList for
 * later when it is not.
 */
package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;

class PackageChangedReceiver2 extends BroadcastReceiver {

	final Preview_HomepageRecomView owner;

	PackageChangedReceiver2(Preview_HomepageRecomView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)
				|| Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			// For package broadcasts, the data URI's scheme-specific part is the package name.
			String packname = intent.getData().getSchemeSpecificPart();
			HiLog.d("角标，广播接受isVisible="+String.valueOf(owner.visible)+"安装的包名="+packname);
			if (owner.recomList != null) {
				// The loop does not stop at the first match, so several recommendations with the
				// same package are each updated or queued.
				for (int index = 0; index < owner.recomList.size(); index++) {
					if ((packname != null &&
						packname.equals(((RecommendedInfo)owner.recomList.get(index)).getPackageName()))) {
						if (owner.visible) {
							// The slot number is the recommendation's position code parsed as an
							// int.
							owner.updateRecommendView((RecommendedInfo)owner.recomList.get(index), Integer.parseInt(((RecommendedInfo)owner.recomList.get(index)).getPositionCode()));
							HiLog.d("CEXX ---> isVisible==true");
						} else {
							owner.pendingList.add(owner.recomList.get(index));
							HiLog.d("CEXX ---> isVisible==false");
						}
					}
				}
			}
		}
	}

}
