/*
 * Declares callbacks that report when a DownloadTask starts and when it fails.
 */
package com.zalmevik.cde.store.log;

import com.zalmevik.hitv.download.bean.DownloadTask;

public interface LogService {
    public void reportDownloadStart(DownloadTask dt);

    public void reportDownloadFailed(DownloadTask dt);
}
