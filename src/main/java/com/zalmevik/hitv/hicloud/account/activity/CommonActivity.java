/*
 * Hosts one fragment chosen by the Page int extra, with the soft keyboard kept hidden. A launch
 * with the recharge action checked below is handled as PAGE_RECHARGE. The three recharge pages get
 * the intent extras as fragment arguments, and the other pages get none. PAGE_BILLDETAIL and
 * PAGE_CHARGEHIST leave the container empty, and an unknown or missing Page finishes the activity.
 */
package com.zalmevik.hitv.hicloud.account.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.zalmevik.hitv.hicloud.account.R;
import com.zalmevik.hitv.hicloud.account.common.MyLog;
import com.zalmevik.hitv.hicloud.account.fragment.BankCardRecharge;
import com.zalmevik.hitv.hicloud.account.fragment.LogoutDialog;
import com.zalmevik.hitv.hicloud.account.fragment.PhoneCardRecharge;
import com.zalmevik.hitv.hicloud.account.fragment.RechargePage;
import com.zalmevik.hitv.hicloud.account.fragment.SelfServiceBalance;
import com.zalmevik.hitv.hicloud.account.fragment.SetPassword;

public class CommonActivity extends BaseActivity {
	private final String TAG = "CommonActivity";
	public static final int PAGE_DEFAULT = -1;
	public static final int PAGE_RECHARGE = 1;//充值
	public static final int PAGE_PHONE_RECHARGE = 2;//手机充值卡充值
	public static final int PAGE_BANKCARD_RECHARGE = 3;//银行卡语音充值
	public static final int PAGE_MODIFYPASS = 4;//修改密码
	public static final int PAGE_LOGOUT = 5;//注销
	public static final int PAGE_BILLDETAIL = 6;//账单明细
	public static final int PAGE_CHARGEHIST = 7;//充值记录
	public static final int PAGE_BALANCE = 8;//余额查询
	
	public static final String PAGE_KEY = "Page";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_fragment);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Intent intent = getIntent();
		// Rewriting the extra lets the switch below treat an external call like an internal
		// recharge request.
		if("com.zalmevik.hitv.hicloud.account.RECHARGE.LIB".equals(intent.getAction())){//其他应用调用充值
			intent.putExtra(PAGE_KEY, PAGE_RECHARGE);
			MyLog.d(TAG, ">>>>其他应用调用充值");
		}
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		// A missing Page gives PAGE_DEFAULT (-1), which falls to the default branch.
		switch (intent.getIntExtra(PAGE_KEY, PAGE_DEFAULT)) {
			case PAGE_RECHARGE:
				Fragment fragment = new RechargePage();
				fragment.setArguments(intent.getExtras());
				ft.replace(R.id.container, fragment, "recharge_fragment").commit();
				MyLog.d(TAG, "充值");
				break;
			case PAGE_BANKCARD_RECHARGE:
				fragment = new BankCardRecharge();
				fragment.setArguments(intent.getExtras());
				ft.replace(R.id.container, fragment, "bankcard_fragment").commit();//替换或已创建底层内容
				MyLog.d(TAG, "银行卡语音充值");
				break;
			case PAGE_PHONE_RECHARGE:
				fragment = new PhoneCardRecharge();
				fragment.setArguments(intent.getExtras());
				ft.replace(R.id.container, fragment, "phonecard_fragment").commit();//替换或已创建底层内容
				MyLog.d(TAG, "手机充值卡充值");
				break;
			case PAGE_BALANCE:
				fragment = new SelfServiceBalance();
				// Reuses the bankcard_fragment tag and passes no arguments.
				ft.replace(R.id.container, fragment, "bankcard_fragment").commit();//替换或已创建底层内容
				break;
			case PAGE_MODIFYPASS:
				ft.replace(R.id.container, new SetPassword(), "setpasswd_fragment").commit();//替换或已创建底层内容
				break;
			case PAGE_LOGOUT:
				ft.replace(R.id.container, new LogoutDialog(), "logout_fragment").commit();//替换或已创建底层内容
				break;
			case PAGE_BILLDETAIL:
			// These two values build nothing and never commit the transaction, so the activity
			// stays open with an empty container.
			case PAGE_CHARGEHIST:
				break;
			default:
				// Commits the empty transaction and closes the activity, e.g. for a Page of 0 or
				// 9.
				ft.commit();
				finish();
				break;
		}
	}
	
}
