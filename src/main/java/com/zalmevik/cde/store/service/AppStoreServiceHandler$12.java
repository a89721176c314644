/*
 * Serves an app's detail record, keyed per user by language, login name, appId, categorytype and
 * category_id. The flag selects one of two modes. When true, it only marks an existing cached
 * detail as ordered and puts it back, with no listener callback. When false, it delivers any
 * cached copy, queries "getAppDetailInfo" if needed and caches good replies for 18000 s.
 */
package com.zalmevik.cde.store.service;

import android.text.TextUtils;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;

import java.util.HashMap;

class AppStoreServiceHandler$12
        implements Runnable {

    final AppStoreServiceHandler handler;

    final HashMap params;

    final boolean flag;

    final DataRetrieveListener listener;

    final int requestId;

    AppStoreServiceHandler$12(AppStoreServiceHandler handler, HashMap paramParams, boolean paramFlag,
            DataRetrieveListener paramListener, int paramRequestId) {
        this.handler = handler;
        this.params = paramParams;
        this.flag = paramFlag;
        this.listener = paramListener;
        this.requestId = paramRequestId;
    }

    public void run() {
        String keyDetail4 = "key_app_detail_info_" + HiAppStore.mApp.getLanguage()
                + "_" + HiAppStore.mApp.getLoginName() + "_"
                + (String) this.params.get("appId") + "_"
                + (String) this.params.get("categorytype") + "_"
                + (String) this.params.get("category_id") + "";

        CacheItem cacheItem = this.handler.mDataCache
                .get(keyDetail4);

        if (this.flag) {
            // With no cached detail under this key, the ordered status is not recorded anywhere.
            if (cacheItem != null) {
                ((AppDetailReply) cacheItem.getCacheData()).getData()
                        .setOrderdStatus("1");
                this.handler.mDataCache.put(cacheItem);
            }
        } else {
            int from = 0;
            if (cacheItem != null) {
                from = 1;
                this.handler.postBack(this.listener, this.requestId,
                        cacheItem.getCacheData());
            }

            AppStoreDataReply result = null;
            if ((this.handler.application.isNetworkFlag())
                    && ((cacheItem == null) || (cacheItem.isInvalid()))) {
                result = this.handler.postExecute(this.params,
                        "getAppDetailInfo");
            }

            if (result == null) {
                result = this.handler.assembleData(null,
                        AppDetailReply.class);
            }

            // As in the other cached lookups, the network outcome is delivered only if no cached
            // copy was sent or the reply has no error info.
            if ((from == 0)
                    || ((result != null) && (result.getErrorInfo() == null))) {
                this.handler.postBack(this.listener, this.requestId, result);
            }

            if ((result != null) && (result.getErrorInfo() == null)) {
                // Assumes the "getAppDetailInfo" reply is an AppDetailReply.
                AppInfo data = ((AppDetailReply) result)
                        .getData();

                // Only replies with a positive id and a non-empty package name are cached. An
                // empty or partial detail from the server is delivered but never stored.
                if ((data != null) && (data.getId() > 0L)
                        && (!TextUtils.isEmpty(data.getPackageName()))) {
                    CacheItem cacheItemNew = this.handler.mDataCache.generateCacheItem();
                    cacheItemNew.setKey(keyDetail4);
                    cacheItemNew.setCacheData(result);
                    cacheItemNew.setValidDuration(18000);
                    cacheItemNew.setClearDuration(-1);
                    this.handler.mDataCache.put(cacheItemNew);
                }
            }
        }
    }
}
