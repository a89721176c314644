/*
 * Implements the launcher service as thin request builders. Each method packs its arguments into a
 * HashMap of strings, turns an action name and that map into a URL through the inherited
 * buildActionUrl, and fetches it with HiCloudHttpClient.get using UTF-8. Most methods return the
 * raw response text. The three HOWDINI_ methods hand that text to LauncherParser and return a
 * bean, or null if parsing throws. No method here adds an access token or calls signParams, and
 * one shared instance is handed out by getInstance.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.launcher.CategoryList;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentList;
import com.zalmevik.hitv.hicloud.bean.launcher.VideoInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.LauncherParser;
import com.zalmevik.hitv.hicloud.service.LauncherService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.List;

public class LauncherServiceImpl extends LauncherService {
    /**
     * Holds the one shared instance; volatile so that a thread which sees it non-null in the
     * unlocked check of getInstance also sees a fully constructed object.
     */
    private static volatile LauncherService INSTANCE = null;

    /**
     * 获取LauncherService的实例
     */
    public static LauncherService getInstance(HiSDKInfo hiSDKInfo) {
        // The first call creates the instance with the given info; any later call passes its info
        // to refresh on the existing instance instead. A thread that waited on the lock while
        // another created the instance finds it non-null on the second check and returns it
        // without calling refresh with its own info.
        if (INSTANCE == null) {
            synchronized (LauncherServiceImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LauncherServiceImpl(hiSDKInfo);
                }
            }
        }
        else {
            INSTANCE.refresh(hiSDKInfo);
        }
        return INSTANCE;
    }

    protected LauncherServiceImpl(HiSDKInfo info) {
        super(info);
    }

    /**
     * 获得运营位内容下关联的混合内容列表<br/>
     *
     * @param params 请求参数
     * @return jsonData
     * */
    @Override
    public String getMixedCatContentList(HashMap params) {
        // The caller's map is used exactly as given, so it must already hold every parameter this
        // action needs; nothing is added or converted here.
        String url = buildActionUrl("GetMixedCatContentList", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 获得图片列表信息<br/>
     *
     * @param params 请求参数
     * @return jsonData
     * */
    @Override
    public String getPictureList(HashMap params) {
        // Same pass-through pattern as above: the caller's map goes unchanged to the
        // GetPcitureList action.
        String url = buildActionUrl("GetPcitureList", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 获取ContentProvider列表信息<br/>
     *
     * @param params 请求参数
     * @return jsonData
     * */
    @Override
    public String getProgProviderList(HashMap params) {
        // Pass-through again: the caller's map is sent unchanged to GetProgProviderList.
        String url = buildActionUrl("GetProgProviderList", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 获得混合分类列表<br/>
     *
     * @param update_time             (Long)    数据更新的时间戳
     * @param categorytype          (Integer)数据类型
     * @param language_ids          (List)        语言列表，以*连接
     * @return jsonData
     * */
    @Override
    public String getMixedCategoryList(long update_time, int categorytype, List language_ids) {
        // Numbers are stored as strings via String.valueOf, so update_time 0 becomes "0" and
        // categorytype 3 becomes "3", and the map holds only strings.
        HashMap params = new HashMap();
        params.put("update_time", String.valueOf(update_time));
        params.put("categorytype", String.valueOf(categorytype));
        // SDKUtil.join concatenates the language ids with '*', so ids 1 and 2 are sent as "1*2".
        params.put("language_ids", SDKUtil.join(language_ids, "*"));
        String url = buildActionUrl("GetMixedCategoryList", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * Same request as the three-argument overload plus an areacode entry, which is stored as
     * given, including null.
     */
    @Override
    public String getMixedCategoryList(long update_time, int categorytype, List language_ids, String areacode) {
        HashMap params = new HashMap();
        params.put("update_time", String.valueOf(update_time));
        params.put("categorytype", String.valueOf(categorytype));
        params.put("language_ids", SDKUtil.join(language_ids, "*"));
        params.put("areacode", areacode);
        String url = buildActionUrl("GetMixedCategoryList", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 根据ip获取当地的地址信息<br/>
     *
     * @param redundancy_ip (String)    带掩码的ip子网
     * @param language_ids  (List)    语言列表，以*连接
     * @return jsonData
     */
    @Override
    public String getAddressViaIP(String redundancy_ip, List language_ids) {
        HashMap params = new HashMap();
        params.put("redundancy_ip", redundancy_ip);
        params.put("language_ids", SDKUtil.join(language_ids, "*"));

        String url = buildActionUrl("GetAddressViaIp", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 获得运营位内容下关联的混合内容列表<br/>
     *
     * @param category_id   (Integer)   运营位Id
     * @param categorytype  (Integer)   频道类型
     * @param tagtype       (Integer)   引用分类扩展属性key类型
     * @param offset        (Integer)   结果输出的记录偏移
     * @param expected_count(Integer)   结果输出的记录条数
     * @param maxnum        (Integer)   输出的最大结果数
     * @param language_ids  (List)    语言列表，以*连接
     * @return              (String)    响应为一个json字符串
     * */
    @Override
    public String getMixedCatContentList(int category_id, int categorytype, int tagtype, int offset, int expected_count, int maxnum, List language_ids) {
        // machinetype is not a caller argument; it is read from getHiSDKInfo() at the moment of
        // the call and sent with the other seven keys.
        HashMap params = new HashMap();
        params.put("category_id", String.valueOf(category_id));
        params.put("categorytype", String.valueOf(categorytype));
        params.put("tagtype", String.valueOf(tagtype));
        params.put("machinetype", getHiSDKInfo().getMachineType());
        // offset and expected_count select a page of records, so offset 20 with expected_count 10
        // asks for the ten records after the first twenty. maxnum travels as its own separate key.
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        params.put("maxnum", String.valueOf(maxnum));
        params.put("language_ids", SDKUtil.join(language_ids, "*"));
        String url = buildActionUrl("GetMixedCatContentList", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 获得运营位内容下关联的混合内容列表<br/>
     *
     * @param category_id   (Integer)   运营位Id
     * @param categorytype  (Integer)   频道类型
     * @param tagtype       (Integer)   引用分类扩展属性key类型
     * @param offset        (Integer)   结果输出的记录偏移
     * @param expected_count(Integer)   结果输出的记录条数
     * @param maxnum        (Integer)   输出的最大结果数
     * @param language_ids  (List)    语言列表，以*连接
     * @param areacode      (String)    地区编码
     * @return              (String)    响应为一个json字符串
     * */
    @Override
    public String getMixedCatContentList(int category_id, int categorytype, int tagtype, int offset, int expected_count, int maxnum, List language_ids, String areacode) {
        // Identical to the seven-argument overload except for the trailing areacode key; keep the
        // two in step when adding parameters.
        HashMap params = new HashMap();
        params.put("category_id", String.valueOf(category_id));
        params.put("categorytype", String.valueOf(categorytype));
        params.put("tagtype", String.valueOf(tagtype));
        params.put("machinetype", getHiSDKInfo().getMachineType());
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        params.put("maxnum", String.valueOf(maxnum));
        params.put("language_ids", SDKUtil.join(language_ids, "*"));
        params.put("areacode", areacode);
        String url = buildActionUrl("GetMixedCatContentList", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 搜索向导，根据字符串搜索关联内容<br/>
     *
     * @param key_letter        搜索字符串
     * @param offset            结果输出的记录偏移
     * @param expected_count    结果输出的记录条数
     * @return jsonData
     */
    @Override
    public String searchViaKeyLetter(String key_letter, int offset, int expected_count) {
        // key_letter is stored unconverted; offset and expected_count page the results as in the
        // category lists.
        HashMap params = new HashMap();
        params.put("key_letter", key_letter);
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        String url = buildActionUrl("SearchViaKeyLetter", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 热门推荐接口<br/>
     *
     * @param offset 结果输出的记录偏移
     * @param expected_count 结果输出的记录条数
     * @return jsonData
     */
    @Override
    public String getHotRecommendList(int offset, int expected_count) {
        // Only the two paging keys are sent: no category, language or machine type.
        HashMap params = new HashMap();
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        String url = buildActionUrl("HotRecommend", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 个性化推荐接口<br/>
     *
     * @param offset 结果输出的记录偏移
     * @param expected_count 结果输出的记录条数
     * @return jsonData
     */
    @Override
    public String getPersonalRecommendList(int offset, int expected_count) {
        // Same two paging keys as getHotRecommendList; only the action name differs.
        HashMap params = new HashMap();
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        String url = buildActionUrl("PersonalRecommend", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 获得教育运营位内容列表<br/>
     *
     * @param category_id    运营位Id
     * @param categorytype    频道类型
     * @param tagtype        引用分类扩展属性key类型
     * @param offset        结果输出的记录偏移
     * @param expected_count 结果输出的记录条数
     * @param maxnum        输出的最大结果数
     * @return jsonData
     */
    @Override
    public String getEduCatContentList(int category_id, int categorytype, int tagtype, int offset, int expected_count, int maxnum) {
        // Like the mixed category request, but under the EDUENV_ action and without language_ids
        // or areacode; machinetype still comes from getHiSDKInfo().
        HashMap params = new HashMap();
        params.put("category_id", String.valueOf(category_id));
        params.put("categorytype", String.valueOf(categorytype));
        params.put("tagtype", String.valueOf(tagtype));
        params.put("machinetype", getHiSDKInfo().getMachineType());
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        params.put("maxnum", String.valueOf(maxnum));
        String url = buildActionUrl("EDUENV_GetCatContentList", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 获得专辑下的混合内容列表<br/>
     *
     * @param topicid    	(Long)    		专辑Id
     * @param offset	(Integer)	结果输出的记录偏移
     * @param expected_count	(Integer)	结果输出的记录条数
     * @return jsonData
     */
    @Override
    public String getMixedAlbumContentList(long topicid, int offset, int expected_count) {
        HashMap params = new HashMap();
        // The album id is sent under the key topicid, not as an album or category id.
        params.put("topicid", String.valueOf(topicid));
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        String url = buildActionUrl("EDUENV_GetMixedTopicContent", params);
        return HiCloudHttpClient.get(url, "UTF-8");
    }

    /**
     * 获取指定cp下的内容分类列表<br/>
     *
     * @param cpcode     		CP标识
     * @param offset   	        结果输出的记录偏移
     * @param expected_count    结果输出的记录条数
     * @return			CategoryList，解析失败时为null
     */
    @Override
    public CategoryList getCategoryListForSpecifiedCP(String cpcode, int offset, int expected_count) {
        HashMap params = new HashMap();
        params.put("cpcode", cpcode);
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        String url = buildActionUrl("HOWDINI_GetIcspList", params);
        // The response text goes straight to the parser with no separate check, so a failed
        // request only shows up through the parser.
        String data = HiCloudHttpClient.get(url, "UTF-8");
        CategoryList categoryList = null;
        // Any exception from parsing is printed and swallowed, leaving categoryList null, so
        // callers must null-check the result.
        try {
            categoryList = LauncherParser.parseCategoryList(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categoryList;
    }

    /**
     * 获取指定分类下的视频列表<br/>
     *
     * @param categoryid        分类id
     * @param offset 结果输出的记录偏移
     * @param expected_count 结果输出的记录条数
     * @return			ContentList，解析失败时为null
     */
    @Override
    public ContentList getContentListForCategory(String categoryid, int offset, int expected_count) {
        HashMap params = new HashMap();
        params.put("categoryid", categoryid);
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        String url = buildActionUrl("HOWDINI_GetIcspContentList", params);
        String data = HiCloudHttpClient.get(url, "UTF-8");

        // Same fetch-then-parse pattern as getCategoryListForSpecifiedCP, here against
        // HOWDINI_GetIcspContentList and keyed by categoryid.
        ContentList contentList = null;
        try {
            contentList = LauncherParser.parseContentList(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentList;
    }

	/**
	 * 根据视频id获取视频信息<br/>
	 *
	 * @param objectId (Long)    				视频id
	 * @return VideoInfo，解析失败时为null
	 */
	@Override
	public VideoInfo getVideoInfoById(long objectId) {
		HashMap params = new HashMap();
		// The long id is sent as its decimal string under objectId; as with the other HOWDINI_
		// calls, a parse failure returns null.
		params.put("objectId", String.valueOf(objectId));
		String url = buildActionUrl("HOWDINI_GetObjectDetail", params);
		String data = HiCloudHttpClient.get(url, "UTF-8");
		VideoInfo videoInfo = null;
		try {
			videoInfo = LauncherParser.parseVideoInfo(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return videoInfo;
	}
}
