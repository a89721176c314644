/*
 * Handles key presses on one album slot of Preview_AlbumView. ENTER or DPAD_CENTER acts as a
 * click. LEFT on a left-edge slot and RIGHT on a right-edge slot reset the magnifier and ask
 * turnListener to page. UP on a top-row slot only resets the magnifier. Every branch checks for
 * ACTION_DOWN, so the matching key-up always goes unconsumed.
 */
package com.zalmevik.store.tv.view;

import android.view.KeyEvent;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

class AlbumKeyListener implements View.OnKeyListener {

	final Preview_AlbumView albumView;
	final int index;

	AlbumKeyListener(Preview_AlbumView albumView, int index) {
		this.albumView = albumView;
		this.index = index;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Set to true only where this listener takes over the key completely.
		boolean consumed = false;
		if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// The same path a touch click takes through AlbumClickListener, so both inputs behave
			// alike.
			albumView.onItemClick(index);
			consumed = true;

		} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
				&& event.getAction() == KeyEvent.ACTION_DOWN && (index == 1 || index == 4)) {
			// Slots 1 and 4 are the left edge. LEFT there resets the magnifier and calls
			// turnListener.leftTurn.
			HiLog.i("Preview_AlbumView：", "KeyEvent.KEYCODE_DPAD_LEFT,index =" + index);
			if (albumView.magnifyView != null) {
				albumView.magnifyView.resetMagnify();
			}
			
			if (albumView.turnListener != null) {
				albumView.turnListener.leftTurn();
				HiLog.i("Preview_AlbumView：", "leftTurn");
			}
			consumed = true;

		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				&& event.getAction() == KeyEvent.ACTION_DOWN && (index == 8 || index == 9 || index == 10)) {
			// Slots 8, 9 and 10 are the right edge. RIGHT there resets the magnifier and calls
			// turnListener.rightTurn.
			HiLog.i("Preview_AlbumView：", "KeyEvent.KEYCODE_DPAD_RIGHT,index =" + index);
			if (albumView.magnifyView != null) {
				albumView.magnifyView.resetMagnify();
			}
			if (albumView.turnListener != null) {
				albumView.turnListener.rightTurn();
				HiLog.i("Preview_AlbumView：", "---------------------rightTurn");
			}
			consumed = true;
			
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP
				&& event.getAction() == KeyEvent.ACTION_DOWN && (index == 1 || index == 2|| index == 6 || index == 8)) {
			// UP on slots 1, 2, 6 and 8 resets the magnifier but leaves consumed false, so the
			// framework's default key handling still receives the key.
			HiLog.i("Preview_AlbumView：", "KeyEvent.KEYCODE_DPAD_UP,index =" + index);
			if (albumView.magnifyView != null) {
				albumView.magnifyView.resetMagnify();
			}
			
		}
		// This is false for any key not handled above, for example DOWN on any slot or LEFT on
		// slot 2. The framework then handles those keys as usual.
		return consumed;
	}

}
