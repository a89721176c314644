/*
 * Runs on the start-up activity's UI handler once the splash delay ends. It compares the installed
 * versionCode with the one stored under "versionCode" in the default shared preferences. When the
 * installed one is higher, it stores it and reports an upgrade line through DataReporter, unless
 * the stored value was 0. It then starts PortalActivity, reordered to front, unless configReady
 * has been set. A NameNotFoundException only prints its trace, and the portal is then not started.
 */
package com.zalmevik.store.tv.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.crashreport.DataReporter;

class VersionCheckRunnable implements Runnable {
    
    final SplashDelayThread splashThread;
    
    VersionCheckRunnable(SplashDelayThread outInstance) {
        this.splashThread = outInstance;
    }
    
    @Override
    public void run() {
        PackageManager manager = this.splashThread.activity.getPackageManager();
        HiLog.d("进入postDelayed");
        try {
            PackageInfo info = manager.getPackageInfo(this.splashThread.activity
                            .getPackageName(), PackageManager.GET_CONFIGURATIONS);
            int version = info.versionCode;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(HiAppStore.context);
            SharedPreferences.Editor ed = sp.edit();
            // A missing key gives 0. Example: stored 3 and installed 5 stores 5 and reports;
            // stored 0 stores 5 without reporting; stored 5 and installed 5 does nothing.
            int storedVersion = sp.getInt("versionCode", 0);

            Intent newIntent = new Intent();
            if (storedVersion < version) {
                ed.putInt("versionCode", version);
                // commit writes synchronously, so the new code is saved before the report and the
                // portal start.
                ed.commit();
                // report the upgrade
                if (0 != storedVersion) // not the first time install.
                {
                    String timeZone = HiAppStore.mApp.getTimeZone();
                    String loginName = HiAppStore.mApp.getLoginName();
                    String ip = CDEConst.LocalIpAddress;
                    String deviceId = CDEConst.DEVICEID;

                    // The fields are joined with "|" in a fixed order, and the empty fields
                    // between bars keep later positions; adding or dropping a bar shifts every
                    // field after it. 1.0 + a string gives the text "1.0" at the start.
                    String logLine = 1.0 + "|1006|" + info.lastUpdateTime + "|" + info.packageName + "|"
                            + info.versionName + "|18||1|||" + timeZone + "|" + loginName + "|" + ip + "|"
                            + deviceId;

                    DataReporter.getInstance(HiAppStore.mApp).reportLog(logLine);
                }

            }

            newIntent.setClass(this.splashThread.activity, PortalActivity.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // 再次确认不处于后台
            HiLog.d("!isBack=" + !this.splashThread.activity.configReady);
            // configReady is set by StartUpCallback.onConfirm; once it is true, the portal is not
            // started.
            if (!this.splashThread.activity.configReady) {
                this.splashThread.activity.startActivity(newIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

}
