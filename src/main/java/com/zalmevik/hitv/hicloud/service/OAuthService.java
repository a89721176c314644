package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.account.OAuthInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.OAuthServiceImpl;

import java.util.HashMap;

/**
 * This class is an abstract class for OAuth service.
 */
public abstract class OAuthService extends HiCloudBaseService {

    /**
     * This is the constructor function which is used internally. Third party clients will not use it directly.
     *
     * @param hiSDKInfo The info of hicloud.
     */
    protected OAuthService(HiSDKInfo hiSDKInfo) {
        // OAuth service passes its SDK info to HiCloudBaseService.
        super(hiSDKInfo);
    }

    /**
     * This is an interface needs to be called firstly. It will return an
     * instance of the service all OAuth interface depends on.
     *
     * @return OAuthService
     */
    public static OAuthService getService(HiSDKInfo hiSDKInfo) {
        // Instances come from OAuthServiceImpl.getInstance; the constructor is protected.
        return OAuthServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * Each grant type has its own call, and all of them take a raw HashMap.
     */
    public abstract OAuthInfo grantAuthorizationCode(HashMap param);

    public abstract OAuthInfo grantPassword(HashMap param);

    public abstract OAuthInfo grantClient(HashMap param);

    /**
     * Not related to HiCloudAccountService.refreshToken; it returns an OAuthInfo.
     */
    public abstract OAuthInfo refreshToken(HashMap param);

    public abstract String getWebSignonUrl(HashMap param);

}
