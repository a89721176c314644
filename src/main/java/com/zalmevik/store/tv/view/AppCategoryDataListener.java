/*
 * Receives the category-list reply requested by GamePreviewView.loadCategory and binds it to the
 * preview grid, with the parent category prepended.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;

import java.util.ArrayList;
import java.util.List;

class AppCategoryDataListener implements DataRetrieveListener {

	final GamePreviewView owner;

	AppCategoryDataListener(GamePreviewView owner) {
		this.owner = owner;
	}

	@Override
	public void dataRetrieved(int requestId, Object result) {
		// The grid is made visible for every reply, even a stale one. Only the token check below
		// guards the loading bar and the data.
		owner.gridView.setVisibility(View.VISIBLE);
		if (requestId == owner.categoryRequestToken) {
			owner.loadingBar.setVisibility(View.GONE);
			if (result != null) {
				AppCategoryListReply reply = (AppCategoryListReply) result;
				// A null result, error info or a null list leaves the grid as it was, with only
				// the loading bar hidden.
				if (reply.getErrorInfo() == null && reply.getList() != null) {
					List items = new ArrayList();
					items.addAll(reply.getList());
					// The parent category goes at index 0, ahead of the returned entries. The
					// second bindData argument is null here because recommendations arrive through
					// RecommendedListDataListener.
					items.add(0, owner.category);

					owner.gridView.bindData(items, null);
				}
			}
		}
	}
}
