/*
 * Receives the recommended-list reply requested by GamePreviewView.loadCategory and binds the
 * recommendations to the grid, passing null for the category list.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;

import java.util.ArrayList;
import java.util.List;

class RecommendedListDataListener implements DataRetrieveListener {

	final GamePreviewView owner;

	RecommendedListDataListener(GamePreviewView owner) {
		this.owner = owner;
	}

	@Override
	public void dataRetrieved(int requestId, Object result) {
		// Replies carrying an older token are dropped. Unlike AppCategoryDataListener, this
		// listener never changes the grid's visibility.
		if (requestId == owner.recommendRequestToken) {
			owner.loadingBar.setVisibility(View.GONE);
			if (result != null) {
				RecommendedListReply reply = (RecommendedListReply) result;
				// A null result, error info or a null list only hides the loading bar and binds
				// nothing.
				if (reply.getErrorInfo() == null && reply.getList() != null) {
					List items = new ArrayList();
					items.addAll(reply.getList());

					owner.gridView.bindData(null, items);
				}
			}
		}
	}
}
