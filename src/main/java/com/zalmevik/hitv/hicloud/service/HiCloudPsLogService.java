/*
 * Declares the abstract reporting service: app, exception, terminal, single and batch behavior,
 * and heartbeat reports, plus strategy lookup and registration, with every operation taking a
 * HashMap of request fields. getService passes the SDK info to
 * HiCloudPsLogServiceImpl.getInstance, and the constructor hands it to BaseService.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.HeartbeatInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.PsRegisterInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.ReportLogInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.StrategyInfo;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.service.impl.HiCloudPsLogServiceImpl;

import java.util.HashMap;

public abstract class HiCloudPsLogService extends BaseService {
    protected HiCloudPsLogService(HiSDKInfo hiSDKIno) {
        super(hiSDKIno);
    }

    public static HiCloudPsLogService getService(HiSDKInfo hiSDKInfo) {
        return HiCloudPsLogServiceImpl.getInstance(hiSDKInfo);
    }

    public abstract StatusInfo reportApp(HashMap param);

    public abstract ReportLogInfo reportException(HashMap param);

    public abstract ReportLogInfo reportTerminal(HashMap param);

    public abstract StatusInfo reportBehavior(HashMap param);

    public abstract StatusInfo reportBatchBehavior(HashMap param);

    /**
     * Heartbeats get their own HeartbeatInfo reply, while app and behavior reports return
     * StatusInfo and exception and terminal reports return ReportLogInfo.
     */
    public abstract HeartbeatInfo reportHeartbeat(HashMap param);

    public abstract StrategyInfo getStrategy(HashMap param);

    public abstract PsRegisterInfo psRegister(HashMap param);

    public abstract AppStrategyInfoList getAppStrategyInfoList(HashMap param);

}
