/*
 * Sends a program search. spSearch POSTs the caller's map, with the token added, to a URL built
 * only from the configured domain, prefix and version. applySsDefaults fills an empty prefix or
 * domain on the shared HiSDKInfo before deferring to the base class, and buildUrl reads those same
 * values.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.service.SsService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;

public class SsServiceImpl extends SsService {
    private static volatile SsService INSTANCE = null;

    public static SsService getInstance(HiSDKInfo hiSDKInfo) {
        if (INSTANCE == null) {
            synchronized (SsServiceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SsServiceImpl(hiSDKInfo);
                }
            }
        }
        else {
            INSTANCE.refresh(hiSDKInfo);
        }
        return INSTANCE;
    }

    protected SsServiceImpl(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    @Override
    public String spSearch(HashMap params) {
        String url = buildUrl("");
        // The token is added after the URL is built, and no signParams call is made; the caller's
        // map is changed in place.
        params.put("accessToken", getHiSDKInfo().getToken());
        return HiCloudHttpClient.post(url, "UTF-8", params);
    }

    @Override
    protected void applySsDefaults() {
        // Only empty values are replaced, so a prefix or domain that is already configured is
        // kept.
        if (SDKUtil.isEmpty(getHiSDKInfo().getPrefix())) {
            getHiSDKInfo().setPrefix("ss/spSearch/getProgrames");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("api.tvcloud.example");
        }

        // The base class step runs after these, so it sees the filled-in prefix and domain.
        super.applySsDefaults();
    }

    // The action is ignored; the URL is built from the configured domain and prefix.
    protected String buildUrl(String action) {
        StringBuilder builder = new StringBuilder();
        HiSDKInfo hiSDKInfo = new HiSDKInfo();
        hiSDKInfo = getHiSDKInfo();
        builder.append("https://")
               .append(hiSDKInfo.getDomainName())
               .append("/")
               .append(hiSDKInfo.getPrefix())
               .append("?")
               .append("version")
               .append("=").append(hiSDKInfo.getVersion());

        return builder.toString();
    }
}
