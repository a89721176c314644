/*
 * Base for the channel and program queries, all of which return raw strings. initParams fills
 * empty HiSDKInfo fields with defaults and stores a default query string that buildUrl and
 * buildListUrl append last. buildUrl encodes the map values with UTF-8 after an optional action.
 * buildListUrl takes action and ListKey out of the caller's map, so it changes that map.
 * decompress handles actionId 0 itself and passes every other id to the base class.
 */
package com.zalmevik.hitv.hicloud.service;

import android.util.Log;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.ChcaServiceImpl;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ChcaService extends BaseService {

    protected ChcaService(HiSDKInfo hiSDKInfo) {
        super(hiSDKInfo);
    }

    public static ChcaService getService(HiSDKInfo hiSDKInfo) {
        return ChcaServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * 获取该模块的domain,如果没有设置就使用默认值
     */
    @Override
    protected void initParams() {
        // A default fills a field only when it is empty; time zone defaults to "8" here. All
        // fields must be set before the string below reads them.
        if (SDKUtil.isEmpty(getHiSDKInfo().getPrefix())) {
            getHiSDKInfo().setPrefix("cgi-bin/chcaportal_index.fcgi");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getTimeZone())) {
            getHiSDKInfo().setTimeZone("8");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getTvMode())) {
            getHiSDKInfo().setTvMode("Hicloud");
        }

        if (SDKUtil.isEmpty(getHiSDKInfo().getDomainName())) {
            getHiSDKInfo().setDomainName("api.cloudservice.example");
        }

        // The token is not encoded here, and filterflag is read without a default. The string has
        // no leading or trailing '&', so callers end with '&' before appending it.
        StringBuilder buffer = new StringBuilder();
        buffer.append("token").append("=").append(getHiSDKInfo().getToken()).append("&");
        buffer.append("language_id").append("=").append(getHiSDKInfo().getLanguageId()).append("&");
        buffer.append("tm_zone").append("=").append(getHiSDKInfo().getTimeZone()).append("&");
        buffer.append("tv_mode").append("=").append(getHiSDKInfo().getTvMode()).append("&");
        buffer.append("filterflag").append("=").append(getHiSDKInfo().getFilterFlag()).append("&");
        buffer.append("version").append("=").append(getHiSDKInfo().getVersion());

        setDefaultParameter(buffer);

        // The default string is stored before the base class initialisation runs.
        super.initParams();
    }

    protected String buildUrl(String action, Map parameter) {
        if (parameter == null) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        builder.append("http://").append(getHiSDKInfo().getDomainName()).append("/").append(getHiSDKInfo().getPrefix()).append("?");

        if (action != null) {
            builder.append("action").append("=").append(action).append("&");
        }

        for (Map.Entry<String, String> param : ((Map<String, String>) parameter).entrySet()) {
            String key = param.getKey();
            // A null value becomes "" and is written as "key=" without encoding.
            String value = param.getValue() == null ? "" : param.getValue();
            if (!"".equals(value)) {
                try {
                    // The value is read from the map again by key, which gives the same value. If
                    // UTF-8 is reported unsupported, the stack trace is printed and the raw value
                    // is used.
                    value = URLEncoder.encode(((Map<String, String>) parameter).get(key), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            builder.append(key).append("=").append(value).append("&");
        }

        builder.append(this.getDefaultParameter());

        return builder.toString();
    }

    /**
     * The map must be non-null, and removing the two keys changes it for the caller. A second call
     * with the same map therefore has no action or ListKey. Neither value is encoded, and the
     * other entries never reach the URL.
     */
    protected String buildListUrl(HashMap parameter) {
        // Only "action" and "ListKey" are taken from the map (and removed from it)

        StringBuilder builder = new StringBuilder();

        builder.append("http://").append(getHiSDKInfo().getDomainName()).append("/").append(getHiSDKInfo().getPrefix()).append("?");

        String action = (String) parameter.remove("action");

        if (action != null) {
            builder.append("action").append("=").append(action).append("&");
        }

        String listKey = (String) parameter.remove("ListKey");

        if (listKey != null) {
            builder.append("ListKey").append("=").append(listKey).append("&");
        }

        builder.append(this.getDefaultParameter());

        return builder.toString();
    }

    /**
     * actionId 为 0 时在本类中解压，其余交给父类处理
     */
    @Override
    protected String decompress(String response, int actionId) {
        // A null or empty response is returned as is, so decompressData is never called on it.
        if (actionId != 0) {
            return super.decompress(response, actionId);
        } else {
            if (response == null || response.equals("")) {
                return response;
            }

            String result = "";

            // A NullPointerException from decompressData is logged and an empty string is
            // returned; other exceptions propagate to the caller.
            try {
                result = this.decompressData(response, actionId);
            } catch (NullPointerException e) {
                Log.e("HiCloudSDK", "error in deCompressData in ChcaService.");

                e.printStackTrace();
            }

            return result;
        }
    }

    public abstract String getAllThirdChannelInfo(HashMap map);

    /**
     * 获取BC的频道信息
     * @param areaId
     * @param macAddr
     * @return
     */
    public abstract String getBCInfo(int areaId, String macAddr);

    public abstract String reportChannelInfo(HashMap map);

    public abstract String reportOrderedProgInfo(HashMap map);

    public abstract String getSRVProviderInfo(List langFlag);

    public abstract String getAreaInfo(int countryCode);

    public abstract String getCategoryProgList(int categoryId, List classifyId, int programOrder, List classifyValue);

    public abstract String getCategoryProgList(int categoryId, List classifyId, int programOrder, List classifyValue,
            long timestamp);

    /**
     * 根据频道ID批量查询预预览信息
     * @param map
     * @return
     */
    @Deprecated
    public abstract String getChannelPreviewProgList(HashMap map);

    /**
     * 分段获取某个频道的所有预览节目信息
     * @param map
     * @return
     */
    public abstract String getChannelProgList(HashMap map);

    /**
     * 获取某个分类的最新（有过更新的）节目列表
     * @param map
     * @return
     */
    public abstract String getSpecifiedUpdatedProgList(HashMap map);

    /**
     * 获取某个分类的节目列表
     * @param map
     * @return
     */
    public abstract String getSpecifiedProgList(HashMap map);

    /**
     * 分段获取分类节目信息列表
     * @return
     */
    public abstract String getTopicContentList(HashMap map);

    /**
     * 获取单个节目详细信息
     * @param map
     * @return
     */
    public abstract String getProgDetailInfo(HashMap map);

    public abstract String getChannelListInfo(HashMap map);

    public abstract String getCurrentPlayingProgList(List idList, List name, int tvMode);

    /**
     * 根据专题类节目id获取节目内容列表(聚合)
     * @return
     */
    public abstract String getCustomizedProgList(List superProgramIds, long playblock, long playoffset, int updatetime, int startitem, List playerid, int playertype, List segment);

    public abstract String getCustomizedProgList(List superProgramIds, long playblock, long playoffset, int updatetime, int startitem, List playerid, int playertype, List segment, long playervalidtime);

    public abstract String getCustomizedUpdatedProgList(List superProgramIdList, long updateTime, long playblock, long playoffset, int startItem, int totalItem, List playerId, int playerType, List segment);

    public abstract String getCustomizedUpdatedProgList(List superProgramIdList, long updateTime, long playblock, long playoffset, int startItem, int totalItem, List playerId, int playerType, List segment, long playervalidtime);

    public abstract String getCategoryList(HashMap map);

    public abstract String getCategoryContentList(HashMap map);

    public abstract String getDiffChannelProgList(HashMap map);

    public abstract String getRelatedChannelProgList(HashMap map);

    public abstract String getOrderedProgList(int timestamp, int flag);

    public abstract String getProblemInfo(long progId);

    public abstract String getSearchList(HashMap map);

    public abstract String getServiceList(HashMap map);
    
    public abstract String getPromotionList(HashMap map);
    
    public abstract String subscribe(String iccid, int timestamp, int jsonData);

    public abstract String getHotWordList(int updateTime);

    public abstract String getPreviewProgList(int updateTime,int wishlistCategoryId, int wishlistGroupId, List wishlistClassifyId, int wishlistClassifyValue, boolean needPreProgFlag);
    
    public abstract String getPreviewProgList(int updateTime,int wishlistCategoryId, int wishlistGroupId, List wishlistClassifyId, int wishlistClassifyValue, boolean needPreProgFlag, long playertimestamp);
    
    /**
     * 获取BC的IR CODE
     * @param langFlag
     * @return
     */
    public abstract String getBCIRCodeInfo(long langFlag);

    /**
     * 获取BC的频道列表
     * @param locationId
     * @return
     */
    public abstract String getBCChannelList(long locationId, long locationSubId, long serviceId, List userGrade);

}
