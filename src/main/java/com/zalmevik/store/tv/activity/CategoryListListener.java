/*
 * Receives the navigation category list requested by CategoryLoadRunnable and writes it into the
 * portal activity reached through that runnable's ConfigWaitThread. It stores the categories on
 * the activity and adds one navigation bar item per category. It then recomputes navigationCount
 * from the category count, the fixed items and activityAreaMode. A null list is treated as empty.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.logging.HiLog;

import java.util.ArrayList;

class CategoryListListener implements DataRetrieveListener {
	final CategoryLoadRunnable parentLoader;
	CategoryListListener(CategoryLoadRunnable parentLoader) {
		this.parentLoader = parentLoader;
	}

	@Override
	public void dataRetrieved(int requestType, Object data) {
		// The data is cast without a type check, so this listener expects an AppCategoryListReply.
		AppCategoryListReply result = (AppCategoryListReply) data;
		parentLoader.configWaitThread.activity.categories = result.getList();
		// Replacing null with an empty list lets the size checks and loop below run without null
		// guards.
		if( parentLoader.configWaitThread.activity.categories == null)
			parentLoader.configWaitThread.activity.categories = new ArrayList<AppCategory>();
		HiLog.d(parentLoader.configWaitThread.activity.TAG,
				"appCategorys.size():"
						+ parentLoader.configWaitThread.activity.categories.size());
		// Category i is added at navigation position i + 1, so the first category lands at
		// position 1.
		for (int i = 0; i < parentLoader.configWaitThread.activity.categories.size(); i++) {
			parentLoader.configWaitThread.activity.navigationBar.addItem(
					i + 1,
					((AppCategory) parentLoader.configWaitThread.activity.categories.get(i))
							.getCategoryName(), true);
		}
		// With no categories, removeItems starts after the fixed items, one place further when
		// activityAreaMode added the activity item.
		if (parentLoader.configWaitThread.activity.categories.size() == 0) {
			int nIndex = parentLoader.configWaitThread.activity.navigationItems.length;
			if(parentLoader.configWaitThread.activity.activityAreaMode)
				nIndex = nIndex+1;
			parentLoader.configWaitThread.activity.navigationBar
					.removeItems(nIndex);
		}
		// Example: 3 categories and 4 fixed items give 7, or 8 in activityAreaMode.
		parentLoader.configWaitThread.activity.navigationCount = parentLoader.configWaitThread.activity.categories
				.size()
				+ parentLoader.configWaitThread.activity.navigationItems.length;
		if(parentLoader.configWaitThread.activity.activityAreaMode)
			parentLoader.configWaitThread.activity.navigationCount = parentLoader.configWaitThread.activity.categories
			.size()
			+ parentLoader.configWaitThread.activity.navigationItems.length+1;
	}
}
