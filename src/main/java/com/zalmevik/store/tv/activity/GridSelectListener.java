/*
 * Keeps the rank grid's scroll bar in step with the selected item, treating the grid as rows of
 * four.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;
import android.widget.AdapterView;

class GridSelectListener implements AdapterView.OnItemSelectedListener {
	final RankActivity activity;
	GridSelectListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Row count is columnCount / 4 rounded up. For example, 10 apps give 3 rows, and selecting
		// position 9 puts the thumb on row 2.
		if (activity.columnCount % 4 == 0) {
			activity.scrollBar.updateThumb((position / 4),
					(activity.columnCount / 4));
		} else {
			activity.scrollBar.updateThumb((position / 4),
					(activity.columnCount / 4 + 1));
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
