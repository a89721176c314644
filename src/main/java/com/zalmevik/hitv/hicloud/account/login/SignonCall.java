/*
 * Signs on one app, usable as a Callable. Without a login name it tries device SSO first and
 * returns at once on a reply of 2; otherwise it gets an app code, from the SSO reply or appAuth,
 * and signs on with the code, name and password. saveOrReturn stores the result globally and wakes
 * ResignonThread only for the app whose key matches Global.getAppKey, with no login name and a
 * reply of 0.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class SignonCall implements Callable {

	private static final String TAG = "SignonCall";

	private String loginName;

	private String password;
	private String appKey;
	private String appSecret;
	/**
	 * Fetched once when the class is initialised, so it is the service Global holds at that
	 * moment.
	 */
	private static AccountService service = Global.getAccountService();


	public SignonCall(String appKey, String appSecret, String loginName,
			String password) {
		super();
		this.loginName = loginName;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.password = password;
	}
	
	public SignonCall(String appKey, String appSecret) {
		super();
		this.appKey = appKey;
		this.appSecret = appSecret;
	}

	@Override
	public SignonInfo call() {
		return signon();
	}
	
	public SignonInfo signon() {
		MyLog.d(TAG, appKey + " 登录");
		HashMap<String,String> bizMap = new HashMap<String, String>();
		bizMap.put("appKey", appKey);
		bizMap.put("appSecret", appSecret);
		AppCodeReply appReply;
		if (loginName == null) {
			bizMap.put("deviceId", Global.getDeviceId());
			AppCodeSSO sso = service.appAuthSSO(bizMap);
			if (sso==null) {
				appReply = null;
			} else if (sso.getReply() == 2) {
				// This early return skips saveOrReturn, so an SSO success is not stored globally
				// here.
				return new SignonInfo(sso.toSignonReply(), sso.getLoginName());
			} else {
				appReply = new AppCodeReply();
				appReply.setReply(sso.getReply());
				appReply.setCode(sso.getCode());
			}
		} else {
			appReply = service.appAuth(bizMap);
		}
		SignonReplyInfo reply = null;
		if (appReply == null) {
			MyLog.w(TAG, "应用认证返回空");
		} else {
			// A reply of 1 becomes an error reply carrying the app error; any other reply proceeds
			// to sign on with the app code.
			if (appReply.getReply() == 1) {
				MyLog.w(TAG, "应用认证失败");
				reply = new SignonReplyInfo();
				reply.setReply(appReply.getReply());
				reply.setError(appReply.getError());
			} else {
				bizMap.clear();
				bizMap.put("appCode", appReply.getCode());
				// A null login name is sent as an empty string.
				bizMap.put("loginName", loginName==null?"":loginName);
				bizMap.put("password", password);
				bizMap.put("deviceId", Global.getDeviceId());
				reply = service.signon(bizMap);
			}
		}
		
		return reply==null?null:saveOrReturn(new SignonInfo(reply, loginName));
	}
	
	private SignonInfo saveOrReturn(SignonInfo sr) {
		if (appKey != null && appKey.equals(Global.getAppKey())) {
			if (TextUtils.isEmpty(loginName) && sr != null && sr.getReply() == 0) {
				Global.setSignonInfo(sr);
				ResignonThread.startAtDelayedTime(0);
			}
		}
		return sr;
	}
}
