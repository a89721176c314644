/*
 * Holds the store's process-wide constants: server and local error codes, login states, intent
 * actions and extra keys, storage paths, per-device space limits, thread and retry sizes, and log
 * type ids. Most are compile-time constants that callers inline. A few fields are computed once at
 * class load from system properties, the SDK string and AndroidUtil. A handful of non-final
 * statics are shared settings changed by plain assignment or by the static setters at the end.
 * Reading a computed field such as DEVICETYPE triggers that class initialization, while reading an
 * inlined constant does not.
 */
package com.zalmevik.cde.store.util;

import android.os.SystemProperties;

public class CDEConst {
    /**
     * Server error codes are kept as strings, unlike the int network and default codes that
     * follow, so compare them with equals rather than ==.
     */
    public static final String AppStore_SessionErrorCode = "4";
    public static final String AppStore_TokenVerifyErrorCode = "100028";
    public static final String AppStore_TokenParseErrorCode = "100027";
    public static final String AppStore_InvalidTokenErrorCode = "100026";
    public static final int AppStore_NetworkErrorCode = -999;
    public static final int AppStore_DefaultErrorCode = -4;
    public static final int AppStore_MaxRetryTimes = 3;
    //login status
    public static final int LOGIN = 0;
    /**
     * The three login states take 0, 1 and 2, with ANONYMOUS declared before LOGINFAILED despite
     * its higher value; a new state needs a value outside that set.
     */
    public static final int ANONYMOUS = 2;
    public static final int LOGINFAILED = 1;
    public static final String ANDROID_DATA_PATH = "/data/data/";
    /**
     * Used as a regular expression, for example with String.split, the brackets form a character
     * class matching one literal asterisk, so "a*b" splits into "a" and "b"; as a plain string it
     * is three characters long.
     */
    public static final String DELIMITER = "[*]";
    public static final String FIRST_BOOT_FLAG = "firstBootFlag";
    /**
     * These 0 to 2 values overlap the login states and the local error numbers below, so each set
     * is only meaningful within its own context.
     */
    public static final int HITVAPPSTORE_ERROR_0 = 0;
    public static final int HITVAPPSTORE_ERROR_1 = 1;
    public static final int HITVAPPSTORE_ERROR_2 = 2;
    //error int
    public static final int SDCARDERROR = 1;
    public static final int NOLEFTSPACE = 2;
    public static final int LOCALFILEERROR = 3;
    public static final int NETWORKSTATEERROR = 4;
    public static final int NETWORKCONNECTERROR = 5;
    public static final int RESOURCEFREE = 6;
    public static final int DATABASEERROR = 7;
    public static final int PACKNAMEAPPVERSIONCONFLICT = 8;
    public static final int OTHERERROR = 9;
    public static final int NULLAPPNAME = 10;
    public static final int NULLPACKAGENAME = 11;
    public static final int NULLAPPVERSION = 12;
    public static final int ERRORAPPSIZE = 13;
    public static final int NULLDOWNLOADURL = 14;
    public static final int NOSDCARD = 15;
    public static final int LOWDOWNLOADMEMORY = 16;
    public static final int ERRORDOWNLOADURL = 17;
    public static final int FILEWRITEERROR = 18;
    public static final int FLASHNOTENOUGHANDNOSDCARD = 19;
    public static final int FLASHANDSDCARDNOTENOUGH = 20;
    public static final int EXISTAPPDOWNLOADPATHERROR = 21;
    
    /**
     * appId holds the same key text as KEY_APPID below, so either name produces the same key.
     */
    public static final String appId = "appId";
    public static final String isAutoDownload = "isAutoDownload";
    public static final String packageName = "packageName";
    public static final String runAcitivity = "RunAcitivity";
    /**
     * Task outcomes use 0 for success and -1 and -2 for the other two results, so success can be
     * tested with == EXECSUCC.
     */
    public static final int EXECSUCC = 0;
    public static final int REACHTASKLIMIT = -1;
    public static final int DOWNLOADFINISHED = -2;
    /**
     * Both version strings are fixed literals; osVersion stays "2.3" regardless of the SDKVERSION
     * read from the device.
     */
    public static final String reportLogVersion = "1.2";
    public static final String osVersion = "2.3";
    //Report logType
    public static final String LOG_TYPE_APPINSTALL = "6";
    
    //albums type
    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_ALBUMS = 1;
    
    public static final int INSTALL_SUCCEEDED = 0;
    public static final int INSTALL_FAILED = 1;
    
    // pageName
    public static final String TO_ALBUMS = "album";
    public static final String TO_APPMANAGE = "manage";
    public static final String TO_DETAIL = "details";
    public static final String TO_SEARCH = "search";
    public static final String TO_PORTAL = "portal";
    public static final String TO_SIGNON = "signon";
    public static final String TO_START = "start";
    // navigation
    public static final String KEY_PAGE_NAME = "pagename";
    /**
     * KEY_CATEGORY_ID is "categoryId" while KEY_CATEGORYID is "category_id", so a sender and a
     * receiver must use the same constant to find the value.
     */
    public static final String KEY_IS_CATEGORY = "isCategory";
    public static final String KEY_CATEGORY_ID = "categoryId";
    public static final String KEY_FROM = "from";
    public static final String KEY_NAVIGATION = "navigation";
    public static final String KEY_CATEGORYID ="category_id";
    public static final String KEY_APPID ="appId";
    public static final String KEY_STORE_ID ="storeId";
    public static final String KEY_VSP_NAME ="vspName";
    public static final String SEARCH_KEY = "SEARCH_KEY";
    
    /**
     * The tv and itv actions differ only in one path segment, so a sender and its receiver must
     * pick the same variant.
     */
    public static final String ACTION_TO_ALBUMS = "com.zalmevik.store.tv.TO_ALBUMS";
    public static final String ACTION_TO_ALBUMS_ITV = "com.zalmevik.store.itv.TO_ALBUMS";
    public static final String ACTION_QUIT_APP = "com.zalmevik.store.tv.QUIT_APP";
    public static final String ACTION_LOGOUT = "com.zalmevik.hitv.hicloud.account.LOGOUT";
    public static final String ACTION_USERINFO_CHANGE = "com.zalmevik.hitv.hicloud.account.UPDATE_PIC";
    public static final String ACTION_REFRESH_CUSTOMINFO = "com.zalmevik.store.tv.REFRESH_CUSTOMINFO";

    
    /**
     * The flags are the digit strings "0" to "4" and are matched with equals against the value
     * received.
     */
    public static final String SENSITIVEWORDSFLAG_FORBIDDEN = "0";
    public static final String SENSITIVEWORDSFLAG_FILTED = "1";
    public static final String SENSITIVEWORDSFLAG_VERIFYING = "2";
    public static final String SENSITIVEWORDSFLAG_PASSED = "3";
    public static final String SENSITIVEWORDSFLAG_EMPTY = "4";
    
    public static final String APPLICATION_FROM_WEB = "1234567890";
    
    // setSearchWord
    public static String SEARCH_WORDS = "searchWords";
    
    /**
     * Each domain key's value equals its own name.
     */
    public static final String KEY_DOMAIN_APPSTORE = "KEY_DOMAIN_APPSTORE";
    public static final String KEY_DOMAIN_USER = "KEY_DOMAIN_USER";
    public static final String KEY_DOMAIN_UPDATE = "KEY_DOMAIN_UPDATE";
    public static final String KEY_DOMAIN_ACTIVITY = "KEY_DOMAIN_ACTIVITY";
    public static final String KEY_DOMAIN_LOG = "KEY_DOMAIN_LOG";
    
    /**
     * Dialog styles are negative, while button focus values run from 0 to 2.
     */
    public static final int DIALOG_DEFAULT_STYLE_1 = -1;
    public static final int DIALOG_DEFAULT_STYLE_2 = -2;
    public static final int BUTTON_FOCUS_LEFT = 0;
    public static final int BUTTON_FOCUS_RIGHT = 1;
    public static final int BUTTON_FOCUS_NONE = 2;
    
    public static final int OBJECTTYPE_APP=30;
    public static final int OBJECTTYPE_ALBUM=33;
    
    public static final int APP_LIST_NO_PIC = 0;
    public static final int APP_LIST_WITH_PIC = 1;

    public static final String APPMANAGE_LOGINACTION = "com.zalmevik.store.AppManager.SINGON";
    
    
    /**
     * This must stay declared above DEVICEPREFIX, whose initializer reads it. A later
     * setInvalidDeviceprefix call changes only this field, not a DEVICEPREFIX or DEVICETYPE value
     * already computed.
     */
    public static String INVALID_DEVICEPREFIX="";
    
    // device prifix
    public static final String DEVICEPREFIX_READ = SystemProperties.get("ro.product.hitdeviceprefix");
    /**
     * This is evaluated once at class load. A non-empty ro.product.hitdeviceprefix value is used
     * as is; a null or empty one yields INVALID_DEVICEPREFIX's value at that moment.
     */
    public static String DEVICEPREFIX = (DEVICEPREFIX_READ != null && !DEVICEPREFIX_READ.equals("")) ? DEVICEPREFIX_READ : INVALID_DEVICEPREFIX;
    public static final String ACTION = "android.intent.action.EXIT_PROCESS";
    public static final int DEVICEPREFIXLENGTH=24;

    /**
     * The device codes are zero-padded three-digit strings, so compare them as strings.
     */
    public static final String DEVICE_DEFAULT = "001";
    public static final String DEVICE_SMARTBOX = "002";
    public static final String DEVICE_SMARTTV = "003";
    public static final String DEVICE_PAD = "006";
    public static final String DEVICE_SMARTPHONE ="007";
    /**
     * This is fixed at class load from DEVICEPREFIX's value at that moment, so assigning
     * DEVICEPREFIX afterwards does not change it.
     */
    public static final String DEVICETYPE = AndroidUtil.getDeviceType(DEVICEPREFIX);
    
    public static final int MODE_TV = 1;
    public static final int MODE_ITV = 2;
    
    /**
     * Build.VERSION.SDK is the API level as a string, for example "19"; SDKVERSION copies it,
     * falls back to an empty string, and stays assignable.
     */
    public static final String SDKVERSION_READ = android.os.Build.VERSION.SDK;
    public static String SDKVERSION = (SDKVERSION_READ != null && !SDKVERSION_READ.equals("")) ? SDKVERSION_READ : "";
    /**
     * AppKey and AppSecret stay empty until setAppKey or setAppSecret assigns them, so any read
     * before that gets an empty string.
     */
    public static String AppKey = "";
    public static String AppSecret = "";
    public static final String APPINSTALLBROADCAST ="com.zalmevik.appstore.SCILENT_INSTALL";
    public static final String CUSTOMER_NAME_CHANGED = "com.zalmevik.store.CUSTOMER_NAME_CHANGED";

    public static final int KEYCODE_TIPS = 82;
    
  //sdcard path
    public static final String PIC_CACHE_PATH = AndroidUtil.getPicCachePath();
    /**
     * This is empty until assigned at run time. The download, upgrade and image paths below begin
     * with a slash and name no storage root themselves.
     */
    public static String STORAGE_DATAPACKAGE_PATH = "";
    public static final String APPDOWNPATH = "/HitvAppStore/download";
    public static final String UPGRADEPATH_SDCARD = "/HitvAppStore/upgrade";
    public static final String ADPICDOWNPATH = "/HitvAppStore/startupImage";
    public static final String PICDOWNPATH = "/HitvAppStore/images";
    //StorageType
    public static final int STORAGEMODE_MNTSDCARD = 1;
    public static final int STORAGEMODE_DATAFILES = 3;

   //appmanage
    public static final String APPMANAGER_ENTRY_BROADCAST = "com.zalmevik.store.tv.AppManagerEntryBroadcast";
    public static final String APPMANAGER_ENTRY_BROADCAST_ITV = "com.zalmevik.store.itv.AppManagerEntryBroadcast";
    public static final String APPMANAGER = "AppManager";
    public static final String APPSEARCH = "com.zalmevik.store.tv.AppSearchEntryBroadcast";
    public static final String APPSEARCH_ITV = "com.zalmevik.store.itv.AppSearchEntryBroadcast";
    public static final String APPDETAIL_ENTRY_BROADCAST = "com.zalmevik.store.tv.AppDetailEntryBroadcast";
    public static final String APPDETAIL_ENTRY_BROADCAST_ITV = "com.zalmevik.store.itv.AppDetailEntryBroadcast";
    /**
     * This is read once at class load, so a later network change leaves the address unchanged.
     */
    public static final String LocalIpAddress = AndroidUtil.getLocalIpAddress();
    /**
     * This is shared and mutable, and it stays empty until some caller assigns it.
     */
    public static String DEVICEID = "";
    //the silent install parameter
    public static final int SCILENTINSTALLEXECNUM = 1;
    public static final String SCILENTINSTALLSUCC = "Success";
    public static final String RMB = "￥";

    public static final int APK_RUN_NORMAL = 0;
    public static final int APK_RUN_FAIL = 1;
    public static final int APK_NOTEXISTS = 2;
    
    //runtime information
    public static final int THREADPOOLSIZE = 5;
    public static final int TINYDOWNLOADTASKNUM = 5;

    //real item img width and height
    public static final int SRCIMAGE_WIDTH = 69;
    public static final int SRCIMAGE_HEIGHT = 69;
    
    public static final int WATERIMAGE_WIDTH = 32;
    public static final int WATERIMAGE_HEGHT = 32;
    
   
    /**
     * Image kinds take 1000 to 1002, well clear of the small error and mode numbers above.
     */
    public static final int APPICONIMAGE = 1000;
    public static final int RELATEDAPPIMAGE = 1001;
    public static final int APPSCREENSHOT = 1002;
	    
    // the limited memory space beyond download space  
    public static final long DEFAULT_LEFT_DOWNLOAD_STORAGESPACE = (30 * 1024 * 1024);
    public static final long PAD_LEFT_DOWNLOAD_STORAGESPACE = (50 * 1024 * 1024);
    public static final long SMARTTV_LEFT_DOWNLOAD_STORAGESPACE = (30 * 1024 * 1024);
    public static final long SMARTPHONE_LEFT_DOWNLOAD_STORAGESPACE = (50 * 1024 * 1024);
    public static final long SMARTBOX_LEFT_DOWNLOAD_STORAGESPACE = (5 * 1024 * 1024);

    //download space
    public static final long DEFAULT_DOWNLOADSPACE = (2L * 1024 * 1024 * 1024);
    public static final long PAD_DOWNLOADSPACE = (2L * 1024 * 1024 * 1024);
    public static final long SMARTTV_DOWNLOADSPACE = (2L * 1024 * 1024 * 1024);
    public static final long SMARTPHONE_DOWNLOADSPACE = (2L * 1024 * 1024 * 1024);
    public static final long SMARTBOX_DOWNLOADSPACE = (2L * 1024 * 1024 * 1024);

    //pic cache space
    public static final long DEFAULT_PICCACHESPACE = (60 * 1024 * 1024);
    public static final long PAD_PICCACHESPACE = (60 * 1024 * 1024);
    public static final long SMARTTV_PICCACHESPACE = (60 * 1024 * 1024);
    public static final long SMARTPHONE_PICCACHESPACE = (80 * 1024 * 1024);
    public static final long SMARTBOX_PICCACHESPACE = (60 * 1024 * 1024);

    //limited pic cach space beyond downloading picture folder space
    public static final long DEFAULT_LEFT_PICCACHESPACE =(10 * 1024 * 1024);
    public static final long PAD_LEFT_PICCACHESPACE = (10 * 1024 * 1024);
    public static final long SMARTTV_LEFT_PICCACHESPACE = (10 * 1024 * 1024);
    public static final long SMARTPHONE_LEFT_PICCACHESPACE = (10 * 1024 * 1024);
    public static final long SMARTBOX_LEFT_PICCACHESPACE = (10 * 1024 * 1024);

    //the threshold value for clearing pic cache
    public static final long DEFAULT_CLEAR_PICCACHESPACE = (10 * 1024 * 1024);
    public static final long PAD_CLEAR_PICCACHESPACE = (15 * 1024 * 1024);
    public static final long SMARTTV_CLEAR_PICCACHESPACE = (8 * 1024 * 1024);
    public static final long SMARTPHONE_CLEAR_PICCACHESPACE = (15 * 1024 * 1024);
    public static final long SMARTBOX_CLEAR_PICCACHESPACE = (2 * 1024 * 1024);

	    
    /**
     * The icon queue of 12 is twice its 6 threads, and the recommend pool keeps the same 2:1 ratio
     * with 3 threads and 6 queue slots.
     */
    public static final int MAX_ICONDOWNLOAD_THREAD = 6;
    public static final int MAX_ICONDOWNLOAD_QUEUE = 12;
	    
    public static final int MAX_RECOMMEND_THREAD = 3;
    public static final int MAX_RECOMMEND_QUEUE = 6;

	    
    public static final int DOWNLOADTASKNUM = 3;
    public static final int DOWNLOADRETRYTIMES = 3;
    /**
     * DOWNLOADRETRYINTERVAL is 10 * 1000 = 10000 and DOWNLOADPROGRESSINTERVAL is 60 * 10 = 600.
     */
    public static final int DOWNLOADRETRYINTERVAL = 10 * 1000;
    public static final int DOWNLOADPROGRESSINTERVAL = 60 * 10;
    public static final int LOGINSTATUSWAITINTERVAL = 150;

    public static final int THREAD_SIZE_SINGLE = 1;
    public static final int DOWNLOADTHREADSIZE_SINGLE = 1;
	    
    public static final int DOWNLOADTHREADSIZE_MULTI = 3;
    public static final int MAX_CAPACITY = 50;
    
    //log for specific webservices
    public static final int UPDATE_APPDETAIL = 3;
    
  //log type
    public static final long LOG_ALBUM = -3;
    /**
     * The log types are distinct negative longs from -1 to -8, declared out of numeric order, so
     * add a new one only after checking that its value is unused.
     */
    public static final long LOG_PORTAL = -2;
    public static final long LOG_SEARCH = -1;
    public static final long LOG_RANK = -4;
    public static final long LOG_ACTIVITY = -8;
    public static final long LOG_RELATED = -5;
    public static final long LOG_RECOMMENDED = -6;
    public static final long LOG_MANAGE = -7;
    
    
	/**
	 * These static accessors read and write the shared fields directly, so a value set here
	 * replaces the one every caller reads.
	 */
	public static String getInvalidDeviceprefix() {
		return INVALID_DEVICEPREFIX;
	}

	public static void setInvalidDeviceprefix(String invalidDeviceprefix) {
		INVALID_DEVICEPREFIX = invalidDeviceprefix;
	}

	public static String getAppKey() {
		return AppKey;
	}

	public static void setAppKey(String appKey) {
		AppKey = appKey;
	}

	public static String getAppSecret() {
		return AppSecret;
	}

	public static void setAppSecret(String appSecret) {
		AppSecret = appSecret;
	}

  
}
