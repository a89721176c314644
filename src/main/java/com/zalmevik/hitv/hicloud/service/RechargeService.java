package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.PayResult;
import com.zalmevik.hitv.hicloud.bean.recharge.PaymentInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;
import com.zalmevik.hitv.hicloud.service.impl.RechargeServiceImpl;

import java.util.HashMap;

/**
 * This class is an abstract class for Recharge service.
 */
public abstract class RechargeService extends HiCloudBaseService {

    /**
     * This is the constructor function which is used internally. Third party clients will not use it,
     *
     * @param hiSDKInfo The info of hicloud.
     */
    protected RechargeService(HiSDKInfo hiSDKInfo) {
        // Recharge service passes its SDK info to HiCloudBaseService.
        super(hiSDKInfo);
    }

    /**
     * This function is an interface to get the recharge service.
     *
     * @param hiSDKInfo
     * @return RechargeService
     */
    public static RechargeService getService(HiSDKInfo hiSDKInfo) {
        // Instances come from RechargeServiceImpl.getInstance; the constructor is protected.
        return RechargeServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * Paying returns PayResult, while the recharge calls return RechargeResult.
     */
    public abstract PayResult appInnerPay(HashMap param);

    public abstract RechargeResult rechargeByAliPay(HashMap param);

    public abstract RechargeResult rechargeByChinaTvPay(HashMap param);

    /**
     * The two calls below take no parameters and depend only on the SDK info.
     */
    public abstract RechargeResult getAliPayChannelUrl();

    public abstract PaymentInfo getRechargeConfig();

}
