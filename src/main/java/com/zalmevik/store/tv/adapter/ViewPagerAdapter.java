package com.zalmevik.store.tv.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description: ViewPagerAdapter
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {

	List views = null;

	public ViewPagerAdapter(List views) {

		this.views = views;
	}

	// whether the page view belongs to the given key object
	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Pages are keyed by their own View, so the key matches only the identical instance.
		return view == object;
	}

	// number of pages
	@Override
	public int getCount() {

		return views.size();
	}

	// removes the page view at the given position
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		// The view to remove is looked up by position in the list, so the list must still hold it
		// there.
		container.removeView((View) views.get(position));
	}

	// item position: always reported as changed (-2)
	@Override
	public int getItemPosition(Object object) {

		return -2;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	// adds the page view to the container unless it is already a child
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) views.get(position);
		boolean hadAdded = false;
		// A view already in the container is not added again. Android throws when a child that
		// already has a parent is added.
		for (int i = 0; i < container.getChildCount(); i++) {
			View v = container.getChildAt(i);
			if (v != null && v.equals(view)) {
				hadAdded = true;
				break;
			}
		}
		if (!hadAdded) {
			// The two -1 values are MATCH_PARENT for width and height.
			container.addView(view,-1,-1);
		}
		return view;
	}


}
