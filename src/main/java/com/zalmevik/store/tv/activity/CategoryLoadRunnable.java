/*
 * Runs the category setup once configuration waiting is over.
 */
package com.zalmevik.store.tv.activity;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.ActivityAreaView2;

import java.util.HashMap;

/**
 * In activityAreaMode, inserts the activity area page and its navigation item. Category type 7 is
 * requested in every case.
 */
class CategoryLoadRunnable implements Runnable {
	final ConfigWaitThread configWaitThread;
	CategoryLoadRunnable(ConfigWaitThread configWaitThread) {
		this.configWaitThread = configWaitThread;
	}

	@Override
	public void run() {
		// The activity area page is inserted at pager index 5. Its navigation item goes just
		// before the current last slot, at navigationCount - 1.
		if (configWaitThread.activity.activityAreaMode) {
			configWaitThread.activity.appPreview = new ActivityAreaView2(
					configWaitThread.activity.context);
			configWaitThread.activity.appPreview
					.setMagnifyView(configWaitThread.activity.magnifyView);
			configWaitThread.activity.appPreview
					.setTurnListener(configWaitThread.activity);
			configWaitThread.activity.pageList.add(5,
					configWaitThread.activity.appPreview);
			/** Navigation bar */
			configWaitThread.activity.navigationBar.addItem(
					configWaitThread.activity.navigationCount-1,
					configWaitThread.activity.getString(R.string.activity_name),
					false);
			// The adapter is notified after the page is added, so the pager sees the new page
			// count.
			configWaitThread.activity.pagerAdapter.notifyDataSetChanged();
			// navigationCount rises by one for the inserted item.
			configWaitThread.activity.navigationCount++;
			configWaitThread.activity.magnifyView.resetMagnify();
			// If the current item sat in the slot the new item took, that item has shifted one
			// place right, so the next index is selected. For example, with a count of 6 the item
			// is inserted at 5 and the count becomes 7. A currentIndex of 5 then selects 6.
			if (configWaitThread.activity.currentIndex == configWaitThread.activity.navigationCount - 2) {
				configWaitThread.activity.navigationBar.selectItem(
						configWaitThread.activity.currentIndex + 1, true);
			} else {
				// An unset index of -1 falls back to selecting the first item.
				if (configWaitThread.activity.currentIndex == -1) {
					configWaitThread.activity.currentIndex = 0;
				}
				configWaitThread.activity.navigationBar.selectItem(
						configWaitThread.activity.currentIndex, true);
			}
		}
		HashMap params = new HashMap();
		params.put("categorytype", "7");
		configWaitThread.activity.serviceHandler.getNaviCategories(params, 0,
				new CategoryListListener(this));
	}
}
