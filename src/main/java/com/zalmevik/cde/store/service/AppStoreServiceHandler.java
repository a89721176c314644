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
 * Singleton that runs store requests on a thread pool, calls the dao, and posts each reply to the
 * caller's listener on the main thread. Unless noted otherwise, a failed or skipped request is
 * answered with an empty reply carrying the default error rather than with null.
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
	private final String Key_PresetApps = "Key_PresetApps";
	private final int ValidDuration_Key_PresetApps = 0;
	private final int ClearDuration_Key_PresetApps = -1;
	private final String Key_ActivityConfig = "key_activity_config_";
	private final int ValidDuration_ActivityConfig = 0;
	private final int ClearDuration_ActivityConfig = -1;
	
	private Handler mHandler;
	private ExecutorService mExecutorService;
	DataCache mDataCache;
	
	AppStoreDaoHandler dao;
	
	HashMap mMapForMultipleRequest;
	
	@Deprecated
	public void reportShareOperation(final HashMap param,final  int resultId,final DataRetrieveListener listener ){
		// The network flag is checked before submitting and again inside the task, because it can
		// change in between. With the flag off, the listener gets the default-error reply straight
		// away.
		if(param!=null && preExecute() && application.isNetworkFlag()){
			mExecutorService.submit(new Runnable() {
				public void run() {
					CommonResultReply reply = null;
					
					if(application.isNetworkFlag()){
						reply = (CommonResultReply) postExecute(param, "reportShareOperation");
					}
					
					reply = (CommonResultReply) assembleData(reply, CommonResultReply.class);
					
					postBack(listener, resultId, reply);
				}
				
			});
		}
		else{
			postBack(listener, resultId, assembleData(null, CommonResultReply.class));
		}
	}
	
	/**
	 * Synchronous and sent straight to the dao, with no retry or token handling.
	 */
	public CommonResultReply reportDeviceInfo( DeviceInfo deviceInfo ){
		CommonResultReply reply = null;
		reply = (CommonResultReply) dao.reportDeviceInfo(deviceInfo);
		return reply;
	}

	/**
	 * Synchronous on the caller's thread. It returns null when all four attempts fail, because the
	 * result is not passed through assembleData.
	 */
	public ActivityRemindReply getActivityRemind(){
		ActivityRemindReply reply = (ActivityRemindReply) postExecute(null, "getActivityRemind");
		return reply;
	}
	
	public ActivityListReply getActivityList(){
		ActivityListReply reply = (ActivityListReply) postExecute(null, "getActivityList");
		return reply;
	}
	
	/**
	 * Runs even with no network and then posts the default-error reply. An empty map rather than
	 * null is passed to the dao. The reply is stored under one fixed key whatever resultId is.
	 */
	public void getActivityConfig( final int resultId, final DataRetrieveListener listener ){
		mExecutorService.submit( new Runnable(){
			public void run(){
				ActivityConfigReply reply = null;
				if( application.isNetworkFlag() ){
					HiLog.e( "getActivityConfig postExecute" );
					HashMap<String, String> params = new HashMap<String, String>();
					reply = (ActivityConfigReply) postExecute( params, "getActivityConfig" );
					CacheItem item = mDataCache.generateCacheItem();
					item.setKey(Key_ActivityConfig);
					item.setCacheData(reply);
					item.setClearDuration(ClearDuration_ActivityConfig);
					item.setValidDuration(ValidDuration_ActivityConfig);
					mDataCache.put(item);
				}
				reply = (ActivityConfigReply) assembleData( reply, ActivityConfigReply.class );
				postBack( listener, resultId, reply );
			}
		});
	}
	
	/**
	 * Calls the dao directly, so there is no retry and no sign-on when the token is empty, unlike
	 * requests that go through postExecute.
	 */
	public void getStartupPictures( final HashMap param, final int resultId, final DataRetrieveListener listener ){
		mExecutorService.submit( new Runnable(){
			public void run(){
				StartupReply reply = null;
				if( application.isNetworkFlag() ){
					reply = (StartupReply)dao.getStartupPictures(param);
				}
				reply = (StartupReply) assembleData( reply, StartupReply.class );
				postBack( listener, resultId, reply );
			}
		});
	}
	
    /**
     * Only a non-null network reply counts as FLAG_FROM_NET_SUC, even when it carries a server error.
     * Nothing is cached, so with the network off the listener gets FLAG_ERROR and the
     * default-error reply.
     */
    public void getFavoriteApps( final HashMap param, final int resultId, final DataRetrieveListener2 listener ){
		if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					AppListReply reply = null;
					if( application.isNetworkFlag() ){
						reply = (AppListReply) postExecute( param, "getFavoriteApps" );
					}
					boolean success = false;
					if( reply!=null ){
						success = true;
					}
					else{
						reply = (AppListReply) assembleData( reply, AppListReply.class );
					}
					postBack2( listener, success ? DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC : DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
				}
			});
		}
		else{
			AppListReply reply = (AppListReply) assembleData( null, AppListReply.class );
			postBack2( listener, DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
		}
    }
    
    /**
     * Nothing is cached. A non-null server reply is posted as it is, whether or not it holds an
     * error.
     */
    public void getHotRankingApps( final HashMap param, final int resultId, final DataRetrieveListener listener ){
		if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					AppListReply reply = null;
					if( application.isNetworkFlag() ){
						reply = (AppListReply) postExecute( param, "getHotRankingApps" );
					}
					
					if( reply==null ){
						reply = (AppListReply) assembleData( reply, AppListReply.class );
					}
					postBack( listener, resultId, reply );
				}
			});
		}
		else{
			AppListReply reply = (AppListReply) assembleData( null, AppListReply.class );
			postBack( listener, resultId, reply );
		}
	}
    
    /**
     * Cached per resultId. Any non-null reply, including one that holds a server error, replaces
     * the cached copy. The cache is read only when the network is off or every attempt returned
     * null.
     */
    public void getNaviCategories( final HashMap param, final int resultId, final DataRetrieveListener listener ){
		if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					String key = Key_NaviCategories + String.valueOf( resultId );
					AppCategoryListReply reply = null;
					if( application.isNetworkFlag() ){
						reply = (AppCategoryListReply) postExecute( param, "getNaviCategories" );
					}
					
					if( reply!=null ){
						CacheItem item = mDataCache.generateCacheItem();
						item.setKey(key);
						item.setCacheData( reply );
						item.setClearDuration( ClearDuration_NaviCategories );
						item.setValidDuration( ValidDuration_NaviCategories );
						mDataCache.put(item);
					}
					else{
						CacheItem item = mDataCache.get(key);
						reply = (AppCategoryListReply) ( item!=null ? item.getCacheData() : null );
					}
					
					reply = (AppCategoryListReply) assembleData(reply, AppCategoryListReply.class);
					postBack(listener, resultId, reply);
				}
			});
		}else{
			AppCategoryListReply reply = (AppCategoryListReply) assembleData(null, AppCategoryListReply.class);
			
			postBack(listener, resultId, reply);
		}
	}
    
    /**
     * Cached per resultId. refresh receives whatever came back, and the cached copy is read only
     * when the reply is null.
     */
    public void getAlbumList(final HashMap param, final int resultId, final DataRetrieveListener listener ) {
		if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					String key = Key_AlbumList + String.valueOf( resultId );
					AppCategoryListReply reply = null;
					if( application.isNetworkFlag() ){
						reply = (AppCategoryListReply) postExecute( param, "getAlbumList" );
					}
					
					mDataCache.refresh(key, reply, ValidDuration_AlbumList, ClearDuration_AlbumList);
					if( reply==null ){
						CacheItem item = mDataCache.get(key);
						reply = (AppCategoryListReply) ( item!=null ? item.getCacheData() : null );
						
						reply = (AppCategoryListReply) assembleData( reply, AppCategoryListReply.class );
					}
					postBack(listener, resultId, reply);
				}
				
			});
		}
		else{
			AppCategoryListReply reply = (AppCategoryListReply) assembleData( null, AppCategoryListReply.class );
			postBack(listener, resultId, reply);
		}
	}

    /**
     * The cache key ends in a fixed 2 rather than resultId, so every call shares one cached entry
     * whatever the request. FLAG_FROM_NET_SUC is posted only for a non-null network reply; a cached
     * fallback still arrives with FLAG_ERROR.
     */
    public void getPartnerAppInfos(final HashMap param,final int resultId,final DataRetrieveListener2 listener){
    	if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					String key = Key_PartnerAppInfos + String.valueOf(2);
					AppListReply reply = null;
					if( application.isNetworkFlag() ){
						reply = (AppListReply)postExecute(param, "getPartnerAppInfos");
					}
					boolean success = false;
					if( reply!=null ){
						success = true;
    					mDataCache.refresh(key, reply, ValidDuration_PartnerAppInfos, ClearDuration_PartnerAppInfos);
					}
					else{
						CacheItem item = mDataCache.get(key);
						reply = (AppListReply) ( item!=null ? item.getCacheData() : null );
						reply = (AppListReply) assembleData(reply, AppListReply.class);
					}
					postBack2( listener, success ? DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC : DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
				}
				
			});
		}
		else{
			AppListReply reply = (AppListReply) assembleData(null, AppListReply.class);
			postBack2( listener, DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
		}
    }
    
    /**
     * The key ends in a fixed 2, so all calls share one cache entry. A cached fallback is posted
     * with FLAG_ERROR.
     */
    public void getAlbumContent( final HashMap param, final int resultId, final DataRetrieveListener2 listener ) {
    	if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					String key = Key_AlbumContent + String.valueOf(2);
					AppListReply reply = null;
					if( application.isNetworkFlag() ){
						reply = (AppListReply)postExecute(param, "getAlbumContent");
					}
					boolean success = false;
					if( reply!=null ){
						success = true;
    					mDataCache.refresh(key, reply, ValidDuration_AlbumContent, ClearDuration_AlbumContent);
					}
					else{
						CacheItem item = mDataCache.get(key);
						reply = (AppListReply) ( item!=null ? item.getCacheData() : null );
						reply = (AppListReply) assembleData(reply, AppListReply.class);
					}
					postBack2( listener, success ? DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC : DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
				}
				
			});
		}
		else{
			AppListReply reply = (AppListReply) assembleData(null, AppListReply.class);
			postBack2( listener, DataRetrieveListener2.FlagResult.FLAG_ERROR, resultId, reply );
		}
	}
    
    /**
     * Cached per resultId, as in getAlbumList: refresh receives the raw reply, and the cache is
     * read only when that reply is null.
     */
    public void getHotWords( final HashMap param, final int resultId, final DataRetrieveListener listener ){
		if( param!=null && preExecute() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					String key = Key_HotWords + String.valueOf( resultId );
					HotwordsListReply reply = null;
					if( application.isNetworkFlag() ){
						reply = (HotwordsListReply) postExecute( param, "getHotWords" );
					}
					
					mDataCache.refresh(key, reply, ValidDuration_HotWords, ClearDuration_HotWords);
					if( reply==null ){
						CacheItem item = mDataCache.get(key);
						reply = (HotwordsListReply) ( item!=null ? item.getCacheData() : null );
						
						reply =(HotwordsListReply)assembleData(reply, HotwordsListReply.class);
					}
					
					postBack(listener, resultId, reply);
				}
				
			});
		}
		else{
			HotwordsListReply reply = (HotwordsListReply) assembleData(null, HotwordsListReply.class);
			
			postBack(listener, resultId, reply);
		}
	}
    
    /**
     * Runs on the caller's thread. When HiAppStore.presetAppsMap already holds entries, the reply
     * is built from them without a network call, and the total count equals the entry count.
     * Otherwise the map is rebuilt from the server, or from the cached copy when offline. Only
     * packages installed on this device are kept, and this app itself is excluded.
     */
    public AppListReply getPresetApps(HashMap params ){
    	AppListReply reply = null;
    	String selfPackageName = HiAppStore.mApp.getPackageName();
    	HashMap<String, AppInfo> hashMap = HiAppStore.presetAppsMap;
    	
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
        	if( hashMap != null ){
        		hashMap.clear();
        	}
        	
        	if( application.isNetworkFlag() ){
        		reply = (AppListReply) assembleData( postExecute( params, "getPresetApps" ), AppListReply.class );
        		
        		List<AppInfo> list = reply.getList();
        		
        		if( list!=null ){
        			Log.d( "AppStoreServiceHandler", "getPresetApps: apps.size" + list.size() );
        			
            		CacheItem item = mDataCache.generateCacheItem();
    				item.setKey( Key_PresetApps );
    				item.setCacheData( reply );
    				item.setClearDuration( ClearDuration_Key_PresetApps );
    				item.setValidDuration( ValidDuration_Key_PresetApps );
    				mDataCache.put(item);
        			
        			for( int i=0; i<list.size(); i++ ){
        				AppInfo appInfo = list.get(i);
        				try {
    						// getPackageInfo throws NameNotFoundException for a package that is
    						// not on the device, so preset apps that are not installed end up in
    						// the catch and are skipped.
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
            	
        		// Offline, this uses the last server list stored under Key_PresetApps. With no
        		// cached entry, the reply is the default-error one.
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
		if( param!=null && preExecute() && application.isNetworkFlag() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					@SuppressWarnings("unchecked")
					AppListReply reply =(AppListReply)postExecute(param, "getAppUpgradeInfoByPackageName");
					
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
	 * Runs on the caller's thread and can block for up to four network attempts. A null param or
	 * no network yields the default-error reply instead of null.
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
	
	/**
	 * param may be null here. The network flag is checked both before submitting and inside the
	 * task, because it can change in between. Apps in the reply are recorded and queued as
	 * download tasks before the listener is called.
	 */
	public void getAppInfoFromWeb(final HashMap param,final int resultId,final DataRetrieveListener listener ){
		if( preExecute() && application.isNetworkFlag() ){
			mExecutorService.submit( new Runnable(){
				public void run(){
					AppStoreDataReply reply = null;
					
					if( application.isNetworkFlag() ){
						reply = (AppListReply) postExecute( param, "getAppInfoFromWeb" );
						
					}
					
					reply = assembleData( reply, AppListReply.class );
					
					List<AppInfo> appList = null;
					
					if( reply!=null ){
						appList = ((AppListReply)reply).getList();
					}
					
					// 如果返回版本应用不为空，创建下载初始任务
					createDownloadTask( appList );
						
					postBack( listener, resultId, reply );
				}
			});
		}
		else{
			postBack( listener, resultId, assembleData(null, AppListReply.class) );
		}
	}
	//把获取到的app信息创建到下载数据库中
	final void createDownloadTask(List<AppInfo> apps){
		// appListFromWeb is emptied first, so it holds only the latest list, keyed by the app id
		// as a string. A download task is created only for an app that has no task under its id,
		// and the new task is set to PAUSE after it is handed to the download service. An
		// exception for one app is caught, so the remaining apps are still processed.
		HiAppStore.appListFromWeb.clear();
		if(apps != null){
			for(int j =0; j<apps.size();j++){
				AppInfo app = apps.get(j);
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
		// As in reportShareOperation, the network flag is checked both before submitting and
		// inside the task.
		if(param!=null && preExecute() && application.isNetworkFlag()){
			mExecutorService.submit(new Runnable() {
				public void run() {
					CommonResultReply reply = null;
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
			// Sends the package name as appId with optype "0". reportCanceledAppResult differs
			// only in sending optype "1". The entry under pkgName is removed from appListFromWeb
			// immediately, before the report completes.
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
	 * Private, so getInstance is the only way to obtain the handler. The cached thread pool starts
	 * a new thread whenever none is idle, so concurrent requests are not queued behind each other.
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
		// Later calls replace the stored application with the one passed in. The dao is created
		// again whenever it is null.
		if(instance == null){
			synchronized (AppStoreServiceHandler.class) {
				if(instance == null){
					instance = new AppStoreServiceHandler(application);
					instance.dao = AppStoreDaoHandler.getInstance(instance.application.sdkInfo);
					instance.dao.setDefaultParameters(application);
				}
			}
		}else{
			instance.application =( HiAppStore) application;
		} 
		if(instance.dao == null){
			instance.dao = AppStoreDaoHandler.getInstance(instance.application.sdkInfo);
			instance.dao.setDefaultParameters(application);
		}
		return instance;
		
	}
	/**
	 * Copies the current language and time zone into every sdkInfo entry and pushes them to the
	 * dao. getSignOnInfo calls this after each sign-on, so new tokens reach the dao as well.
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
static AppStoreServiceHandler instance; 

/**
 * Always returns true, so the fallback branches run only when param is null or, where it is
 * checked, the network flag is off.
 */
private boolean preExecute(){
	return true;
}
//服务端错误
ErrorInfo defaultError;
 
/**
 * A single ErrorInfo object is reused. Every call resets its code to "-4" and its name from the
 * string resource. Every reply built by assembleData holds this same object, so a change made
 * through one reply shows up in all of them.
 */
private ErrorInfo getDefaultError(){
	if(defaultError == null){
		defaultError = new ErrorInfo();
	}
	defaultError.setErrorCode(String.valueOf(-4));
	defaultError.setErrorName(application.getApplicationContext().getString( R.string.networkorsystemerror ) );
	return defaultError;
}
 
/**
 * Calls the dao method named methodName by reflection, so dao must have a public method of exactly
 * that name taking a single HashMap. A missing method or any thrown exception counts as a failed
 * attempt. A reply is accepted only when it is non-null and carries no ErrorInfo. resendTime is
 * compared before it is incremented, so attempts run for 0, 1, 2 and 3, back to back with no
 * delay. The result is null when every attempt threw or returned null; otherwise it is the success
 * reply or the last error reply.
 */
final AppStoreDataReply postExecute(HashMap param, String methodName){
	int resendTime = 0;
	AppStoreDataReply reply = null;
	// up to four attempts
	while (resendTime++ <= 3) {
		HiLog.d("postExecute:"+methodName+" while:");
		try {
            // With no stored token, sign-on runs before each attempt, so the first request after
            // start-up also logs in.
            if (TextUtils.isEmpty(HiAppStore.mApp.getToken())) {
                getSignOnInfo(instance.application);
            }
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
			// Only these error codes trigger a new sign-on before the next attempt. Any other
			// server error is retried with the same token.
			if(reply!=null && reply.getErrorInfo()!=null){
				String errorCode = reply.getErrorInfo().getErrorCode();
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
	
	// Fills in only the fields the server left null, so a code or name sent by the server is kept.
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
 
/**
 * Turns a null reply into a new instance of replyClass that carries the default error, so
 * listeners get an object instead of null. A non-null reply, even one holding a server error, is
 * returned unchanged. replyClass must be an AppStoreDataReply with an accessible no-argument
 * constructor.
 */
final AppStoreDataReply assembleData(AppStoreDataReply reply, Class<?> replyClass){
	HiLog.i("assembling data here...."+replyClass.getSimpleName());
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

/**
 * Delivers the result on the main looper through mHandler, so listeners may touch views. With a
 * null listener the result is dropped.
 */
final void postBack(final DataRetrieveListener listener, final int resultId, final Object reply){
	if(listener != null){
		mHandler.post(new Runnable() {
			public void run() {
				listener.dataRetrieved(resultId, reply);
			}
		});
	}
}
/**
 * Works like postBack, but also passes the listener a success or error flag.
 */
final void postBack2(final DataRetrieveListener2 listener, final DataRetrieveListener2.FlagResult state, final int resultId, final Object reply){
	if(listener != null){
		mHandler.post(new Runnable() {
			public void run() {
				listener.dataRetrieved(resultId, reply, state);
			}
		});
	}
}

public void getSearchResults( final HashMap param, final int resultId, final DataRetrieveListener listener ){
	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply) postExecute(param, "getSearchResults");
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
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = ( AppStoreDataReply )postExecute(param,"getRecommendedApps");
				reply = assembleData(reply, AppListReply.class);
				postBack(listener,resultId,reply);
			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null,AppListReply.class));
	}
}

public void getAppRanks(final HashMap param,final int resultId,final DataRetrieveListener listener ){

	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param,"getAppRanks");
				reply = assembleData(reply,AppListReply.class);
				postBack(listener,resultId,reply);
			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null,AppListReply.class));
	}
}

public void getNewarrivalApps(final HashMap param,final int resultId,final DataRetrieveListener listener ){
	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param,"getNewarrivalApps");
				reply = assembleData(reply,AppListReply.class);
				postBack(listener,resultId,reply);
			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null,AppListReply.class));
	}
}
/**
 * 根据appID获取关联的应用
 * */
public void getRelatedApps(final HashMap param,final int resultId,final DataRetrieveListener2 listener ){

	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param,"getRelatedApps");
				reply = assembleData(reply,AppListReply.class);
				// FLAG_FROM_NET_SUC is posted even when the reply is the default-error fallback, so
				// listeners must check the ErrorInfo. FLAG_ERROR is sent only when param is null.
				postBack2(listener,DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC,resultId,reply);
			}
		});
	}
	else{
		postBack2(listener,DataRetrieveListener2.FlagResult.FLAG_ERROR,resultId,assembleData(null,AppListReply.class));
	}
}

public void gradeApp(final HashMap param,final int resultId,final DataRetrieveListener listener ){

	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param,"gradeApp");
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
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param, "commentApp");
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
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param, "getAppComments");
				reply = assembleData(reply, AppCommentsListReply.class);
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
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param,"getAppCategories");
				reply = assembleData(reply, AppCategoryListReply.class);
				postBack(listener,resultId,reply);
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
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param,"getAppCategoryContent");
				reply = assembleData(reply, AppListReply.class);
				// As in getRelatedApps, FLAG_FROM_NET_SUC is posted even for the default-error
				// fallback.
				postBack2(listener,DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC,resultId,reply);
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
				AppStoreDataReply reply =  postExecute(param, "getAppCategoryContentAmount");
				reply = assembleData(reply, CommonResultReply.class);
				postBack(listener,resultId,reply);
			}
			
		});
	}
	else{
		// Besides the default error, the fallback reply also carries result "0".
		CommonResultReply reply =(CommonResultReply) assembleData(null, CommonResultReply.class);
		reply.setResult("0");
		postBack(listener,resultId,reply);
	}
}

public void getAppDetailInfo(final HashMap param,final int resultId, final boolean getCategoryFlag, final DataRetrieveListener listener){
	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param, "getAppDetailInfo");
				reply = (AppStoreDataReply) assembleData(reply, AppDetailReply.class);
				postBack(listener, resultId, reply);
			}
			
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, AppDetailReply.class));
	}
}

public void orderApp(final HashMap param,final int resultId,final DataRetrieveListener listener){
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
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param, "getGenres");
				reply = assembleData(reply, AppGenreListReply.class);
				postBack(listener, resultId, reply);
			}
		});
	}
	else{
		postBack(listener, resultId, assembleData(null, AppGenreListReply.class));
	}
}

public void getPartners(final HashMap param,final int resultId,final DataRetrieveListener listener){
	
	if(!preExecute()){
		postBack(listener, resultId, assembleData(null, PartnerListReply.class));
		return;
	}
	// param is not checked, so a null param is passed on to the dao. With the network off, the
	// last cached partner list is used.
	mExecutorService.submit(new Runnable() {
		
		public void run() {
			String key1;
			PartnerListReply systemPartnerListReply = null;			
			key1 = Key_Partners;
			
			CacheItem item = mDataCache.get(key1);
				
				if(application.isNetworkFlag()){
					@SuppressWarnings("unchecked")
					PartnerListReply systemPartnerListReply2 = (PartnerListReply)postExecute(param, "getPartners");
					// Acceptance here requires an ErrorInfo whose code is exactly "0". Only such a
					// reply is stored; any other reply falls back to the cached copy.
					if(systemPartnerListReply2!=null && 
							systemPartnerListReply2.getErrorInfo()!=null && 
							systemPartnerListReply2.getErrorInfo().getErrorCode()!=null && 
							systemPartnerListReply2.getErrorInfo().getErrorCode().equals("0") ){
						systemPartnerListReply = systemPartnerListReply2;
						mDataCache.refresh(key1, systemPartnerListReply, ValidDuration_Partners, ClearDuration_Partners);
					}//end if
					else{
						systemPartnerListReply = (PartnerListReply) (item==null ? null: item.getCacheData());
						assembleData(systemPartnerListReply, PartnerListReply.class);
					}//end else
				}//end if
				else{//offline mode, read data from database
					systemPartnerListReply = (PartnerListReply)(item==null? null: item.getCacheData());
					systemPartnerListReply = (PartnerListReply) assembleData( systemPartnerListReply, PartnerListReply.class );
				}//end else
				postBack(listener, resultId, systemPartnerListReply);//deliver to activity
			
		}
	});


}
public void getCustomerGrade(final HashMap param,final int resultId,final DataRetrieveListener listener){

	if(param!=null && preExecute()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param, "getCustomerGrade");
				reply = assembleData(reply, CommonResultReply.class);
				postBack(listener, resultId, reply);
			}
			
		});
	}
	else{
		postBack(listener, resultId, assembleData(null, CommonResultReply.class));
	}
}

public void getAppInfoByPackageName(final HashMap param,final int resultId,final DataRetrieveListener listener) {
	if( param!=null && preExecute() && application.isNetworkFlag() ){
		mExecutorService.submit( new Runnable(){
			public void run(){
				AppStoreDataReply reply = (AppStoreDataReply)postExecute( param, "getAppInfoByPackageName" );
				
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
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param, "getRecommendedList");
				reply = assembleData(reply, RecommendedListReply.class);
				postBack(listener, resultId, reply);
			}
		});
	}
	else{
		postBack(listener, resultId, assembleData(null, RecommendedListReply.class));
	}
}
/**
 * Cached per resultId. Only non-null replies are stored, and the cache is read only when the
 * network is off or all attempts returned null.
 */
public void getColumnRecommendedList(final HashMap param, final int resultId, final DataRetrieveListener listener){
	 if(param!=null && preExecute()){
		 mExecutorService.submit(new Runnable() {
			 public void run() {
				 String key = Key_ColumnRecommendedList+String.valueOf(resultId);
				 AppStoreDataReply reply = null;
				 if(application.isNetworkFlag()){
					 reply = (AppStoreDataReply)postExecute(param, "getColumnRecommendedList");
				 }
				 
				 if( reply!=null ){
					 mDataCache.refresh(key, reply, ValidDuration_ColumnRecommendedList, ClearDuration_ColumnRecommendedList);
				 }
				 if( reply==null ){
					 CacheItem item = mDataCache.get(key);
					 reply = (AppStoreDataReply) ( item!=null ? item.getCacheData() : null );
					 reply = assembleData( reply, RecommendedListReply.class );
				 }
				 postBack(listener, resultId, reply);//deliver to activity
			 	}
		 });
	 }else{
		 postBack(listener, resultId, assembleData(null, RecommendedListReply.class));
	 }
}

public void getAppStoreSettings(final HashMap param, final int resultId, final DataRetrieveListener listener ){
	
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
	if(param!=null && preExecute() && application.isNetworkFlag()){
		mExecutorService.submit(new Runnable() {
			public void run() {
				@SuppressWarnings("unchecked")
				AppStoreDataReply reply = (AppStoreDataReply)postExecute(param, "reportApp");
				reply = assembleData(reply, CommonResultReply.class);
				postBack(listener,resultId, reply);
			}
		});
	}
	else{
		postBack(listener,resultId,assembleData(null, CommonResultReply.class));
	}
}

	/**
	 * Signs on through the dao and copies the token and login name into every sdkInfo entry before
	 * refresh pushes them on. The login status must be a numeric string, or parseInt throws. The
	 * log line reads sdkInfo[1], so sdkInfo needs at least two entries.
	 */
	public SignOnInfo getSignOnInfo( Context context ){
		
		SignOnInfo signOnInfo = dao.getSignOnInfoWithLib( context );
		this.instance.application.setLoginStatus(Integer.parseInt(signOnInfo.getLoginStatus()));
		for(int i = 0; i < this.instance.application.sdkInfo.length; i++) {
		this.instance.application.sdkInfo[i].setToken(signOnInfo.getToken());
		this.instance.application.sdkInfo[i].setLoginName(signOnInfo.getLoginName());
		}
		this.instance.application.setToken(signOnInfo.getToken(), signOnInfo.getTokenValidateTime());
		HiLog.i("test", "sdkInfo[1].token empty:"+TextUtils.isEmpty(this.instance.application.sdkInfo[1].getToken()));
		refresh(this.instance.application);
		return signOnInfo;
	}
	/**
	 * Login counts as successful when the status is anything other than "1" and a token came back.
	 * Only in that case is customer info fetched. On failure the status is forced to 1, and the
	 * reason falls back to the generic network or system error string when the server gave none.
	 */
	public void refreshService( Application application ){
		for(int i = 0; i < this.instance.application.sdkInfo.length; i++) {		
	       	this.instance.application.sdkInfo[i].setLanguageId(this.instance.application.getLanguage());
	       	this.instance.application.sdkInfo[i].setTimeZone(this.instance.application.getTimeZone());		
	       }
			SignOnInfo signOnInfo = getSignOnInfo( this.instance.application );
			Log.d("AppStoreService", "SignOnInfo:"+signOnInfo.getLoginStatus()+","+signOnInfo.getLoginName());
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
		
		CustomerInfo customerInfo = new CustomerInfo();
		// Details are fetched only when the login status is 0. Otherwise an empty CustomerInfo is
		// returned and nothing in HiAppStore changes.
		if(HiAppStore.mApp.getLoginStatus() == 0){
			customerInfo = dao.getCustomerInfo();
			if(customerInfo!=null){
				String url = HiAppStore.userProfilePic;
				String newurl = customerInfo.getPicUrl();
				HiAppStore.userProfilePic = newurl;
				Log.d("StartUpActivity",url+","+newurl);
				if(url!=null && !url.equalsIgnoreCase(newurl)){
					
					mHandler.post( new Runnable(){
						public void run() {
							Log.d("StartUpActivity","preload image");
						}
					} );
				}
				// A null or empty picture URL also clears the stored user image.
				if(HiAppStore.userProfilePic == null || "".equals(HiAppStore.userProfilePic)){
					HiAppStore.userImage = null;
				}
				ErrorInfo error = customerInfo.getError();
				HiLog.i( "test", ""+customerInfo.getReply()+","+(
						error!=null ? ( error.getErrorCode()+","+error.getErrorName() ): null ) );
				HiLog.i( "test","customerInfo is :"+HiAppStore.userProfilePic+","+customerInfo.getLoginName()+","+customerInfo.getNickName() );
				HiAppStore.mApp.setLoginName( customerInfo.getLoginName() );
				// The display name falls back from nick name to login name to an empty string.
				if( !CommonTools.isEmpty( customerInfo.getNickName() ) ){
					HiAppStore.mApp.setNickName( customerInfo.getNickName() );
				}
				else if( !CommonTools.isEmpty( customerInfo.getLoginName() ) ){
					HiAppStore.mApp.setNickName( customerInfo.getLoginName() );
				}
				else{
					HiAppStore.mApp.setNickName( "" );
				}
				// Sent after every successful fetch, whether or not the name actually changed.
				Intent intent = new Intent();
				intent.setAction( "com.zalmevik.store.CUSTOMER_NAME_CHANGED" );
				HiAppStore.context.sendBroadcast( intent );
			}
		}
		return customerInfo;
	}
	HiAppStore application;
	//检查当前app是否已安装.
        public boolean checkPackageInstallStatus(String pkgName){
    		// A NameNotFoundException from the package manager is reported as not installed.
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
