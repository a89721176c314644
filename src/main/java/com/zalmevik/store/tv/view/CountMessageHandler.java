/*
 * Handler that receives counts from UpdateCountThread (what 3) and AllAppCountThread (what 4) and
 * writes them to updateCount and installedCount. Each case then clears its running flag. If the
 * matching tile is focused, it also posts a magnify release after 100 ms.
 */
package com.zalmevik.store.tv.view;

import android.os.Handler;
import android.os.Message;

import com.zalmevik.store.tv.R;

class CountMessageHandler extends Handler {
	final AppManagePreview preview;

	CountMessageHandler(AppManagePreview preview) {
		this.preview = preview;
	}

	public void handleMessage(Message message) {
		preview.getResources().getString(R.string.portal_appnum);
		switch (message.what) {

		case 3:
			int i = message.arg1;
			// Counts above 99 are shown as "N": 100 displays N, while 99 displays 99.
			if (i > 99)
				preview.updateCount.setText("N");
			else
				preview.updateCount.setText(String.valueOf(i));
			if (preview.pendingUpdate)
				preview.handler
						.postDelayed(new CountRefreshTask(this), 100L);
			preview.unfinishedCountRunning = false;
			break;
		case 4:
			int j = message.arg1;
			if (j > 99)
				preview.installedCount.setText("N");
			else
				preview.installedCount.setText(String.valueOf(j));
			if (preview.pendingCheck)
				preview.handler.postDelayed(new AllCountRefreshTask(
						this), 100L);
			preview.finishedCountRunning = false;
			break;
		}

	}
}
