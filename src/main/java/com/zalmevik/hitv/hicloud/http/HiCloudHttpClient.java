package com.zalmevik.hitv.hicloud.http;

import com.zalmevik.hitv.hicloud.util.SDKUtil;
import com.zalmevik.hitv.http.HttpClientHandler;

import java.util.HashMap;

/**
 * The cloud services' HTTP calls: GET of a URL, or POST of a parameter map as a form, through the
 * pooled client of HttpClientHandler. Each returns the answer's text, or null when the request
 * failed (no connection, a status other than 200). The boolean of the secure forms is accepted
 * for the callers' sake: the pooled client serves http and https alike. When the store.server
 * setting is set, every request goes to that host:port over http instead of the URL's own host.
 */
public class HiCloudHttpClient {

    public static String request(String url, String encode) {
        return get(url, encode);
    }

    public static String request(String url, String encode, HashMap params) {
        return post(url, encode, params);
    }

    public static String get(String url, String encode) {
        return HttpClientHandler.getString(toServer(url), charset(encode));
    }

    public static String get(String url, String encode, boolean secure) {
        return get(url, encode);
    }

    public static String post(String url, String encode, HashMap params) {
        return HttpClientHandler.postString(toServer(url), params == null ? new HashMap() : params, charset(encode));
    }

    public static String post(String url, String encode, HashMap params, boolean secure) {
        return post(url, encode, params);
    }

    public static String doGet(String url, String encode) {
        return get(url, encode);
    }

    public static String doPost(String url, String encode, HashMap params) {
        return post(url, encode, params);
    }

    public static String doPost(String url, String encode, HashMap params, boolean secure) {
        return post(url, encode, params);
    }

    private static String charset(String encode) {
        return SDKUtil.isEmpty(encode) ? "UTF-8" : encode;
    }

    /** url with its scheme and host replaced by http:// and the store.server setting, when set. */
    static String toServer(String url) {
        String server = SDKUtil.serverDomain(null);
        if (server == null || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return "http://" + server + (pathStart < 0 ? "/" : url.substring(pathStart));
    }
}
