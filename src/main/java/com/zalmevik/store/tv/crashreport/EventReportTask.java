/*
 * Waits until the owning reporter is ready, then writes one event string as an exception log
 * through the shared static client.
 */
package com.zalmevik.store.tv.crashreport;

class EventReportTask implements Runnable {

    final DataReporter owner;
    final String event;

    EventReportTask(DataReporter owner, String event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public void run() {
        owner.waitReady();
        DataReporter.client.writeExceptionLog(event);
    }

}
