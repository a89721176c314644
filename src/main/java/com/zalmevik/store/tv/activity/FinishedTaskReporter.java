package com.zalmevik.store.tv.activity;

import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.crashreport.SilentInstallThread;
import com.zalmevik.store.tv.crashreport.TaskExecutor;

import java.util.List;

/**
 * Hands every finished download task to the task executor.
 */
class FinishedTaskReporter extends Thread {

    /** Enclosing instance to deal with. */
    private final StartUpActivity activity;

    /**
     * Constructor taking an instance to deal with.
     * @param inInstance an instance to deal with
     */
    FinishedTaskReporter(StartUpActivity inInstance) {
        super();
        activity = inInstance;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        List<DownloadTask> listDownloadTasks =
                     HiCommonService.getInstance().getDownloadContext().getFinishedTasks();
        
        for(int i = 0; i < listDownloadTasks.size(); i++) {
            HiLog.d(activity.logTag, "HttpHandler " + listDownloadTasks.get(i).getAppName() + " " + listDownloadTasks.get(i));
            
            TaskExecutor.execute(
                    new SilentInstallThread(listDownloadTasks.get(i).getAppId(), listDownloadTasks.get(i).getAppVersion()));
        }       
    }

}
