package com.zalmevik.store.tv.common;

import com.zalmevik.cde.store.util.AndroidUtil;

/**
 * 
 * [Description] 应用商店常量
 */
public class StoreConstants {
	/**
	 * @serialfield picCachePath 图片缓存路径
	 */
	// 图片缓存路径
	public static final String picCachePath = AndroidUtil.getPicCachePath();
	/**
	 * @serialfield cssId cssId
	 */
	// /////////////应用首页推荐位参数////////////////
	public static String cssId = "css_2_20004";

	// 文本
	/**
	 * @serialfield titleTextSize titleTextSize
	 * @serialfield subTitleTextSize subTitleTextSize
	 * @serialfield smallTextSize smallTextSize
	 */
	public static float titleTextSize = 20f;
	public static float subTitleTextSize = 16f;
	public static float smallTextSize = 12f;

	// key
	public static String searchWordsKey = "searchWords";

}
