package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.SsServiceImpl;

import java.util.HashMap;

/**
 * This class is an abstract class for SSService.
 */
public abstract class SsService extends BaseService {

    /**
     * This is the constructor function which is used internally. Third party clients will use getService() instead
     * of calling this function.
     *
     * @param hiSDKInfo The info of hicloud.
     */
    protected SsService(HiSDKInfo hiSDKInfo) {
        // SsService extends BaseService directly.
        super(hiSDKInfo);
    }

    /**
     * This is an interface needs to be called firstly. It will return an
     * instance of the service all ss interface depends on.
     *
     * @return SsService
     */
    public static SsService getService(HiSDKInfo hiSDKInfo) {
        // Instances come from SsServiceImpl.getInstance; the constructor is protected.
        return SsServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * Returns the reply as a raw String, which callers parse themselves.
     */
    public abstract String spSearch(HashMap param);

}
