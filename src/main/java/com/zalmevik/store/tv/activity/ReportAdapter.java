package com.zalmevik.store.tv.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

/**
 * Adapter over the reason strings. Each item is represented by its own position, both as the
 * object and as the id.
 */
class ReportAdapter extends BaseAdapter {
	final ReportFragment fragment;

	public ReportAdapter(ReportFragment reportfragment, Context cont) {
		super();
		fragment = reportfragment;
	}

	public int getCount() {
		return fragment.reportItems.size();
	}

	public Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		ReportViewHolder viewHolder = null;
		// Inflates a row only when no recycled view is passed in. The holder kept in the row's tag
		// saves the view lookups on reuse.
		if (paramView == null) {
			paramView = fragment.inflater.inflate(R.layout.detail_report_item, null);
			viewHolder = new ReportViewHolder(this);
			viewHolder.contentText = (TextView) paramView.findViewById(R.id.tvReportContent);
			viewHolder.checkBox = (CheckBox) paramView.findViewById(R.id.cbReport);
			viewHolder.container = (LinearLayout) paramView.findViewById(R.id.linearReport);
			paramView.setTag(viewHolder);
		} else {
			viewHolder = (ReportViewHolder) paramView.getTag();
		}
		// The row container blocks focus to its children, so the row itself takes focus and clicks
		// instead of its check box.
		viewHolder.container.setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
		viewHolder.contentText.setText((CharSequence) fragment.reportItems.get(paramInt));
		return paramView;
	}
}
