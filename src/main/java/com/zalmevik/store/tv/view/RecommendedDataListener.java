/*
 * Receives the column recommendation reply for CategoryPreviewView and binds it as the gallery's
 * second list, acting on the data only when the reply id matches the latest column request.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;

import java.util.ArrayList;
import java.util.List;

class RecommendedDataListener implements DataRetrieveListener {

	final CategoryPreviewView owner;

	RecommendedDataListener(CategoryPreviewView owner) {
		this.owner = owner;
	}

	@Override
	public void dataRetrieved(int id, Object data) {
		owner.gallery.setVisibility(View.VISIBLE);
		
		if(id == owner.columnRequestId){
    		// A stale reply still makes the gallery visible, but it neither hides the loading bar
    		// nor binds data.
    		owner.loadingBar.setVisibility(View.GONE);
    		if (data != null) {
    			RecommendedListReply reply = (RecommendedListReply) data;
				if (null == reply.getErrorInfo()) {
					if (null != reply.getList()) {
						List imgs = new ArrayList();
						imgs.addAll(reply.getList());
						// Only the second list is passed here; the first list comes from the
						// sub-category reply.
						owner.gallery.bindData(null, imgs);
					}
				}
			}
    	}
	}

}
