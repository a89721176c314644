/*
 * Builds URLs for the domain lookup service, while getAppServiceDomain, implemented by
 * BaspServiceImpl, does the lookup. initParams only defers to the base class. Unlike the other
 * services here, buildUrl uses the action as the URL path and appends no default parameter string.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.BaspServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.Map;

public abstract class BaspService extends BaseService {
    protected BaspService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    protected String buildUrl(String action, Map parameter) {
        if (TextUtils.isEmpty(action)) {
            return "";
        }
        StringBuilder builder = new StringBuilder("http://");

        String domainName = getHiSDKInfo().getDomainName();
        if (!TextUtils.isEmpty(domainName)) {
            builder.append(domainName);
        } else {
            // 未设置domain时使用默认domain
            builder.append("api.cloudservice.example");
        }

        builder.append("/").append(action).append("?");

        for (Map.Entry<String, String> param : ((Map<String, String>) parameter).entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            // Only values are encoded; keys are appended as they are.
            value = SDKUtil.encode(value);
            builder.append(key).append("=").append(value).append("&");
        }

        return builder.toString();
    }

    public abstract DomainReplyInfo getAppServiceDomain(String url);

    public static BaspService getService(HiSDKInfo hiSDKInfo) {
        return BaspServiceImpl.getInstance(hiSDKInfo);
    }
}
