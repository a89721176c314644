/*
 * Builds fixed fallback replies for an app store screen from hard-coded values, with every display
 * name read from Android string resources and every icon or picture field holding a plain
 * resource-style name string rather than a web address. Top-level categories with ids 1 and 2 come
 * first; the sub-category method picks its list by comparing the "category_id" entry of the params
 * map with "1" or "2", and the recommendation method picks its list by comparing "columncode" with
 * "topic", "index", "1" or "2". Any other value yields a reply wrapping an empty list, while an
 * absent key throws NullPointerException, because equals is called on the looked-up value. Nothing
 * is cached in static fields, so each call builds new lists and objects that callers can change
 * freely.
 */
package com.zalmevik.cde.store.service;

import android.content.Context;
import android.content.res.Resources;

import com.zalmevik.cde.store.R;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预置数据
 */
public class PresetData {

    /**
     * 预置数据，一级栏目
     * @param context 上下文
     * @return 预置的一级栏目分类
     */
    public static AppCategoryListReply getPresetNaviCategories(Context context){
        //资源对象
        Resources res = context.getResources();
        //定义一个新的集合
        List<AppCategory> categoryList = new ArrayList<AppCategory>();
        //定义一个应用分类对象
        AppCategory appCategory0 = new AppCategory();
        //预置应用分类编号
        appCategory0.setCategoryId(1L);
        //预置分类名称
        appCategory0.setCategoryName(res.getString(R.string.preset_0));
        //列表模式
        appCategory0.setListMode(3);
        //预置应用分类图标名称
        appCategory0.setCategoryIcon("preset_game_icon_all");
        //将对象添加到集合
        categoryList.add(appCategory0);
        //定义一个应用分类对象
        AppCategory appCategory1 = new AppCategory();
        //预置应用分类编号
        appCategory1.setCategoryId(2L);
        //预置分类名称
        appCategory1.setCategoryName(res.getString(R.string.preset_1));
        //列表模式
        appCategory1.setListMode(4);
        //预置应用分类图标名称
        appCategory1.setCategoryIcon("preset_software_icon_all");
        //将对象添加到集合
        categoryList.add(appCategory1);
        //定义组合的应用分类的获得返回对象
        AppCategoryListReply appCategoryListReply = new AppCategoryListReply();
        //将应用分类的集合设置到对象
        appCategoryListReply.setList(categoryList);
        //返回对象
        return appCategoryListReply;
    }


    /**
     * 预置数据，二级分类
     * @param context 上下文
     * @param params  字符串请求参数
     * @return 预置的子分类
     */
    public static AppCategoryListReply getPresetAppCategories(Context context, HashMap<String, String> params) {
        // 初始化资源对象
        Resources res = context.getResources();
        // 初始化分类列表
        List<AppCategory> categoryList = new ArrayList<AppCategory>();
        // 获得当前分类编号
        String categoryId = params.get("category_id");
        // 判断是游戏的子分类
        if (categoryId.equals("1")) {
            //添加游戏子分类
            // 初始化游戏分类
            AppCategory appCategory = null;

            // 初始化游戏分类
            appCategory = new AppCategory();
            // 设置游戏的分类编号
            appCategory.setCategoryId(1L);
            // 设置游戏的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_2));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_game_icon_1");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加游戏分类到集合
            categoryList.add(appCategory);
            
            // 初始化游戏分类
            appCategory = new AppCategory();
            // 设置游戏的分类编号
            appCategory.setCategoryId(2L);
            // 设置游戏的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_3));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_game_icon_2");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加游戏分类到集合
            categoryList.add(appCategory);
            
            // 初始化游戏分类
            appCategory = new AppCategory();
            // 设置游戏的分类编号
            appCategory.setCategoryId(3L);
            // 设置游戏的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_4));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_game_icon_3");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加游戏分类到集合
            categoryList.add(appCategory);

            // 初始化游戏分类
            appCategory = new AppCategory();
            // 设置游戏的分类编号
            appCategory.setCategoryId(4L);
            // 设置游戏的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_5));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_game_icon_4");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加游戏分类到集合
            categoryList.add(appCategory);

            // 初始化游戏分类
            appCategory = new AppCategory();
            // 设置游戏的分类编号
            appCategory.setCategoryId(5L);
            // 设置游戏的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_6));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_game_icon_5");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加游戏分类到集合
            categoryList.add(appCategory);

            // 初始化游戏分类
            appCategory = new AppCategory();
            // 设置游戏的分类编号
            appCategory.setCategoryId(6L);
            // 设置游戏的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_7));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_game_icon_6");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加游戏分类到集合
            categoryList.add(appCategory);

            // 初始化游戏分类
            appCategory = new AppCategory();
            // 设置游戏的分类编号
            appCategory.setCategoryId(7L);
            // 设置游戏的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_8));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_game_icon_7");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加游戏分类到集合
            categoryList.add(appCategory);
        } else if (categoryId.equals("2")) {
            //添加软件子分类
            // 初始化软件分类
            AppCategory appCategory = null;

            // 初始化软件分类
            appCategory = new AppCategory();
            // 设置软件的分类编号
            appCategory.setCategoryId(1L);
            // 设置软件的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_9));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_software_icon_1");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加软件分类到集合
            categoryList.add(appCategory);
            
            // 初始化软件分类
            appCategory = new AppCategory();
            // 设置软件的分类编号
            appCategory.setCategoryId(2L);
            // 设置软件的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_10));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_software_icon_2");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加软件分类到集合
            categoryList.add(appCategory);
            
            // 初始化软件分类
            appCategory = new AppCategory();
            // 设置软件的分类编号
            appCategory.setCategoryId(3L);
            // 设置软件的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_11));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_software_icon_3");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加软件分类到集合
            categoryList.add(appCategory);

            // 初始化软件分类
            appCategory = new AppCategory();
            // 设置软件的分类编号
            appCategory.setCategoryId(4L);
            // 设置软件的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_12));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_software_icon_4");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加软件分类到集合
            categoryList.add(appCategory);

            // 初始化软件分类
            appCategory = new AppCategory();
            // 设置软件的分类编号
            appCategory.setCategoryId(5L);
            // 设置软件的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_13));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_software_icon_5");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加软件分类到集合
            categoryList.add(appCategory);

            // 初始化软件分类
            appCategory = new AppCategory();
            // 设置软件的分类编号
            appCategory.setCategoryId(6L);
            // 设置软件的分类名称
            appCategory.setCategoryName(res.getString(R.string.preset_14));
            // 设置分类的图标
            appCategory.setCategoryIcon("preset_software_icon_6");
            // 设置该分类应用数量
            appCategory.setAppCount(32);
            // 添加软件分类到集合
            categoryList.add(appCategory);
        }
        // 初始化应用分类列表 返回对象
        AppCategoryListReply appCategoryListReply = new AppCategoryListReply();
        // 设置应用分类集合
        appCategoryListReply.setList(categoryList);
        // 返回结果
        return appCategoryListReply;
    }


    /**
     * 预置数据，栏目推荐列表
     * @param context 上下文
     * @param params  字符串请求参数
     * @return 预置的推荐信息
     */
    public static RecommendedListReply getPresetColumnRecommendedList(Context context, HashMap<String, String> params) {
        // 初始化资源对象
        Resources res = context.getResources();
        // 初始化推荐信息列表
        List<RecommendedInfo> recommendedInfoList = new ArrayList<RecommendedInfo>();
        // 推荐信息
        RecommendedInfo recommendedInfo = null;
        // 获得栏目编号
        String columnCode = params.get("columncode");
        // 判断如果是专题栏目
        if (columnCode.equals("topic")) {
            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("1");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(33);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_15));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_1");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);


            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("2");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(33);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_16));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_2");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("3");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(33);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_17));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_3");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("4");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(33);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_18));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_4");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("5");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(33);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_19));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_5");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("6");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(40);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_20));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_6");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("7");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(40);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_21));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_7");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("8");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(40);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_22));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_8");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("9");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(40);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_23));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_9");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位 专题
            recommendedInfo.setPositionCode("10");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(40);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_24));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_topic_10");
            // 设置推荐对象数量
            recommendedInfo.setObjectCount(32);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);
        } else if (columnCode.equals("index")) {
            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("1");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_25));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_index_1");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("2");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_26));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_index_2");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("3");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_27));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_index_3");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("4");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_28));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_index_4");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("5");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_29));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_index_5");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("6");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_30));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_index_6");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("7");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_31));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_index_7");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("8");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_32));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_index_8");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);
        } else if (columnCode.equals("1")) {
            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("1");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_33));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_game_1");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("2");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_34));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_game_2");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("3");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_35));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_game_3");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("4");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_36));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_game_4");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("5");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_37));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_game_5");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("6");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_38));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_game_6");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("7");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_39));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_game_7");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

        } else if (columnCode.equals("2")) {
            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("1");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_40));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_software_1");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("2");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_41));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_software_2");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("3");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_42));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_software_3");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("4");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_43));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_software_4");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("5");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_44));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_software_5");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("6");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_45));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_software_6");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);

            // 初始化推荐信息
            recommendedInfo = new RecommendedInfo();
            // 设置推荐位
            recommendedInfo.setPositionCode("7");
            // 设置推荐对象类型
            recommendedInfo.setRecommendedType(30);
            // 设置推荐名称
            recommendedInfo.setName(res.getString(R.string.preset_46));
            // 推荐图像
            recommendedInfo.setPictureUrl("preset_recommend_software_7");
            // 设置播放模式
            recommendedInfo.setPlayMode(1);
            // 添加到集合
            recommendedInfoList.add(recommendedInfo);
        }
        // 初始化推荐信息列表对象
        RecommendedListReply recommendedListReply = new RecommendedListReply();
        // 设置推荐信息对象列表
        recommendedListReply.setList(recommendedInfoList);
        // 返回结果
        return recommendedListReply;
    }

    /**
     * 预置数据，排行应用
     * @param context 上下文
     * @return 预置的排行应用列表
     */
    public static AppListReply getPresetHotRankingApps(Context context) {
        //资源对象
        Resources res = context.getResources();
        //定义一个新的集合
        List<AppInfo> appInfoList = new ArrayList<AppInfo>();
        //定义应用信息对象
        AppInfo appItem = null;
        //添加排行应用
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_47));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_1");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(1);
        //预置应用大小
        appItem.setPackageSize(0L);
        //最后更新时间
        appItem.setLastUpdateDate("2013-11-21 01:17:13");
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // Each entry gets a fresh AppInfo assigned to the same local, so the object already added
        // to the list keeps its own field values. Mutating the previous instance instead would
        // make several list slots refer to one object, and every row would show the last values
        // set. The first entry, just added, sets rank type 1, price 0, package size 0, grade 10
        // and a last-update string but no download number. This second entry repeats that shape
        // with its own name resource and picture key preset_rank_2.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_48));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_2");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(1);
        //预置应用大小
        appItem.setPackageSize(0L);
        //最后更新时间
        appItem.setLastUpdateDate("2013-11-21 01:17:13");
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // Third and last entry with rank type 1. Its last-update string differs from the first two
        // entries only in the day field. The returned list keeps insertion order, so entries of
        // one rank type sit next to each other: positions 0 to 2 hold rank type 1, 3 to 5 rank
        // type 2, 6 to 8 rank type 3, and 9 to 11 rank type 4. Any change to grouping has to be
        // made by moving whole blocks, because nothing in this method sorts the list.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_49));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_3");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(1);
        //预置应用大小
        appItem.setPackageSize(0L);
        //最后更新时间
        appItem.setLastUpdateDate("2013-11-20 01:17:13");
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // First entry with rank type 2. Unlike the rank type 1 entries, it sets a download number
        // of 108546 and no last-update string. Any field this method never sets stays at whatever
        // AppInfo's own default is, so for this entry the update date is whatever that default
        // produces. The same applies to the download number of the three rank type 1 entries
        // above.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_50));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_4");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(2);
        //预置应用大小
        appItem.setPackageSize(0L);
        //下载量
        appItem.setDownloadNumber(108546L);
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // Second rank type 2 entry, using picture key preset_rank_5. It sets neither a download
        // number nor a last-update string, so both fields keep AppInfo's defaults. This differs
        // from the fourth entry of the same rank type, which does carry a count. Code that shows a
        // count for this rank type therefore sees one populated row and two unset ones.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_51));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_5");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(2);
        //预置应用大小
        appItem.setPackageSize(0L);
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // Last rank type 2 entry, using picture key preset_rank_6. Like the previous entry, it
        // leaves the download number and update date unset. After this add the list holds six
        // entries, the first half of the twelve built here.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_52));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_6");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(2);
        //预置应用大小
        appItem.setPackageSize(0L);
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // First entry with rank type 3. Its picture key is the string preset_rank_4, the same as
        // the fourth entry's, and its download number of 108546 also equals that entry's. Both
        // rows therefore resolve the same picture name and show the same count, while their names
        // come from different string resources (preset_50 and preset_53).
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_53));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_4");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(3);
        //预置应用大小
        appItem.setPackageSize(0L);
        //下载量
        appItem.setDownloadNumber(108546L);
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // Second rank type 3 entry, with picture key preset_rank_8 and download number 105622.
        // Within this rank type, the counts fall in insertion order: 108546, then 105622, then
        // 103458. That descending order comes only from the order of these blocks, so any entry
        // inserted between them must carry a count that fits if the order should hold.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_54));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_8");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(3);
        //预置应用大小
        appItem.setPackageSize(0L);
        //下载量
        appItem.setDownloadNumber(105622L);
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // Last rank type 3 entry, with picture key preset_rank_9 and download number 103458, the
        // lowest of its group. After this add the list holds nine entries, at positions 0 to 8.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_55));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_9");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(3);
        //预置应用大小
        appItem.setPackageSize(0L);
        //下载量
        appItem.setDownloadNumber(103458L);
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // First entry with rank type 4, with picture key preset_rank_10 and download number 99546.
        // Every rank type 4 count (99546, 98679, 92465) is below every rank type 3 count (lowest
        // 103458). Read in list order from position 3 onward, the populated counts never rise,
        // apart from the repeat of 108546 at positions 3 and 6.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_56));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_10");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(4);
        //预置应用大小
        appItem.setPackageSize(0L);
        //下载量
        appItem.setDownloadNumber(99546L);
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // Second rank type 4 entry, with picture key preset_rank_11 and download number 98679,
        // which is 867 below the previous entry. Entries in this method differ only in name
        // resource, picture key, rank type, update string and download number; price 0, grade 10,
        // play mode 1 and package size 0 are repeated in every block. A new entry should copy a
        // full block so that no setter is left out.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_57));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_11");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(4);
        //预置应用大小
        appItem.setPackageSize(0L);
        //下载量
        appItem.setDownloadNumber(98679L);
        //将应用对象添加到集合
        appInfoList.add(appItem);
        // Twelfth and final entry, with picture key preset_rank_12 and the lowest download number,
        // 92465. After this add the list holds twelve AppInfo objects. A new AppListReply is
        // created on every call and given this list, so a caller that changes the returned list
        // does not affect later calls.
        appItem = new AppInfo();
        //预置应用名称
        appItem.setName(res.getString(R.string.preset_58));
        //播放模式
        appItem.setPlayMode(1);
        //预置应用图片
        appItem.setPictureUrl("preset_rank_12");
        //预置应用价格
        appItem.setPrice(0L);
        //预置应用评分
        appItem.setGrade(10);
        //预置应用排行
        appItem.setRankType(4);
        //预置应用大小
        appItem.setPackageSize(0L);
        //下载量
        appItem.setDownloadNumber(92465L);
        //将应用对象添加到集合
        appInfoList.add(appItem);

        //定义返回对象
        AppListReply appListReply = new AppListReply();
        //将返回数据的应用信息的集合设置到返回对象
        appListReply.setList(appInfoList);
        //返回
        return appListReply;
    }
}
