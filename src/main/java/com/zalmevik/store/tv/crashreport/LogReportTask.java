/*
 * Waits until the owning reporter is ready, then logs and writes one message through the shared
 * static client, so the log line appears only after waiting.
 */
package com.zalmevik.store.tv.crashreport;

import com.zalmevik.hitv.logging.HiLog;

class LogReportTask implements Runnable {

    final DataReporter owner;
    final String message;

    LogReportTask(DataReporter owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.waitReady();
        HiLog.d("reportLog:" + this.message);
        DataReporter.client.writeLog(message);
    }
}
