/*
 * Reacts to package added and removed broadcasts by finding every entry in the album view's
 * recomList with the same package name. While the view is visible, each match's badge is shown at
 * once at its position code parsed as an int; otherwise the match is queued in pendingInfos.
 */
package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;

import com.zalmevik.hitv.logging.HiLog;

class PackageChangeReceiver2 extends BroadcastReceiver {
	private final Preview_AlbumView albumView;

	PackageChangeReceiver2(Preview_AlbumView albumView)
	{
		this.albumView = albumView;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if( Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action) )
		{
			// For package broadcasts the data URI has the form package:name, so the
			// scheme-specific part is the package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			HiLog.d("\u89d2\u6807\uff0c\u5e7f\u64ad\u63a5\u53d7"+"isVisible="+albumView.visible+"\u5b89\u88c5\u7684\u5305\u540d="+packageName);
			if(albumView.recomList != null){
				for(int i=0;i<albumView.recomList.size();i++)
				{
					RecommendedInfo info = (RecommendedInfo) albumView.recomList.get(i);
					// Several entries can share a package name; the loop handles each of them, not
					// just the first.
					if(packageName != null && packageName.equals(info.getPackageName()))
					{
						if(albumView.visible)
						{
							albumView.showBadge(info, Integer.parseInt(info.getPositionCode()));
						}else
						{
							albumView.pendingInfos.add(info);
						}
					}
				}
			}
		}
		
	}

}
