package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the services of the cloud's REST API (account, OAuth, recharge, partner, message):
 * URLs are http(s)://domain/path, with no prefix, and the parameters carry the common values
 * and a signature.
 */
public abstract class HiCloudBaseService extends BaseService {

    protected HiCloudBaseService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    @Override
    protected void initDefaults() {
        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("api.tvcloud.example");
        }
    }

    protected String buildUrl(String path) {
        return buildUrl(path, false);
    }

    protected String buildUrl(String path, boolean secure) {
        return (secure ? "https://" : "http://") + getHiSDKInfo().getDomainName() + "/" + path;
    }

    /** http://domain/path?key=value&..., the values URL-encoded. */
    protected String buildUrl(String path, HashMap params) {
        StringBuilder builder = new StringBuilder(buildUrl(path)).append("?");
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                builder.append(entry.getKey()).append("=")
                        .append(SDKUtil.urlEncode((String) entry.getValue())).append("&");
            }
        }
        return builder.toString();
    }

    @Override
    protected String buildActionUrl(String path, HashMap params) {
        return buildUrl(path, params);
    }

    /** Puts the values every call carries: languageId, version, format and timeStamp. */
    protected void addCommonParams(HashMap params) {
        HiSDKInfo info = getHiSDKInfo();
        params.put("languageId", info.getLanguageId());
        params.put("version", info.getVersion());
        params.put("format", info.getFormat());
        params.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** Adds the common values and "sign": the MD5 of the parameters, key=value sorted by key. */
    protected void signParams(HashMap params) {
        addCommonParams(params);
        params.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Object o : new TreeMap(params).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            text.append(entry.getKey()).append("=").append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            params.put("sign", SDKUtil.bytesToString(md5.digest(text.toString().getBytes("UTF-8"))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
