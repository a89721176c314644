package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.PartnerServiceImpl;

import java.util.HashMap;

/**
 * This class is an abstract class for Hicloud's partner service.
 */
public abstract class PartnerService extends HiCloudBaseService {

    /**
     * This is the constructor function which is used internally. Third party clients will not use it,
     *
     * @param hiSDKInfo The info of hicloud.
     */
    protected PartnerService(HiSDKInfo hiSDKInfo) {
        // Partner service passes its SDK info to HiCloudBaseService.
        super(hiSDKInfo);
    }

    /**
     * This function is an interface to get the partner service.
     *
     * @param hiSDKInfo The info of hicloud.
     * @return PartnerService
     */
    public static PartnerService getService(HiSDKInfo hiSDKInfo) {
        // Instances come from PartnerServiceImpl.getInstance.
        return PartnerServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * Takes a raw HashMap and returns a BasicStringReply from the global bean package.
     */
    public abstract BasicStringReply getAppKey(HashMap param);

}
