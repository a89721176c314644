/*
 * Maps each app store operation onto one remote endpoint and turns the response text into a typed
 * reply object. Each operation builds a URL, sends it through HiCloudHttpClient.request together
 * with getEncode(), gives the raw response and a new parser to executeRequest, and casts the
 * resulting AppStoreDataReply to the reply type expected from that parser. Caller parameters
 * travel in one of three ways: inside the query string through buildUrlWithParams, as a separate
 * request argument next to a buildUrlFromPath URL, or through the local buildUrl used by the
 * activity calls. One shared instance is created on the first getInstance call, and each later
 * call hands the new SDK info to refresh on that same instance.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.appstore.xml.ActivityConfigParser;
import com.zalmevik.hitv.hicloud.appstore.xml.ActivityListParser;
import com.zalmevik.hitv.hicloud.appstore.xml.ActivityRemindParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppCategoryParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppCategoryTopicParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppCommentsParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppDescParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppDetailParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppListParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppLatestVersionParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppPackageInfoParser;
import com.zalmevik.hitv.hicloud.appstore.xml.AppStoreSettingsParser;
import com.zalmevik.hitv.hicloud.appstore.xml.CommonResultParser;
import com.zalmevik.hitv.hicloud.appstore.xml.GenreParser;
import com.zalmevik.hitv.hicloud.appstore.xml.HotWordsParser;
import com.zalmevik.hitv.hicloud.appstore.xml.PartnerParser;
import com.zalmevik.hitv.hicloud.appstore.xml.PictureParser;
import com.zalmevik.hitv.hicloud.appstore.xml.RecommendedParser;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityConfigReply;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityRemindReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCommentsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDescListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppGenreListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreSettingsReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.hicloud.bean.appstore.HotwordsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.PartnerListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.PictureListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.DeviceInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.service.AppStoreService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppStoreServiceImpl extends AppStoreService {

    /**
     * Holds the single shared service. It is volatile so that a thread reading it without the lock
     * in getInstance sees a fully constructed object and not a reference published before
     * construction finished.
     */
    private static volatile AppStoreService instance;

    /**
     * Protected so that callers obtain the object through getInstance; the SDK info goes to the
     * superclass, which the inherited getters and URL builders read later.
     */
    protected AppStoreServiceImpl(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    /**
     * The first call creates the instance, and every later call passes its hiSDKInfo to refresh,
     * so the most recent caller's settings win. If two threads find the instance null at the same
     * time, the one that enters the lock second returns the instance the first one created without
     * calling refresh, so its hiSDKInfo is not applied.
     */
    public static AppStoreService getInstance(HiSDKInfo hiSDKInfo) {
        if (instance == null) {
            synchronized (AppStoreServiceImpl.class) {
                // Second check inside the lock, so that only the first thread to get the lock
                // constructs the instance.
                if (instance == null) {
                    instance = new AppStoreServiceImpl(hiSDKInfo);
                }
            }
        } else {
            // Refresh runs under the same class lock as creation, so two refreshes, or a refresh
            // and the construction, never interleave on this lock.
            synchronized (AppStoreServiceImpl.class) {
                instance.refresh(hiSDKInfo);
            }
        }
        return instance;
    }

    @Override
    public AppListReply getSearchResults(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getSearchResults");
        // The caller's params are not put into the URL here; they go to request as a third
        // argument beside the fixed path URL.
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("GetAppSearchList"),
                getEncode(), params);
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        // A null reply from executeRequest stays null. Any other reply is cast, so a reply of a
        // different type would throw ClassCastException instead of returning null.
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public AppListReply getRecommendedApps(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getRecommendedApps");
        // Unlike getSearchResults, the params are merged into the URL by buildUrlWithParams, and
        // request gets only the URL and the encoding.
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppPromotionList",
                        params), getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public AppListReply getAppRanks(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppRanks");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppTopDown", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public AppListReply getNewarrivalApps(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getNewarrivalApps");
        String response = HiCloudHttpClient
                .request(
                        buildUrlWithParams("GetAppNewArrival",
                                params), getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public AppListReply getRelatedApps(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getRelatedApps");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetRelatedApp", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public CommonResultReply gradeApp(HashMap params) {
        SDKUtil.log("HiCloudSDK", "gradeApp");
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("Grade"), getEncode(), params);
        // CommonResultParser is shared by every call that returns a CommonResultReply, so all of
        // them fill the same result field.
        AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
        CommonResultReply result = reply != null ? (CommonResultReply) reply : null;
        // When the response parses but carries an empty result, the result is set to "1", so
        // callers never see an empty value here. A null reply is passed through unchanged.
        if ((result != null) && (SDKUtil.isEmpty(result.getResult()))) {
            result.setResult("1");
        }
        return result;
    }

    @Override
    public CommonResultReply commentApp(HashMap params) {
        SDKUtil.log("HiCloudSDK", "commentApp");
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("AppComments"),
                getEncode(), params);
        AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
        CommonResultReply result = reply != null ? (CommonResultReply) reply : null;
        // Same empty-result rule as gradeApp: a parsed reply with no result value comes back
        // holding "1".
        if ((result != null) && (SDKUtil.isEmpty(result.getResult()))) {
            result.setResult("1");
        }
        return result;
    }

    @Override
    public AppCommentsListReply getAppComments(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppComments");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppComments", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppCommentsParser(), response);
        return reply != null ? (AppCommentsListReply) reply : null;
    }

    @Override
    public AppCategoryListReply getAppCategories(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppCategories");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppCategoryList",
                        params), getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppCategoryParser(), response);
        return reply != null ? (AppCategoryListReply) reply : null;
    }

    @Override
    public AppListReply getAppCategoryContent(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppCategoryContent");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams(
                        "GetAppCatContentList", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public CommonResultReply getAppCategoryContentAmount(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppCategoryContentAmount");
        String response = HiCloudHttpClient
                .request(
                        buildUrlWithParams(
                                "GetAppCatContentTotal",
                                params), getEncode());
        AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
        // No default is applied here, so an empty result from GetAppCatContentTotal reaches the
        // caller as parsed.
        return reply != null ? (CommonResultReply) reply : null;
    }

    @Override
    public AppDetailReply getAppDetailInfo(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppDetailInfo");
        // Writes into the caller's map, so the map must be non-null and mutable, and any
        // countrycode or zipcode the caller set is replaced by the values from the current SDK
        // info. The added entries stay in the caller's map after the call returns.
        params.put("countrycode", super.getHiSDKInfo().getCountryCode());
        params.put("zipcode", super.getHiSDKInfo().getZipCode());
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppDetailInfo", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppDetailParser(), response);
        return reply != null ? (AppDetailReply) reply : null;
    }

    @Override
    public AppListReply getAppLatestVersions(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppLatestVersions");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppLatestVersion",
                        params), getEncode());
        // The version list is read by its own parser, but the result is still cast to the general
        // AppListReply type.
        AppStoreDataReply reply = this.executeRequest(new AppLatestVersionParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public CommonResultReply orderApp(HashMap params) {
        SDKUtil.log("HiCloudSDK", "orderApp");
        String response = HiCloudHttpClient.request(
                buildUrl("https://", "OrderAppReq",
                        null), getEncode(), params);
        AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
        return reply != null ? (CommonResultReply) reply : null;
    }

    @Override
    public CommonResultReply checkPaymentPassword(HashMap params) {
        SDKUtil.log("HiCloudSDK", "checkPaymentPassword");

        // The convertflag entry keeps the password from being encrypted twice. The first call
        // replaces the plain password in the caller's map with the SDKUtil.encrypt output and
        // marks the map with "1". If the same map is passed again, the stored value is already
        // converted and is sent as it is. A caller that reuses a map must therefore not reset
        // password without also removing convertflag.
        if (params.get("convertflag") == null) {
            params.put("password", SDKUtil.encrypt(0, (String) params
                    .get("password"), "PASSWORD_ENC_KEY"));
            params.put("convertflag", "1");
        }

        String response = HiCloudHttpClient.request(
                buildUrlFromPath("CheckPaymentPassWord"),
                getEncode(), params);
        AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
        CommonResultReply result = reply != null ? (CommonResultReply) reply : null;
        // Same empty-result default of "1" as the other result-style calls.
        if ((result != null) && (SDKUtil.isEmpty(result.getResult()))) {
            result.setResult("1");
        }
        return result;
    }

    @Override
    public AppGenreListReply getGenres(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getGenres");
        String response = HiCloudHttpClient
                .request(
                        buildUrlWithParams("GetAllGenres",
                                params), getEncode());
        // Genre data has its own parser and reply type; the params only shape the query string.
        AppStoreDataReply reply = this.executeRequest(new GenreParser(), response);
        return reply != null ? (AppGenreListReply) reply : null;
    }

    @Override
    public PartnerListReply getPartners(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getPartners");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetPartner", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new PartnerParser(), response);
        return reply != null ? (PartnerListReply) reply : null;
    }

    @Override
    public CommonResultReply getCustomerGrade(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getCustomerGrade");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("FetchGradeLevel",
                        params), getEncode());
        AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
        CommonResultReply result = reply != null ? (CommonResultReply) reply : null;
        // FetchGradeLevel replies are read through the common result parser, and an empty result
        // again becomes "1".
        if ((result != null) && (SDKUtil.isEmpty(result.getResult()))) {
            result.setResult("1");
        }
        return result;
    }

    @Override
    public AppListReply getAppInfoByPackageName(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppInfoByPackageName");
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("CS_GetAppPackageInfo"),
                getEncode(), params);
        AppStoreDataReply reply = this.executeRequest(new AppPackageInfoParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public RecommendedListReply getRecommendedList(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getRecommendedList");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppMixedPromotionList", params),
                getEncode());
        // Shares RecommendedParser with getColumnRecommendedList, so both return the same list
        // shape.
        AppStoreDataReply reply = this.executeRequest(new RecommendedParser(), response);
        return reply != null ? (RecommendedListReply) reply : null;
    }

    @Override
    public AppCategoryListReply getAlbumList(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAlbumList");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppTopicList", params),
                getEncode());
        // Topic lists are parsed by the category topic parser and come back as a category list
        // reply, the same type that getAppCategories returns.
        AppStoreDataReply reply = this.executeRequest(new AppCategoryTopicParser(), response);
        return reply != null ? (AppCategoryListReply) reply : null;
    }

    @Override
    public AppListReply getAlbumContent(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAlbumContent");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppTopicContent", params),
                getEncode());
        // The topic contents come back through the general app list parser, as the other list
        // calls do.
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public HotwordsListReply getHotWords(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getHotWords");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetHotSearchKey", params),
                getEncode());
        // Hot search keys have their own parser and reply type.
        AppStoreDataReply reply = this.executeRequest(new HotWordsParser(), response);
        return reply != null ? (HotwordsListReply) reply : null;
    }

    @Override
    public AppListReply getPresetApps(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getPresetApps");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppPreset", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public AppListReply getAppUpgradeInfoByPackageName(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppUpgradeInfoByPackageName");
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("upgrade_app"),
                getEncode(), params);
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public AppListReply getAppInfoFromWeb(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppInfoFromWeb");
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppInfoFromWeb",
                        params), getEncode());
        // Same query-string pattern as the other list lookups, read with AppListParser.
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public CommonResultReply reportInstallResult(HashMap params) {
        SDKUtil.log("HiCloudSDK", "reportInstallResult");
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("GetOperationOfAppFromWeb"),
                getEncode(), params);
        // Reporting an install result answers with a common result, and an empty result is filled
        // with "1".
        AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
        CommonResultReply result = reply != null ? (CommonResultReply) reply : null;
        if ((result != null) && (SDKUtil.isEmpty(result.getResult()))) {
            result.setResult("1");
        }
        return result;
    }

    @Override
    public AppDescListReply getAppDescription(HashMap params) {
        SDKUtil.log("HiCloudSDK", "getAppDescription");
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("GetAppDesc"),
                getEncode(), params);
        // Descriptions use a fixed path, with the caller's map sent beside it and read by the
        // description parser.
        AppStoreDataReply reply = this.executeRequest(new AppDescParser(), response);
        return reply != null ? (AppDescListReply) reply : null;
    }

    @Override
    public AppListReply getAppUpgradeInfo(List appPkList) {
        SDKUtil.log("HiCloudSDK", "getAppUpgradeInfo");
        // Builds a new map instead of taking one from the caller, so nothing the caller owns is
        // changed.
        HashMap<String, String> params = new HashMap<String, String>();
        String[] fields = { "packageName",
                "versionCode" };
        // The whole package list becomes a single appPkList value; SDKUtil.formatList receives the
        // list and the two field names packageName and versionCode and decides the text layout.
        params.put("appPkList", SDKUtil.formatList(appPkList, fields));
        // Country and zip codes come from the current SDK info, as in getAppDetailInfo, but here
        // they go into the private map.
        params.put("countrycode", super.getHiSDKInfo().getCountryCode());
        params.put("zipcode", super.getHiSDKInfo().getZipCode());
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("GetUpgradeInfo"), getEncode(),
                params);
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public RecommendedListReply getColumnRecommendedList(String columnCode) {
        SDKUtil.log("HiCloudSDK", "getColumnRecommendedList");
        HashMap<String, String> params = new HashMap<String, String>();
        // The single column code is the only caller value on the query string; a null columnCode
        // is stored as a null map entry and handed to buildUrlWithParams as it is.
        params.put("columncode", columnCode);
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppPromotionByPos", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new RecommendedParser(), response);
        return reply != null ? (RecommendedListReply) reply : null;
    }

    @Override
    public CommonResultReply reportApp(long appId, List reportop,
            String versionname, String versioncode, String pkname) {
        SDKUtil.log("HiCloudSDK", "reportApp");
        HashMap<String, String> params = new HashMap<String, String>();
        // The numeric id is sent as decimal text; for example, appId 42 becomes "42".
        params.put("appId", String.valueOf(appId));
        // The list of report options is turned into one value by SDKUtil.join with "*" as its
        // second argument, so the server receives a single reportop field.
        params.put("reportop", SDKUtil.join(reportop, "*"));
        params.put("versionname", versionname);
        params.put("versioncode", versioncode);
        params.put("pkname", pkname);
        String response = HiCloudHttpClient.request(
                buildUrlFromPath("AppReport"), getEncode(),
                params);
        AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
        CommonResultReply result = reply != null ? (CommonResultReply) reply : null;
        // As with the other reports, an empty result in a parsed reply is replaced with "1".
        if ((result != null) && (SDKUtil.isEmpty(result.getResult()))) {
            result.setResult("1");
        }
        return result;
    }

    @Override
    public PictureListReply getStartupPictures() {
        SDKUtil.log("HiCloudSDK", "getStartupPictures");
        // An empty map means no caller values are added to the query string; only what
        // buildUrlWithParams adds itself is sent.
        HashMap<String, String> params = new HashMap<String, String>();
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetStartupPic", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new PictureParser(), response);
        return reply != null ? (PictureListReply) reply : null;
    }

    @Override
    public AppListReply getFavoriteApps(int offset, int number) {
        SDKUtil.log("HiCloudSDK", "getFavoriteApps");
        HashMap<String, String> params = new HashMap<String, String>();
        // Paging values go out as decimal text without range checks; offset 20 and number 10 give
        // offset "20" and expected_count "10", and negative numbers are sent as they are.
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(number));
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetPossibleFavor",
                        params), getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public AppListReply getHotRankingApps(int offset, int number,
            List sortTypes) {
        SDKUtil.log("HiCloudSDK", "getHotRankingApps");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(number));
        // The sort types become one sorttype value through SDKUtil.join with "*", next to the same
        // offset and expected_count paging pair used by getFavoriteApps.
        params.put("sorttype", SDKUtil.join(sortTypes, "*"));
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetAppRank", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppListParser(), response);
        return reply != null ? (AppListReply) reply : null;
    }

    @Override
    public AppCategoryListReply getNaviCategories(int categoryType) {
        SDKUtil.log("HiCloudSDK", "getNaviCategories");
        HashMap<String, String> params = new HashMap<String, String>();
        // The integer category type is sent as decimal text, for example 3 becomes "3".
        params.put("categorytype", String.valueOf(categoryType));
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetNaviCategoryList",
                        params), getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppCategoryParser(), response);
        return reply != null ? (AppCategoryListReply) reply : null;
    }

    @Override
    public AppStoreSettingsReply getAppStoreSettings() {
        SDKUtil.log("HiCloudSDK", "getAppStoreSettings");
        // No caller input; the empty map yields a query string with only the builder's own
        // parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        String response = HiCloudHttpClient.request(
                buildUrlWithParams("GetSysConfig", params),
                getEncode());
        AppStoreDataReply reply = this.executeRequest(new AppStoreSettingsParser(), response);
        return reply != null ? (AppStoreSettingsReply) reply : null;
    }

    @Override
    public CommonResultReply reportDeviceInfo(DeviceInfo deviceInfo) {
        SDKUtil.log("HiCloudSDK", "reportDeviceInfo");
        // Stays null when deviceInfo is null, so that case returns null without any network
        // request.
        CommonResultReply result = null;
        if (deviceInfo != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            String deviceId = deviceInfo.getDeviceId();
            StringBuffer deviceInfoBuff = new StringBuffer("");
            // Builds a JSON object text by string concatenation. Values are appended as they are,
            // without escaping, and StringBuffer writes a null field as the four characters null.
            // For deviceId "d1", mac "m1" and the other getters returning "x", the text is
            // {"deviceid":"d1","mac":"m1","imei":"x","imsi":"x","androidid":"x","serial":"x","model":"x"}.
            deviceInfoBuff.append("{\"deviceid\":\"").append(deviceId)
                    .append("\",\"mac\":\"").append(deviceInfo.getMac())
                    .append("\",\"imei\":\"").append(deviceInfo.getImei())
                    .append("\",\"imsi\":\"").append(deviceInfo.getImsi())
                    .append("\",\"androidid\":\"").append(deviceInfo.getAndroidid())
                    .append("\",\"serial\":\"").append(deviceInfo.getSerial())
                    .append("\",\"model\":\"").append(deviceInfo.getModel())
                    .append("\"}");
            params.put("deviceinfo", deviceInfoBuff.toString());

            // The device id goes into the URL through a second map under dev_id, while the full
            // text above goes in the separate request argument, so the id is sent twice.
            HashMap<String, String> pathParams = new HashMap<String, String>();
            pathParams.put("dev_id", deviceId);
            String response = HiCloudHttpClient.request(
                    buildUrlWithParams("ReportDeviceInfo", pathParams),
                    getEncode(), params);
            AppStoreDataReply reply = this.executeRequest(new CommonResultParser(), response);
            result = reply != null ? (CommonResultReply) reply : null;
            // Same "1" default for an empty result, applied only when a reply exists.
            if ((result != null) && (SDKUtil.isEmpty(result.getResult()))) {
                result.setResult("1");
            }
        }
        return result;
    }

    // Activity
    @Override
    public ActivityRemindReply getActivityRemind(HiSDKInfo hiSDKInfo) {
        // Builds the URL from the hiSDKInfo argument instead of the stored SDK info, so a caller
        // can point activity calls at other settings without refreshing the shared instance.
        String response = HiCloudHttpClient.request(buildUrl(hiSDKInfo,
                "activity/api/getRemindInfo", null), getEncode());
        AppStoreDataReply reply = this.executeRequest(new ActivityRemindParser(), response);
        return reply != null ? (ActivityRemindReply) reply : null;
    }

    protected String buildUrl(HiSDKInfo hiSDKInfo, String url, Map params) {
        if (SDKUtil.isEmpty(url) || hiSDKInfo == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer("http://");
        // fall back to the default host when no domain name is configured
        if (TextUtils.isEmpty(hiSDKInfo.getDomainName())) {
            sb.append("appstore.example");
        } else {
            sb.append(hiSDKInfo.getDomainName());
        }
        // A slash is always added before url, so a url that already starts with "/" produces a
        // double slash.
        sb.append("/" + url);
        // The three fields are appended without URL encoding, and a null getter value appears as
        // the text null.
        sb.append("?format=").append(hiSDKInfo.getFormat())
                .append("&languageId=").append(hiSDKInfo.getLanguageId())
                .append("&accessToken=").append(hiSDKInfo.getToken());
        if (params != null) {
            // The raw Map is read as String entries, so a non-String value throws
            // ClassCastException when it is assigned to value. Entries are appended in the map's
            // iteration order.
            Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                String value = entry.getValue();
                // A null value becomes an empty one, so key "a" mapped to null is written as &a=
                // and the parameter is still present.
                if (value == null) {
                    value = "";
                }
                sb.append("&").append(entry.getKey()).append("=").append(value);
            }
        }
        // The default parameter text from the superclass is appended last, after every caller
        // entry.
        sb.append(super.getDefaultParameter());
        return sb.toString();
    }

    @Override
    public ActivityListReply getActivityList(HiSDKInfo hiSDKInfo) {
        // Same pattern as getActivityRemind, with no log call, using the index path and the
        // activity list parser.
        String response = HiCloudHttpClient.request(buildUrl(hiSDKInfo,
                "activity/api/getIndex", null), getEncode());
        AppStoreDataReply reply = this.executeRequest(new ActivityListParser(), response);
        return reply != null ? (ActivityListReply) reply : null;
    }

    @Override
    public ActivityConfigReply getActivityConfig(HiSDKInfo hiSDKInfo) {
        SDKUtil.log("HiCloudSDK", "getActivityConfig");
        // The device configuration comes from the same activity host, built with the caller's
        // hiSDKInfo and read by ActivityConfigParser.
        String response = HiCloudHttpClient.request(buildUrl(hiSDKInfo,
                "activity/api/getDevConfig", null), getEncode());
        AppStoreDataReply reply = this.executeRequest(new ActivityConfigParser(), response);
        return reply != null ? (ActivityConfigReply) reply : null;
    }

}
