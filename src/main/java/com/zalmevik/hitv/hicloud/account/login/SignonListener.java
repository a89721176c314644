/*
 * Callback through which login and register screens report a result code and bundle.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.os.Bundle;

public interface SignonListener {
	/**
	 * 登录、注册完成回调接口
	 */
	void onSignonResult(int result, Bundle bundle);
}
