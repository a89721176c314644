/*
 * Receives the recommended-list reply for a Preview_AlbumView. A reply whose request id is not the
 * view's current pageRequestId is ignored as stale. An error-free reply's list is stored in
 * recomList and passed to processRecommendList, while an error or a null list only logs.
 */
package com.zalmevik.store.tv.view;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;

import java.util.ArrayList;

class RecommendDataListener implements DataRetrieveListener {
	final Preview_AlbumView albumView; 

	RecommendDataListener(Preview_AlbumView albumView)
	{
		this.albumView = albumView;
	}

	@Override
	public void dataRetrieved(int requestId, Object resultObject) {
		HiLog.d("\u8fdb\u5165\u4e86DataRetrieveListener\uff0c"+"requestId="+requestId + "pageRequestId=" + albumView.pageRequestId);
		if(albumView.pageRequestId == requestId)
		{
			RecommendedListReply recomListReply = (RecommendedListReply)resultObject;
			
			if(recomListReply.getErrorInfo() == null)
			{
				// recomList is also read by PackageChangeReceiver2 to match installed or removed
				// packages.
				albumView.recomList = (ArrayList<RecommendedInfo>)recomListReply.getList();
				if(albumView.recomList != null)
				{
				albumView.processRecommendList(albumView.recomList);
				}
				else
				{
					HiLog.d("\u63a8\u8350\u4f4d\u6570\u636e\u6ca1\u6709\u83b7\u5f97");
				}
			}
			else
			{
				HiLog.d("\u63a8\u8350\u4f4d\u83b7\u53d6\u6570\u636e\u9519\u8bef");
			}
	    }

	}

}
