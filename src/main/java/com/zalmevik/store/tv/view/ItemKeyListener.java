/*
 * Key listener for a preview tile with a fixed index. Enter or center switches the preview to that
 * tile. Left on tiles 1 or 7, and right on tiles 0 or 4, reset the magnify view, call
 * turnListener's leftTurn or rightTurn, and consume the key. On other tiles, left and right return
 * false, so normal focus movement applies.
 */
package com.zalmevik.store.tv.view;

import android.view.KeyEvent;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

class ItemKeyListener implements View.OnKeyListener {
	final AppManagePreview preview;
	final int index;

	ItemKeyListener(AppManagePreview preview, int index) {
		this.preview = preview;
		this.index = index;
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (((keyCode == 66) || (keyCode == 23))
				&& (event.getAction() == 0)) {
			preview.switchView(index);
			HiLog.d("AppManagePreview", "mLinear on onKey:" + index);
			return true;
		}

		if ((keyCode == 21) && (event.getAction() == 0)) {
			boolean isAccessible = (index == 1) || (index == 7);
			if (isAccessible) {
				// Both calls are null-checked, so an edge tile still consumes the key when no
				// magnify view or turn listener is set.
				if (preview.magnifyView != null)
					preview.magnifyView.resetMagnify();
				if (preview.turnListener != null)
					preview.turnListener.leftTurn();
				return true;
			}
		}

		if ((keyCode == 22) && (event.getAction() == 0)) {
			boolean canMoveRight = (index == 0) || (index == 4);

			if (canMoveRight) {
				if (preview.magnifyView != null)
					preview.magnifyView.resetMagnify();
				if (preview.turnListener != null)
					preview.turnListener.rightTurn();
				return true;
			}
		}

		return false;
	}
}
