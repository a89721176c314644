/*
 * Runs a looper thread that periodically checks the stored sign-on and renews it. Each pass of
 * message 0 does a full sign-on (SSO, or an app code plus the last saved login from the database),
 * refreshes the token when it is within 180 seconds of expiry, or does nothing, then reschedules
 * itself after CYCLE_TIME milliseconds. startAtDelayedTime forces an immediate pass but has no
 * effect until run has created mHandler. Results go to Global.setSignonInfo unless reSignon is
 * set.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalmevik.hitv.hicloud.account.common.AccountService;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.database.DatabaseUtil;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;

import java.util.Date;
import java.util.HashMap;

public class ResignonThread extends Thread {
	private final static String TAG = "ResignonThread";
	/**
	 * Static and created in run, so it belongs to whichever ResignonThread ran last.
	 */
	private static Handler mHandler;
	static int CYCLE_TIME = 60000;
	/**
	 * Written by startAtDelayedTime from other threads and read and cleared on this thread;
	 * volatile makes the write visible here.
	 */
	static volatile boolean reSignon = false;
	Context context;
	AccountService service;

	public ResignonThread(Context context) {
		this.context = context;
		this.service = Global.getAccountService();
	}

	public static void setSleepTime(int time) {
		CYCLE_TIME = time;
	}
	/**
	 * 立即触发一次定时登录检查（包含刷新令牌），time为0时标记reSignon
	 */
	public static void startAtDelayedTime(int time) {
		if (mHandler != null) {
			reSignon = time==0;
			// Removing the pending message first keeps a single scheduled check in the queue.
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void run() {
		Looper.prepare();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					SignonInfo signonInfo = Global.getSignonInfo();
					boolean networkState = NetworkUtil.isNetWorkAvailable(context);
					if (networkState) {
						Date nowTime = new Date();
						// Seconds since login minus token lifetime: with a lifetime of 3600, 3600
						// s after login gives 0 and a full sign-on, 3500 s gives -100 and a
						// refresh, 3000 s gives -600 and no action.
						if (signonInfo == null
								|| signonInfo.getReply() != 0
								|| (nowTime.getTime() / 1000 - signonInfo.getLoginTime().getTime() / 1000 - signonInfo.getTokenExpireTime()) >= 0) {
							MyLog.d(TAG, "重新登录" + (signonInfo==null));
							HashMap<String, String> bizMap = new HashMap<String, String>();
							bizMap.put("appKey", Global.getAppKey());
							bizMap.put("appSecret", Global.getAppSecret());
							bizMap.put("deviceId", Global.getDeviceId());
							SignonReplyInfo reply = null;
							String loginName = null;
							AppCodeSSO ssoReply = service.appAuthSSO(bizMap);
							if (ssoReply == null) {
								MyLog.v(TAG, "sso==null");
							} else if (ssoReply.getReply() == 1) {
								reply = new SignonReplyInfo();
								reply.setReply(ssoReply.getReply());
								reply.setError(ssoReply.getError());
							} else if (ssoReply.getReply() == 0) {
								// 无SSO信息，使用上次登录的用户名、密码登录
								Log.v(TAG, "sso.getLoginName()//无SSO信息, 返回APPCODE");
								bizMap.clear();
								bizMap.put("appCode", ssoReply.getCode());
								// getLastLogin supplies the saved name at index 0 and the password
								// at index 1.
								String[] login = DatabaseUtil.getConnection(context).getLastLogin();
								loginName = login[0];
								bizMap.put("loginName", login[0]);
								bizMap.put("password", login[1]);
								bizMap.put("deviceId", Global.getDeviceId());
								reply = service.signon(bizMap);
								if (reply != null && reply.getReply() == 0) {
									MyLog.d(TAG,
											"Token 有效时间:" + reply.getTokenExpireTime());
								}
							} else {
								// 利用SSO登录
								Log.v(TAG, "reply.getLoginName()有SSO, 用户认证成功"
										+ ssoReply.getLoginName());
								reply = ssoReply.toSignonReply();
								loginName = ssoReply.getLoginName();
							}
							// When the pass was forced by startAtDelayedTime(0), its result is
							// discarded and only the flag is cleared.
							if (reSignon) {
								reSignon = false;
							} else if (reply != null) {
								Global.setSignonInfo(new SignonInfo(reply,
										loginName));
							}
						} else if ((nowTime.getTime() / 1000 - signonInfo.getLoginTime()
								.getTime() / 1000 - signonInfo.getTokenExpireTime()) > -180) {
							MyLog.d(TAG, "刷新token");
							SignonReplyInfo reply = service.refreshToken(signonInfo.getToken());
							if (reSignon) {
								reSignon = false;
							} else {
								if (reply != null && reply.getReply() == 0) {
									Global.setSignonInfo(new SignonInfo(
											reply, signonInfo.getName()));
								}
								// A failed refresh reschedules and leaves early, with the same
								// delay as the normal path at the end.
								if (reply == null || reply.getReply() != 0) {
									this.removeMessages(0);
									sendEmptyMessageDelayed(0, CYCLE_TIME);
									break;
								}
							}
						} else {
							reSignon = false;
						}
					} else {
						MyLog.w(TAG, "Network is unavailable");
					}
					this.removeMessages(0);
					this.sendEmptyMessageDelayed(0, CYCLE_TIME);
					break;
				default:
					break;
				}
				
			}
		};
		// The first check runs as soon as the looper starts.
		mHandler.sendEmptyMessage(0);
		Looper.loop();
	}

}
