/*
 * Signs the device on to the account service and records the result in Global. signon first
 * requires a working network and a non-empty app key and secret, then picks a path by
 * Global.getOrder(): "1" runs SignonCall directly, while any other value asks appAuthSSO for
 * existing single sign-on data. An SSO reply of 0 means no such data, so the last saved login from
 * the database is sent with the returned code, except when the order is "2", which stops there.
 * reflashToken is a separate, stateless pass-through to AccountService.refreshToken.
 */
package com.zalmevik.hitv.hicloud.account.provider;

import android.text.TextUtils;

import com.zalmevik.hitv.hicloud.account.AccountApplication;
import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.database.DatabaseUtil;
import com.zalmevik.hitv.hicloud.account.login.SignonCall;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;

import java.util.HashMap;

public class SignonProvider {
	private static final String TAG = "SignonProvider";

	/**
	 * Returns null without calling the service when the token is null or empty; otherwise returns
	 * whatever refreshToken gives.
	 */
	public SignonReplyInfo reflashToken(String token) {
		SignonReplyInfo reply = null;
		if (null == token || TextUtils.isEmpty(token))
			return reply;

		AccountService accountService = Global.getAccountService();
		reply = accountService.refreshToken(token);
		return reply;
	}
	
	public static SignonInfo signon() {
		SignonInfo result = null;
		//判断网络
        if(!NetworkUtil.isNetWorkAvailable(AccountApplication.getContext()))
        {
        	MyLog.d(TAG, "网络不通");
        	return result;
        }
		String appKey = Global.getAppKey();
		String appSecret = Global.getAppSecret();

		MyLog.v(TAG, "appKey==" + appKey);
		MyLog.v(TAG, "appSecret==" + appSecret);
		
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret))
			return result;
		Boolean fromSSO = Boolean.TRUE;
		String order = Global.getOrder();
		// Order "1" skips the SSO lookup and signs on with blank extra arguments.
		if ("1".equals(order)) {
			SignonCall call = new SignonCall(appKey, appSecret, "", "");
			result = call.signon();
		} else {
			AccountService accountService = Global.getAccountService();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("appKey", appKey);
			params.put("appSecret", appSecret);
			params.put("deviceId", Global.getDeviceId());
			MyLog.v(TAG, "Global.getDeviceId()==" + Global.getDeviceId());
			MyLog.v(TAG, "Global.getDomainName()==" + Global.getDomainName());

			AppCodeSSO sso = accountService.appAuthSSO(params);

			if (null == sso) {
				MyLog.v(TAG, "sso==null");
				return result;
			}

			if (sso.getReply() == 0) {
				MyLog.v(TAG, "sso.getLoginName()//无SSO信息, 返回code");
				if ("2".equals(order)) {
					return result;
				}
				String[] info = DatabaseUtil.getConnection(AccountApplication.getContext()).getLastLogin();
				// The map is reused, so clearing it keeps appKey and appSecret out of the signon
				// request.
				params.clear();
				params.put("appCode", sso.getCode());
				params.put("deviceId", Global.getDeviceId());
				// info[0] and info[1] are the name and password from the last stored login.
				params.put("loginName", info[0]);
				params.put("password", info[1]);

				SignonReplyInfo reply = accountService.signon(params);
				if (null == reply)
					return result;
				result = new SignonInfo(reply, info[0]);

			} else {
				MyLog.v(TAG, "sso.getLoginName()有SSO, 用户认证成功" + sso.getLoginName());
				fromSSO = Boolean.FALSE;
				// A non-zero SSO reply already holds the signed-on user, so it is converted to a
				// sign-on reply without a second request.
				result = new SignonInfo(sso.toSignonReply(), sso.getLoginName());
			}
		}
		if (null == result)
			return result;
		MyLog.v(TAG, "result.getReply()==" + result.getReply());
		// Flag values: reply 0 with an empty name gives 2, reply 0 with a name gives 0, and any
		// other reply gives 1.
		if (result.getReply() == 0) {
			result.setSignonFlag(result.getName().equals("") ? 2 : 0);
		} else {
			result.setSignonFlag(1);
		}
		// Only a non-null result reaches here and is stored globally; every early return leaves
		// the stored info unchanged.
		Global.setSignonInfo(result);
		return result;
	}
}
