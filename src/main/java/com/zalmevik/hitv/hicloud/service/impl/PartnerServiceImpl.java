/*
 * Fetches an app key for a partner. getAppKey fills in the account token when the caller gave
 * none, signs the map, sends it as a GET and parses the reply into a BasicStringReply. Only an
 * IOException from the parser is caught, giving null.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.GlobalParser;
import com.zalmevik.hitv.hicloud.service.PartnerService;

import java.io.IOException;
import java.util.HashMap;

public class PartnerServiceImpl extends PartnerService {
    private static volatile PartnerService INSTANCE = null;

    /**
     * Same create-once, refresh-afterwards pattern as the other services, locking on this class.
     */
    public static PartnerService getInstance(HiSDKInfo hiSDKInfo) {
        if (INSTANCE == null) {
            synchronized (PartnerServiceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PartnerServiceImpl(hiSDKInfo);
                }
            }
        } else {
            INSTANCE.refresh(hiSDKInfo);
        }
        return INSTANCE;
    }

    protected PartnerServiceImpl(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    @Override
    public BasicStringReply getAppKey(HashMap params) {

        // A caller-supplied accessToken is kept; only a missing one is taken from HiSDKInfo.
        if (params.get("accessToken") == null) {
            params.put("accessToken", getHiSDKInfo().getToken());
        }

        // Signing runs after the token is in place so the token is part of the signature.
        signParams(params);
        String url = buildActionUrl("cam/partner/get_appkey", params);
        String data = HiCloudHttpClient.get(url, "UTF-8");
        BasicStringReply basicStringReply = null;
        try {
            basicStringReply = GlobalParser.parseBasicStringReply(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return basicStringReply;
    }
}
