/*
 * Consumes D-pad left (21) on firstActivity and D-pad right (22) on personalCenter, for key-down
 * and key-up alike, so focus cannot leave either end. Other keys pass through.
 */
package com.zalmevik.store.tv.view;

import android.view.KeyEvent;
import android.view.View;

class FocusNavKeyListener implements View.OnKeyListener {
	final ActivityAreaView owner;

	FocusNavKeyListener(final ActivityAreaView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
		return (view.equals(owner.firstActivity) && keyCode == 21) || (
				view.equals(owner.personalCenter) && keyCode == 22);
	}
}
