/*
 * Wraps the payment endpoints. Every request puts the account token into its map, signs the map
 * and then sends it. The config and Alipay channel URL calls build fresh maps and use GET, while
 * the recharge and in-app payment calls take the caller's map and POST it. Each reply goes to the
 * matching RechargeParser method, and an IOException there yields null.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.PayResult;
import com.zalmevik.hitv.hicloud.bean.recharge.PaymentInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.RechargeParser;
import com.zalmevik.hitv.hicloud.service.RechargeService;

import java.io.IOException;
import java.util.HashMap;

public class RechargeServiceImpl extends RechargeService {
	private static volatile RechargeService INSTANCE = null;

	/**
	 * 获取RechargeService的实例
	 */
	public static RechargeService getInstance(HiSDKInfo hiSDKInfo) {
		if (INSTANCE == null) {
			synchronized (AccountServiceImpl.class) {
				if (INSTANCE == null) {
					INSTANCE = new RechargeServiceImpl(hiSDKInfo);
				}
			}
		} else {
			INSTANCE.refresh(hiSDKInfo);
		}
		return INSTANCE;
	}

	protected RechargeServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	@Override
	public PaymentInfo getRechargeConfig() {
		HashMap params = new HashMap();
		// The map is fresh, so the token from HiSDKInfo is always the one used here.
		params.put("accessToken", getHiSDKInfo().getToken());
		signParams(params);
		String url = buildActionUrl("pay/get_recharge_properties", params);

		String data = HiCloudHttpClient.get(url, "UTF-8");
		PaymentInfo paymentInfo = null;
		try {
			paymentInfo = RechargeParser.parsePaymentInfo(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return paymentInfo;
	}

	@Override
	public RechargeResult rechargeByChinaTvPay(HashMap params) {
        // A token the caller already put is kept; otherwise the one from HiSDKInfo is used.
        if (params.get("accessToken") == null) {
            params.put("accessToken", getHiSDKInfo().getToken());
        }

		// payChannel 2 overwrites any value the caller set. It is put before signParams so that it
		// is signed.
		params.put("payChannel", "2");
		signParams(params);
		String url = buildUrl("pay/recharge", true);

		String data = HiCloudHttpClient.post(url, "UTF-8", params);
		RechargeResult rechargeResult = null;
		try {
			rechargeResult = RechargeParser.parseRechargeResult(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rechargeResult;
	}

    @Override
    public RechargeResult rechargeByAliPay(HashMap params) {
        if (params.get("accessToken") == null) {
            params.put("accessToken", getHiSDKInfo().getToken());
        }

        // payChannel 3 is the Alipay route, and this POST passes true as an extra argument, unlike
        // the payChannel 2 route.
        params.put("payChannel", "3");
        signParams(params);
        String url = buildUrl("pay/recharge", true);

        String data = HiCloudHttpClient.post(url, "UTF-8", params, true);
        RechargeResult rechargeResult = null;
        try {
            rechargeResult = RechargeParser.parseRechargeResult(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rechargeResult;
    }

	@Override
	public RechargeResult getAliPayChannelUrl() {
        HashMap params = new HashMap();
		params.put("accessToken", getHiSDKInfo().getToken());
		signParams(params);
		String url = buildActionUrl("pay/get_alipay_channelurl", params);
		// The reply is parsed with parseAliPayChannelUrl rather than parseRechargeResult, though
		// both yield a RechargeResult.
		String data = HiCloudHttpClient.get(url, "UTF-8", true);
		RechargeResult rechargeResult = null;
		try {
			rechargeResult = RechargeParser.parseAliPayChannelUrl(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rechargeResult;
	}

	@Override
	public PayResult appInnerPay(HashMap params) {
	    // No payChannel is set here; apart from the token, the caller's map is signed and posted
	    // as given.
	    if (params.get("accessToken") == null) {
	        params.put("accessToken", getHiSDKInfo().getToken());
	    }

        signParams(params);
        String url = buildUrl("pay/appinnerpay", true);

        String data = HiCloudHttpClient.post(url, "UTF-8", params);
        PayResult payResult = null;
        try {
            payResult = RechargeParser.parsePayResult(data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return payResult;
	}
}
