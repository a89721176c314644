/*
 * Holds the views of one report row; ReportAdapter stores it as the row's tag to avoid repeated
 * lookups.
 */
package com.zalmevik.store.tv.activity;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReportViewHolder {
	final ReportAdapter adapter;
	LinearLayout container;
	CheckBox checkBox;
	TextView contentText;

	ReportViewHolder(ReportAdapter reportadapter) {
		adapter = reportadapter;
	}
}
