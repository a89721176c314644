/*
 * Declares the abstract launcher content service and holds its request URL logic. initDefaults
 * fills any empty prefix, OS version, OS type, TV mode and domain name in the shared HiSDKInfo,
 * then stores a query string of token, language, OS and version fields as the default parameter.
 * buildUrl then joins domain, prefix, action, the caller's parameters and that default string into
 * an http URL. The content queries are left abstract, and most of them return the raw response
 * String.
 */
package com.zalmevik.hitv.hicloud.service;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryList;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentList;
import com.zalmevik.hitv.hicloud.bean.launcher.VideoInfo;
import com.zalmevik.hitv.hicloud.service.impl.LauncherServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is an abstract class for Launcher service.
 */
public abstract class LauncherService extends BaseService {

    /**
     * This is the constructor function which is used internally. Third party
     * clients will use getService() instead of calling this function.
     *
     * @param hiSDKIno
     */
    protected LauncherService(HiSDKInfo hiSDKIno) {
        super(hiSDKIno);
    }

    /**
     * This is an interface needs to be called firstly. It will return an
     * instance of the service all launcher interface depends on.
     *
     * @param hiSDKInfo
     * @return
     */
    public static LauncherService getService(HiSDKInfo hiSDKInfo) {
        // Static factory that delegates to LauncherServiceImpl.getInstance with the caller's SDK
        // info.
        return LauncherServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * Fills in missing SDK settings and builds the query parameters sent with every request.
     */
    @Override
    protected void initDefaults() {
        // Each default is written into the HiSDKInfo object itself, so it stays in place for later
        // requests; values that are already set are kept.
        if (SDKUtil.isEmpty(getHiSDKInfo().getPrefix())) {
            getHiSDKInfo().setPrefix("cgi-bin/epg_index.fcgi");
        }
        if (SDKUtil.isEmpty(getHiSDKInfo().getOsVersion())) {
            getHiSDKInfo().setOsVersion("2.3");
        }
        if (SDKUtil.isEmpty(getHiSDKInfo().getOsType())) {
            getHiSDKInfo().setOsType("1");
        }
        if (SDKUtil.isEmpty(getHiSDKInfo().getTvMode())) {
            getHiSDKInfo().setTvMode("Hicloud");
        }
        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("portal.example");
        }
        // Built after the defaults so that os_version, os_type and tv_mode carry the filled
        // values; token and language_id have no default, and a null one is written as the text
        // null. None of these values are URL-encoded.
        StringBuilder builder = new StringBuilder();
        builder.append("token").append("=").append(getHiSDKInfo().getToken()).append("&").append("language_id")
                .append("=").append(getHiSDKInfo().getLanguageId()).append("&").append("os_version").append("=")
                .append(getHiSDKInfo().getOsVersion()).append("&").append("os_type").append("=")
                .append(getHiSDKInfo().getOsType()).append("&").append("tv_mode").append("=")
                .append(getHiSDKInfo().getTvMode()).append("&").append("version").append("=")
                .append(getHiSDKInfo().getVersion());
        setDefaultParameter(builder);
        // The base class hook runs last, after the default parameter has been stored.
        super.initDefaults();
    }

    /**
     * Builds the request URL for the given action; returns an empty string when the action or the
     * parameters are missing.
     */
    protected String buildUrl(String action, Map params) {
        String url;
        // Requires an action that is neither null nor empty and a non-null map; otherwise the
        // method returns an empty string rather than throwing.
        if (!TextUtils.isEmpty(action) && params != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("http://").append(getHiSDKInfo().getDomainName()).append("/")
                    .append(getHiSDKInfo().getPrefix()).append("?").append("action").append("=").append(action).append("&");
            // Keys and values are cast to String, so other types throw ClassCastException; keys
            // are written as they are and only values go through SDKUtil.urlEncode, in the map's
            // iteration order.
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                String key = (String) entry.getKey();
                String value = SDKUtil.urlEncode((String) entry.getValue());
                builder.append(key).append("=").append(value).append("&");
            }
            // Every pair ends in an ampersand, which joins the last pair to the default query. For
            // action list and one entry q with value v, the result is http, the domain, a slash,
            // the prefix, then ?action=list&q= with the encoded v, an ampersand, and the default
            // parameter.
            url = builder.append(getDefaultParameter()).toString();
        } else {
            url = "";
        }
        return url;
    }

    @Deprecated
    public abstract String getMixedCatContentList(HashMap param);

    /**
     * The act overload adds a trailing String to the same seven parameters; getMixedCategoryList
     * follows the same pattern.
     */
    public abstract String getMixedCatContentList(int epgId, int startIndex, int dataSize, int type, int extraType, int mixRank, List internalDiskID);

    public abstract String getMixedCatContentList(int epgId, int startIndex, int dataSize, int type, int extraType, int mixRank, List internalDiskID, String act);

    public abstract String getMixedAlbumContentList(long epgId, int startIndex, int dataSize);

    public abstract String getMixedCategoryList(long epgId, int startIndex, List mixRank);

    public abstract String getMixedCategoryList(long epgId, int startIndex, List mixRank, String act);

    public abstract String getHotRecommendList(int startIndex, int dataSize);

    public abstract String getPersonalRecommendList(int startIndex, int dataSize);

    public abstract String getPictureList(HashMap param);

    public abstract String getEduCatContentList(int epgId, int startIndex, int dataSize, int type, int extraType, int mixRank);

    public abstract String getProgProviderList(HashMap param);

    public abstract String searchViaKeyLetter(String keyWord, int startIndex, int dataSize);

    public abstract CategoryList getCategoryListForSpecifiedCP(String CPID, int startIndex, int dataSize);

    public abstract ContentList getContentListForCategory(String categoryID, int startIndex, int dataSize);

    public abstract VideoInfo getVideoInfoById(long epgId);

    public abstract String getAddressViaIP(String domainName, List internalDiskID);

}
