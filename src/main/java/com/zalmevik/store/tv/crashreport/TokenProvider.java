/*
 * Supplies the reporting library's token from the app object, first asking the store service to
 * refresh when login status is 1 or the stored token is empty; the token is always read after that
 * refresh call returns.
 */
package com.zalmevik.store.tv.crashreport;

import android.text.TextUtils;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;

class TokenProvider implements com.zalmevik.datareport.TokenProvider {
	final DataReporter owner;

	TokenProvider(DataReporter owner) {
		this.owner = owner;
	}

	@Override
	public String getToken() {
		if ((HiAppStore.mApp.getLoginStatus() == 1)
				|| (TextUtils.isEmpty(HiAppStore.mApp.getToken()))) {
			AppStoreServiceHandler.getInstance(HiAppStore.mApp).refreshService(HiAppStore.mApp);
		}
		return HiAppStore.mApp.getToken();
	}
}
