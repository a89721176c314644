/*
 * Abstract Application base that keeps process-wide client state (login name, token, partner list
 * and three SDK info slots) in fields that other components reach through the static mApp or
 * context. onCreate sets up the data cache, constants taken from the subclass's key, secret and
 * settings map, the shared HiCommonService, a download thread pool and a receiver. Token lifetime
 * is driven by setToken, which schedules MSG_REFRESH_TOKEN on a static handler. The handler and
 * onConfigurationChanged both hand the refresh to AppStoreServiceHandler on a new thread.
 * Subclasses supply the key, secret, settings map and receiver adapter.
 */
package com.zalmevik.cde.store;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalmevik.cde.store.bean.ThirdPartnerStruct;
import com.zalmevik.cde.store.broadcast.CustomerManagerReceiver;
import com.zalmevik.cde.store.broadcast.ReceiverAdapterInterface;
import com.zalmevik.cde.store.datacache.DBDataCache;
import com.zalmevik.cde.store.datacache.DataCache;
import com.zalmevik.cde.store.res.util.DeviceUtil;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.service.DownloadEnvironmentService;
import com.zalmevik.cde.store.service.HitvServiceCommService;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.cde.store.util.HiLogImpl;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.logging.LogConfigration;
import com.zalmevik.hitv.util.CommonTools;
import com.zalmevik.hitv.util.DownloadThreadPool;
import com.zalmevik.hitv.util.HiCommonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class HiAppStore extends Application {

    private static final String TAG = "HiAppStoreDebug";

    public static ActivityManager.RunningTaskInfo runningTaskInfo;
    /**
     * context holds the application context and mApp this instance; both are static so code
     * without a reference can reach them, and onCreate sets both again after the constructor has
     * set mApp.
     */
    public static Context context;// 上下文
    public static HiAppStore mApp;

    /**
     * Captured at construction only; getTimeZone and getLanguage overwrite these with fresh system
     * values on every call.
     */
    String timeZone = AndroidUtil.getCurrentTimeZone();
    String language = AndroidUtil.getLocaleLanguage();

    /**
     * Static, so there is one login name per process; setLoginName writes it through an instance
     * and getLoginNameValue reads it without one.
     */
    static String loginName = "";

    public static HashMap presetAppsMap = new HashMap<String, String>();

    public static HashMap appListFromWeb = new HashMap<>();
    public static HashMap<String, String> parterNeedsClass = new HashMap<String, String>();

    public static ArrayList<ThirdPartnerStruct> thirdPartnerStruct = new ArrayList<ThirdPartnerStruct>();
    public static String userProfilePic = "";
    public static Bitmap userImage = null;

    public CustomerManagerReceiver customerManagerReceiver;
    private static final int MSG_REFRESH_TOKEN = 1;

    String token = "";
    long startTimeStore = 0;
    String subscriberId = "";
    /**
     * Token lifetime in seconds, which setToken turns into a refresh delay in milliseconds.
     */
    int tokenValidateTime = 0;
    /**
     * Counts consecutive 60 second retries made while online with an empty token; only a non-empty
     * token resets it to 0, and MAX_RETRY caps it.
     */
    private int retry = 0;
    final int MAX_RETRY = 8;

    int loginStatus = 1;

    String failedReason = "";

    /**
     * Three SDK info slots; onCreate gives each the OS version and gives slots 0, 1 and 2 the
     * domains under KEY_DOMAIN_APPSTORE, KEY_DOMAIN_USER and KEY_DOMAIN_ACTIVITY, and
     * onConfigurationChanged compares the locale against slot 0.
     */
    public HiSDKInfo[] sdkInfo = new HiSDKInfo[]{
            new HiSDKInfo(),
            new HiSDKInfo(),
            new HiSDKInfo()};
    String nickName = "";

    public long getStartTimeStore() {
        return startTimeStore;
    }

    public void setStartTimeStore(long startTimeStore) {
        this.startTimeStore = startTimeStore;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Starts true and is set from the real connection state in onCreate; setToken reads it to
     * choose between an unlimited 10 second retry while offline and counted 60 second retries
     * while online.
     */
    public volatile boolean networkFlag = true;

    public boolean isNetworkFlag() {
        return networkFlag;
    }

    public void setNetworkFlag(boolean networkFlag) {
        this.networkFlag = networkFlag;
    }

    boolean HomeActivityExistFlag = false;

    public boolean isHomeActivityExistFlag() {
        return HomeActivityExistFlag;
    }

    public void setHomeActivityExistFlag(boolean homeActivityExistFlag) {
        HomeActivityExistFlag = homeActivityExistFlag;
    }

    volatile boolean isEnter = false;
    public boolean getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(boolean isEnter) {
        this.isEnter = isEnter;
    }

    String ip = "";

    public String getIp() {
        // The address is looked up only while the cached value is empty, so a failed lookup is
        // tried again on the next call and a found one is kept until setIp replaces it.
        if (CommonTools.isEmpty(ip)) {
            setIp(AndroidUtil.getLocalIpAddress());
        }
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;

    }

    public int index = -1;

    int partnerIndex = -1;

    public void setPartnerId(int value) {
        partnerIndex = value;
    }

    public int getPartnerId() {
        // Read-once: the stored index is returned and reset to -1, so after setPartnerId(2) the
        // first call gives 2 and the next gives -1.
        int index = partnerIndex;
        partnerIndex = -1;
        return index;
    }

    public ArrayList partnerList = new ArrayList();

    public void setPartner(List arrayList) {
        if (arrayList == null) {
            print("HiAppStore setPartner: null");
        } else {
            print("HiAppStore setPartner:" + arrayList.size());
        }
        // The list is cast, not copied: a List that is not an ArrayList throws ClassCastException
        // here, and null is stored as null.
        partnerList = (ArrayList) arrayList;
    }

    public ArrayList getPartner() {
        return partnerList;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token, int tokenValidateTime) {
        this.token = token;
        this.tokenValidateTime = tokenValidateTime;
        // Cancelling first keeps at most one refresh pending, whichever branch below schedules the
        // next one.
        mHandler.removeMessages(MSG_REFRESH_TOKEN);
        // The new token, empty or not, is passed to the remote service of HiCommonService before
        // any refresh is scheduled.
        HiCommonService.getInstance().getRemoteService().setNewToken(this.token);
        if (AndroidUtil.isNotEmpty(token)) {
            // Refreshes at 90% of the lifetime using integer division: 3600 s gives (3600 - 360) *
            // 1000 = 3,240,000 ms and 25 s gives (25 - 2) * 1000 = 23,000 ms; the long cast keeps
            // the millisecond product out of int range limits.
            long delay = ((long) tokenValidateTime - tokenValidateTime / 10) * 1000;
            HiLog.d("SetToken", "AndroidUtil:***,tokenValidateTime:" + tokenValidateTime + " tokenValidateTime / 10:" + tokenValidateTime / 10 + "," + networkFlag + "," + retry + "," + delay);
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TOKEN, delay);
            retry = 0;
        } else {
            // An empty token while offline is retried every 10 seconds without touching retry, so
            // these attempts go on until the network flag turns true.
            if (!networkFlag) {
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TOKEN, 10 * 1000);
                HiLog.d("SetToken", "networkFlag:" + token + "," + tokenValidateTime + "," + networkFlag + "," + retry);
            } else {
                // Online with an empty token: at most eight retries a minute apart, after which
                // this method schedules nothing more.
                if (retry < MAX_RETRY) {
                    mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TOKEN, 60 * 1000);
                    retry++;
                    HiLog.d("SetToken", "MAX_RETRY:" + token + "," + tokenValidateTime + "," + networkFlag + "," + retry);
                }
            }

        }
    }

    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that initializes
     * the class; each MSG_REFRESH_TOKEN starts a new thread so refreshService runs off that
     * looper.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_TOKEN:
                    new Thread() {
                        @Override
                        public void run() {
                            AppStoreServiceHandler.getInstance(mApp).refreshService(mApp);
                        }
                    }.start();
                    break;
            }
        }
    };

    volatile boolean isRefreshApplication = false;

    public void setRefreshApplicationTag(boolean isRefreshApplication) {
        this.isRefreshApplication = isRefreshApplication;
    }

    public boolean getRefreshApplicationTag() {
        return isRefreshApplication;
    }

    /**
     * Sets mApp and installs HiLogImpl as the logger at level 1 before onCreate runs, and gives
     * each SDK info slot its own empty actions map.
     */
    public HiAppStore() {
        mApp = this;
        /**
         * log 配置
         */
        LogConfigration config = new LogConfigration();
        config.setLoggerName(HiLogImpl.class.getName());
        config.setLogLevel(1);
        HiLog.setLogConfig(config);
        sdkInfo[0].setActions(new HashMap());
        sdkInfo[1].setActions(new HashMap());
        sdkInfo[2].setActions(new HashMap());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mApp = this;
        DataCache dataCache = DBDataCache.getInstance(mApp);
        dataCache.initCacheSize(4 * 1024);
        dataCache.initMemoryCache(80);
        mApp.networkFlag = DownloadEnvironmentService.isNetworkConnected(mApp);
        CDEConst.setAppKey(getAppKey());
        CDEConst.setAppSecret(getAppSecret());
        // The storage path is the app's own directory under /data/data, built from the package
        // name.
        CDEConst.STORAGE_DATAPACKAGE_PATH = "/data/data/" + getPackageName();
        CDEConst.DEVICEID = DeviceUtil.getDeviceId(mApp);
        for (int i = 0; i < sdkInfo.length; i++)
            sdkInfo[i].setOsVersion(String.valueOf(android.os.Build.VERSION.SDK_INT));
        // getAppStoreSetting is called with null and its result cast, so an override must accept
        // null and return a non-null map whose KEY_DOMAIN_* values are Strings or absent; an
        // absent key leaves that slot's domain null.
        sdkInfo[0].setDomainName((String) getAppStoreSetting(null).get("KEY_DOMAIN_APPSTORE"));
        sdkInfo[1].setDomainName((String) getAppStoreSetting(null).get("KEY_DOMAIN_USER"));
        sdkInfo[2].setDomainName((String) getAppStoreSetting(null).get("KEY_DOMAIN_ACTIVITY"));
        // Initializes the shared HiCommonService with the application context and both service
        // objects; setToken and onTerminate later reach it through the no-argument getInstance.
        HiCommonService.getInstance(this.context, new HitvServiceCommService(1), new DownloadEnvironmentService());
        DownloadThreadPool.initDownloadThreadPool(3, 5);
        // Runs last in onCreate, after the services the receiver's adapter may depend on are in
        // place.
        registerBroadcastReceiver();
        print("-------broadcastReceiver registered111!!!!" + android.os.Process.myPid() + "---------");
    }

    public abstract String getAppStoreDomain();

    public abstract HashMap getAppStoreSetting(HashMap settings);

    public abstract String getAppKey();

    public abstract String getAppSecret();


    @Override
    public void onTerminate() {

        print("HiAppStore  onTerminate!");
        // Only logs how many download tasks remain and leaves them untouched; Android does not
        // call onTerminate on production devices, so this runs only in emulated processes.
        DownloadContext downloadContext = HiCommonService.getInstance().getDownloadContext();
        List downloadTaskList = downloadContext.getAllTasks();

        if (downloadTaskList == null) {
            print("!!!***DownLoad Map Size before application onterminate!DownloadTaskList is null");
        } else {
            print("!!!***DownLoad Map Size before application onterminate! list size:" + downloadTaskList.size());
        }
        unregisterBroadcastReceiver();
        super.onTerminate();
    }

    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadContext.DOWNLOADFINISHEDBROADCAST);
        customerManagerReceiver = new CustomerManagerReceiver();
        // Hands the receiver this application and the subclass's adapter;
        // unregisterBroadcastReceiver later calls unregisterReceiver on this same object, so it
        // relies on onCreate having run.
        customerManagerReceiver.setAdatperReceiverInterface(this, getAdapterReceiverInterface());
    }

    private void unregisterBroadcastReceiver() {
        print("HiAppStore Application onTerminate");
        customerManagerReceiver.unregisterReceiver(this);
    }

    public abstract ReceiverAdapterInterface getAdapterReceiverInterface();

    public String getLanguage() {
        // Re-reads the locale on every call, so a value stored by setLanguage is replaced before
        // it can be returned.
        language = AndroidUtil.getLocaleLanguage();
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimeZone() {
        // Same pattern as getLanguage: the system timezone always wins over one stored by
        // setTimeZone.
        timeZone = AndroidUtil.getCurrentTimeZone();
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public static String getLoginNameValue() {
        return loginName;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        // Writes the static field, so the name is seen by every caller of getLoginName and
        // getLoginNameValue.
        this.loginName = loginName;
    }

    private static void print(String value) {
        Log.d(TAG, value);
    }

    public String getFailedReason() {
        return failedReason;
    }

    public void setFailedReason(String failedReason) {
        this.failedReason = failedReason;
    }

    /**
     * 当配置改变时响应的操作
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HiLog.i("EPGInfo is not null");
        String currentLanguage = AndroidUtil.getLocaleLanguage();
        HiLog.i("current system langauge is " + currentLanguage);
        if (sdkInfo[0] != null) {
            timeZone = AndroidUtil.getCurrentTimeZone();
            HiLog.i("current system timezone is " + timeZone);
            // Only a difference between the locale and the language held in sdkInfo[0] starts a
            // service refresh on a new thread; a timezone change alone just updates timeZone.
            if (!sdkInfo[0].getLanguageId().equals(currentLanguage)) {
                HiLog.i("current  langauge is " + sdkInfo[0].getLanguageId());
                HiLog.i("current  langauge after set is " + sdkInfo[0].getLanguageId());
                new Thread() {

                    @Override
                    public void run() {
                        AppStoreServiceHandler.getInstance(mApp).refreshService(mApp);
                    }

                }.start();
                HiLog.i("refresh ServiceHandler instance done !");
            }
        }
    }
}
