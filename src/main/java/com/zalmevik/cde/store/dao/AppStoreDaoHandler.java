/*
 * Wraps the cloud app-store and account services behind one shared handler that serves as the
 * store's data-access layer. getInstance, or the public constructor, sets up the shared instance
 * from three HiSDKInfo values taken by position: app store, account, then activity. Most methods
 * pass their parameter map unchanged to AppStoreService, while a few first parse string entries
 * from the map into typed arguments. Sign-on state is read either from an account content provider
 * or from the account library, and both paths build a SignOnInfo that on failure carries login
 * status "1" and error code "-4". getSignOnInfoWithLib lets one thread do the library lookup while
 * concurrent callers wait and then share its result.
 */
package com.zalmevik.cde.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.R;
import com.zalmevik.cde.store.bean.SignOnInfo;
import com.zalmevik.cde.store.res.util.DeviceUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.account.AccountApplication;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityConfigReply;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.ActivityRemindReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCategoryListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCommentsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppDetailReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppGenreListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppStoreSettingsReply;
import com.zalmevik.hitv.hicloud.bean.appstore.CommonResultReply;
import com.zalmevik.hitv.hicloud.bean.appstore.HotwordsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.PartnerListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.PictureListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.RecommendedListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.DeviceInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.AppStoreService;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CommonTools;

import java.util.ArrayList;
import java.util.HashMap;

public class AppStoreDaoHandler {
    /**
     * Holds the one shared handler. getInstance sets it with double-checked locking, and the
     * public constructor overwrites it directly.
     */
    private static volatile AppStoreDaoHandler instance;
    final Uri signOnURI = Uri
            .parse("content://com.zalmevik.hitv.hicloud.account/signon/");
    /**
     * Builds the WHERE clause for the sign-on provider query by joining the key and secret
     * constants into the SQL text without quoting them.
     */
    final String signOnSelection = "AppKey =" + CDEConst.AppKey + " AND AppSecret="
            + CDEConst.AppSecret;
    private static final String TAG = "AppStoreDaoHandler";
    /**
     * Set while one thread runs the library sign-on lookup in getSignOnInfoWithLib. Other callers
     * poll it until the lookup finishes.
     */
    private volatile boolean isGettingSignon = false;
    /**
     * Result shared by getSignOnInfoWithLib: the looking-up thread fills it, and waiting threads
     * return the same object. getSignOnInfo uses its own local of the same name and never touches
     * this field.
     */
    private volatile SignOnInfo reply = null;

    private HiSDKInfo appStoreSDKInfo;
    private HiSDKInfo accountSDKInfo;
    private HiSDKInfo activitySDKInfo;

    private AppStoreService appStoreService;
    private HiCloudAccountService accountService;

    // Creates the services directly and registers this object as the shared instance.
    public AppStoreDaoHandler(boolean createServices, HiSDKInfo... params) {
        this.appStoreSDKInfo = params[0];
        this.accountSDKInfo = params[1];
        this.activitySDKInfo = params[2];
        this.appStoreService = HiCloudServiceFactory
                .getAppStoreService(params[0]);
        this.accountService = HiCloudServiceFactory
                .getHiCloudAccountService(params[1]);
        instance = this;
    }

    /**
     * Stores the three SDK infos only; getInstance creates the services afterwards.
     */
    private AppStoreDaoHandler(HiSDKInfo... params) {
        this.appStoreSDKInfo = params[0];
        this.accountSDKInfo = params[1];
        this.activitySDKInfo = params[2];
    }

    /**
     * The first call builds the instance and its two services inside the class lock. Later calls
     * only replace the three stored SDK infos and do not rebuild the existing services. The final
     * null check covers an instance that exists without an app-store service; it then recreates
     * both services from params[0] and params[1].
     */
    public static AppStoreDaoHandler getInstance(HiSDKInfo... params) {
        if (null == instance) {
            synchronized (AppStoreDaoHandler.class) {
                if (null == instance) {
                    AppStoreDaoHandler created = new AppStoreDaoHandler(params);
                    created.appStoreService = HiCloudServiceFactory
                            .getAppStoreService(params[0]);
                    created.accountService = HiCloudServiceFactory
                            .getHiCloudAccountService(params[1]);
                    instance = created;
                }
            }
        } else {
            instance.appStoreSDKInfo = params[0];
            instance.accountSDKInfo = params[1];
            instance.activitySDKInfo = params[2];
        }
        if (null == instance.appStoreService) {
            instance.appStoreService = HiCloudServiceFactory
                    .getAppStoreService(params[0]);
            instance.accountService = HiCloudServiceFactory
                    .getHiCloudAccountService(params[1]);
        }
        return instance;
    }

    /**
     * Runs getInstance to store the new SDK infos, then pushes them into the shared instance's
     * existing services. It acts on the shared instance, not necessarily on this object.
     */
    public synchronized void refresh(HiSDKInfo... params) {
        // 更新appStoreSDkInfo和accountSDKInfo存储的信息
        getInstance(params);
        instance.appStoreService.refresh(params[0]);
        instance.accountService.refresh(params[1]);
    }

    /**
     * Does nothing while no app-store service exists, so it must follow getInstance or the public
     * constructor. Each call appends the three fields again to the parameter string the service
     * already holds and stores the result back.
     */
    public void setDefaultParameters(Context context) {
        if (null != instance.appStoreService) {
            String defaultPackName = context
                    .getPackageName();
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo pi = pm.getPackageInfo(defaultPackName, 0);
                StringBuilder sb = instance.appStoreService.getDefaultParameter();
                // For example, package "a.b" at version name "2.1" and code 21 adds
                // "&apppackname=a.b&appversionname=2.1&appversioncode=21".
                sb.append("&apppackname=").append(defaultPackName);
                sb.append("&appversionname=").append(pi.versionName);
                sb.append("&appversioncode=").append(String.valueOf(pi.versionCode));
                instance.appStoreService.setDefaultParameter(sb);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }
    }


    public AppListReply getSearchResults(HashMap params) {
        return appStoreService.getSearchResults(params);
    }

    public AppListReply getRecommendedApps(HashMap params) {
        return appStoreService.getRecommendedApps(params);
    }

    public AppListReply getAppRanks(HashMap params) {
        return appStoreService.getAppRanks(params);
    }

    public AppListReply getNewarrivalApps(HashMap params) {
        return appStoreService.getNewarrivalApps(params);
    }

    public AppListReply getRelatedApps(HashMap params) {
        return appStoreService.getRelatedApps(params);
    }

    public CommonResultReply gradeApp(HashMap params) {
        return appStoreService.gradeApp(params);
    }

    public CommonResultReply commentApp(HashMap params) {
        return appStoreService.commentApp(params);
    }

    public AppCommentsListReply getAppComments(HashMap params) {
        return appStoreService.getAppComments(params);
    }

    public AppCategoryListReply getAppCategories(HashMap params) {
        return appStoreService.getAppCategories(params);
    }

    public AppListReply getAppCategoryContent(HashMap params) {
        return appStoreService.getAppCategoryContent(params);
    }

    public CommonResultReply getAppCategoryContentAmount(HashMap params) {
        return appStoreService.getAppCategoryContentAmount(params);
    }

    public AppDetailReply getAppDetailInfo(HashMap params) {
        return appStoreService.getAppDetailInfo(params);
    }

    public AppListReply getAppLatestVersions(HashMap params) {
        return appStoreService.getAppLatestVersions(params);
    }

    public CommonResultReply orderApp(HashMap params) {
        return appStoreService.orderApp(params);
    }

    public CommonResultReply checkPaymentPassword(HashMap params) {
        return appStoreService.checkPaymentPassword(params);
    }

    public AppGenreListReply getGenres(HashMap params) {
        return appStoreService.getGenres(params);
    }

    public PartnerListReply getPartners(HashMap params) {
        return appStoreService.getPartners(params);
    }

    public CommonResultReply getCustomerGrade(HashMap params) {
        return appStoreService.getCustomerGrade(params);
    }

    public AppListReply getAppInfoByPackageName(HashMap params) {
        return appStoreService.getAppInfoByPackageName(params);
    }

    public RecommendedListReply getRecommendedList(HashMap params) {
        return appStoreService.getRecommendedList(params);
    }

    public AppCategoryListReply getAlbumList(HashMap params) {
        return appStoreService.getAlbumList(params);
    }

    public AppListReply getAlbumContent(HashMap params) {
        return appStoreService.getAlbumContent(params); // 注意此处调用的是AppListReply， 而非AlbumContentReply
    }

    public HotwordsListReply getHotWords(HashMap params) {
        return appStoreService.getHotWords(params);
    }

    public AppListReply getPresetApps(HashMap params) {
        return appStoreService.getPresetApps(params);
    }

    public AppListReply getAppUpgradeInfoByPackageName(HashMap params) {
        return appStoreService.getAppUpgradeInfoByPackageName(params);
    }

    public AppListReply getAppInfoFromWeb(HashMap params) {
        return appStoreService.getAppInfoFromWeb(params);
    }

    public CommonResultReply reportInstallResult(HashMap params) {
        return appStoreService.reportInstallResult(params);
    }

    /**
     * Reads sign-on state from the account content provider. Login status "1" means failure and
     * comes with an ErrorInfo. Status "0" may also fill in the login name, and any other status
     * fills in only the token fields.
     */
    public SignOnInfo getSignOnInfo(Context context) {
        SignOnInfo reply = new SignOnInfo();
        Cursor cursor = null;
        try {
            // If the provider is missing, the query can return null. The getCount call then
            // throws, and the outer catch turns that into the failure reply.
            cursor = context.getContentResolver().query(signOnURI, null,
                    signOnSelection, null, null);
            // An empty result and a cursor that cannot move to its first row both produce the same
            // failure reply.
            if (0 == cursor.getCount()) {
                // 此时为账号库没有数据的情况
                reply.setLoginStatus("1");
                ErrorInfo err = new ErrorInfo();
                err.setErrorCode("-4"); // 网络、系统错误
                err.setErrorName("");
                reply.setErrorInfo(err);
            } else {
                if (!cursor.moveToFirst()) {
                    reply.setLoginStatus("1");
                    ErrorInfo err = new ErrorInfo();
                    err.setErrorCode("-4");
                    err.setErrorName("");
                    reply.setErrorInfo(err);
                } else {

                    try {
                        // The subscriber id has its own try block, so a bad or missing column
                        // yields an empty id without aborting the rest of the read.
                        int tempValeInt = cursor.getInt(cursor.getColumnIndex("SubscriberId"));
                        reply.setSubscriberId(String.valueOf(tempValeInt));
                        HiLog.d(TAG, "subscriberId:" + tempValeInt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        reply.setSubscriberId("");
                        HiLog.d(TAG, "get subscriberId with error");
                    }

                    // The Reply column's integer becomes the login status string, for example 0
                    // becomes "0".
                    int tempValueInt = cursor.getInt(cursor.getColumnIndex("Reply"));
                    reply.setLoginStatus("" + tempValueInt);
                    if (1 == tempValueInt) {
                        // 此时为登录失败了
                        ErrorInfo err = new ErrorInfo();
                        // Columns are read by position here: 2 is the token, 3 the token validity
                        // time, 4 the error code, 5 the error name and 6 the login name.
                        err.setErrorCode(cursor.getString(4));
                        err.setErrorName(cursor.getString(5));
                        reply.setErrorInfo(err);
                    } else {
                        // 正常情况或登录中情况
                        // 权限校验信息
                        reply.setToken(cursor.getString(2));
                        reply.setTokenValidateTime(cursor.getInt(3));
                        // 客户中心信息
                        if (0 == tempValueInt
                                && !CommonTools.isEmpty(cursor.getString(6))) {
                            reply.setLoginName(cursor.getString(6));
                        }

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            reply.setLoginStatus("1");
            ErrorInfo err = new ErrorInfo();
            err.setErrorCode("-4");
            err.setErrorName("");
            reply.setErrorInfo(err);
            // After any exception the login name is forced to "" if it is still empty, so callers
            // never get it unset in the failure case.
            if (CommonTools.isEmpty(reply.getLoginName())) {
                reply.setLoginName("");
            }
        } finally {
            // Closes the cursor on every path, including after a failed read.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return reply;
    }

    /**
     * The first caller marks the lookup as running and swaps in a fresh reply under the object
     * lock, then queries the account library outside the lock. Any other caller that arrives
     * meanwhile skips the lookup, waits, and returns the same shared reply.
     */
    public SignOnInfo getSignOnInfoWithLib(Context context) {
        boolean doLookup;
        synchronized (this) {
            doLookup = !isGettingSignon;
            if (doLookup) {
                isGettingSignon = true;
                reply = new SignOnInfo();
            }
        }
        if (doLookup) {
            try {
                // The domain user comes from the app-store settings map under KEY_DOMAIN_USER and
                // is passed, with the device id and the app key and secret, to the account
                // library.
                String domainUser = (String) HiAppStore.mApp
                        .getAppStoreSetting(null).get("KEY_DOMAIN_USER");
                HiLog.d("domain", "getSignOnInfoWithLib:" + domainUser);
                AccountApplication accountApplication = AccountApplication
                        .getInstance(context, DeviceUtil.getDeviceId(context), domainUser, HiAppStore.mApp.getAppKey(),
                                HiAppStore.mApp.getAppSecret(), "0");
                SignonInfo signonInfo = accountApplication.getSignonInfo();
                // A null result from the library gives the failure reply. The finally block below
                // still clears the running flag on this early return.
                if (null == signonInfo) {
                    reply.setLoginStatus("1");
                    ErrorInfo err = new ErrorInfo();
                    err.setErrorCode("-4");
                    err.setErrorName("");
                    reply.setErrorInfo(err);
                    return reply;
                }
                try {
                    // As in getSignOnInfo, a failure reading the subscriber id leaves it empty and
                    // does not stop the lookup.
                    int tempValeInt = signonInfo.getSubscriberId();
                    reply.setSubscriberId(String.valueOf(tempValeInt));
                    HiLog.d(TAG, "subscriberId:" + tempValeInt);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply.setSubscriberId("");
                    HiLog.d(TAG, "get subscriberId with error");
                }
                int signonFlag = signonInfo.getSignonFlag();
                reply.setLoginStatus("" + signonFlag);
                // On failure (flag 1) the library's own ErrorInfo object is attached to the reply.
                // Its code and name are written back with their own values, so they stay
                // unchanged.
                if (1 == signonFlag) {
                    // 此时为登录失败了
                    ErrorInfo signonInfoErrorInfo = signonInfo.getError();
                    signonInfoErrorInfo.setErrorCode(signonInfoErrorInfo.getErrorCode());
                    signonInfoErrorInfo.setErrorName(signonInfoErrorInfo.getErrorName());
                    reply.setErrorInfo(signonInfoErrorInfo);
                } else {
                    // 正常情况或登录中情况
                    // 权限校验信息
                    reply.setToken(signonInfo.getToken());
                    reply.setTokenValidateTime(signonInfo.getTokenExpireTime());
                    // 客户中心信息
                    if (0 == signonFlag) {
                        String nameString = signonInfo.getName();
                        if (!CommonTools.isEmpty(nameString)) {
                            reply.setLoginName(nameString);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                reply.setLoginStatus("1");
                ErrorInfo err = new ErrorInfo();
                err.setErrorCode("-4");
                err.setErrorName("");
                reply.setErrorInfo(err);
                if (CommonTools.isEmpty(reply.getLoginName())) {
                    reply.setLoginName("");
                }
            } finally {
                // Clearing the flag in finally releases the waiting threads after success, an
                // exception or the early return.
                isGettingSignon = false;
            }
        } else {
            HiLog.d("domain", "getSignOnInfoWithLib wait to getsignoninfo begin");
            // Polls every 10 ms until the running lookup finishes. An interrupt is printed and the
            // loop keeps waiting.
            while (isGettingSignon) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            HiLog.d("domain", "getSignOnInfoWithLib wait to getsignoninfo end");
        }
        return reply;
    }

    public CustomerInfo getCustomerInfo() {
        return accountService.getCustomerInfo();
    }

    // get recommended app list by passing column code
    public RecommendedListReply getColumnRecommendedList(HashMap params) {
        // Only the columncode entry is forwarded. If it is absent, null is passed to the service.
        String columncode = (String) params.get("columncode");
        return appStoreService.getColumnRecommendedList(columncode);
    }

    public CommonResultReply reportApp(HashMap params) {
        // appId must be present as a numeric string; otherwise parsing throws.
        long appId = Long.parseLong((String) params.get("appId"));

        ArrayList<String> reportop = new ArrayList<String>();
        // add report options to list
        if (params.containsKey("reportop")) {
            // The regex "[*]" splits on a literal asterisk, so "2*5" gives the options ["2", "5"].
            // Without the key the list stays empty.
            String[] tempStringArray = ((String) params.get("reportop")).split("[*]");
            for (String item : tempStringArray)
                reportop.add(item);
        }

        String versionname = (String) params.get("versionname");

        String versioncode = (String) params.get("versioncode");

        // The package name is read from the key "pkname".
        String pkgname = (String) params.get("pkname");

        return appStoreService.reportApp(appId, reportop, versionname, versioncode, pkgname);

    }

    public PictureListReply getStartupPictures(HashMap params) {
        // Any params are ignored; the service call takes no arguments.
        return appStoreService.getStartupPictures();
    }

    public AppListReply getFavoriteApps(HashMap params) {
        // Defaults are offset 0 and 40 items. Supplied values must be decimal strings, or
        // Integer.parseInt throws.
        int offset = 0;
        int expected_count = 40;
        if (params.containsKey("offset")) {
            offset = Integer.parseInt((String) params.get("offset"));
        }
        if (params.containsKey("expected_count")) {
            expected_count = Integer.parseInt((String) params
                    .get("expected_count"));
        }
        return appStoreService.getFavoriteApps(offset, expected_count);
    }

    public AppListReply getHotRankingApps(HashMap params) {
        int offset = 0;
        int expected_count = 40;
        ArrayList<String> sorttype_list = new ArrayList<String>();
        if (params.containsKey("offset")) {
            offset = Integer.parseInt((String) params.get("offset"));
        }
        if (params.containsKey("expected_count")) {
            expected_count = Integer.parseInt((String) params
                    .get("expected_count"));
        }
        // sorttype is read without a presence check, so callers must supply it. It is split on
        // asterisks like reportop, so "hot*new" gives two sort types.
        String[] tempStringArray = ((String) params.get("sorttype")).split("[*]");
        for (String item : tempStringArray) {
            sorttype_list.add(item);
        }
        return appStoreService.getHotRankingApps(offset, expected_count,
                sorttype_list);
    }

    public AppCategoryListReply getNaviCategories(HashMap params) {
        // A missing categorytype is sent to the service as 0.
        int categorytype = 0;
        if (params.containsKey("categorytype")) {
            categorytype = Integer
                    .parseInt((String) params.get("categorytype"));
        }

        return appStoreService.getNaviCategories(categorytype);
    }

    public AppStoreSettingsReply getAppStoreSettings(HashMap params) {
        // Any params are ignored; the settings are requested without arguments.
        return appStoreService.getAppStoreSettings();
    }

    /**
     * Sends the log text to a separate log content provider. Result "0" means the insert call
     * returned. Any exception gives result "1" with error code -4 and a localized message.
     */
    public CommonResultReply reportLog(Context context, String log) {
        CommonResultReply reply = new CommonResultReply();
        try {
            Uri logURI = Uri
                    .parse("content://com.zalmevik.hitv.hicloud.log/loginput");
            ContentValues values = new ContentValues();
            values.put("LOGVALUE", log);
            context.getContentResolver().insert(logURI, values);
            reply.setResult("0");

        } catch (Exception e) {
            ErrorInfo err = new ErrorInfo();
            err.setErrorCode(String.valueOf(-4));
            err.setErrorName(context.getString(R.string.networkorsystemerror));
            reply.setErrorInfo(err);
            reply.setResult("1");
        }

        return reply;
    }

    public CommonResultReply reportDeviceInfo(DeviceInfo deviceInfo) {
        return appStoreService.reportDeviceInfo(deviceInfo);
    }

    public ActivityRemindReply getActivityRemind(HashMap params) {
        // The params are ignored; these activity calls send the activity SDK info stored by
        // getInstance.
        return appStoreService.getActivityRemind(activitySDKInfo);
    }

    public ActivityListReply getActivityList(HashMap params) {
        return appStoreService.getActivityList(activitySDKInfo);
    }

    public ActivityConfigReply getActivityConfig(HashMap params) {
        // The two debug logs bracket the service call, so their timestamps show how long the
        // configuration fetch took.
        HiLog.d("getActivityConfig dao1");
        ActivityConfigReply reply = appStoreService.getActivityConfig(activitySDKInfo);
        HiLog.d("getActivityConfig dao2");
        return reply;
    }

}
