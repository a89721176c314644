/*
 * Base activity that lazily creates one progress dialog and one info dialog per instance and
 * reuses them.
 */
package com.zalmevik.hitv.hicloud.account.activity;

import android.app.Activity;

import com.zalmevik.hitv.hicloud.account.common.InfoDialog;

public class BaseActivity extends Activity {
	
	private InfoDialog info, progress;
	
	
	/**
	 * 获取加载对话框
	 * 
	 * @return
	 */
	public InfoDialog getProgressDialog() {
		if (progress == null) {
			progress = new InfoDialog(this);
		}
		// Clears any cancel listener that an earlier caller set on the reused dialog.
		progress.setOnCancelListener(null);
		return progress;
	}

	/**
	 * 获取信息提示框
	 * 
	 * @return
	 */
	public InfoDialog getInfoDialog() {
		if (info == null) {
			info = new InfoDialog(this);
		}
		return info;
	}
}
