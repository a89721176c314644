package com.zalmevik.store.tv.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The portal's pager of preview pages; pages change through setCurrentPage as the navigation bar
 * selects them.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentPage(int page, boolean smoothScroll) {
		setCurrentItem(page, smoothScroll);
	}

	/**
	 * Arrow keys move the focus inside the pages; the pages turn through their TurnListener.
	 */
	@Override
	public boolean executeKeyEvent(KeyEvent event) {
		return false;
	}
}
