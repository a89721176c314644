/*
 * Shows the crash toast, with the store name filled into its format string, on a new thread.
 */
package com.zalmevik.store.tv.crashreport;

import android.os.Looper;
import android.widget.Toast;

import com.zalmevik.store.tv.R;

class CrashToastThread extends Thread {
	final CrashHandler handler;

	CrashToastThread(CrashHandler crashHandler) {
		this.handler = crashHandler;
	}

	@Override
	public void run() {
		// Toast needs a Looper on the calling thread; nothing quits it, so loop() keeps this
		// thread alive.
		Looper.prepare();
		String storeName = this.handler.context.getResources().getString(R.string.app_store_name);
		Toast.makeText(
				this.handler.context,
				String.format(this.handler.context.getResources().getString(R.string.crash_msg), storeName),
				Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
