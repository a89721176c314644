/*
 * List adapter for ReportFragment's report reasons. The row count and the text come from the
 * fragment's reportItems, and rows are inflated with the fragment's inflater. Recycled rows reuse
 * the ReportViewHolder stored as the view tag, so the child lookups run once per row view.
 */
package com.zalmevik.store.tv.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.store.tv.R;

class ReportAdapter extends BaseAdapter {
	final ReportFragment fragment;

	public ReportAdapter(ReportFragment reportfragment, Context cont) {
		super();
		fragment = reportfragment;
	}

	public int getCount() {
		return fragment.reportItems.size();
	}

	public Object getItem(int position) {
		// Returns the boxed position itself, not the reason string.
		return Integer.valueOf(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ReportViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = fragment.inflater.inflate(R.layout.detail_report_item, null);
			viewHolder = new ReportViewHolder(this);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.tvReportContent);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cbReport);
			viewHolder.container = (LinearLayout) convertView.findViewById(R.id.linearReport);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ReportViewHolder) convertView.getTag();
		}
		// Blocking descendant focus stops the checkbox from taking focus, so the row as a whole is
		// selected and clicks reach the list's item listener.
		viewHolder.container.setDescendantFocusability(LinearLayout.FOCUS_BLOCK_DESCENDANTS);
		viewHolder.contentText.setText((CharSequence) fragment.reportItems.get(position));
		return convertView;
	}
}
