/*
 * Client code for an app store server: request methods fetch app lists, details, categories,
 * comments, partners and account data through AppStoreDaoHandler and hand results to
 * DataRetrieveListener or DataRetrieveListener2 callbacks. Most asynchronous methods submit a
 * Runnable to a cached thread pool, call a dao method by name through postExecute, and deliver the
 * reply on the main thread through postBack or postBack2. Read methods look in the DataCache
 * first, post a cached entry at once, ask the network only when the entry is missing or invalid,
 * and store successful non-empty answers; pages of one list share an expiry clock through
 * cachedPage and cachePage. A failed or skipped request becomes a reply from assembleData that
 * carries the shared default ErrorInfo. getInstance must run before any request, since it builds
 * the singleton and its dao, and getSignOnInfo pushes each new token into every sdkInfo entry and
 * refreshes the dao.
 */
package com.zalmevik.cde.store.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.R;
import com.zalmevik.cde.store.bean.SignOnInfo;
import com.zalmevik.cde.store.common.UserImageAsyncTask;
import com.zalmevik.cde.store.dao.AppStoreDaoHandler;
import com.zalmevik.cde.store.datacache.CacheItem;
import com.zalmevik.cde.store.datacache.DBDataCache;
import com.zalmevik.cde.store.datacache.DataCache;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityConfigReply;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityRemindReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCommentsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppGenreListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreDataReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreSettingsReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.hicloud.bean.appstore.HotwordsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.PartnerListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.StartupReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.DeviceInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.util.SDKUtil;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CommonTools;
import com.zalmevik.hitv.util.HiCommonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared instance, created by getInstance; its fields are read and written by the pool threads
 * that run the request Runnables and by the main thread that runs the callbacks.
 */
public class AppStoreServiceHandler{
	
	private static final String TAG = "AppStoreServiceHandler";

	/**
	 * app store server info
	 */
	final String appStoreDomainName = "172.16.132.234:8080";
	final String accountDomainName = "172.16.132.234:8080";
	
	// cache keys, valid durations and clear durations
	private final String Key_RecommendedApps = "key_recommended_apps_";
	/**
	 * Durations here are in seconds, the unit cachePage uses when it divides elapsed milliseconds
	 * by 1000, and they match the literal values the fetch methods below pass inline, for example
	 * 600 for recommended apps and 7200 for related apps. Each new cache entry written in this
	 * class gets a clear duration of -1.
	 */
	private final int ValidDuration_RecommendedApps = 600;
	private final int ClearDuration_RecommendedApps = -1;
	private final String Key_AppRanks = "key_app_ranks_";
	private final int ValidDuration_AppRanks = 600;
	private final int ClearDuration_AppRanks = -1;
	private final String Key_NewarrivalApps = "key_newarrival_apps_";
	private final int ValidDuration_NewarrivalApps = 600;
	private final int ClearDuration_NewarrivalApps = -1;
	private final String Key_RelatedApps = "key_related_apps_";
	private final int ValidDuration_RelatedApps = 7200;
	private final int ClearDuration_RelatedApps = -1;
	private final String Key_AppCategories = "key_app_categories_";
	private final int ValidDuration_AppCategories = 7200;
	private final int ClearDuration_AppCategories = -1;
	private final String Key_AppComments = "key_app_comments_";
	private final int ValidDuration_AppComments = 0;
	private final int ClearDuration_AppComments = -1;
	private final String Key_AppCategoryContent = "key_app_category_content_";
	private final int ValidDuration_AppCategoryContent = 3600;
	private final int ClearDuration_AppCategoryContent = -1;
	private final String Key_AppCategoryContentAmount = "key_app_category_content_amount_";
	private final int ValidDuration_AppCategoryContentAmount = 3600;
	private final int ClearDuration_AppCategoryContentAmount = -1;
	private final String Key_AppDetailInfo = "key_app_detail_info_";
	private final int ValidDuration_AppDetailInfo = 18000;
	private final int ClearDuration_AppDetailInfo = -1;
	private final String Key_Genres = "key_genres_";
	private final int ValidDuration_Genres = 600;
	private final int ClearDuration_Genres = -1;
	private final String Key_Partners = "key_partners";
	private final int ValidDuration_Partners = 600;
	private final int ClearDuration_Partners = -1;
	private final String Key_CustomerGrade = "key_customer_grade_";
	private final int ValidDuration_CustomerGrade = 0;
	private final int ClearDuration_CustomerGrade = -1;
	private final String Key_RecommendedList = "key_recommended_list_";
	private final int ValidDuration_RecommendedList = 600;
	private final int ClearDuration_RecommendedList = -1;
	private final String Key_AlbumList = "key_album_list_";
	private final int ValidDuration_AlbumList = 600;
	private final int ClearDuration_AlbumList = -1;
	private final String Key_AlbumContent = "key_album_content_";
	private final int ValidDuration_AlbumContent = 7200;
	private final int ClearDuration_AlbumContent = -1;
	private final String Key_PartnerAppInfos = "key_partner_appInfos_";
	private final int ValidDuration_PartnerAppInfos = 600;
	private final int ClearDuration_PartnerAppInfos = -1;
	private final String Key_ColumnRecommendedList = "key_column_recommended_list_";
	private final int ValidDuration_ColumnRecommendedList = 3600;
	private final int ClearDuration_ColumnRecommendedList = -1;
	private final String Key_NaviCategories = "key_navi_categories_";
	private final int ValidDuration_NaviCategories = 7200;
	private final int ClearDuration_NaviCategories = -1;
	private final String Key_HotWords = "key_hot_words_";
	private final int ValidDuration_HotWords = 600;
	private final int ClearDuration_HotWords = -1;
	private final String Key_FavoriteApps = "key_favorite_apps_";
	private final int ValidDuration_FavoriteApps = 7200;
	private final int ClearDuration_FavoriteApps = -1;
	private final String Key_HotRankingApps = "key_hot_ranking_apps_";
	private final int ValidDuration_HotRankingApps = 3600;
	private final int ClearDuration_HotRankingApps = -1;
	/**
	 * getPresetApps stores the fetched preset list under this key with the two durations below,
	 * and reads the same entry back when the network flag is off.
	 */
	private final String Key_PresetApps = "Key_PresetApps";
	private final int ValidDuration_Key_PresetApps = 0;
	private final int ClearDuration_Key_PresetApps = -1;
	private final String Key_ActivityConfig = "key_activity_config_";
	private final int ValidDuration_ActivityConfig = 0;
	private final int ClearDuration_ActivityConfig = -1;
	
	/**
	 * Bound to the main looper in the constructor, so postBack, postBack2 and the profile picture
	 * preload in getCustomerInfo all run their work on the main thread.
	 */
	private Handler mHandler;
	/**
	 * Cached thread pool: each submitted request runs on an idle or newly created thread, so
	 * requests run at the same time, and callbacks for different requests can arrive in any order.
	 */
	private ExecutorService mExecutorService;
	/**
	 * Obtained from DBDataCache in the constructor; each request builds its keys from the language
	 * and its own parameters.
	 */
	DataCache mDataCache;
	
	/**
	 * Set by getInstance right after construction and rebuilt there if it is null; postExecute
	 * looks up its methods by name through reflection.
	 */
	AppStoreDaoHandler dao;
	
	/**
	 * Maps a paged list's key to a Long holding milliseconds: when its first page was stored, or
	 * the stored time of the first page last read from cache. Pool threads share it, so every
	 * access synchronizes on the map itself.
	 */
	HashMap mMapForMultipleRequest;
	
	@Deprecated
	public void reportShareOperation(final HashMap param,final  int resultId,final DataRetrieveListener listener ){
		// ReportShareOperationTask writes the share to the log provider. With the network flag off,
		// the listener gets the default-error reply straight away.
		if(param!=null && preExecute() && application.isNetworkFlag()){
			mExecutorService.submit(new ReportShareOperationTask(this, param, listener, resultId));
		}
		else{
			postBack(listener, resultId, assembleData(null, CommonResultReply.class));
		}
	}
	
	/**
	 * Runs on the caller's thread and calls the dao directly, so it gets none of postExecute's
	 * retries, sign-on or error filling.
	 */
	public CommonResultReply reportDeviceInfo( DeviceInfo deviceInfo ){
		CommonResultReply reply = null;
		reply = (CommonResultReply) dao.reportDeviceInfo(deviceInfo);
		return reply;
	}

	/**
	 * Blocking: runs postExecute on the caller's thread with a null parameter map and returns its
	 * result, which is null when every attempt threw or returned nothing.
	 */
	public ActivityRemindReply getActivityRemind(){
		ActivityRemindReply reply = (ActivityRemindReply) postExecute(null, "getActivityRemind");
		return reply;
	}
	
	/**
	 * Same blocking path as getActivityRemind; the caller waits through the whole retry loop and
	 * any sign-on it triggers.
	 */
	public ActivityListReply getActivityList(){
		ActivityListReply reply = (ActivityListReply) postExecute(null, "getActivityList");
		return reply;
	}
	
	/**
	 * GetActivityConfigTask: a cached config is posted first; the network is asked when it misses or is
	 * stale, and a good answer is cached.
	 */
	public void getActivityConfig( final int resultId, final DataRetrieveListener listener ){
		mExecutorService.submit( new GetActivityConfigTask(this, listener, resultId));
	}
	
	/**
	 * GetStartupPicturesTask: through postExecute (retries, sign-on), the default-error reply when it
	 * fails.
	 */
	public void getStartupPictures( final HashMap param, final int resultId, final DataRetrieveListener listener ){
		mExecutorService.submit( new GetStartupPicturesTask(this, param, listener, resultId));
	}
	
    /**
     * GetFavoriteAppsTask: the cache result (FLAG_FROM_CACHE_*) and then the network result
     * (FLAG_FROM_NET_*).
     */
    public void getFavoriteApps( final HashMap param, final int resultId, final DataRetrieveListener2 listener ){
		// With a null param no task is submitted; the listener gets FLAG_ERROR with a
		// default-error AppListReply, queued to the main thread.
		if( param!=null && preExecute() ){
			mExecutorService.submit( new GetFavoriteAppsTask(this, param, listener, resultId));
		}
		else{
			AppListReply reply = (AppListReply) assembleData( null, AppListReply.class );
			postBack2( listener, DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
		}
    }
    
    /**
     * GetHotRankingAppsTask. A cached page is posted first; the network is asked when the cache misses or is stale, and its reply
     * follows unless it is an error after a cache hit. Non-empty answers are cached.
     */
    public void getHotRankingApps( final HashMap param, final int resultId, final DataRetrieveListener listener ){
		if( param!=null && preExecute() ){
			mExecutorService.submit( new GetHotRankingAppsTask(this, param, listener, resultId));
		}
		else{
			AppListReply reply = (AppListReply) assembleData( null, AppListReply.class );
			postBack( listener, resultId, reply );
		}
	}
    
    /**
     * GetNaviCategoriesTask. A cached page is posted first; the network is asked when the cache misses or is stale, and its reply
     * follows unless it is an error after a cache hit. Non-empty answers are cached.
     * With no cache and a failed request, the preset categories (PresetData) are posted.
     */
    public void getNaviCategories( final HashMap param, final int resultId, final DataRetrieveListener listener ){
		if( param!=null && preExecute() ){
			mExecutorService.submit( new GetNaviCategoriesTask(this, param, listener, resultId));
		}else{
			AppCategoryListReply reply = (AppCategoryListReply) assembleData(null, AppCategoryListReply.class);
			
			postBack(listener, resultId, reply);
		}
	}
    
    /**
     * The cached page under pageKey, or null. A cached first page (offset "0") sets its list's clock
     * under listKey back to when that page was stored, so the later pages that cachePage stores expire
     * with it.
     */
    CacheItem cachedPage(String pageKey, String listKey, String offset) {
		CacheItem item = mDataCache.get(pageKey);
		// Only a hit on the first page resets the list clock; a hit on a later page leaves it
		// alone, and a miss never changes it. So reopening a list from its cached first page lets
		// later pages expire with that page's stored time.
		if ((item != null) && (offset != null) && (offset.equals("0")))
			synchronized (mMapForMultipleRequest) {
				mMapForMultipleRequest.put(listKey, item.getLastUpdate());
			}
		return item;
    }

    /**
     * Caches a non-empty page of a paged list. The first page (offset "0") starts its list's clock
     * under listKey and stays valid for validSeconds; a later page gets what is left of that time
     * (0 once it has run out), or all of it when no first page is known.
     */
    void cachePage(String pageKey, String listKey, String offset, AppStoreDataReply reply, List list, int validSeconds) {
		// An empty or missing list is not stored, so an empty answer is asked for again on the
		// next call.
		if ((list == null) || (list.size() == 0))
			return;
		CacheItem newItem = mDataCache.generateCacheItem();
		newItem.setKey(pageKey);
		newItem.setCacheData(reply);
		newItem.setClearDuration(-1);
		// The clock is read and written under the map's lock, so two threads caching pages of the
		// same list see one start time.
		synchronized (mMapForMultipleRequest) {
			if ((offset != null) && (offset.equals("0"))) {
				mMapForMultipleRequest.put(listKey, Long.valueOf(System.currentTimeMillis()));
				newItem.setValidDuration(validSeconds);
			} else if (mMapForMultipleRequest.containsKey(listKey)) {
				// Elapsed whole seconds since the first page was stored. Example: validSeconds 600
				// and a first page stored 250 s ago give 600 - 250 = 350, so this page expires
				// together with the first; at 700 s the result is -100, stored as 0.
				int remaining = validSeconds - (int)((System.currentTimeMillis() - ((Long)mMapForMultipleRequest.get(listKey)).longValue()) / 1000L);
				newItem.setValidDuration(remaining < 0 ? 0 : remaining);
			} else {
				// No clock for this list, for example because no first page was stored or read
				// since this instance was created, so the page gets the full duration.
				newItem.setValidDuration(validSeconds);
			}
		}
		mDataCache.put(newItem);
    }
    
    /**
     * A cached page is posted first; the network is asked when the cache misses or is stale, and its reply
     * follows unless it is an error after a cache hit. Non-empty answers are cached.
     */
    public void getAlbumList(final HashMap param, final int resultId, final DataRetrieveListener listener ) {
		if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
			public void run() {
				boolean fromCache = false;
				// The page key adds offset and expected_count to the language; the list key keeps
				// only the language, so all album list pages in one language share one clock. A
				// missing parameter shows up in the key as "null".
				String cacheKey = "key_album_list_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("offset") + "_" + (String)param.get("expected_count");
				String requestKey = "key_album_list_" + HiAppStore.mApp.getLanguage();
				CacheItem cacheItem = cachedPage(cacheKey, requestKey, (String)param.get("offset"));
				if (cacheItem != null)
				{
				  postBack(listener, resultId, cacheItem.getCacheData());
				  fromCache = true;
				}
				AppStoreDataReply reply = null;
				// A valid cache hit, or the network flag being off, leaves reply null here with no
				// request made.
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
				  reply = postExecute(param, "getAlbumList");
				}
				// Null means no request was made or every attempt failed. The default-error
				// AppCategoryListReply that replaces it is not posted after a cache hit and is
				// never cached, because it carries an ErrorInfo.
				if (reply == null) {
				  reply = assembleData(null, AppCategoryListReply.class);
				}
				// after a cache hit only a successful reply is delivered again
				if ((!fromCache) || ((reply != null) && (reply.getErrorInfo() == null))) {
				  postBack(listener, resultId, reply);
				}
				if ((reply != null) && (reply.getErrorInfo() == null)) {
				  // Stored for 600 s; whether the page is stored depends only on the list inside
				  // the AppCategoryListReply.
				  cachePage(cacheKey, requestKey, (String)param.get("offset"), reply, ((AppCategoryListReply)reply).getList(), 600);
				}

			}
		});
		}
		else{
			AppCategoryListReply reply = (AppCategoryListReply) assembleData( null, AppCategoryListReply.class );
			postBack(listener, resultId, reply);
		}
	}

    /**
     * A category content list: the cache result (FLAG_FROM_CACHE_*) and then the network result
     * (FLAG_FROM_NET_*); non-empty pages are cached for up to 600 s.
     */
    public void getPartnerAppInfos(final HashMap param,final int resultId,final DataRetrieveListener2 listener){
    	// A null param skips the pool and reports FLAG_ERROR; otherwise the listener always gets
    	// two callbacks, a cache flag and then a network flag.
    	if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
			public void run() {
				// Only these seven parameters are copied, so other entries in param change neither the
				// request nor the cache key.
				HashMap requestParams = new HashMap();
				requestParams.put("storetype", param.get("storetype"));
				requestParams.put("offset", param.get("offset"));
				requestParams.put("expected_count", param.get("expected_count"));
				requestParams.put("sourcetype", param.get("sourcetype"));
				requestParams.put("categorytype", param.get("categorytype"));
				requestParams.put("sorttype", param.get("sorttype"));
				requestParams.put("playmode", param.get("playmode"));
				String cacheKey = "key_partner_appInfos_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("storetype") + "_" + (String)requestParams.get("offset") + "_" + (String)requestParams.get("expected_count") + "_" + (String)requestParams.get("sourcetype") + "_" + (String)requestParams.get("categorytype") + "_" + (String)requestParams.get("sorttype") + "_" + (String)requestParams.get("playmode");
				// The list key drops offset and expected_count, so all pages with the same store,
				// source, category, sort and play mode share one clock.
				String requestKey = "key_partner_appInfos_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("storetype") + "_" + (String)requestParams.get("sourcetype") + "_" + (String)requestParams.get("categorytype") + "_" + (String)requestParams.get("sorttype") + "_" + (String)requestParams.get("playmode");
				CacheItem cacheItem = cachedPage(cacheKey, requestKey, (String)requestParams.get("offset"));
				if (cacheItem != null)
				{
				  // The cache callback is always sent: FLAG_FROM_CACHE_SUC with the stored data on
				  // a hit, or FLAG_FROM_CACHE_FAI with a default-error AppListReply on a miss.
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC, resultId, cacheItem.getCacheData());
				}
				else
				{
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI, resultId, assembleData(null, AppListReply.class));
				}
				AppStoreDataReply reply = null;
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
				  // The request goes to the dao's getAppCategoryContent method, but the pages are
				  // kept under the partner-appInfos prefix, so they never share cache entries with
				  // getAppCategoryContent.
				  reply = postExecute(requestParams, "getAppCategoryContent");
				}
				if (reply == null) {
				  reply = assembleData(null, AppListReply.class);
				}
				// The network callback is sent as well. Example: a valid cache hit makes no
				// request, reply becomes the default error, and the listener receives
				// FLAG_FROM_CACHE_SUC and then FLAG_FROM_NET_FAI.
				if (reply.getErrorInfo() == null) {
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC, resultId, reply);
				} else {
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI, resultId, reply);
				}
				if ((reply != null) && (reply.getErrorInfo() == null)) {
				  cachePage(cacheKey, requestKey, (String)requestParams.get("offset"), reply, ((AppListReply)reply).getList(), 600);
				}

			}
		});
		}
		else{
			AppListReply reply = (AppListReply) assembleData(null, AppListReply.class);
			postBack2( listener, DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
		}
    }
    
    /**
     * The cache result (FLAG_FROM_CACHE_*) and then the network result (FLAG_FROM_NET_*); non-empty pages
     * are cached for up to 7200 s, later pages expiring with the first.
     */
    public void getAlbumContent( final HashMap param, final int resultId, final DataRetrieveListener2 listener ) {
    	if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
			public void run() {
				// Only these four parameters are copied, so other entries in param affect neither the request
				// nor the cache key.
				HashMap requestParams = new HashMap();
				requestParams.put("topicid", param.get("topicid"));
				requestParams.put("offset", param.get("offset"));
				requestParams.put("expected_count", param.get("expected_count"));
				requestParams.put("sorttype", param.get("sorttype"));
				String cacheKey = "key_album_content_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("topicid") + "_" + (String)requestParams.get("offset") + "_" + (String)requestParams.get("expected_count") + "_" + (String)requestParams.get("sorttype");
				// The list key keeps only the topic and sort type, so all pages of one topic share
				// the 7200 s clock started by its first page.
				String requestKey = "key_album_content_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("topicid") + "_" + (String)requestParams.get("sorttype");
				CacheItem cacheItem = cachedPage(cacheKey, requestKey, (String)requestParams.get("offset"));
				if (cacheItem != null)
				{
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC, resultId, cacheItem.getCacheData());
				}
				else
				{
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI, resultId, assembleData(null, AppListReply.class));
				}
				AppStoreDataReply reply = null;
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
				  // Asked only with the network flag on and the cached page missing or invalid;
				  // otherwise reply stays null and becomes a default error below.
				  reply = postExecute(requestParams, "getAlbumContent");
				}
				if (reply == null) {
				  reply = assembleData(null, AppListReply.class);
				}
				// Unlike the single-callback methods, a network error is still delivered here, as
				// FLAG_FROM_NET_FAI, even after cached data was posted.
				if (reply.getErrorInfo() == null) {
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC, resultId, reply);
				} else {
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI, resultId, reply);
				}
				if ((reply != null) && (reply.getErrorInfo() == null)) {
				  cachePage(cacheKey, requestKey, (String)requestParams.get("offset"), reply, ((AppListReply)reply).getList(), 7200);
				}

			}
		});
		}
		else{
			AppListReply reply = (AppListReply) assembleData(null, AppListReply.class);
			postBack2( listener, DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
		}
	}
    
    /**
     * A cached page is posted first; the network is asked when the cache misses or is stale, and its reply
     * follows unless it is an error after a cache hit. Non-empty answers are cached.
     */
    public void getHotWords( final HashMap param, final int resultId, final DataRetrieveListener listener ){
		if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
			public void run() {
				boolean fromCache = false;
				// Pages are keyed by language, offset and expected_count; the list key is the
				// language alone, so every hot word page in one language expires with the first.
				String cacheKey = "key_hot_words_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("offset") + "_" + (String)param.get("expected_count");
				String requestKey = "key_hot_words_" + HiAppStore.mApp.getLanguage();
				CacheItem cacheItem = cachedPage(cacheKey, requestKey, (String)param.get("offset"));
				if (cacheItem != null)
				{
				  postBack(listener, resultId, cacheItem.getCacheData());
				  fromCache = true;
				}
				AppStoreDataReply reply = null;
				// When the cached page is valid, no request is made and the cached data already
				// posted stays the only callback.
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
				  reply = postExecute(param, "getHotWords");
				}
				if (reply == null) {
				  reply = assembleData(null, HotwordsListReply.class);
				}
				// after a cache hit only a successful reply is delivered again
				if ((!fromCache) || ((reply != null) && (reply.getErrorInfo() == null))) {
				  postBack(listener, resultId, reply);
				}
				if ((reply != null) && (reply.getErrorInfo() == null)) {
				  // The list from HotwordsListReply decides whether the page is stored; an empty
				  // list is not cached.
				  cachePage(cacheKey, requestKey, (String)param.get("offset"), reply, ((HotwordsListReply)reply).getList(), 600);
				}

			}
		});
		}
		else{
			HotwordsListReply reply = (HotwordsListReply) assembleData(null, HotwordsListReply.class);
			
			postBack(listener, resultId, reply);
		}
	}
    
    public AppListReply getPresetApps(HashMap params ){
    	AppListReply reply = null;
    	// Used below to keep this app's own package out of the preset map.
    	String selfPackageName = HiAppStore.mApp.getPackageName();
    	HashMap<String, AppInfo> hashMap = HiAppStore.presetAppsMap;
    	
    	// A non-empty in-memory map is served as is, with no network or cache access; the reply
    	// holds every map value, in the map's iteration order, and its size as the total count.
    	if( hashMap!=null && hashMap.size()>0 ){
    		reply = new AppListReply();
    		Iterator<Map.Entry<String, AppInfo>> iterator = hashMap.entrySet().iterator();
    		List<AppInfo> list = new ArrayList<AppInfo>();
    		while( iterator.hasNext() ){
    			Map.Entry<String, AppInfo> temp = iterator.next();
    			String packageName = temp.getKey();
    			list.add( temp.getValue() );
    		}
    		reply.setList(list);
    		reply.setTotalCount( reply.getList().size() );
    	}
    	else{
        	// An empty map is cleared and rebuilt below from the network or from the cache; a null
        	// map skips this clear.
        	if( hashMap != null ){
        		hashMap.clear();
        	}
        	
        	if( application.isNetworkFlag() ){
        		// assembleData turns a failed fetch into a default-error reply, so reply is not
        		// null here and getList can be read; an error reply's list decides whether
        		// anything is cached or added.
        		reply = (AppListReply) assembleData( postExecute( params, "getPresetApps" ), AppListReply.class );
        		
        		List<AppInfo> list = reply.getList();
        		
        		if( list!=null ){
        			Log.d( "AppStoreServiceHandler", "getPresetApps: apps.size" + list.size() );
        			
            		// The whole reply is cached, including apps that the loop below leaves out of
            		// the map because they are not on the device.
            		CacheItem item = mDataCache.generateCacheItem();
    				item.setKey( Key_PresetApps );
    				item.setCacheData( reply );
    				item.setClearDuration( ClearDuration_Key_PresetApps );
    				item.setValidDuration( ValidDuration_Key_PresetApps );
    				mDataCache.put(item);
        			
        			for( int i=0; i<list.size(); i++ ){
        				AppInfo appInfo = list.get(i);
        				try {
    						// Only packages present on the device and different from this app go
    						// into the map; getPackageInfo throws NameNotFoundException for a
    						// missing package, which is printed and the loop moves on.
    						if( application.getPackageManager().getPackageInfo( appInfo.getPackageName(), 0 )!=null && !selfPackageName.equals(appInfo.getPackageName()) ){
    							hashMap.put( appInfo.getPackageName(), appInfo );
    						
    							HiLog.d( "AppStoreServiceHandler", "preset apps:"+appInfo.getPackageName() );
    						}
    					} catch (PackageManager.NameNotFoundException e) {
    						e.printStackTrace();
    					}
        			}
        		}
            	hashMap.remove(selfPackageName);
        	}
        	else{
            	
        		// Offline: the last stored preset reply is used; with no entry, assembleData gives
        		// a default-error reply and the map is filled only from whatever list that reply
        		// holds.
        		CacheItem item = mDataCache.get( Key_PresetApps );
        		reply =  (AppListReply) ( item!=null ? item.getCacheData() : null );
        		
        		reply = (AppListReply) assembleData( reply, AppListReply.class );
        		
        		List<AppInfo> list = reply.getList();
        		
        		if( list!=null ){
        			for( int i=0; i<list.size(); i++ ){
        				AppInfo appInfo = list.get(i);
        				try {
							if( application.getPackageManager().getPackageInfo( appInfo.getPackageName(), 0 )!=null && !selfPackageName.equals(appInfo.getPackageName()) ){
								hashMap.put( appInfo.getPackageName(), appInfo );
								
								HiLog.d( "AppStoreServiceHandler", "preset apps:"+appInfo.getPackageName() );
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
        			}
        		}
            	hashMap.remove(selfPackageName);
        	}
    	}
		
		return reply;
	}
    
    public void getAppUpgradeInfoByPackageName(final HashMap param,final int resultId, final DataRetrieveListener listener) {
		// Needs the network flag; offline or with a null param the listener gets a default-error
		// AppListReply at once, without a pool thread.
		if( param!=null && preExecute() && application.isNetworkFlag() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					@SuppressWarnings("unchecked")
					AppListReply reply =(AppListReply)postExecute(param, "getAppUpgradeInfoByPackageName");
					
					// assembleData returns a server reply unchanged, error included, and only
					// replaces null.
					reply = (AppListReply) assembleData(reply, AppListReply.class);

					postBack(listener, resultId, reply);
				}
				
			});
		}
		else{
			AppListReply reply = null;
			
			reply = (AppListReply) assembleData(reply, AppListReply.class);
			
			postBack(listener, resultId, reply);
		}
	}
	/**
	 * Blocking variant that returns the result instead of posting it; a skipped or failed request
	 * is replaced by a default-error AppListReply.
	 */
	public AppListReply getAppUpgradeInfoByPackageName2( final HashMap param){
		AppListReply reply = null;
		if( param!=null && preExecute() && application.isNetworkFlag() ){
			
			reply = (AppListReply)postExecute( param, "getAppUpgradeInfoByPackageName" );
		}
		if(reply == null){
			reply = (AppListReply) assembleData(null, AppListReply.class);
		}
		return reply;
	}
	
	public void getAppInfoFromWeb(final HashMap param,final int resultId,final DataRetrieveListener listener ){
		// No param check: param is passed to the dao as given, including null.
		if( preExecute() && application.isNetworkFlag() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					// One fetch and task creation at a time: the lock is shared by every run.
					synchronized ("") {
						AppStoreDataReply reply = null;

						if( application.isNetworkFlag() ){
							reply = (AppListReply) postExecute( param, "getAppInfoFromWeb" );

						}

						// A skipped or failed fetch becomes a default-error reply; its list is
						// passed to createDownloadTask, which then clears appListFromWeb and adds
						// nothing if the list is null.
						reply = assembleData( reply, AppListReply.class );

						List<AppInfo> appList = null;

						if( reply!=null ){
							appList = ((AppListReply)reply).getList();
						}

						// 如果返回版本应用不为空，创建下载初始任务
						createDownloadTask( appList );

						// Posted only after the download tasks are set up, so when the listener
						// runs, appListFromWeb already holds the fetched apps.
						postBack( listener, resultId, reply );
					}
				}
			});
		}
		else{
			postBack( listener, resultId, assembleData(null, AppListReply.class) );
		}
	}
	//把获取到的app信息创建到下载数据库中
	final void createDownloadTask(List<AppInfo> apps){
		// Emptied even when apps is null, so after each call the map holds only the apps from the
		// latest fetch.
		HiAppStore.appListFromWeb.clear();
		if(apps != null){
			for(int j =0; j<apps.size();j++){
				AppInfo app = apps.get(j);
				// Keyed by the app id converted to a string.
				HiAppStore.appListFromWeb.put(String.valueOf(app.getId()), app);
				
				String pkgName = null;
				for(int i = 0; i< app.getGenres().size(); i++){
					if(pkgName == null){
						pkgName = app.getGenres().get(i).toString()+"\t";
					}
					else{
						pkgName = pkgName + app.getGenres().get(i).toString()+"\t";
					}
				}
				//根据appID，获取如果下载的任务已存在，则不再重新添加下载任务
				List<DownloadTask> tasks = HiCommonService.getInstance()
						.getDownloadContext().getDownloadTaskByAppId(app.getId());
				
				//通过网络获取的可升级应用在下载表中不存在，可创建为新的下载任务。
				if(tasks == null || tasks.size()<=0){
				
					try {
						// A task is built only when the download context has none for this app id;
						// it is handed to the download service and then set to PAUSE. Any
						// exception is printed and the loop continues with the next app.
						DownloadTask task = AndroidUtil.getDownloadTaskFromAppInfo(app, 0, null);
						HiCommonService.getInstance().getDownloadService()
								.doDownloadTask(task);
						task.setState(DownloadContext.PAUSE);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	
	public void reportInstallResult(final HashMap param,final int resultId,final DataRetrieveListener listener ){
		if(param!=null && preExecute() && application.isNetworkFlag()){
			mExecutorService.submit(new Runnable() {
				public void run() {
					CommonResultReply reply = null;
					// The flag is read again on the pool thread; if it has turned off since
					// submission, no request is made and the default-error reply is posted.
					if(application.isNetworkFlag()){
						reply = (CommonResultReply) postExecute(param, "reportInstallResult");
					}
					reply = (CommonResultReply) assembleData(reply, CommonResultReply.class);
					postBack(listener, resultId, reply);
				}
			});
		} else{
			postBack(listener, resultId, assembleData(null, CommonResultReply.class));
		}
	}
	//reportInstallResult的一般性封装接口
		public void reportInstalledAppResult(String pkgName,int cmid,DataRetrieveListener listener){
			// Sends optype "0" with the package name as appId; reportCanceledAppResult differs
			// only in sending "1". Both remove pkgName from appListFromWeb right after submitting,
			// without waiting for the reply.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("appId", pkgName);
			map.put("optype", "0");
			reportInstallResult(map,cmid,listener);
			HiAppStore.appListFromWeb.remove(pkgName);
		}
		public void reportCanceledAppResult(String pkgName,int cmid,DataRetrieveListener listener){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("appId", pkgName);
			map.put("optype", "1");
			reportInstallResult(map,cmid,listener);
			HiAppStore.appListFromWeb.remove(pkgName);
		}

	/**
	 * Private, so instances come only from getInstance, which also attaches the dao; the page
	 * clock map starts empty for each new instance.
	 */
	private AppStoreServiceHandler(Application application){
		this.application = (HiAppStore) application;
		mHandler = new Handler(application.getMainLooper());
		mExecutorService = Executors.newCachedThreadPool();
		mDataCache = DBDataCache.getInstance(application);
		
		mMapForMultipleRequest = new HashMap();
	}
	/**
	 * 单例模式 ，初始化dao
	 * @param application
	 * @return
	 */
	public static AppStoreServiceHandler getInstance(Application application){
		// Double-checked locking on the volatile field: the dao is attached to the new object
		// before it is assigned to instance, so another thread never gets the singleton without a
		// dao.
		if(instance == null){
			synchronized (AppStoreServiceHandler.class) {
				if(instance == null){
					AppStoreServiceHandler created = new AppStoreServiceHandler(application);
					created.dao = AppStoreDaoHandler.getInstance(created.application.sdkInfo);
					created.dao.setDefaultParameters(application);
					instance = created;
				}
			}
		}else{
			// A later call keeps the existing dao, pool and cache and only swaps in the given
			// Application, which must be a HiAppStore because of the cast.
			instance.application =( HiAppStore) application;
		} 
		// Rebuilds the dao from the current sdkInfo if it is null, on both the first call and
		// later ones.
		if(instance.dao == null){
			instance.dao = AppStoreDaoHandler.getInstance(instance.application.sdkInfo);
			instance.dao.setDefaultParameters(application);
		}
		return instance;
		
	}
	/**
	 * Copies the current language and time zone into each sdkInfo entry, then hands the array to
	 * the dao and resets its defaults; synchronized on the singleton, so concurrent sign-ons apply
	 * these steps one at a time.
	 */
	public synchronized void refresh(Application application){
		for(int i = 0; i < instance.application.sdkInfo.length; i++){
			instance.application.sdkInfo[i].setLanguageId(instance.application.getLanguage());
			instance.application.sdkInfo[i].setTimeZone(instance.application.getTimeZone());
		} 
		getInstance(application);
	instance.dao.refresh(instance.application.sdkInfo);
	instance.dao.setDefaultParameters(application);

}
/**
 * Volatile so that the unsynchronized first check in getInstance sees a fully built object.
 */
static volatile AppStoreServiceHandler instance; 

/**
 * Returns true, so the guards that call it depend only on param and the network flag.
 */
private boolean preExecute(){
	return true;
}
//服务端错误
ErrorInfo defaultError;
 
/**
 * One ErrorInfo object is shared by every default-error reply. Each call rewrites its code to "-4"
 * and its name from the networkorsystemerror string, so any change a listener makes to one reply's
 * error is overwritten the next time a default reply is built.
 */
private ErrorInfo getDefaultError(){
	if(defaultError == null){
		defaultError = new ErrorInfo();
	}
	defaultError.setErrorCode(String.valueOf(-4));
	defaultError.setErrorName(application.getApplicationContext().getString( R.string.networkorsystemerror ) );
	return defaultError;
}
 
final AppStoreDataReply postExecute(HashMap param, String methodName){
	int resendTime = 0;
	AppStoreDataReply reply = null;
	// up to four attempts
	while (resendTime++ <= 3) {
		HiLog.d("postExecute:"+methodName+" while:");
		try {
            // A missing token triggers sign-on before the call, on every attempt.
            if (TextUtils.isEmpty(HiAppStore.mApp.getToken())) {
                getSignOnInfo(instance.application);
            }
            // The dao method is looked up by name with a single HashMap parameter; a wrong name,
            // an exception inside the method or a failed cast is caught and counts as a failed
            // attempt with a null reply.
            reply = (AppStoreDataReply) dao.getClass().getMethod(methodName, HashMap.class)
                    .invoke(dao, param);
		} catch (Exception e) {
            e.printStackTrace();
            reply = null;
        }
		//成功？成功则退出
		if(reply!=null && reply.getErrorInfo()==null){
			HiLog.d("AppStoreServiceHandler","dao methodName:"+methodName);
			break;
		}//非成功， token失效，重新获取
		else{
			if(reply!=null && reply.getErrorInfo()!=null){
				String errorCode = reply.getErrorInfo().getErrorCode();
				// Error code "4" and codes "100026" to "100028" run sign-on again before the next
				// attempt; other error codes are retried without it.
				if("4".equals(errorCode) ){
					 getSignOnInfo(instance.application);
				} 
				else if("100026".equals(errorCode) || "100027".equals(errorCode) ||
						 "100028".equals(errorCode)){
					getSignOnInfo(instance.application);
				} 
				HiLog.d("AppStoreServiceHandler","methodName:"+methodName+" errorcode"+errorCode);
			}
		}
	}
	
	// A final error reply gets the default code or name where the server left them null. A null
	// reply, when every attempt threw or returned null, is returned as is for the caller to
	// replace.
	if(reply!=null && reply.getErrorInfo()!=null){
		if (reply.getErrorInfo().getErrorCode() == null)
			reply.getErrorInfo().setErrorCode(
					getDefaultError().getErrorCode());
		if (reply.getErrorInfo().getErrorName() == null)
			reply.getErrorInfo().setErrorName(
					getDefaultError().getErrorName());
	}
	return reply;
}
 
final AppStoreDataReply assembleData(AppStoreDataReply reply, Class<?> replyClass){
	HiLog.i("assembling data here...."+replyClass.getSimpleName());
	// Only a null reply is replaced, with a new instance of replyClass built through its
	// no-argument constructor and carrying the shared default error; a non-null reply, even one
	// with an error, is returned untouched.
	if(reply == null){
		try {
			reply = (AppStoreDataReply)replyClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			reply = null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			reply = null;
		}//end try
		reply.setErrorInfo(getDefaultError());
	}//end if
	return reply;
}

final void postBack(final DataRetrieveListener listener, final int resultId, final Object reply){
	// A null listener means nothing is posted. Otherwise the call is queued on the main looper, so
	// dataRetrieved runs on the main thread after this method has returned.
	if(listener != null){
		mHandler.post(new Runnable() {
			public void run() {
				listener.dataRetrieved(resultId, reply);
			}
		});
	}
}
final void postBack2(final DataRetrieveListener2 listener, final DataRetrieveListener2.FlagResult state, final int resultId, final Object reply){
	// Same as postBack, also passing the FlagResult that tells the listener whether the data came
	// from cache or network and whether it succeeded.
	if(listener != null){
		mHandler.post(new Runnable() {
			public void run() {
				listener.dataRetrieved(resultId, reply, state);
			}
		});
	}
}

public void getSearchResults( final HashMap param, final int resultId, final DataRetrieveListener listener ){
	// No cache: search results are always asked for, and the listener gets exactly one callback,
	// either from the pool thread or from the else branch.
	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = postExecute(param, "getSearchResults");
				reply = assembleData(reply, AppListReply.class);
				postBack(listener, resultId, reply);
			}
			
		});
	}else{
		postBack(listener, resultId, assembleData(null, AppListReply.class));
	}
}

public void getRecommendedApps(final HashMap param,final int resultId,final DataRetrieveListener listener ){

	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				boolean fromCache = false;
				// The page key adds offset and expected_count to the list key of language, cost
				// type, sort type and store type, so each combination has its own clock.
				String cacheKey = "key_recommended_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("offset") + "_" + (String)param.get("expected_count") + "_" + (String)param.get("costtype") + "_" + (String)param.get("sorttype") + "_" + (String)param.get("storetype");
				String requestKey = "key_recommended_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("costtype") + "_" + (String)param.get("sorttype") + "_" + (String)param.get("storetype");
				CacheItem cacheItem = cachedPage(cacheKey, requestKey, (String)param.get("offset"));
				if (cacheItem != null)
				{
				  postBack(listener, resultId, cacheItem.getCacheData());
				  fromCache = true;
				}
				AppStoreDataReply reply = null;
				// A valid hit makes no request; then reply becomes the default error, which the
				// check below keeps from reaching the listener.
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
				  reply = postExecute(param, "getRecommendedApps");
				}
				if (reply == null) {
				  reply = assembleData(null, AppListReply.class);
				}
				// after a cache hit only a successful reply is delivered again
				if ((!fromCache) || ((reply != null) && (reply.getErrorInfo() == null))) {
				  postBack(listener, resultId, reply);
				}
				if ((reply != null) && (reply.getErrorInfo() == null)) {
				  cachePage(cacheKey, requestKey, (String)param.get("offset"), reply, ((AppListReply)reply).getList(), 600);
				}

			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null,AppListReply.class));
	}
}

public void getAppRanks(final HashMap param,final int resultId,final DataRetrieveListener listener ){

	if(param!=null && preExecute()){
		// A null param posts the default-error AppListReply straight away; all other handling is
		// in GetAppRanksTask.
		mExecutorService.submit(new GetAppRanksTask(this, param, listener, resultId));
	}
	else{
		postBack(listener,resultId,assembleData(null,AppListReply.class));
	}
}

public void getNewarrivalApps(final HashMap param,final int resultId,final DataRetrieveListener listener ){
	if(param!=null && preExecute()){
		mExecutorService.submit(new GetNewArrivalAppsTask(this, param, listener, resultId));
	}
	else{
		postBack(listener,resultId,assembleData(null,AppListReply.class));
	}
}
/**
 * 根据appID获取关联的应用
 * */
public void getRelatedApps(final HashMap param,final int resultId,final DataRetrieveListener2 listener ){

	// A null param skips the pool and reports FLAG_ERROR once; otherwise the listener gets a cache
	// flag and then a network flag.
	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				// Only these four fields are sent and used in the keys, so other entries in param are
				// ignored. A missing field appears in the keys as "null".
				HashMap requestParams = new HashMap();
				requestParams.put("offset", param.get("offset"));
				requestParams.put("appId", param.get("appId"));
				requestParams.put("expected_count", param.get("expected_count"));
				requestParams.put("genreid", param.get("genreid"));
				// key of this page, and key shared by all pages of the same list
				String pageKey = "key_related_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("offset") + "_" + (String)requestParams.get("appId") + "_" + (String)requestParams.get("expected_count") + "_" + (String)requestParams.get("genreid");
				String listKey = "key_related_apps_" + HiAppStore.mApp.getLanguage() + "_" + (String)requestParams.get("appId") + "_" + (String)requestParams.get("genreid");
				CacheItem cacheItem = cachedPage(pageKey, listKey, (String)requestParams.get("offset"));
				if (cacheItem != null)
				{
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC, resultId, cacheItem.getCacheData());
				}
				else
				{
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI, resultId, assembleData(null, AppListReply.class));
				}
				AppStoreDataReply reply = null;
				// Example: a valid cached page means no request, so the second callback is
				// FLAG_FROM_NET_FAI with a default-error reply right after FLAG_FROM_CACHE_SUC.
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid())))
				  reply = postExecute(requestParams, "getRelatedApps");
				if (reply == null)
				  reply = assembleData(null, AppListReply.class);
				if (reply.getErrorInfo() == null)
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC, resultId, reply);
				else
				  postBack2(listener, DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI, resultId, reply);
				if ((reply != null) && (reply.getErrorInfo() == null)) {
				  cachePage(pageKey, listKey, (String)requestParams.get("offset"), reply, ((AppListReply)reply).getList(), 7200);
				}

			}
		});
	}
	else{
		postBack2(listener,DataRetrieveListener2.FlagResult.FLAG_ERROR,resultId,assembleData(null,AppListReply.class));
	}
}

public void gradeApp(final HashMap param,final int resultId,final DataRetrieveListener listener ){

	// Ratings are never cached or served offline; without the network flag the default-error
	// CommonResultReply is posted at once.
	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = postExecute(param,"gradeApp");
				reply = assembleData(reply, CommonResultReply.class);
				postBack(listener,resultId, reply);
			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, CommonResultReply.class));
	}
}

public void commentApp(final HashMap param,final int resultId,final DataRetrieveListener listener ){
	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = postExecute(param, "commentApp");
				reply = assembleData(reply, CommonResultReply.class);
				postBack(listener,resultId, reply);
			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, CommonResultReply.class));
	}
}

public void getAppComments(final HashMap param,final int resultId,final DataRetrieveListener listener ){
	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				// key of this page, and key shared by all pages of the same list
				String pageKey = "key_app_comments_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("offset") + "_" + (String)param.get("expected_count") + "_" + (String)param.get("appId");
				// The list key is language plus app id, so every page of one app's comments shares
				// a clock.
				String listKey = "key_app_comments_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("appId");
				CacheItem cacheItem = cachedPage(pageKey, listKey, (String)param.get("offset"));
				boolean cachePosted = false;
				if (cacheItem != null)
				{
				  postBack(listener, resultId, cacheItem.getCacheData());
				  cachePosted = true;
				}
				// The network reply is posted but not stored in the cache by this method.
				AppStoreDataReply reply = null;
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid())))
				  reply = postExecute(param, "getAppComments");
				if (reply == null)
				  reply = assembleData(null, AppCommentsListReply.class);
				// a failed request does not replace data already delivered from the cache
				if ((!cachePosted) || ((reply != null) && (reply.getErrorInfo() == null)))
				  postBack(listener, resultId, reply);

			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, AppCommentsListReply.class));
	}
}

public void getAppCategories(final HashMap param,final int resultId,final DataRetrieveListener listener){

	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				// key of this page, and key shared by all pages of the same list
				String pageKey = "key_app_categories_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("offset") + "_" + (String)param.get("expected_count") + "_" + (String)param.get("category_id") + "_" + (String)param.get("sourcetype") + "_" + (String)param.get("tagtype") + "_" + (String)param.get("categorytype") + "_" + (String)param.get("storetype");
				String listKey = "key_app_categories_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("category_id") + "_" + (String)param.get("sourcetype") + "_" + (String)param.get("tagtype") + "_" + (String)param.get("categorytype") + "_" + (String)param.get("storetype");
				// A first-page hit resets the list clock under listKey before the data is posted.
				CacheItem cacheItem = cachedPage(pageKey, listKey, (String)param.get("offset"));
				boolean cachePosted;
				if (cacheItem != null)
				{
				  postBack(listener, resultId, cacheItem.getCacheData());
				  cachePosted = true;
				}
				else
				{
				  cachePosted = false;
				}
				AppStoreDataReply reply = null;
				// The network is asked only with the flag on and the cached page missing or
				// invalid.
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid())))
				  reply = postExecute(param, "getAppCategories");
				if (reply == null)
				  reply = assembleData(null, AppCategoryListReply.class);
				// with neither cache nor network data, fall back to the preset categories
				if ((!cachePosted) && (reply != null) && (reply.getErrorInfo() != null))
				  postBack(listener, resultId, PresetData.getPresetAppCategories(application, param));
				else if ((!cachePosted) || ((reply != null) && (reply.getErrorInfo() == null)))
				  postBack(listener, resultId, reply);
				if ((reply != null) && (reply.getErrorInfo() == null)) {
				  // Cached for 7200 s; the preset fallback is never cached, because reply still
				  // holds the error when the preset list is posted.
				  cachePage(pageKey, listKey, (String)param.get("offset"), reply, ((AppCategoryListReply)reply).getList(), 7200);
				}

			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, AppCategoryListReply.class));
	}
}
public void getAppCategoryContent(final HashMap param,final int resultId,final DataRetrieveListener2 listener){

	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				// Nine parameters are copied; anything else in param is left out of both the
				// request and the keys.
				HashMap requestParams = new HashMap();
				requestParams.put("offset", param.get("offset"));
				requestParams.put("expected_count", param.get("expected_count"));
				requestParams.put("category_id", param.get("category_id"));
				requestParams.put("sourcetype", param.get("sourcetype"));
				requestParams.put("tagtype", param.get("tagtype"));
				requestParams.put("categorytype", param.get("categorytype"));
				requestParams.put("storetype", param.get("storetype"));
				requestParams.put("sorttype", param.get("sorttype"));
				requestParams.put("playmode", param.get("playmode"));

				String pageKey = "key_app_category_content_"
						+ HiAppStore.mApp.getLanguage() + "_"
						+ (String) requestParams.get("offset") + "_"
						+ (String) requestParams.get("expected_count") + "_"
						+ (String) requestParams.get("category_id") + "_"
						+ (String) requestParams.get("sourcetype") + "_"
						+ (String) requestParams.get("tagtype") + "_"
						+ (String) requestParams.get("categorytype") + "_"
						+ (String) requestParams.get("storetype") + "_"
						+ (String) requestParams.get("sorttype") + "_"
						+ (String) requestParams.get("playmode") + "";

				// This is the list key: the page key without offset and expected_count, so all
				// pages of one category filter share the 3600 s clock set by cachePage.
				String categoryId = "key_app_category_content_"
						+ HiAppStore.mApp.getLanguage() + "_"
						+ (String) requestParams.get("category_id") + "_"
						+ (String) requestParams.get("sourcetype") + "_"
						+ (String) requestParams.get("tagtype") + "_"
						+ (String) requestParams.get("categorytype") + "_"
						+ (String) requestParams.get("storetype") + "_"
						+ (String) requestParams.get("sorttype") + "_"
						+ (String) requestParams.get("playmode") + "";

				// A first-page hit resets the list clock to the stored time of that page.
				CacheItem cacheItem = cachedPage(pageKey, categoryId, (String) requestParams.get("offset"));
				if (cacheItem != null) {
					postBack2(listener,
							DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC,
							resultId, cacheItem.getCacheData());
				} else {
					AppStoreDataReply reply = assembleData(null,
							AppListReply.class);
					postBack2(listener,
							DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI,
							resultId, reply);
				}

				// 如果缓存数据不存在或者已过期，就去请求网络数据
				AppStoreDataReply result = null;
				if ((application.isNetworkFlag())
						&& ((cacheItem == null) || (cacheItem.isInvalid()))) {
					result = postExecute(requestParams,
							"getAppCategoryContent");
				}
				if (result == null) {
					result = assembleData(null, AppListReply.class);
				}
				// Two callbacks per run, as in getRelatedApps: the cache flag above, then this
				// network flag.
				if (result.getErrorInfo() == null) {
					postBack2(listener,
							DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC,
							resultId, result);
				} else {
					postBack2(listener,
							DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI,
							resultId, result);
				}

				if ((result != null) && (result.getErrorInfo() == null)) {
					cachePage(pageKey, categoryId, (String) requestParams.get("offset"), result, ((AppListReply) result).getList(), 3600);
				}

			}
		});
	}
	else{
		postBack2(listener,DataRetrieveListener2.FlagResult.FLAG_ERROR,resultId,assembleData(null, AppListReply.class));
	}
}
public  void getAppCategoryContentAmount(final HashMap param,final int resultId,final DataRetrieveListener listener){
	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				// One key per category filter, with no offset, so the count is a single entry
				// rather than a paged list.
				String cacheKey = "key_app_category_content_amount_"
						+ HiAppStore.mApp.getLanguage() + "_"
						+ (String) param.get("category_id") + "_"
						+ (String) param.get("sourcetype") + "_"
						+ (String) param.get("tagtype") + "_"
						+ (String) param.get("categorytype") + "_"
						+ (String) param.get("storetype") + "";

				CacheItem cacheItem = mDataCache
						.get(cacheKey);
				int from = 0;
				CommonResultReply result = null;
				// from becomes 1 on any cache hit, valid or not; it later keeps a failed network
				// reply from being posted.
				if (cacheItem != null) {
					from = 1;
					postBack(listener, resultId,
							cacheItem.getCacheData());
				}

				if ((application.isNetworkFlag())
						&& ((cacheItem == null) || (cacheItem.isInvalid()))) {
					result = (CommonResultReply) postExecute(param,
							"getAppCategoryContentAmount");
					// An empty result from a successful fetch becomes "0"; a fetch that was
					// skipped or failed also yields "0" below, with the default error attached.
					if ((result != null) && SDKUtil.isEmpty(result.getResult())) {
						result.setResult("0");
					}
				}
				if (result == null) {
					result = (CommonResultReply) assembleData(null,
							CommonResultReply.class);
					result.setResult("0");
				}

				// After a cache hit only a successful network reply is posted, so the listener can
				// get the count twice: cached first, fresh second.
				if ((from == 0)
						|| ((result != null) && (result.getErrorInfo() == null))) {
					postBack(listener, resultId, result);
				}

				if ((result != null) && (result.getErrorInfo() == null)) {
					CommonResultReply reply = result;
					CacheItem cacheItemNew = mDataCache.generateCacheItem();
					cacheItemNew.setKey(cacheKey);
					cacheItemNew.setCacheData(reply);
					// Stored straight into mDataCache for 3600 s instead of through cachePage,
					// since there is no list; a count of "0" is cached too.
					cacheItemNew.setValidDuration(3600);
					cacheItemNew.setClearDuration(-1);
					mDataCache.put(cacheItemNew);
				}


			}
		});
	}
	else{
		CommonResultReply reply =(CommonResultReply) assembleData(null, CommonResultReply.class);
		reply.setResult("0");
		postBack(listener,resultId,reply);
	}
}

public void getAppDetailInfo(final HashMap param,final int resultId, final boolean getCategoryFlag, final DataRetrieveListener listener){
	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				// The key includes the login name, so different users keep separate detail entries
				// for the same app.
				String cacheKey = "key_app_detail_info_" + HiAppStore.mApp.getLanguage()
						+ "_" + HiAppStore.mApp.getLoginName() + "_"
						+ (String) param.get("appId") + "_"
						+ (String) param.get("categorytype") + "_"
						+ (String) param.get("category_id") + "";

				CacheItem cacheItem = mDataCache
						.get(cacheKey);

				// With getCategoryFlag set no callback is made: a cached detail gets orderdStatus
				// "1" and is written back, and a miss does nothing.
				if (getCategoryFlag) {
					if (cacheItem != null) {
						((AppDetailReply) cacheItem.getCacheData()).getData()
								.setOrderdStatus("1");
						mDataCache.put(cacheItem);
					}
				} else {
					// The rest follows the single-callback pattern: cached data first, then the
					// network reply unless it is an error after a hit.
					int from = 0;
					if (cacheItem != null) {
						from = 1;
						postBack(listener, resultId,
								cacheItem.getCacheData());
					}

					AppStoreDataReply result = null;
					if ((application.isNetworkFlag())
							&& ((cacheItem == null) || (cacheItem.isInvalid()))) {
						result = postExecute(param,
								"getAppDetailInfo");
					}

					if (result == null) {
						result = assembleData(null,
								AppDetailReply.class);
					}

					if ((from == 0)
							|| ((result != null) && (result.getErrorInfo() == null))) {
						postBack(listener, resultId, result);
					}

					if ((result != null) && (result.getErrorInfo() == null)) {
						AppInfo data = ((AppDetailReply) result)
								.getData();

						// Only a reply with a positive id and a non-empty package name is cached,
						// for 18000 s; other successful replies are posted but not stored.
						if ((data != null) && (data.getId() > 0L)
								&& (!TextUtils.isEmpty(data.getPackageName()))) {
							CacheItem cacheItemNew = mDataCache.generateCacheItem();
							cacheItemNew.setKey(cacheKey);
							cacheItemNew.setCacheData(result);
							cacheItemNew.setValidDuration(18000);
							cacheItemNew.setClearDuration(-1);
							mDataCache.put(cacheItemNew);
						}
					}
				}

			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, AppDetailReply.class));
	}
}

public void orderApp(final HashMap param,final int resultId,final DataRetrieveListener listener){
	// Orders are never cached; without the network flag the default-error CommonResultReply is
	// posted at once.
	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param, "orderApp");
				reply = assembleData(reply, CommonResultReply.class);
				
				postBack(listener,resultId,reply);
			}
			
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, CommonResultReply.class));
	}
}
public void checkPaymentPassword(final HashMap param,final int resultId,final DataRetrieveListener listener){
	// Same path as orderApp: one request through postExecute and one callback, never cached.
	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				AppStoreDataReply reply = (AppStoreDataReply)postExecute( param, "checkPaymentPassword" );
				reply = assembleData(reply, CommonResultReply.class);
				postBack(listener, resultId, reply);
			}
		});
	}
	else{
		postBack(listener, resultId, assembleData(null, CommonResultReply.class));
	}
}


public void getGenres(final HashMap param,final int resultId,final DataRetrieveListener listener){
	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				// The page key adds offset and expected_count to the language.
				String pageKey = "key_genres_" + HiAppStore.mApp.getLanguage() + "_"
						+ (String) param.get("offset") + "_"
						+ (String) param.get("expected_count") + "";
				// The list key is the language alone, so every genre page in one language expires
				// with the first page.
				String categoryId = "key_genres_" + HiAppStore.mApp.getLanguage() + "";

				int from = 0;
				CacheItem cacheItem = cachedPage(pageKey, categoryId, (String) param.get("offset"));
				if (cacheItem != null) {
					from = 1;
					postBack(listener, resultId,
							cacheItem.getCacheData());
				}

				AppStoreDataReply result = null;
				if ((application.isNetworkFlag())
						&& ((cacheItem == null) || (cacheItem.isInvalid()))) {
					result = postExecute(param, "getGenres");
				}

				if (result == null) {
					result = assembleData(null,
							AppGenreListReply.class);
				}

				if ((from == 0)
						|| ((result != null) && (result.getErrorInfo() == null))) {
					postBack(listener, resultId, result);
				}

				if ((result != null) && (result.getErrorInfo() == null)) {
					cachePage(pageKey, categoryId, (String) param.get("offset"), result, ((AppGenreListReply) result).getList(), 600);
				}

			}
		});
	}
	else{
		postBack(listener, resultId, assembleData(null, AppGenreListReply.class));
	}
}

public void getPartners(final HashMap param,final int resultId,final DataRetrieveListener listener){
	
	// No param check here: param is passed to postExecute as given, including null.
	if(!preExecute()){
		postBack(listener, resultId, assembleData(null, PartnerListReply.class));
		return;
	}
	mExecutorService.submit(new Runnable() {
			public void run() {


				// The key has no separator between the prefix and the language, unlike the other
				// keys in this class.
				String partnerCache = "key_partners"+HiAppStore.mApp.getLanguage();
				CacheItem casheItem = mDataCache.get(partnerCache);

				PartnerListReply casheReply = null ;

				int from = 0;

				if(casheItem != null){
					casheReply = (PartnerListReply) casheItem.getCacheData();
					// The cached partner list is stored in the application before it is posted, so
					// HiAppStore holds it before the listener sees it.
					if((casheReply != null) && (casheReply.getList().size()>0)){
						HiAppStore.mApp.setPartner(casheReply.getList());
					}
					from = 1;
					postBack(listener, resultId, casheReply);
				}



				   PartnerListReply result = null;
				   AppStoreDataReply reply = null;
				   if ((application.isNetworkFlag())
						   && ((casheItem == null) || (casheItem.isInvalid()))) {
				   	reply = postExecute(param, "getPartners");
				   }

				   if (reply == null) {
					   reply = assembleData(null,
							   PartnerListReply.class);
				   }

				   if ((from == 0)
						   || ((reply != null) && (reply.getErrorInfo() == null))) {
				   	 postBack(listener, resultId, reply);
				   }
				   if ((reply != null) && (reply.getErrorInfo() == null)) {
				   	 PartnerListReply list = (PartnerListReply) reply;

						// Only a non-empty list replaces the application's partners and is cached
						// for 600 s; an empty successful reply is posted but stored nowhere.
						if((list.getList() != null) && (list.getList().size() !=0)) {

					   	 result = (PartnerListReply) reply;
				if(result != null && result.getList().size()>0){
					HiAppStore.mApp.setPartner(result.getList());
				}
					   	CacheItem cacheItemNew = mDataCache.generateCacheItem();
					   	cacheItemNew.setKey(partnerCache);
					   	cacheItemNew.setCacheData(reply);
					   	cacheItemNew.setValidDuration(600); //10*60 cache time
					   	cacheItemNew.setClearDuration(-1);
					   	mDataCache.put(cacheItemNew);
					   }
				   }

			}
		});


}
public void getCustomerGrade(final HashMap param,final int resultId,final DataRetrieveListener listener){

	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				String cacheKey = "key_customer_grade_"
						+ HiAppStore.mApp.getLanguage() + "_"
						+ (String) param.get("appId") + "";

				// One entry per language and app id, read directly without page clocks.
				CacheItem cacheItem = mDataCache.get(cacheKey);

				int from = 0;
				if (cacheItem != null) {
					from = 1;
					postBack(listener, resultId, cacheItem.getCacheData());
				}

				AppStoreDataReply result = null;
				if ((application.isNetworkFlag())
						&& ((cacheItem == null) || (cacheItem.isInvalid()))) {
					result = postExecute(param,
							"getCustomerGrade");
				}

				if (result == null) {
					result = assembleData(null,
							CommonResultReply.class);
				}

				if ((from == 0)
						|| ((result != null) && (result.getErrorInfo() == null))) {
					postBack(listener, resultId, result);
				}

				if ((result != null) && (result.getErrorInfo() == null)) {
					CacheItem cacheItemNew = mDataCache.generateCacheItem();
					cacheItemNew.setKey(cacheKey);
					cacheItemNew.setCacheData(result);
					// Stored with a valid duration of 0, unlike the 600 to 18000 s used by the
					// other entries in this class.
					cacheItemNew.setValidDuration(0);
					cacheItemNew.setClearDuration(-1);
					mDataCache.put(cacheItemNew);
				}

			}
		});
	}
	else{
		postBack(listener, resultId, assembleData(null, CommonResultReply.class));
	}
}

public void getAppInfoByPackageName(final HashMap param,final int resultId,final DataRetrieveListener listener) {
	// No cache: one request and one callback; offline or with a null param the default-error
	// AppListReply is posted at once.
	if( param!=null && preExecute() && application.isNetworkFlag() ){
		mExecutorService.submit( new Runnable(){
			public void run(){
				AppStoreDataReply reply = postExecute( param, "getAppInfoByPackageName" );
				
				reply = assembleData( reply, AppListReply.class );
				
				postBack(listener, resultId, reply );
			}
			
		});
	}
	else{
		postBack(listener, resultId, assembleData(null, AppListReply.class));
	}
}
public void getRecommendedList(final HashMap param, final int resultId, final DataRetrieveListener listener){
	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				String pageKey = "key_recommended_list_"
						+ HiAppStore.mApp.getLanguage() + "_"
						+ (String) param.get("offset") + "_"
						+ (String) param.get("expected_count") + "";

				// The list key is the language alone, so all recommended list pages in one
				// language share one clock.
				String keyId = "key_recommended_list_"
						+ HiAppStore.mApp.getLanguage()
						+ "";

				int from = 0;
				CacheItem cacheItem = cachedPage(pageKey, keyId, (String) param.get("offset"));

				if (cacheItem != null) {
					from = 1;
					postBack(listener, resultId, cacheItem.getCacheData());
				}


				AppStoreDataReply result = null;
				if ((application.isNetworkFlag())
						&& ((cacheItem == null) || (cacheItem.isInvalid()))) {
					result = postExecute(param, "getRecommendedList");
				}

				if (result == null) {
					result = assembleData(null, RecommendedListReply.class);
				}
				// After a cache hit only a successful network reply is posted again; with no hit
				// any reply, including an error, is posted.
				if ((from == 0) || ((result != null) && (result.getErrorInfo() == null))) {
					postBack(listener, resultId, result);
				}

				if ((result != null) && (result.getErrorInfo() == null)) {
					cachePage(pageKey, keyId, (String) param.get("offset"), result, ((RecommendedListReply) result).getList(), 600);
				}

			}
		});
	}
	else{
		postBack(listener, resultId, assembleData(null, RecommendedListReply.class));
	}
}
/**
 * One cache entry per language and column code: the cached list is posted first, the network
 * answer follows unless it is an error after a cache hit.
 */
public void getColumnRecommendedList(final HashMap param, final int resultId, final DataRetrieveListener listener){
	 if(param!=null && preExecute()){
		 mExecutorService.submit(new Runnable() {
			public void run() {
				// One entry per language and column code; not paged, so mDataCache is used
				// directly without a page clock.
				String cacheKey = "key_column_recommended_list_" + HiAppStore.mApp.getLanguage() + "_" + (String)param.get("columncode");
				CacheItem cacheItem = mDataCache.get(cacheKey);
				int fromCache = 0;
				if (cacheItem != null)
				{
				  postBack(listener, resultId, cacheItem.getCacheData());
				  fromCache = 1;
				}
				AppStoreDataReply reply = null;
				if ((application.isNetworkFlag()) && ((cacheItem == null) || (cacheItem.isInvalid()))) {
				  reply = postExecute(param, "getColumnRecommendedList");
				}
				if (reply == null) {
				  reply = assembleData(null, RecommendedListReply.class);
				}
				// with neither cache nor a valid reply, fall back to the preset list
				if ((fromCache == 0) && (reply != null) && (reply.getErrorInfo() != null)) {
				  postBack(listener, resultId, PresetData.getPresetColumnRecommendedList(application, param));
				} else if ((fromCache == 0) || ((reply != null) && (reply.getErrorInfo() == null))) {
				  postBack(listener, resultId, reply);
				}
				if ((reply != null) && (reply.getErrorInfo() == null))
				{
				  RecommendedListReply listReply = (RecommendedListReply)reply;
				  // Only a non-empty list is stored, for 3600 s; the preset fallback posted above
				  // is never stored.
				  if ((listReply.getList() != null) && (listReply.getList().size() != 0))
				  {
					CacheItem newItem = mDataCache.generateCacheItem();
					newItem.setKey(cacheKey);
					newItem.setCacheData(reply);
					newItem.setValidDuration(3600);
					newItem.setClearDuration(-1);
					mDataCache.put(newItem);
				  }
				}

			}
		});
	 }else{
		 postBack(listener, resultId, assembleData(null, RecommendedListReply.class));
	 }
}

public void getAppStoreSettings(final HashMap param, final int resultId, final DataRetrieveListener listener ){
	
	// No param check: a null param map is passed to the dao as given.
	if( preExecute() && application.isNetworkFlag() ){
		mExecutorService.submit( new Runnable(){

			public void run() {
				AppStoreSettingsReply reply = (AppStoreSettingsReply) postExecute( param, "getAppStoreSettings" );
				
				reply = (AppStoreSettingsReply) assembleData( reply, AppStoreSettingsReply.class );
				
				postBack( listener, resultId, reply );
			}
			
		} );
	}else{
		postBack( listener, resultId, assembleData(null, AppStoreSettingsReply.class) );
	}
}

public void reportApp(final HashMap param,final int resultId,final DataRetrieveListener listener){
	// Reports are never cached; without the network flag the default-error CommonResultReply is
	// posted at once.
	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = postExecute(param, "reportApp");
				reply = assembleData(reply, CommonResultReply.class);
				postBack(listener,resultId, reply);
			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, CommonResultReply.class));
	}
}

	public SignOnInfo getSignOnInfo( Context context ){
		
		// Called from postExecute on pool threads as well as from refreshService.
		SignOnInfo signOnInfo = dao.getSignOnInfoWithLib( context );
		// Integer.parseInt throws NumberFormatException if the login status is not a number.
		this.instance.application.setLoginStatus(Integer.parseInt(signOnInfo.getLoginStatus()));
		// The token and login name go into each sdkInfo entry, so dao requests carry them once
		// refresh has handed the array over.
		for(int i = 0; i < this.instance.application.sdkInfo.length; i++) {
		this.instance.application.sdkInfo[i].setToken(signOnInfo.getToken());
		this.instance.application.sdkInfo[i].setLoginName(signOnInfo.getLoginName());
		}
		// The application token also stores the validity time from sign-on; postExecute checks
		// this token to decide whether to sign on before a call.
		this.instance.application.setToken(signOnInfo.getToken(), signOnInfo.getTokenValidateTime());
		HiLog.i("test", "sdkInfo[1].token empty:"+TextUtils.isEmpty(this.instance.application.sdkInfo[1].getToken()));
		// refresh gives the updated sdkInfo to the dao; it is synchronized, so sign-ons from
		// several pool threads are applied one after another.
		refresh(this.instance.application);
		return signOnInfo;
	}
	public void refreshService( Application application ){
		// Language and time zone are updated before sign-on; getSignOnInfo then refreshes the dao
		// with them.
		for(int i = 0; i < this.instance.application.sdkInfo.length; i++) {		
	       	this.instance.application.sdkInfo[i].setLanguageId(this.instance.application.getLanguage());
	       	this.instance.application.sdkInfo[i].setTimeZone(this.instance.application.getTimeZone());		
	       }
			// Signs on through getSignOnInfo, which already updates tokens and refreshes the dao.
			SignOnInfo signOnInfo = getSignOnInfo( this.instance.application );
			Log.d("AppStoreService", "SignOnInfo:"+signOnInfo.getLoginStatus()+","+signOnInfo.getLoginName());
			// A status other than "1" with a non-empty token marks the user as entered, records
			// the subscriber id and loads customer details; anything else records a failure reason
			// and sets the status to 1.
			if(!signOnInfo.getLoginStatus().equals("1") && !SDKUtil.isEmpty(signOnInfo.getToken()) ){
				HiAppStore.mApp.setIsEnter(true);
				HiAppStore.mApp.setRefreshApplicationTag(true);
				HiAppStore.mApp.setLoginStatus(Integer.parseInt(signOnInfo.getLoginStatus()));				
				HiAppStore.mApp.setSubscriberId(signOnInfo.getSubscriberId());
				HiAppStore.mApp.setFailedReason("");
				getCustomerInfo();
		
			}
			else{
				String reason = "";
				if(signOnInfo.getErrorInfo()!=null){
					reason = signOnInfo.getErrorInfo().getErrorName();
				}
				
				// Falls back to the generic network-or-system error text when sign-on gave no
				// reason.
				if(SDKUtil.isEmpty(reason)){
					reason = this.instance.application.getString( R.string.networkorsystemerror );
				}
				this.instance.application.setFailedReason( reason );
				this.instance.application.setLoginStatus(1);
				this.instance.application.setIsEnter(false);
				this.instance.application.setRefreshApplicationTag(false);
			}
	}
	/**
	 * 获取刷新用户信息 (包括用户头像web url) 到HiAppStore中保存
	 * @return customerInfo
	 */
	public CustomerInfo getCustomerInfo(){
		
		// Returned unchanged when the login status is not 0, so callers get an empty CustomerInfo
		// in that case; a null from the dao is returned as null.
		CustomerInfo customerInfo = new CustomerInfo();
		if(HiAppStore.mApp.getLoginStatus() == 0){
			customerInfo = dao.getCustomerInfo();
			if(customerInfo!=null){
				String url = HiAppStore.userProfilePic;
				String newurl = customerInfo.getPicUrl();
				HiAppStore.userProfilePic = newurl;
				Log.d("StartUpActivity",url+","+newurl);
				// A change from a known earlier picture URL starts a preload on the main thread;
				// when the old URL is null, as before the first fetch, no preload starts.
				if(url!=null && !url.equalsIgnoreCase(newurl)){
					
					mHandler.post( new Runnable(){
						public void run() {
							Log.d("StartUpActivity","preload image");
							// loads the new profile picture into HiAppStore.userImage
							new UserImageAsyncTask(instance.application, HiAppStore.userProfilePic).execute(null, null);
						}
					} );
				}
				// With no picture URL the cached user image is dropped.
				if(HiAppStore.userProfilePic == null || "".equals(HiAppStore.userProfilePic)){
					HiAppStore.userImage = null;
				}
				ErrorInfo error = customerInfo.getError();
				HiLog.i( "test", ""+customerInfo.getReply()+","+(
						error!=null ? ( error.getErrorCode()+","+error.getErrorName() ): null ) );
				HiLog.i( "test","customerInfo is :"+HiAppStore.userProfilePic+","+customerInfo.getLoginName()+","+customerInfo.getNickName() );
				HiAppStore.mApp.setLoginName( customerInfo.getLoginName() );
				// The nickname falls back to the login name, and then to an empty string.
				if( !CommonTools.isEmpty( customerInfo.getNickName() ) ){
					HiAppStore.mApp.setNickName( customerInfo.getNickName() );
				}
				else if( !CommonTools.isEmpty( customerInfo.getLoginName() ) ){
					HiAppStore.mApp.setNickName( customerInfo.getLoginName() );
				}
				else{
					HiAppStore.mApp.setNickName( "" );
				}
				// Broadcast only after the names are updated, so receivers read the new values.
				Intent intent = new Intent();
				intent.setAction( "com.zalmevik.store.CUSTOMER_NAME_CHANGED" );
				HiAppStore.context.sendBroadcast( intent );
			}
		}
		return customerInfo;
	}
	/**
	 * Set by the constructor and by each getInstance call; the cast there requires the Application
	 * to be a HiAppStore.
	 */
	HiAppStore application;
	//检查当前app是否已安装.
        public boolean checkPackageInstallStatus(String pkgName){
    		// True when the package manager finds pkgName with flags 0; a NameNotFoundException is
    		// logged and gives false.
    		boolean retVal = false;
    	try {
    		PackageInfo pFo = application.getPackageManager().getPackageInfo(pkgName, 0);
    		if(pFo!= null){
    			retVal = true;
    		}
    	
    	} catch (PackageManager.NameNotFoundException e) {
    		HiLog.i("package not exists!");
    		retVal = false;
    	}
    		return retVal;
    	
    	}
	
}
