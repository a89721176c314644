/*
 * Click listener for the report button that passes each click to ReportFragment.reportIfLoggedIn.
 */
package com.zalmevik.store.tv.activity;

import android.view.View;

class ReportButtonClickListener implements View.OnClickListener {
	final ReportFragment fragment;

	ReportButtonClickListener(ReportFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		fragment.reportIfLoggedIn();
	}
}
