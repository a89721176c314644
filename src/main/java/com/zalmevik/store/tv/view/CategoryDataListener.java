/*
 * Receives the sub-category reply for CategoryPreviewView and binds it into the gallery, but acts
 * on the data only when the reply id matches the view's latest sub-category request.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;

import java.util.ArrayList;
import java.util.List;

class CategoryDataListener implements DataRetrieveListener {
		
		final CategoryPreviewView owner;
	
		CategoryDataListener(CategoryPreviewView owner)
		{
			this.owner = owner;
		}
	
		@Override
		public void dataRetrieved(int id, Object data) {
			// The gallery is shown for every reply, even a stale one.
			owner.gallery.setVisibility(View.VISIBLE);
			
			// A reply to an older request stops here, so the loading bar and gallery contents stay
			// as they are.
			if(id == owner.appRequestId){
	    		owner.loadingBar.setVisibility(View.GONE);
	    		if (data != null) {
	    			AppCategoryListReply reply = (AppCategoryListReply) data;
					if (null == reply.getErrorInfo()) {
						if (null != reply.getList()) {
							List imgs = new ArrayList();
							imgs.addAll(reply.getList());
							// The parent category is put at index 0, ahead of its sub categories.
							imgs.add(0, owner.category);
							owner.gallery.bindData(imgs, null);
						}
					}
				}
	    	}
		}

}
