/*
 * Focus listener for one preview tile. It moves the magnify highlight to the focused view and
 * records focus in that tile's flag, which the delayed refresh tasks check. The flags are: 0
 * refreshUnfinished, 1 pendingCheck, 2 pendingUpdate, 5 pendingInstall, 6 refreshFinished, 7
 * pendingCloud; tiles 3 and 4 have none. It also hides the tile's blurred reverse view while the
 * tile is focused: tile 5 account, 7 install, 3 update, 4 help.
 */
package com.zalmevik.store.tv.view;

import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

class PreviewFocusListener implements View.OnFocusChangeListener {
	final AppManagePreview preview;
	final int index;

	PreviewFocusListener(AppManagePreview preview, int index) {
		this.preview = preview;
		this.index = index;
	}

	public void onFocusChange(View view, boolean hasFocus) {
		preview.magnifyView.display(view, hasFocus);
		HiLog.d("AppManagePreview", "display focus_view:" + index
				+ " " + hasFocus);
		if (index == 0)
			preview.refreshUnfinished = hasFocus;
		else if (index == 1)
			preview.pendingCheck = hasFocus;
		else if (index == 2) {
			preview.pendingUpdate = hasFocus;
		} else if (index == 5)
			preview.pendingInstall = hasFocus;
		else if (index == 6)
			preview.refreshFinished = hasFocus;
		else if (index == 7) {
			preview.pendingCloud = hasFocus;
		}

		// Losing focus makes the same reverse view visible again, so each overlay is hidden only
		// while its tile holds focus.
		if (hasFocus) {
			if (index == 5)
				preview.reverseAccount.setVisibility(View.INVISIBLE);
			else if (index == 7)
				preview.reverseInstall.setVisibility(View.INVISIBLE);
			else if (index == 3)
				preview.reverseUpdate.setVisibility(View.INVISIBLE);
			else if (index == 4)
				preview.reverseHelp.setVisibility(View.INVISIBLE);
		} else if (index == 5)
			preview.reverseAccount.setVisibility(View.VISIBLE);
		else if (index == 7)
			preview.reverseInstall.setVisibility(View.VISIBLE);
		else if (index == 3)
			preview.reverseUpdate.setVisibility(View.VISIBLE);
		else if (index == 4)
			preview.reverseHelp.setVisibility(View.VISIBLE);
	}
}
