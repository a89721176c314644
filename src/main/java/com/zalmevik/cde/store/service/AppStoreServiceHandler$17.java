/*
 * Looks up a customer grade for an appId. It serves any cached reply first, then queries
 * "getCustomerGrade" when the network flag is on and the cache item is missing or invalid. The
 * network outcome is delivered unless a cached reply was already sent and the network reply
 * carries error info.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;

import java.util.HashMap;

class AppStoreServiceHandler$17
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final DataRetrieveListener listener;

    final int requestId;

    AppStoreServiceHandler$17(AppStoreServiceHandler handler, HashMap localHashMap,
            DataRetrieveListener dataRetrieveListener, int paramInt) {
        this.handler = handler;
        this.params = localHashMap;
        this.listener = dataRetrieveListener;
        this.requestId = paramInt;
    }

    public void run() {

        // The key holds only the language and appId, so cached grades are not separated by login
        // name.
        String keyDetail7 = "key_customer_grade_"
                + HiAppStore.mApp.getLanguage() + "_"
                + (String) this.params.get("appId") + "";

        CacheItem cacheItem = this.handler.mDataCache.get(keyDetail7);

        int from = 0;
        if (cacheItem != null) {
            from = 1;
            this.handler.postBack(this.listener, this.requestId, cacheItem.getCacheData());
        }

        AppStoreDataReply result = null;
        if ((this.handler.application.isNetworkFlag())
                && ((cacheItem == null) || (cacheItem.isInvalid()))) {
            result = this.handler.postExecute(this.params,
                    "getCustomerGrade");
        }

        if (result == null) {
            result = this.handler.assembleData(null,
                    CommonResultReply.class);
        }

        if ((from == 0)
                || ((result != null) && (result.getErrorInfo() == null))) {
            this.handler.postBack(this.listener, this.requestId, result);
        }

        if ((result != null) && (result.getErrorInfo() == null)) {
        	CacheItem cacheItemNew = this.handler.mDataCache.generateCacheItem();
        	cacheItemNew.setKey(keyDetail7);
        	cacheItemNew.setCacheData(result);
        	// Unlike the other cached replies in these handlers, grades are stored with a validity
        	// duration of 0.
        	cacheItemNew.setValidDuration(0);
        	cacheItemNew.setClearDuration(-1);
        	this.handler.mDataCache.put(cacheItemNew);
        }
    }
}
