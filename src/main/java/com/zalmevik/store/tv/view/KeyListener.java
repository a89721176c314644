/*
 * Key handler shared by the home recommendation slots. It reacts only to key-down D-pad presses on
 * the slots at the left, right or top edge. There it resets the magnifier; for left and right it
 * also asks the turn listener to turn the page and consumes the key.
 */
package com.zalmevik.store.tv.view;

import android.view.KeyEvent;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

class KeyListener implements View.OnKeyListener {

	final Preview_HomepageRecomView owner;

	KeyListener(Preview_HomepageRecomView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				// Only searchView, recommendView1 and recommendView3 count as left-edge slots; a
				// left press on any other view falls through to return false.
				if (view.equals(owner.searchView)
						|| view.equals(owner.recommendView1)
						|| view.equals(owner.recommendView3)) {
					HiLog.d("CEXX ---> KeyEvent.KEYCODE_DPAD_LEFT");
					owner.magnifyView.resetMagnify();
					if (null != owner.turnListener) {
						HiLog.i("--zyl--setKeyLeftListener--");
						owner.turnListener.leftTurn();
					}
					// Returning true consumes the key even when turnListener is null, in which
					// case only the reset happens.
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (view.equals(owner.guessView)
						|| view.equals(owner.recommendView2)
						|| view.equals(owner.recommendView7)) {
					HiLog.d("CEXX ---> KeyEvent.KEYCODE_DPAD_RIGHT");
					owner.magnifyView.resetMagnify();
					if (null != owner.turnListener) {
						owner.turnListener.rightTurn();
					}
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				if (view.equals(owner.guessView)
						|| view.equals(owner.searchView)
						|| view.equals(owner.recommendView0)) {
					HiLog.d("CEXX ---> KeyEvent.KEYCODE_DPAD_UP");
					owner.magnifyView.resetMagnify();
					// Up returns false after the reset, so the framework still moves focus upward.
					return false;
				}
				break;
			}
		}
		return false;
	}

}
