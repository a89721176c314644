/*
 * Signs on with an account name and password off the UI thread for a LoginFragment, using its
 * service, app key and secret. It takes the name, password and app code as its three parameters.
 * On the UI thread it clears the fragment's task, closes the progress dialog and turns the button
 * back on. On success it stores the login, shows a success dialog and posts a finish; on failure
 * it posts an error. The sign-on listener gets -1 on success and 1 on a server error, and is not
 * called when there is no result.
 */
package com.zalmevik.hitv.hicloud.account.login;

import android.os.AsyncTask;
import android.os.Bundle;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.ErrorcodeMap;
import com.zalmevik.hitv.hicloud.account.common.Global;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.common.SignonInfo;
import com.zalmevik.hitv.hicloud.account.util.NetworkUtil;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;

import java.util.HashMap;
import java.util.Map;

class LogonTask extends AsyncTask<Object, Void, SignonInfo> {
    final LoginFragment fragment;
    String loginName;
    String password;

    LogonTask(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    protected SignonInfo doInBackground(Object... params) {
        // Returns null when there is no network, which onPostExecute reports as a socket timeout.
        if (!NetworkUtil.isNetWorkAvailable(fragment.mActivity))
            return null;
        loginName = (String) params[0];
        password = (String) params[1];
        SignonInfo signonInfo;
        // With an app code it signs on through the service; if the reply is 1 with error code
        // 202017, it retries through SignonCall, and a null service reply gives a null result.
        if (params[2] != null) {
            HashMap p = new HashMap();
            p.put("appCode", (String) params[2]);
            p.put("deviceId", Global.getDeviceId());
            p.put("loginName", loginName);
            p.put("password", password);
            SignonReplyInfo signonReplyInfo = fragment.service.signon(p);
            if (signonReplyInfo == null)
                return null;
            if (signonReplyInfo.getReply() == 1 && signonReplyInfo.getError().getErrorCode().equals("202017")) {
                signonInfo = new SignonCall(fragment.appKey, fragment.appSecret, loginName, password).signon();
            } else {
                signonInfo = new SignonInfo(signonReplyInfo, loginName);
            }
        } else {
            signonInfo = new SignonCall(fragment.appKey, fragment.appSecret, loginName, password).signon();
        }
        return signonInfo;
    }

    @Override
    protected void onPostExecute(SignonInfo result) {
        // Cleared first, so a later cancel or onDestroy does not act on a task that has already
        // finished.
        fragment.logonTask = null;
        int ret = 1;
        Bundle bundle = new Bundle();
        fragment.progressDialog.dismiss();
        fragment.mOk.setClickable(true);
        if (result != null) {
            if (result.getReply() == 0) {
                ret = -1;
                bundle.putInt("Reply", result.getReply());
                bundle.putString("Token", result.getToken());
                bundle.putInt("ValidTime", result.getTokenExpireTime());
                bundle.putString("Name", loginName);
                bundle.putInt("CustomerId", result.getCustomerId());
                bundle.putInt("SubscriberId", result.getSubscriberId());
                // Stores the name, password and subscriber id, which LoginFragment reads back to
                // prefill the name field.
                fragment.dbUtil.insertLogin(loginName, password, result.getSubscriberId());
                Bundle dialogBundle = new Bundle();
                dialogBundle.putString("msg", fragment.getString(R.string.loginSuccess));
                fragment.mActivity.showDialogs(LoginRegisterDialog.DIALOG_SUCCESS, dialogBundle);
                // finish the activity once the success dialog has been shown
                fragment.mHandler.sendEmptyMessageDelayed(1, 2000);
            } else {
                bundle.putInt("Reply", 1);
                bundle.putString("ErrCode", result.getError().getErrorCode());
                bundle.putString("ErrDesc", result.getError().getErrorName());
                // On failure the result bundle carries only the reply and the error fields, with
                // no Name key.
                loginName = null;
                MyLog.e("LoginFragment", ">>登录失败:" + result.getError().getErrorName() + Global.getDeviceId());
                String msg = fragment.getString(ErrorcodeMap.getErrorcode(result.getError().getErrorCode()));
                // show the error dialog
                fragment.mHandler.obtainMessage(2, msg).sendToTarget();
            }

            if (fragment.mSignonListener != null) {
                fragment.mSignonListener.onSignonResult(ret, bundle);
            }
        } else {
            bundle.putInt("Reply", 1);
            MyLog.d("LoginFragment", ">>登录失败, 返回null");
            // show the error dialog
            fragment.mHandler.obtainMessage(2, fragment.getString(R.string.sockettimeout)).sendToTarget();
        }

        super.onPostExecute(result);
    }
}
