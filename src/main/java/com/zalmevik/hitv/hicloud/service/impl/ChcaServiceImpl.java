/*
 * Sends CHCA requests to the cloud and returns the reply text. Each method fills a HashMap of
 * request fields and turns it into a URL with the inherited buildUrl or buildListUrl. It then
 * sends the request through HiCloudHttpClient as a UTF-8 GET or POST. Methods that build their own
 * map name the remote action in its "action" entry and pass the reply through the inherited
 * decompress(result, 0) before returning it. One instance is shared by all callers, and list
 * arguments are flattened with SDKUtil before they are sent.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.service.ChcaService;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.util.HashMap;
import java.util.List;

public class ChcaServiceImpl extends ChcaService {
	
	/**
	 * Volatile so the double-checked creation in getInstance publishes a fully constructed object
	 * to other threads.
	 */
	private static volatile ChcaService instance;

	protected ChcaServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}
	
	/**
	 * Creates the instance on first use under the class lock. Afterwards it only calls refresh
	 * with the new info and returns the same object.
	 */
	public static ChcaService getInstance(HiSDKInfo hiSDKInfo) {

		if (instance == null) {
			synchronized (ChcaServiceImpl.class) {
				if (instance == null) {
					instance = new ChcaServiceImpl(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}
	
	/**
     * 获取CA基本信息 (CHCA_GetServiceList)
     */
	@Override
	public String getServiceList(HashMap params) {
		// The action name goes to buildUrl and the request is a GET, so params reach the server
		// only through the URL that buildUrl makes.
		String url = buildUrl("CHCA_GetServiceList", params);
		String result = HiCloudHttpClient.get(url, "UTF-8");
		return result;
	}
	
	/**
     * 获取频道信息
     */
	@Override
	public String getChannelListInfo(HashMap params) {
		// The caller's map both builds the URL and is posted as the body, and the reply text is
		// returned without decompression. The methods down to getProgDetailInfo, and
		// reportOrderedProgInfo, share this exact body, so the caller's map alone decides which
		// request is made.
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 频道信息上报
     */
	@Override
	public String reportChannelInfo(HashMap params) {
		// Reporting takes the same path as the queries: the report fields travel in params and the
		// raw reply comes back unchanged.
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取栏目列表
     */
	@Override
	public String getCategoryList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 搜索
     */
	@Override
	public String getSearchList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取栏目内容
     */
	@Override
	public String getCategoryContentList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取推广管理内容
     */
	@Override
	public String getPromotionList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取专题内容列表
     */
	@Override
	public String getTopicContentList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取收看过相关频道的此节目后看过的节目
     */
	@Override
	public String getDiffChannelProgList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取收看过此节目的用户 还看过的节目
     */
	@Override
	public String getRelatedChannelProgList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取频道节目列表内容
     */
	@Override
	public String getChannelProgList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取频道预告节目列表
     */
	@Override
	public String getChannelPreviewProgList(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取节目详细信息
     */
	@Override
	public String getProgDetailInfo(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 获取第三方CA的频道对应关系
     */
	@Override
	public String getAllThirdChannelInfo(HashMap params) {
		// buildUrl gets null instead of an action name, so the request is shaped only by params,
		// and it is sent as a GET.
		String url = buildUrl(null, params);
		String result = HiCloudHttpClient.get(url, "UTF-8");
		return result;
	}
	
	/**
     * 获取指定频道，指定起始时间的节目列表信息
     */
	@Override
	public String getSpecifiedProgList(HashMap params) {
        // A null map is replaced so compressflag can still be set. A non-null map from the caller
        // is changed in place and still holds the compressflag entry afterwards.
        if (params == null)
            params = new HashMap();
        
        params.put("compressflag", "1");
		String url = buildListUrl(params);
		// Unlike the other params-based methods, this one uses GET, so the fields reach the server
		// only through the URL from buildListUrl.
		String result = HiCloudHttpClient.get(url, "UTF-8");
		// The compressflag entry set above goes with this step: the reply is passed through
		// decompress with 0 as the second argument before it is returned.
		String xml = decompress(result, 0);
		return xml;
	}
	
	/**
     * 获取指定频道，指定起始时间的更新节目列表信息
     */
	@Override
	public String getSpecifiedUpdatedProgList(HashMap params) {
        // Same flow as getSpecifiedProgList: a null map is replaced, compressflag is added to the
        // caller's map, the request is a GET, and the reply is decompressed.
        if (params == null)
            params = new HashMap();
        
        params.put("compressflag", "1");
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.get(url, "UTF-8");
		String xml = decompress(result, 0);
		return xml;
	}
	
	/**
     * 已订节目信息上报
     */
	@Override
	public String reportOrderedProgInfo(HashMap params) {
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		return result;
	}
	
	/**
     * 个性化，指定频道，指定起始时间的节目列表信息
     */
	@Override
	public String getCustomizedProgList(List channelIdList, long starttime, long endtime, int offset, int expectCount, List pictureTypeList, int tagType, List attributeinfoList, long bc_id) {
        // Flattens the arguments into one map. Lists go through SDKUtil.joinList with "*" as the
        // separator, picture types through SDKUtil.buildPicInfo, and numbers through
        // String.valueOf, so a starttime of 1500 is sent as "1500". ListKey "1" here and "2" in
        // getCustomizedUpdatedProgList tell apart two requests that share the CHCA_ProgInfoList
        // action.
        HashMap params = new HashMap();
        params.put("action", "CHCA_ProgInfoList");
        params.put("compressflag", "1");
        params.put("ListKey", "1");
        params.put("channelidlist", SDKUtil.joinList(channelIdList, "*"));
        params.put("starttime", String.valueOf(starttime));
        params.put("endtime", String.valueOf(endtime));
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expectCount));
        params.put("tagtype", String.valueOf(tagType));
        params.put("attributeinfo", SDKUtil.joinList(attributeinfoList, "*"));
        params.put("picinfo", SDKUtil.buildPicInfo(pictureTypeList));
        params.put("bcid", String.valueOf(bc_id));
		// The map goes both into buildListUrl and into the POST body, and the reply goes through
		// decompress(result, 0). Every later method that builds its own map ends the same way.
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
        return xml;
	}
	
	/**
     * 个性化，指定频道，指定起始时间的节目列表信息
     */
	@Override
	public String getCustomizedUpdatedProgList(List channelIdList, long start_time, long end_time, long updated_date, int offset, int expected_count, List picinfo, int tagtype, List attributeinfo, long bc_id) {
        // Differs from getCustomizedProgList only by ListKey "2" and the extra updateddate field
        // taken from updated_date.
        HashMap params = new HashMap();
        params.put("action", "CHCA_ProgInfoList");
        params.put("compressflag", "1");
        params.put("ListKey", "2");
        params.put("channelidlist", SDKUtil.joinList(channelIdList, "*"));
        params.put("starttime", String.valueOf(start_time));
        params.put("endtime", String.valueOf(end_time));
        params.put("updateddate", String.valueOf(updated_date));
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        params.put("tagtype", String.valueOf(tagtype));
        params.put("attributeinfo", SDKUtil.joinList(attributeinfo, "*"));
        params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
        params.put("bcid", String.valueOf(bc_id));
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
        return xml;
	}	
	
	/**
     * 个性化，指定栏目编号，指定起始时间的栏目节目列表信息
     */
	@Override
	public String getCategoryProgList(int tagtype, List categoryidinfo, int maxnum, List picinfo, long bc_id) {
        // Category ids are joined with "*" like the channel lists. bc_id is sent as bcid, which
        // the overload without bc_id leaves out entirely.
        HashMap params = new HashMap();
        params.put("action", "CHCA_GetCateProgList");
        params.put("compressflag", "1");
        params.put("tagtype", String.valueOf(tagtype));
        params.put("categoryidinfo", SDKUtil.joinList(categoryidinfo, "*"));
        params.put("maxnum", String.valueOf(maxnum));
        params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
        params.put("bcid", String.valueOf(bc_id));
        String url = buildListUrl(params);
        String result = HiCloudHttpClient.post(url, "UTF-8", params);
        String xml = decompress(result, 0);
        return xml;
	}
	
	/**
     * 个性化，给定时间之后开始播放的预告单
     */
	@Override
	public String getPreviewProgList(int offset, int expected_count, int tagtype, List picinfo, int tagType, boolean upcomingflag, long bc_id) {
        // Shares the CHCA_GetProgramList action with getCurrentPlayingProgList; ListKey "8" here
        // and "9" there tell the two apart.
        HashMap params = new HashMap();
        params.put("action", "CHCA_GetProgramList");
        params.put("ListKey", "8");
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        params.put("tagtype", String.valueOf(tagType));
        params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
        // upcomingflag is added only when true. When false, the key is left out rather than sent
        // as "0".
        if(upcomingflag) {
        	params.put("upcomingflag", "1");
        }
        params.put("bcid", String.valueOf(bc_id));
        String url = buildListUrl(params);
        String result = HiCloudHttpClient.post(url, "UTF-8", params);
        String xml = decompress(result, 0);
        return xml;
	}
	
	/**
     * 个性化，获取指定频道正在播放的节目列表
     */
	@Override
	public String getCurrentPlayingProgList(List channelIdList, List picinfo, int tagtype) {
        // Takes no offset or count: besides the action and ListKey "9", the only request fields
        // are the joined channel list, tagtype and picture info.
        HashMap params = new HashMap();
        params.put("action", "CHCA_GetProgramList");
        params.put("ListKey", "9");
        params.put("channelidlist", SDKUtil.joinList(channelIdList, "*"));
        params.put("tagtype", String.valueOf(tagtype));
        params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
        String url = buildListUrl(params);
        String result = HiCloudHttpClient.post(url, "UTF-8", params);
        String xml = decompress(result, 0);
        return xml;
	}
	
	/**
     * 个性化，区域信息获取
     */
	@Override
	public String getAreaInfo(int arealevel) {
		// arealevel, as decimal text, is the only field besides the action and compressflag.
		HashMap params = new HashMap();
		params.put("action", "CHCA_GetAreaInfo");
		params.put("compressflag", "1");
		params.put("arealevel", String.valueOf(arealevel));
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，根据区域信息获取对应的收费信息
     */
	@Override
	public String getBCInfo(int areaid, String areaname) {
		// areaid goes through String.valueOf, so 0 becomes "0", while areaname is put unchanged,
		// including null.
		HashMap params = new HashMap();
		params.put("action", "CHCA_GetBCInfo");
		params.put("areaid", String.valueOf(areaid));
		params.put("areaname", areaname);
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，返回顶级频道关键字及遥控器键值枚举
     */
	@Override
	public String getBCIRCodeInfo(long bc_id) {
		// Only bcid and compressflag accompany the action.
		HashMap params = new HashMap();
		params.put("action", "CHCA_GetBCIRCodeInfo");
		params.put("bcid", String.valueOf(bc_id));
		params.put("compressflag", "1");
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，获取某一个号段下的频道列表信息
     */
	@Override
	public String getBCChannelList(long bc_id, long number, long updateddate, List picinfo) {
		// The number argument is sent under the key numberlistid. updateddate is sent as decimal
		// text, so 20 becomes "20".
		HashMap params = new HashMap();
		params.put("action", "CHCA_GetBCChannelListInfo");
		params.put("bcid", String.valueOf(bc_id));
		params.put("numberlistid", String.valueOf(number));
		params.put("updateddate", String.valueOf(updateddate));
		params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
		params.put("compressflag", "1");
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，根据传入的业务代码，运营商CA信息
     */
	@Override
	public String getSRVProviderInfo(List servicecodelist) {
		// The service codes are joined with "*" into a single servicecodelist field.
		HashMap params = new HashMap();
		params.put("action", "CHCA_GetSRVProviderInfo");
		params.put("servicecodelist", SDKUtil.joinList(servicecodelist, "*"));
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，已订节目列表查询
     */
	@Override
	public String getOrderedProgList(int offset, int expected_count) {
		// offset and expected_count, as decimal text, are the only fields besides the action.
		HashMap params = new HashMap();
		params.put("action", "CHCA_GetOrderedProgInfo");
		params.put("offset", String.valueOf(offset));
		params.put("expected_count", String.valueOf(expected_count));
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，问题反馈查询
     */
	@Override
	public String getProblemInfo(long updateddate) {
		// updateddate is sent together with compressflag "1".
		HashMap params = new HashMap();
		params.put("action", "CHCA_GetProblemInfo");
		params.put("updateddate", String.valueOf(updateddate));
		params.put("compressflag", "1");
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，自定义一键订阅服务
     */
	@Override
	public String subscribe(String subvalue, int operatetype, int subtype) {
		// subvalue is put unchanged, while operatetype and subtype become decimal text.
		HashMap params = new HashMap();
		params.put("action", "CHCA_SubscribeInfo");
		params.put("subvalue", subvalue);
		params.put("operatetype", String.valueOf(operatetype));
		params.put("subtype", String.valueOf(subtype));
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，获取热门搜索关键字
     */
	@Override
	public String getHotWordList(int expected_count) {
		// expected_count is the only field added to the CHCA_GetHotWordList action.
		HashMap params = new HashMap();
		params.put("action", "CHCA_GetHotWordList");
		params.put("expected_count", String.valueOf(expected_count));
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
		return xml;	
	}
	
	/**
     * 个性化，指定频道，指定起始时间的节目列表信息
     */
	@Override
	public String getCustomizedProgList(List channelIdList, long start_time, long end_time, int offset, int expected_count, List picinfo, int tagtype, List attributeinfo) {
        // Overload without bc_id: the fields match the version above, except that no bcid entry is
        // put.
        HashMap params = new HashMap();
        params.put("action", "CHCA_ProgInfoList");
        params.put("compressflag", "1");
        params.put("ListKey", "1");
        params.put("channelidlist", SDKUtil.joinList(channelIdList, "*"));
        params.put("starttime", String.valueOf(start_time));
        params.put("endtime", String.valueOf(end_time));
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        params.put("tagtype", String.valueOf(tagtype));
        params.put("attributeinfo", SDKUtil.joinList(attributeinfo, "*"));
        params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
        return xml;
	}
	
	/**
     * 个性化，指定频道，指定起始时间的节目列表信息
     */
	@Override
	public String getCustomizedUpdatedProgList(List channelIdList, long start_time, long end_time, long updated_date, int offset, int expected_count, List picinfo, int tagtype, List attributeinfo) {
        // Overload of the updated list request without bc_id, so no bcid entry is sent; ListKey
        // stays "2".
        HashMap params = new HashMap();
        params.put("action", "CHCA_ProgInfoList");
        params.put("compressflag", "1");
        params.put("ListKey", "2");
        params.put("channelidlist", SDKUtil.joinList(channelIdList, "*"));
        params.put("starttime", String.valueOf(start_time));
        params.put("endtime", String.valueOf(end_time));
        params.put("updateddate", String.valueOf(updated_date));
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        params.put("tagtype", String.valueOf(tagtype));
        params.put("attributeinfo", SDKUtil.joinList(attributeinfo, "*"));
        params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
		String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
        return xml;
	}
	
	/**
     * 个性化，指定栏目编号，指定起始时间的栏目节目列表信息
     */
	@Override
	public String getCategoryProgList(int tagtype, List categoryidinfo, int maxnum, List picinfo) {
        // Overload without bc_id; the map is otherwise the same as in the bc_id version.
        HashMap params = new HashMap();
        params.put("action", "CHCA_GetCateProgList");
        params.put("compressflag", "1");
        params.put("tagtype", String.valueOf(tagtype));
        params.put("categoryidinfo", SDKUtil.joinList(categoryidinfo, "*"));
        params.put("maxnum", String.valueOf(maxnum));
        params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
        String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
        return xml;
	}
	
	/**
     * 个性化，给定时间之后开始播放的预告单
     */
	@Override
	public String getPreviewProgList(int offset, int expected_count, int tagtype, List picinfo, int tagType, boolean upcomingflag) {
        // Overload without bc_id. Apart from the missing bcid entry, the map matches the bc_id
        // version, including the conditional upcomingflag.
        HashMap params = new HashMap();
        params.put("action", "CHCA_GetProgramList");
        params.put("ListKey", "8");
        params.put("offset", String.valueOf(offset));
        params.put("expected_count", String.valueOf(expected_count));
        params.put("tagtype", String.valueOf(tagType));
        params.put("picinfo", SDKUtil.buildPicInfo(picinfo));
        if(upcomingflag) {
        	params.put("upcomingflag", "1");
        }
        String url = buildListUrl(params);
		String result = HiCloudHttpClient.post(url, "UTF-8", params);
		String xml = decompress(result, 0);
        return xml;
	}
}
