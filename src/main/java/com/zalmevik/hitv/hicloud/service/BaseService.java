package com.zalmevik.hitv.hicloud.service;

import android.util.Base64;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Base of the cloud services: holds the HiSDKInfo that requests are built from and the default
 * parameters every request carries. Each time the info is set (construction, refresh) the
 * services' hooks run in turn: initApiPrefix, applySsDefaults, initDefaults, initParams; each
 * fills in the defaults of its service and builds its default parameter string.
 */
public abstract class BaseService {

    private HiSDKInfo hiSDKInfo;
    private StringBuilder defaultParameter = new StringBuilder();
    private String encode = "UTF-8";

    protected BaseService(HiSDKInfo hiSDKInfo) {
        refresh(hiSDKInfo);
    }

    /** Takes new settings (domain, token, language...) and rebuilds the defaults from them. */
    public void refresh(HiSDKInfo hiSDKInfo) {
        setHiSDKInfo(hiSDKInfo);
        initApiPrefix();
        applySsDefaults();
        initDefaults();
        initParams();
    }

    protected void initApiPrefix() {
    }

    protected void applySsDefaults() {
    }

    protected void initDefaults() {
    }

    protected void initParams() {
    }

    public HiSDKInfo getHiSDKInfo() {
        return hiSDKInfo;
    }

    public void setHiSDKInfo(HiSDKInfo hiSDKInfo) {
        this.hiSDKInfo = hiSDKInfo;
    }

    /** The parameters every request carries; callers may append to it and set it back. */
    public StringBuilder getDefaultParameter() {
        return defaultParameter;
    }

    public void setDefaultParameter(StringBuilder parameter) {
        defaultParameter = parameter == null ? new StringBuilder() : parameter;
    }

    public String getEncode() {
        return encode;
    }

    /**
     * http://domain/prefix?action=ACTION&key=value&...&defaults, the values URL-encoded.
     */
    protected String buildActionUrl(String action, HashMap params) {
        StringBuilder builder = new StringBuilder("http://");
        builder.append(hiSDKInfo.getDomainName()).append("/").append(hiSDKInfo.getPrefix())
                .append("?action=").append(action).append("&");
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                builder.append(entry.getKey()).append("=")
                        .append(SDKUtil.urlEncode((String) entry.getValue())).append("&");
            }
        }
        return builder.append(getDefaultParameter()).toString();
    }

    /** A picture path of the answer as a full URL on the service's domain. */
    protected String buildPicUrl(String path) {
        if (SDKUtil.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return "http://" + hiSDKInfo.getDomainName() + (path.startsWith("/") ? "" : "/") + path;
    }

    /** The answer as text; the base answers are not compressed. */
    protected String decompress(String response, int actionId) {
        return response;
    }

    /** A Base64 text of GZIP data, unpacked to text in the service's encoding. */
    protected String decompressData(String response, int actionId) {
        try {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                    Base64.decode(response, Base64.DEFAULT)));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString(encode);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
