package com.zalmevik.store.tv.activity;

import android.view.View;

/**
 * Closes the cloud-install page when its confirm button is clicked.
 */
class FinishOnClickListener implements View.OnClickListener {

	final CloudInstallActivity activity;

	FinishOnClickListener(CloudInstallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
