/*
 * Lets the user tick one or more report reasons for the app shown in AppDetailActivity and send
 * them to the store service. The reason list, adapter and listeners are built from a string array
 * on the first onActivityCreated. ReportItemClickListener toggles checkboxes into checkedBoxes,
 * and the button goes through reportIfLoggedIn, which either submits or starts sign-on.
 * submitReport joins the text of the ticked visible rows and sends it with the app's id, version
 * and package name. ReportResultListener then updates the submitting and reported flags, and reset
 * clears them along with every tracked checkbox.
 */
package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportFragment extends Fragment implements PreferenceManager.OnActivityDestroyListener {
	private boolean initialized = false;
	private AppDetailActivity detailActivity;
	private AppInfo appInfo;
	private String reportContent = "";
	/**
	 * Set when a submission starts; while it is true, further presses send nothing. It is cleared
	 * by an empty selection, a failed reply or reset.
	 */
	boolean submitting = false;
	boolean reported = false;
	/**
	 * Appended after every selected reason, so ticking reasons A and B gives "A。B。", ending with
	 * the separator.
	 */
	private static String separator = "。";
	private AppStoreServiceHandler serviceHandler;
	ListView reportList;
	private Button reportButton;
	LayoutInflater inflater;
	Context context;
	ArrayList reportItems;
	View rootView;
	/**
	 * Checkboxes currently ticked, filled by ReportItemClickListener so that reset can untick
	 * them.
	 */
	List checkedBoxes = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_detail_report, container, false);
		}
		// The inflater is kept for ReportAdapter, which inflates each row with it.
		this.inflater = inflater;
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The guard stops the list, adapter and listeners from being rebuilt when
		// onActivityCreated runs again on the same fragment.
		if (!initialized) {
			reportButton = (Button) rootView.findViewById(R.id.btnReport);
			serviceHandler = AppStoreServiceHandler.getInstance(HiAppStore.mApp);
			initialized = true;
			String[] reportRes = getResources().getStringArray(R.array.detailreport);
			reportItems = new ArrayList();
			for (int i = 0; i < reportRes.length; i++) {
				reportItems.add(reportRes[i]);
			}
			reportList = (ListView) rootView.findViewById(R.id.lv_appdetail_report);
			AdapterView.OnItemClickListener listener = new ReportItemClickListener(this);
			reportList.setOnItemClickListener(listener);
			BaseAdapter adapter = new ReportAdapter(this, context);
			reportList.setAdapter(adapter);
			reportButton.setOnClickListener(new ReportButtonClickListener(this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// detailActivity is only assigned here, so reportIfLoggedIn depends on onResume having run
		// first.
		detailActivity = (AppDetailActivity) getActivity();
		appInfo = detailActivity.appInfo;
		if (appInfo != null) {
			Log.d("CEXX", "===FragmentReport ---> mAppInfo.getId()===" + appInfo.getId());
			// Id 0 makes the button unclickable; when appInfo is null, the previous clickable
			// state is kept.
			if (appInfo.getId() != 0) {
				reportButton.setClickable(true);
			} else {
				reportButton.setClickable(false);
			}
		}
	}

	public void reset() {
		if (checkedBoxes != null) {
			int size = checkedBoxes.size();
			for (int i = 0; i < size; i++) {
				((CheckBox) checkedBoxes.get(i)).setChecked(false);
			}
			checkedBoxes.clear();
		}
		submitting = false;
		reported = false;
		Log.d("CEXX", "===FragmentReport ---> reset===");
	}

	public void onActivityDestroy() {
	}

	final void reportIfLoggedIn() {
		int loginStaus = HiAppStore.mApp.getLoginStatus();
		HiLog.d("loginStaus====" + loginStaus);
		// Status 0 submits at once; any other value records page 3 and a pending login on the
		// activity, then launches sign-on.
		if (loginStaus == 0) {
			submitReport();
		} else {
			detailActivity.setPageIndex(3);
			detailActivity.setLoginPending(true);
			startLogin();
		}
	}

	public void submitReport() {
		reportContent = "";
		// Example: after a successful report, submitting and reported are both true, so another
		// press only shows the already-reported toast; while a request is still pending it shows
		// nothing.
		if (submitting) {
			if (reported) {
				Toast.makeText(context, context.getResources().getString(R.string.have_reported), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			submitting = true;
			// Ticks are read from the row views currently attached to the list, not from
			// checkedBoxes.
			for (int i = 0; i < reportList.getChildCount(); ++i) {
				View itemView = reportList.getChildAt(i);
				CheckBox cb = (CheckBox) itemView.findViewById(R.id.cbReport);
				if (cb.isChecked()) {
					TextView tv = (TextView) itemView.findViewById(R.id.tvReportContent);
					if (tv != null) {
						HiLog.d("i===" + i);
						reportContent += tv.getText().toString() + separator;
					}
				}
			}
			HiLog.d("reportTop===" + reportContent);
			// With nothing ticked, submitting is cleared so the user can tick a reason and press
			// again.
			if (TextUtils.isEmpty(reportContent)) {
				submitting = false;
				Toast.makeText(context, R.string.appdetail_reportnull, Toast.LENGTH_SHORT).show();
			} else {
				HashMap reportTop = new HashMap();
				reportTop.put("appId", String.valueOf(appInfo.getId()));
				reportTop.put("reportop", reportContent);
				reportTop.put("versionname", appInfo.getVersion());
				reportTop.put("versioncode", String.valueOf(appInfo.getVersionCode()));
				reportTop.put("pkname", String.valueOf(appInfo.getPackageName()));
				Log.d("CEXX", "======reportTop====== : " + reportContent);
				// submitting stays true until ReportResultListener receives a failure result.
				serviceHandler.reportApp(reportTop, 1, new ReportResultListener(this));
				return;
			}
		}
	}

	/**
	 * Opens the sign-on screen through its action in this app only, passing the app key and secret from
	 * CDEConst. The result returns to this fragment with request code 123.
	 */
	private void startLogin() {
		Intent launchIntent = new Intent();
		launchIntent.setAction("com.zalmevik.hitv.hicloud.account.SIGNON.LIB");
		launchIntent.setPackage(context.getPackageName());
		launchIntent.putExtra("BackAction", "com.zalmevik.hitv.hicloud.account.appdetail.SIGNON");
		launchIntent.putExtra("AppKey", CDEConst.AppKey);
		launchIntent.putExtra("AppSecret", CDEConst.AppSecret);
		startActivityForResult(launchIntent, 123);
	}
}
