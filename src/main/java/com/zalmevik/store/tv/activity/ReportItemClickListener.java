/*
 * Toggles the checkbox in the clicked report row, then adds it to or removes it from
 * ReportFragment.checkedBoxes to match the new state.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.zalmevik.store.tv.R;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportFragment fragment;

	ReportItemClickListener(ReportFragment reportfragment) {
		fragment = reportfragment;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The body acts only when i equals the clicked position, so each click toggles exactly one
		// box once.
		for (int i = 0; i < fragment.reportItems.size(); i++) {
			CheckBox cb = (CheckBox) view.findViewById(R.id.cbReport);
			if (i == position) {
				boolean flag = !cb.isChecked();
				cb.setChecked(flag);
				if (flag) {
					fragment.checkedBoxes.add(cb);
				} else {
					fragment.checkedBoxes.remove(cb);
				}
			}
		}
	}
}
