/*
 * Shows the install result as a long toast, run on the thread that owns the upload handler's
 * Handler.
 */
package com.zalmevik.store.tv.web;

import android.widget.Toast;

import com.zalmevik.store.tv.R;

class InstallToastRunnable implements Runnable {
	final InstallThread	owner;

	InstallToastRunnable(InstallThread installthread) {
		owner = installthread;
	}

	public void run() {
		// Only code 1 counts as success and is formatted into install_succeed. Any other code
		// shows the app name, a space and install_failed_tips.
		if (owner.state == 1)
			Toast.makeText(
					owner.context,
					String.format(
							owner.context.getString(R.string.install_succeed),
							owner.appName), Toast.LENGTH_LONG).show();
		else
			Toast.makeText(
					owner.context,
					(new StringBuilder(String.valueOf(owner.appName)))
							.append(" ")
							.append(owner.context
									.getString(R.string.install_failed_tips))
							.toString(), Toast.LENGTH_LONG).show();
	}
}
