/*
 * Runs the splash screen at launch. onCreate records start times, requests the activity config,
 * starts StartUpImageLoader and the local WebServer, reports a startup log and registers an exit
 * broadcast receiver. The rest of the work is done by listener and thread classes constructed with
 * this activity. gotoPortal starts SplashDelayThread with the current time, and onStop recycles
 * the splash background bitmap. handleError turns errors into either a network-error dialog or a
 * general error dialog.
 */
package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.common.StartupBaseActivity;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.FileUtil;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.ActivityRegistry;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.DataReporter;
import com.zalmevik.store.tv.view.ExitDialog;
import com.zalmevik.store.tv.web.WebServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StartUpActivity extends StartupBaseActivity {

	ImageView startImageView = null;

	List cachedPictures;
	List serverPictures;

	private AppStoreServiceHandler serviceHandler;
	Context appContext;
	String adPicCachePath = AndroidUtil.getADPicCachePath();
	String logTag = "StartUpActivity";
	boolean configReady;

	/**
	 * Created along with the activity, so it posts to the looper of the thread that constructs it.
	 */
	Handler uiHandler = new Handler();

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 添加接收退出应用广播
	BroadcastReceiver exitReceiver = null;
	long startTime = 0;

	@Override
	public void gotoPortal() {
		HiLog.d(logTag, "加载了图片gotoPortal");
		long endTime = System.currentTimeMillis();
		// FinishedTaskReporter starts only when HiAppStore.PERMISSION equals PERMISSION_GRANTED;
		// the splash delay thread starts in every case.
		if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED) {
			new FinishedTaskReporter(this).start();
		}
		new SplashDelayThread(this, endTime).start();
	}

	Bitmap startBitmap = null;

	@Override
	protected void onStop() {
		super.onStop();
		recycleBackground();
	}
	
	@Override
	public void handleError(String errCode, String errName, int tag) {
		// Tag -999 selects the network-error dialog with the offline-browsing message and
		// StartUpDialogListener. Any other tag shows DialogManager's error dialog with the given
		// code, name and tag.
		if (tag == -999) {
			String title = String.valueOf(getText(R.string.neterr));
			String message = String.valueOf(getText(R.string.ifofflinebrowser));
			DialogManager.getInstance(this).showCommonDialog(new StartUpDialogListener(this), title, message, false);
			HiLog.d( "错误-弹出网络错误对话框");
		} else {
			DialogManager.getInstance(this).showErrorDialog(errCode, errName, tag, true);
			HiLog.d( "3TV错误 errCode=" + errCode + "----------" + "errName=" + errName + "----------" + "tag=" + tag);
		}
	}

	public void clearWebCache() {

		// The threshold is 20 * 1024 * 1024 = 20,971,520 bytes, and nothing is deleted at or below
		// it. Above it, the cache directory and the WebView database files are removed, and any
		// exception is printed and swallowed so startup goes on.
		long cacheSize = AppUtils.getFileSize(appContext.getCacheDir());
		if (cacheSize > (20 * 1024 * 1024)) {
			HiLog.d( "检测网页缓存并删除缓存文件:getFileSize:" + cacheSize);
			try {
				FileUtil.deleteDownloadFile(appContext.getCacheDir());
				appContext.deleteDatabase("webviewCookiesChromium.db");
				appContext.deleteDatabase("webview.db");
				appContext.deleteDatabase("webview.db-wal");
				appContext.deleteDatabase("webview.db-shm");
				appContext.deleteDatabase("webviewCache.db");
				appContext.deleteDatabase("webviewCookiesChromiumPrivate.db");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 上报应用启动日志
	public void reportStartup(long time, long costtime, final Context context) {
		// These stay empty if the package lookup fails, and the log is still sent with the empty
		// fields.
		String appname = "";
		String appversion = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
			appname = pinfo.packageName;
			appversion = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String timezone = HiAppStore.mApp.getTimeZone();
		String ip = CDEConst.LocalIpAddress;
		String deviceid = CDEConst.DEVICEID;
		// Format: 1.0|1001|time|costtime|package name|version name|time zone|IP|device ID.
		// onCreate passes a costtime of 0.
		String strlog = 1.0 + "|" + 1001 + "|" + time + "|" + costtime + "|" + appname + "|"
				+ appversion + "|" + timezone + "|" + ip + "|" + deviceid;
		DataReporter.getInstance(context).reportLog(strlog);
	}

	/**
	 * Returns null when listFiles does, as for a missing path. Otherwise it returns the full paths
	 * of non-directory files whose lowercased name ends in .jpg, .png, .jpeg or .svg; for example,
	 * A.JPG and b.txt yield only the path of A.JPG. The logged index counts every entry, including
	 * skipped ones.
	 */
	public List listLocalPictures(String listPath) {
		File[] imgs = new File(listPath).listFiles();
		if (imgs == null)
			return null;
		List picturesSources = new ArrayList();
		for (int i = 0; i < imgs.length; i++) {
			if (!imgs[i].isDirectory()) {
				adPicCachePath.toLowerCase();
				String fname = imgs[i].getPath();
				String extension = fname.toLowerCase(Locale.US);
				if (extension.endsWith(".jpg") || extension.endsWith(".png") || extension.endsWith(".jpeg")
						|| extension.endsWith(".svg")) {
					picturesSources.add(fname);
					HiLog.d( "第" + i + "个本地图片，文件名：" + imgs[i]);
				}
			}
		}
		return picturesSources;
	}

	public void requestStartupPictures() {
		// Requests only when the app's network flag is set; otherwise no request is made and
		// PictureListListener is never created.
		if (HiAppStore.mApp.isNetworkFlag()) {
			serviceHandler.getStartupPictures(null, -1, new PictureListListener(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK is consumed here and opens ExitDialog instead of closing the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HiLog.d( "点击了返回按钮");
			ExitDialog exitDialog = new ExitDialog(StartUpActivity.this, R.style.cde_dialogStyle);
			exitDialog.setListener(new StartUpCallback(this));
			exitDialog.show();
			return true;
		}
		// Keys other than BACK reach super.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// 错误dialog
		DialogManager.getInstance(appContext).hideDialog();
		super.onDestroy();
		unregisterReceiver(exitReceiver);
		HiLog.d(logTag, "StartUpActivity onDestroy");
	}

	private void recycleBackground() {
		HiLog.d(logTag, "recyleBitmap startup");
		// The background is detached from the view before recycling, so the view no longer holds
		// the bitmap. A missing drawable, a null bitmap or an already recycled bitmap returns
		// early.
		BitmapDrawable bg = (BitmapDrawable) startImageView.getBackground();
		startImageView.setBackgroundResource(0);
		if (bg == null)
			return;
		bg.setCallback(null);
		Bitmap bitmap = bg.getBitmap();
		if (bitmap == null || bitmap.isRecycled())
			return;
		HiLog.d(logTag, "recyleBitmap" + bitmap.getByteCount());
		bitmap.recycle();
		HiLog.d( "回收默认图片");
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This local UTC time feeds setStartTimeStore and reportStartup.
		long startTime = AndroidUtil.getCurrentUTCTime();
		// SplashDelayThread waits for this field and keeps the splash up to 1.5 s from it.
		this.startTime = System.currentTimeMillis();
		HiAppStore.mApp.setStartTimeStore(startTime);
		HiLog.d( "加载父activty之前");
		super.onCreate(savedInstanceState);
		HiLog.d( "加载父activty之后，setContentView之前");
		ActivityRegistry.getInstance().addActivity(this);
		setContentView(R.layout.startup_main);
		startImageView = (ImageView) findViewById(R.id.startView);

		HiLog.d( "加载图片之后");
		serviceHandler = AppStoreServiceHandler.getInstance(HiAppStore.mApp);
		HiLog.d( "加载进入启动页");
		appContext = this;
		// Both flags are set before getActivityConfig is issued.
		configReady = false;
		HiAppStore.isGettingConfig = true;
		HiLog.d( "getActivityConfig begin");
		serviceHandler.getActivityConfig(0,
				new ActivityConfigListener(this));
		new StartUpImageLoader(this).start();
		// 启动服务
		WebServer.getInstance().startServer();

		// 上报应用启动日志
		reportStartup(startTime, 0, appContext);

		// 启动拦截特定广播Receiver
		exitReceiver = new FinishReceiver(this);
		// Only the EXIT_PROCESS.AppStore3_TV action reaches FinishReceiver, which onDestroy
		// unregisters.
		IntentFilter it = new IntentFilter();
		it.addAction("android.intent.action.EXIT_PROCESS.AppStore3_TV");
		this.registerReceiver(exitReceiver, it);
	}

}
