/*
 * Gives callers one static entry point per cloud service, each getter passing the settings
 * straight through to that service's own static lookup and returning what it returns.
 */
package com.zalmevik.hitv.hicloud.factory;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.AppStoreService;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.service.RechargeService;
import com.zalmevik.hitv.hicloud.service.HiCloudPsLogService;
import com.zalmevik.hitv.hicloud.service.UpgradeService;
import com.zalmevik.hitv.hicloud.service.impl.AppStoreServiceImpl;
import com.zalmevik.hitv.hicloud.service.impl.HiCloudPsLogServiceImpl;
import com.zalmevik.hitv.hicloud.service.impl.UpgradeServiceImpl;

/**
 * Hands out the cloud services: each getter returns its service's singleton, refreshed with the
 * given settings.
 */
public class HiCloudServiceFactory {

    /**
     * App store, upgrade and log services are looked up through their impl classes' getInstance,
     * and the caller receives only the interface type.
     */
    public static AppStoreService getAppStoreService(HiSDKInfo hiSDKInfo) {
        return AppStoreServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * Account and recharge services come from a static getService on the service type itself
     * rather than an impl class; the factory adds no caching or checks of its own.
     */
    public static HiCloudAccountService getHiCloudAccountService(HiSDKInfo hiSDKInfo) {
        return HiCloudAccountService.getService(hiSDKInfo);
    }

    public static RechargeService getRechargeService(HiSDKInfo hiSDKInfo) {
        return RechargeService.getService(hiSDKInfo);
    }

    public static UpgradeService getUpgradeService(HiSDKInfo hiSDKInfo) {
        return UpgradeServiceImpl.getInstance(hiSDKInfo);
    }

    public static HiCloudPsLogService getHiCloudPsLogService(HiSDKInfo hiSDKInfo) {
        return HiCloudPsLogServiceImpl.getInstance(hiSDKInfo);
    }
}
