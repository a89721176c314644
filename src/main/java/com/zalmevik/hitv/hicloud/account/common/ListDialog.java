/*
 * A drop-down popup holding a single styled ListView without dividers. Callers set its adapter,
 * click listener and selected row, then show it anchored to a view.
 */
package com.zalmevik.hitv.hicloud.account.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalmevik.hitv.hicloud.account.R;

public class ListDialog extends PopupWindow {
	private ListView mListView;

	public ListDialog(Context context) {
		super(context);
		mListView = new ListView(context);
		mListView.setDivider(null);
		mListView.setBackgroundResource(R.drawable.spinner_list_bg);
		mListView.setSelector(R.drawable.list_selector);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(mListView);
		// Focusable, so the list receives key and D-pad input while the popup is open.
		setFocusable(true);
	}

	public void setAdapter(ListAdapter adapter) {
		mListView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mListView.setOnItemClickListener(listener);
	}

	public void setSelection(int pos) {
		mListView.setSelection(pos);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		// Only delegates, and adds no behaviour to PopupWindow.
		super.showAsDropDown(anchor, xoff, yoff);
	}
}
