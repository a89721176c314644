/*
 * Fetches the number of apps in a category from the cache first, then from the
 * "getAppCategoryContentAmount" action. It reports through a DataRetrieveListener with the same
 * request id on every callback. Successful count replies are cached for 3600 s under a key built
 * from the language and five category parameters.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;

class AppStoreServiceHandler$11
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final int requestId;

    final DataRetrieveListener listener;

    AppStoreServiceHandler$11(AppStoreServiceHandler handler, HashMap paramParams, 
            DataRetrieveListener paramListener, int paramRequestId) {
        this.handler = handler;
        this.params = paramParams;
        this.listener = paramListener;
        this.requestId = paramRequestId;
    }

    public void run() {

        String keyDetail3 = "key_app_category_content_amount_"
                + HiAppStore.mApp.getLanguage() + "_"
                + (String) this.params.get("category_id") + "_"
                + (String) this.params.get("sourcetype") + "_"
                + (String) this.params.get("tagtype") + "_"
                + (String) this.params.get("categorytype") + "_"
                + (String) this.params.get("storetype") + "";

        CacheItem cacheItem = this.handler.mDataCache
                .get(keyDetail3);
        // from becomes 1 once a cached reply has been delivered, and it decides below whether the
        // network outcome earns a second callback.
        int from = 0;
        CommonResultReply result = null;
        if (cacheItem != null) {
            from = 1;
            this.handler.postBack(this.listener, this.requestId,
                    cacheItem.getCacheData());
        }

        if ((this.handler.application.isNetworkFlag())
                && ((cacheItem == null) || (cacheItem.isInvalid()))) {
            result = (CommonResultReply) this.handler.postExecute(this.params,
                    "getAppCategoryContentAmount");
            // An empty result string from the server is normalized to "0". The reply assembled
            // from null data when nothing came back also gets "0", so listeners never see an empty
            // count.
            if ((result != null) && SDKUtil.isEmpty(result.getResult())) {
                result.setResult("0");
            }
        }
        if (result == null) {
            result = (CommonResultReply) this.handler.assembleData(null,
                    CommonResultReply.class);
            result.setResult("0");
        }

        // A second callback is sent when nothing came from the cache or when the network reply has
        // no error info. A failed refresh therefore never follows cached data already delivered.
        if ((from == 0)
                || ((result != null) && (result.getErrorInfo() == null))) {
            this.handler.postBack(this.listener, this.requestId, result);
        }

        if ((result != null) && (result.getErrorInfo() == null)) {
            CommonResultReply reply = result;
            CacheItem cacheItemNew = this.handler.mDataCache.generateCacheItem();
            cacheItemNew.setKey(keyDetail3);
            cacheItemNew.setCacheData(reply);
            cacheItemNew.setValidDuration(3600);
            cacheItemNew.setClearDuration(-1);
            this.handler.mDataCache.put(cacheItemNew);
        }

    }
}
