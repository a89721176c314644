/*
 * Loads the partner list from the cache first, then from the "getPartners" action, and delivers it
 * through a DataRetrieveListener. Any non-empty list, cached or fresh, is also pushed into the
 * application object through setPartner. The cache key joins "key_partners" and the language with
 * no separator. Unlike its siblings, the constructor takes the listener and request id before the
 * parameter map.
 */
package com.zalmevik.cde.store.service;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.PartnerListReply;

import java.util.HashMap;

class AppStoreServiceHandler$16
        implements Runnable {

    final AppStoreServiceHandler handler;

    final DataRetrieveListener listener;

    final HashMap params;
	final int requestId;

	AppStoreServiceHandler$16(AppStoreServiceHandler handler, DataRetrieveListener paramListener, int requestId,
            HashMap paramParams) {
        this.handler = handler;
        this.listener = paramListener;
        this.requestId = requestId;
        this.params = paramParams;
    }

    public void run() {
        
    	
    	String partnerCache = "key_partners"+HiAppStore.mApp.getLanguage();
    	CacheItem casheItem = this.handler.mDataCache.get(partnerCache);
    	
    	PartnerListReply casheReply = null ;
    	
    	int from = 0;
    	
    	// A cached copy is applied and delivered even when its item is invalid, and the network
    	// refresh below may then make a second callback.
    	if(casheItem != null){
    		casheReply = (PartnerListReply) casheItem.getCacheData();
    		if((casheReply != null) && (casheReply.getList().size()>0)){
    			HiAppStore.mApp.setPartner(casheReply.getList());
    		}
    		from = 1;
    		this.handler.postBack(this.listener, this.requestId, casheReply);
    	}
    	
    	

        PartnerListReply result = null;
        AppStoreDataReply reply = null;
        if ((this.handler.application.isNetworkFlag())
                && ((casheItem == null) || (casheItem.isInvalid()))) {
        	reply = this.handler.postExecute(this.params, "getPartners");
        }
        
        if (reply == null) {
            reply = this.handler.assembleData(null,
                    PartnerListReply.class);
        }

        // A second callback is made only when nothing came from the cache or the network reply has
        // no error info.
        if ((from == 0)
                || ((reply != null) && (reply.getErrorInfo() == null))) {
        	 this.handler.postBack(this.listener, this.requestId, reply);
        }
        if ((reply != null) && (reply.getErrorInfo() == null)) {
        	 PartnerListReply list = (PartnerListReply) reply;
        	
             // A non-empty network list replaces the application's partners and is cached for 600
             // s, while an empty one changes neither.
             if((list.getList() != null) && (list.getList().size() !=0)) {
            	 
            	 result = (PartnerListReply) reply;
					if(result != null && result.getList().size()>0){
						HiAppStore.mApp.setPartner(result.getList());
					}
            	CacheItem cacheItemNew = this.handler.mDataCache.generateCacheItem();
            	cacheItemNew.setKey(partnerCache);
            	cacheItemNew.setCacheData(reply);
            	cacheItemNew.setValidDuration(600); //10*60 cache time
            	cacheItemNew.setClearDuration(-1);
            	this.handler.mDataCache.put(cacheItemNew);
            }
        }
    }
}
