/*
 * Lazily creates one shared client of the external reporting library, configured with the context,
 * log and token domains, app key and secret, device id and a TokenProvider. reportLog and
 * reportEvent each start a new thread whose task blocks in waitReady until startReporting has
 * started the client and either seen ReportGlobals.strategyList become non-null or waited about 60
 * seconds. getInstance overwrites the static context on every call, and the constructor reads it,
 * so the first caller's context configures the client.
 */
package com.zalmevik.store.tv.crashreport;

import android.content.Context;

import com.zalmevik.cde.store.HiAppStore;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.hitv.logging.HiLog;

import java.util.HashMap;

public class DataReporter {

    private static volatile DataReporter instance;

    private static Context appContext;

    private DataReporter() {
        if (client == null) {
            ready = false;
            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put(ReportGlobals.contextKey, appContext);
            paramMap.put(ReportGlobals.logDomainNameKey, "log.tvstore.example");
            paramMap.put(ReportGlobals.tokenDomainNameKey, "user.tvstore.example");
            paramMap.put(ReportGlobals.appKeyName, HiAppStore.mApp.getAppKey());
            paramMap.put(ReportGlobals.appSecretName, HiAppStore.mApp.getAppSecret());
            paramMap.put(ReportGlobals.deviceIdKey, CDEConst.DEVICEID);
            client = new com.zalmevik.datareport.DataReporter(paramMap);
            // The provider is handed this instance, and the client calls it for tokens when
            // needed.
            client.setTokenProvider(new TokenProvider(this));
        }
    }

    static com.zalmevik.datareport.DataReporter client;
    /**
     * Volatile so that worker threads polling in waitReady see the write made by startReporting.
     */
    volatile boolean ready = false;

    public static DataReporter getInstance(Context context) {
        DataReporter.appContext = context;
        if (instance == null) {
            synchronized (DataReporter.class) {
                if (instance == null) {
                    instance = new DataReporter();
                }
            }
        }
        return instance;
    }

    public void startReporting() {
        HiLog.d("startDataReportApp start");
        if (client == null)
            return;
        client.startReporting(appContext.getPackageName());
        int count = 0;
        // Polls every 100 ms; count reaches 600 after about 60 seconds, and ready is set to true
        // whether or not a strategy list arrived.
        while (ReportGlobals.strategyList == null) {
            count++;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (count >= 600) {//wait 60s to break this loop.
                HiLog.d("wait 60s to break.");
                break;
            }
        }
        ready = true;
    }

    public void reportLog(String content) {
        if (client == null)
            return;
        // With no client the content is dropped silently; otherwise the write happens on its own
        // thread once ready.
        new Thread(new LogReportTask(this, content)).start();
    }

    public void reportEvent(String event) {
        if (client == null)
            return;
        new Thread(new EventReportTask(this, event)).start();
    }

    /**
     * Polls every 100 ms with no timeout, so callers block until startReporting sets ready; an
     * interrupt is only printed and polling continues.
     */
    final void waitReady() {
        while (!ready) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
