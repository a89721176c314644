/*
 * Base for the app store requests, with one concrete request, getServiceList, built from the
 * helpers here. initParams fills empty HiSDKInfo fields with defaults, then builds both the shared
 * urlPath and the default query string. buildUrl joins protocol, domain, urlPath, the action path,
 * optional pairs and the default string. A request fetches the response text with
 * HiCloudHttpClient.request and passes it through executeRequest to an AppStoreRequest parser.
 * getServiceList writes the returned actions back into HiSDKInfo when the status is "0".
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.appstore.AppStoreRequest;
import com.zalmevik.hitv.hicloud.appstore.xml.ServiceListParser;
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
import com.zalmevik.hitv.hicloud.bean.appstore.ServiceListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.DeviceInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.service.impl.AppStoreServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * AppStore业务模块提供的服务
 */
public abstract class AppStoreService extends BaseService {

    /**
     * Holds "/" plus the prefix. It is created only in initParams, so it is null until that runs;
     * StringBuffer.append then writes the text "null" into every URL built by buildUrl.
     */
    StringBuffer urlPath;

    protected AppStoreService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    public static AppStoreService getService(HiSDKInfo hiSDKInfo) {
        return AppStoreServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * 获取服务器列表信息，成功时保存返回的actions
     * @return
     */
    public ServiceListReply getServiceList() {
        // Performs the request synchronously in three steps: build the URL, fetch the text, parse
        // it.
        SDKUtil.log("HiCloudSDK", "getServiceList");
        // The default prefix ends in "?action=", so the path becomes the action value, for example
        // ".../appstore_index.fcgi?action=AppStoreGetServiceList&language_id=...".
        String url = buildUrlFromPath("AppStoreGetServiceList");
        String rs = HiCloudHttpClient.request(url, this.getEncode());
        // A new ServiceListParser is made for each call and receives the raw HTTP response text
        // through executeRequest.
        AppStoreDataReply appStoreDataReply = executeRequest(new ServiceListParser(), rs);
        ServiceListReply ret = null;
        // A null parse result is returned as null without touching HiSDKInfo.
        if (appStoreDataReply != null) {
            // The cast assumes ServiceListParser yields a ServiceListReply; any other
            // AppStoreDataReply type would throw ClassCastException here.
            ret = (ServiceListReply) appStoreDataReply;
            // Only the exact status "0" stores the actions; any other status returns the reply
            // while leaving the stored actions unchanged.
            if (ret.getStatus().equals("0")) {
                getHiSDKInfo().setActions(ret.getActions());
            }
        }
        return ret;
    }

    /**
     * 获取该模块的domain,如果没有设置就使用默认值
     */
    @Override
    protected void initParams() {
        // These defaults differ from the other services: the prefix carries "?action=" so paths
        // act as action values, and tv_mode defaults to "HiPad". This override does not call
        // super.initParams.
        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("api.cloudservice.example");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getPrefix())) {
            getHiSDKInfo().setPrefix("cgi-bin/appstore_index.fcgi?action=");
        }
        if (SDKUtil.isEmpty(getHiSDKInfo().getTvMode())) {
            getHiSDKInfo().setTvMode("HiPad");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getOsVersion())) {
            getHiSDKInfo().setOsVersion("2.3");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getOsType())) {
            getHiSDKInfo().setOsType("1");
        }

        // Rebuilt on every initParams call, so a changed prefix only reaches new URLs after
        // initParams runs again.
        urlPath = new StringBuffer();
        urlPath.append("/").append(getHiSDKInfo().getPrefix());

        // The string starts with '&' because buildUrl appends it right after the path or the last
        // pair, with no separator of its own. Token and time zone go in unencoded, and time zone
        // gets no default here.
        StringBuilder buffer = new StringBuilder();
        buffer.append("&").append("language_id").append("=").append(getHiSDKInfo().getLanguageId()).append("&");
        buffer.append("os_version").append("=").append(getHiSDKInfo().getOsVersion()).append("&");
        buffer.append("os_type").append("=").append(getHiSDKInfo().getOsType()).append("&");
        buffer.append("tv_mode").append("=").append(getHiSDKInfo().getTvMode()).append("&");
        buffer.append("tm_zone").append("=").append(getHiSDKInfo().getTimeZone()).append("&");
        buffer.append("token").append("=").append(getHiSDKInfo().getToken()).append("&");
        buffer.append("version").append("=").append(getHiSDKInfo().getVersion());

        setDefaultParameter(buffer);
    }

    /**
     * Builds the request URL; only the "http://" protocol uses the configured domain,
     * any other protocol falls back to the default domain.
     */
    protected String buildUrl(String protocol, String path, Map paramMap) {
        // An empty path returns "" before protocol is read. Otherwise protocol must be non-null,
        // since equalsIgnoreCase is called on it.
        if (SDKUtil.isEmpty(path)) {
            return "";
        }

        StringBuffer sb = new StringBuffer(protocol);
        if (protocol.equalsIgnoreCase("http://")) {
            sb.append(this.getHiSDKInfo().getDomainName());
        } else {
            sb.append("api.cloudservice.example");
        }
        // Requires initParams to have run, so urlPath holds the prefix.
        sb.append(urlPath);

        sb.append(path);

        // Each pair is written as "&key=value" with neither part encoded. For example, path "X"
        // with {id=5} gives "...?action=X&id=5&language_id=...".
        if (paramMap != null) {
            Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();
            while (iterator.hasNext()) {
                // The raw Map is read as String entries, so a non-String value throws
                // ClassCastException when assigned to paramStr.
                Map.Entry<String, String> entry = iterator.next();

                String paramStr = entry.getValue();
                // A null value becomes an empty string, producing "key=".
                paramStr = paramStr == null ? "" : paramStr;
                sb.append("&").append(entry.getKey()).append("=").append(paramStr);
            }
        }

        sb.append(this.getDefaultParameter());

        return sb.toString();
    }

    /**
     * 构造url地址
     * @param path
     * @return
     */
    protected String buildUrlFromPath(String path) {
        return buildUrl("http://", path, null);
    }

    /**
     * Same as buildUrlFromPath but with extra pairs; a null map simply adds none.
     */
    protected String buildUrlWithParams(String path, Map paramMap) {
        return buildUrl("http://", path, paramMap);
    }

    /**
     * Loads the response text into the request object, then runs prepare and execute in that order
     * before reading the result. The request object is changed by these calls, and getResult
     * reflects only this run.
     */
    protected AppStoreDataReply executeRequest(AppStoreRequest request, String httpResult) {
        request.setUrl(httpResult);
        request.setEncode(getEncode());
        request.prepare();
        request.execute();
        return request.getResult();
    }

    /**
     * 获取最近最新应用
     * @param paramMap
     * @return
     */
    public abstract AppListReply getNewarrivalApps(HashMap paramMap);

    /**
     * 获取推荐应用
     * @param paramMap
     * @return
     */
    public abstract AppListReply getRecommendedApps(HashMap paramMap);

    /**
     * 获取推荐应用列表
     * @param paramMap
     * @return
     */
    public abstract RecommendedListReply getRecommendedList(HashMap paramMap);

    /**
     * 获取专题推荐列表
     * @param columnCode
     * @return
     */
    public abstract RecommendedListReply getColumnRecommendedList(String columnCode);

    /**
     * 搜索应用列表
     * @param paramMap keyword
     * @return
     */
    public abstract AppListReply getSearchResults(HashMap paramMap);

    /**
     * 获取相关应用列表
     * @param paramMap
     * @return
     */
    public abstract AppListReply getRelatedApps(HashMap paramMap);

    /**
     * 获取预置App列表
     * @param paramMap
     * @return
     */
    public abstract AppListReply getPresetApps(HashMap paramMap);

    /**
     * 获取APP的最新版本信息
     * @param paramMap
     * @return
     */
    public abstract AppListReply getAppLatestVersions(HashMap paramMap);

    /**
     * 获取APP的升级信息
     * @param apps
     * @return
     */
    public abstract AppListReply getAppUpgradeInfo(List apps);

    /**
     * 通过packageNames获取APP的升级信息
     * @param paramMap
     * @return
     */
    public abstract AppListReply getAppUpgradeInfoByPackageName(HashMap paramMap);

    /**
     * 通过appId批量获取APP信息，可从appId中获取版本信息
     * @param paramMap
     * @return
     */
    public abstract AppListReply getAppInfoFromWeb(HashMap paramMap);

    /**
     * 通过包名获取APP信息
     * @param paramMap
     * @return
     */
    public abstract AppListReply getAppInfoByPackageName(HashMap paramMap);

    /**
     * 获取APP详情
     * @param paramMap
     * @return
     */
    public abstract AppDetailReply getAppDetailInfo(HashMap paramMap);

    /**
     * 获取App的评论列表
     * @param paramMap
     * @return
     */
    public abstract AppCommentsListReply getAppComments(HashMap paramMap);

    /**
     * 评论App
     * @param paramMap
     * @return
     */
    public abstract CommonResultReply commentApp(HashMap paramMap);

    /**
     * 评分App
     * @param paramMap
     * @return
     */
    public abstract CommonResultReply gradeApp(HashMap paramMap);

    /**
     * 汇总用户对某个App的评论、登录的用户等级、评论分数
     * @param paramMap
     * @return
     */
    public abstract CommonResultReply getCustomerGrade(HashMap paramMap);

    public abstract CommonResultReply reportInstallResult(HashMap paramMap);

    /**
     * 通过信息获取某个App的介绍
     * @param paramMap
     * @return
     */
    public abstract AppDescListReply getAppDescription(HashMap paramMap);

    /**
     * 获取客户排行的App列表
     * @param startPosition
     *            起始位置
     * @param endPosition
     *            结束位置（包括EndPosition)
     * @param genres
     *            应用genre过滤
     * @return
     */
    public abstract AppListReply getHotRankingApps(int startPosition, int endPosition, List genres);

    /**
     * 获取客户喜爱排行的App列表
     * @param startPosition
     *            起始位置
     * @param endPosition
     *            结束位置（包括EndPosition)
     * @return
     */
    public abstract AppListReply getFavoriteApps(int startPosition, int endPosition);

    /**
     * 获取搜索热词列表
     * @param paramMap
     * @return
     */
    public abstract HotwordsListReply getHotWords(HashMap paramMap);

    /**
     * 查看开始图片
     * @return
     */
    public abstract PictureListReply getStartupPictures();

    /**
     * 获取App的分类列表
     * @param paramMap
     * @return
     */
    public abstract AppCategoryListReply getAppCategories(HashMap paramMap);

    /**
     * 获取合作厂商列表
     * @param paramMap
     * @return
     */
    public abstract PartnerListReply getPartners(HashMap paramMap);

    public abstract AppStoreSettingsReply getAppStoreSettings();

    public abstract CommonResultReply orderApp(HashMap paramMap);

    /**
     * 对于收费APP，检验密码是否有效
     * @param paramMap
     * @return
     */
    public abstract CommonResultReply checkPaymentPassword(HashMap paramMap);

    /**
     * 获取活动列表
     * @param hiSDKInfo
     * @return
     */
    public abstract ActivityListReply getActivityList(HiSDKInfo hiSDKInfo);

    /**
     * 获取活动配置
     * @param hiSDKInfo
     * @return
     */
    public abstract ActivityConfigReply getActivityConfig(HiSDKInfo hiSDKInfo);

    /**
     * 获取活动提醒时间
     * @param hiSDKInfo
     * @return
     */
    public abstract ActivityRemindReply getActivityRemind(HiSDKInfo hiSDKInfo);

    /**
     * 获取相册列表
     * @param paramMap
     * @return
     */
    public abstract AppCategoryListReply getAlbumList(HashMap paramMap);

    /**
     * 获取相册的详细内容
     * @param paramMap
     * @return
     */
    public abstract AppListReply getAlbumContent(HashMap paramMap);

    /**
     * 根据分类Id获取应用
     * @param paramMap
     * @return
     */
    public abstract AppListReply getAppCategoryContent(HashMap paramMap);

    /**
     * 获取某个分类下内容的数量
     * @param paramMap
     * @return
     */
    public abstract CommonResultReply getAppCategoryContentAmount(HashMap paramMap);

    /**
     * 分别对客户喜爱排行榜和客户最爱App的评估
     * @param map
     * @return
     */
    public abstract AppListReply getAppRanks(HashMap map);

    /**
     * 获取应用的分类
     * @param typeId
     * @return
     */
    public abstract AppCategoryListReply getNaviCategories(int typeId);

    /**
     * 获取流派列表
     * @param paramMap
     * @return
     */
    public abstract AppGenreListReply getGenres(HashMap paramMap);

    /**
     * 上报应用包名列表
     * @param limit 个数限制
     * @param packageNameList 应用的包名列表
     * @param uploadType 上报类型
     * @param pageIndex 页码
     * @param pageSize 每页item个数
     * @return
     */
    public abstract CommonResultReply reportApp(long limit, List packageNameList, String uploadType,
            String pageIndex, String pageSize);

    /**
     * 上报设备信息
     * @param deviceInfo
     * @return
     */
    public abstract CommonResultReply reportDeviceInfo(DeviceInfo deviceInfo);

}
