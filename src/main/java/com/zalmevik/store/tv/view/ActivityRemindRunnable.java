/*
 * Runs on the UI thread via the view's post and shows a PrizePromptDialog built from the reminder
 * list and the personal-center URL, reaching the context through the loader's owner.
 */
package com.zalmevik.store.tv.view;

import java.util.List;

class ActivityRemindRunnable implements Runnable {
	private final List mList;
	private final ActivityListLoader owner;

		ActivityRemindRunnable(ActivityListLoader owner, List mList){
			this.owner = owner;
			this.mList = mList;
		}
		
		@Override
		public void run() {
			PrizePromptDialog prizeDialog = new PrizePromptDialog(owner.owner.context, mList, owner.owner.personalCenterUrl);
			prizeDialog.show();
		}
		
	}
