/*
 * Builds request URLs for the ad-engine calls, while subclasses do the actual requests. getService
 * hands construction to AdEngineServiceImpl.getInstance. initParams writes defaults into empty
 * fields of the object from getHiSDKInfo(), turns those fields into a query string and stores it
 * with setDefaultParameter. buildUrl and buildUrlWithParams then put that stored string at the end
 * of every URL, so initParams must have run before a URL is built.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.adengine.AdAuthResultInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.AdEngineServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AdEngineService extends BaseService {

    /**
     * Which instance comes back, and whether it is reused, is decided by
     * AdEngineServiceImpl.getInstance.
     */
    public static AdEngineService getService(HiSDKInfo hiSDKInfo) {

        return AdEngineServiceImpl.getInstance(hiSDKInfo);
    }

    protected AdEngineService(HiSDKInfo hiSDKInfo) {

        super(hiSDKInfo);

    }

    @Override
    protected void initParams() {

        // A default is written only when SDKUtil.isEmpty reports the field empty, so values the
        // caller set are kept; these writes must come before the query string below, which reads
        // the same fields.
        if (SDKUtil.isEmpty(getHiSDKInfo().getPrefix())) {
            getHiSDKInfo().setPrefix("cgi-bin/epg_index.fcgi");
        }
        if (SDKUtil.isEmpty(getHiSDKInfo().getOsVersion())) {
            getHiSDKInfo().setOsVersion("2.3");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getOsType())) {
            getHiSDKInfo().setOsType("1");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("api.cloudservice.example");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getTvMode())) {
            getHiSDKInfo().setTvMode("Hicloud");
        }

        // Only zipcode and token go through SDKUtil.encode; the other values are appended as they
        // are. The string has no trailing '&', so it can close a URL directly.
        StringBuilder buffer = new StringBuilder();

        buffer.append("language_id").append("=").append(getHiSDKInfo().getLanguageId()).append("&");
        buffer.append("os_version").append("=").append(getHiSDKInfo().getOsVersion()).append("&");
        buffer.append("os_type").append("=").append(getHiSDKInfo().getOsType()).append("&");
        buffer.append("tv_mode").append("=").append(getHiSDKInfo().getTvMode()).append("&");
        buffer.append("zipcode").append("=").append(SDKUtil.encode(getHiSDKInfo().getZipCode())).append("&");
        buffer.append("countrycode").append("=").append(getHiSDKInfo().getCountryCode()).append("&");
        buffer.append("token").append("=").append(SDKUtil.encode(getHiSDKInfo().getToken())).append("&");
        buffer.append("version").append("=").append(getHiSDKInfo().getVersion());

        // The default parameter string is stored before the base class initialisation runs.
        setDefaultParameter(buffer);

        super.initParams();

    }

    protected String buildUrl(String action) {

        if (TextUtils.isEmpty(action) == true) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        builder.append("http://").append(getHiSDKInfo().getDomainName()).append("/").append(getHiSDKInfo().getPrefix()).append("?").append("action").append("=").append(action).append("&");

        builder.append(this.getDefaultParameter());

        return builder.toString();
    }

    /**
     * Returns "" when either the action or the map is null. Each value is encoded but keys are
     * not, and pairs appear in the map's iteration order, each followed by '&' before the default
     * string.
     */
    protected String buildUrlWithParams(String action, Map<String, String> params) {
        if (TextUtils.isEmpty(action) || params == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        builder.append("http://").append(getHiSDKInfo().getDomainName()).append("/").append(getHiSDKInfo().getPrefix()).append("?").append("action").append("=").append(action).append("&");

        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            value = SDKUtil.encode(value);
            builder.append(key).append("=").append(value).append("&");
        }

        builder.append(this.getDefaultParameter());

        return builder.toString();
    }

    /** 获取广告链接信息 */
    public abstract String getAdLinkInfo(HashMap map);

    public abstract String getAdStrategy(HashMap map);

    public abstract String getAdContent(HashMap map);

    public abstract String getResourceInfo(HashMap map);


    /**
     * 鉴权
     * @param userId
     * @return AdAuthResultInfo
     */
    public abstract AdAuthResultInfo getAdAuthResultInfo(String userId);
}
