/*
 * Runs the portal's management page. Once inflated, it finds the eight tiles in focus-index order
 * and gives each one click, key and focus listeners that carry its index. It then registers two
 * broadcast receivers and fills the counts. The counts are set at once from the download context
 * and then recounted on background threads, and a second start is skipped while a running flag is
 * set. Drawing starts the threads that make the blurred copies, and a click opens the tile's
 * screen through switchView; the owner undoes the registrations with unregisterReceivers.
 */
package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.common.ProgressCallback;

/**
 * The portal's management page: eight tiles, by focus index 0 downloading, 1 installed, 2
 * updates, 3 settings, 4 help (terms), 5 account, 6 downloaded, 7 cloud install.
 * Tiles 1 and 7 form the left edge and 0 and 4 the right edge. Tiles 3, 4, 5 and 7 carry a
 * blurred copy of themselves that shows while they are not focused.
 */
public class AppManagePreview extends FrameLayout {

	// the screens are named, not linked, so that this page builds before them
	private static final String ACTIVITY = "com.zalmevik.store.tv.activity.";

	Context context;
	MagnifyView magnifyView;
	ProgressCallback turnListener;
	Handler handler = new CountMessageHandler(this);

	/**
	 * Indexed by focus index. The id array in onFinishInflate must keep the same order, because
	 * the listeners and switchView use that index.
	 */
	View[] tiles = new View[8];
	View checkUpdateLayout, helpLayout, accountLayout, recommendLayout;
	View reverseUpdate, reverseHelp, reverseAccount, reverseInstall;
	TextView accountName, updateCount, installedCount;
	private TextView downloadingCount, downloadedCount, cloudHint;

	// focus flags of the tiles, checked by the delayed magnifier refreshes
	boolean refreshUnfinished, pendingCheck, pendingUpdate, pendingInstall, refreshFinished, pendingCloud;
	/**
	 * Read and cleared by dispatchDraw: while it is true, the next draw starts one
	 * ThumbnailBlurThread.
	 */
	boolean openDrawPending;
	/**
	 * While a flag is true, the matching start method starts no thread, so a later count can start
	 * only after the flag is cleared again.
	 */
	boolean finishedCountRunning, unfinishedCountRunning;
	private boolean firstDraw = true;

	private BroadcastReceiver eventReceiver = new AppEventReceiver(this);
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

	public AppManagePreview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		int[] ids = { R.id.manage_downloading, R.id.manage_installed, R.id.manage_update, R.id.manage_check_update,
				R.id.manage_help, R.id.manage_account, R.id.manage_downloaded, R.id.manage_cloud };
		for (int i = 0; i < ids.length; i++) {
			tiles[i] = findViewById(ids[i]);
			// Each listener is given the index i, so one listener class serves all eight tiles.
			tiles[i].setOnClickListener(new ItemClickListener(this, i));
			tiles[i].setOnKeyListener(new ItemKeyListener(this, i));
			tiles[i].setOnFocusChangeListener(new PreviewFocusListener(this, i));
		}
		checkUpdateLayout = tiles[3];
		helpLayout = tiles[4];
		accountLayout = tiles[5];
		recommendLayout = tiles[7];
		reverseUpdate = findViewById(R.id.manage_reverse_update);
		reverseHelp = findViewById(R.id.manage_reverse_help);
		reverseAccount = findViewById(R.id.manage_reverse_account);
		reverseInstall = findViewById(R.id.manage_reverse_install);
		accountName = (TextView) findViewById(R.id.manage_account_name);
		updateCount = (TextView) findViewById(R.id.manage_update_count);
		installedCount = (TextView) findViewById(R.id.manage_installed_count);
		downloadingCount = (TextView) findViewById(R.id.manage_downloading_count);
		downloadedCount = (TextView) findViewById(R.id.manage_downloaded_count);
		cloudHint = (TextView) findViewById(R.id.manage_cloud_hint);
		accountName.setText(HiAppStore.mApp.getNickName());

		IntentFilter events = new IntentFilter();
		events.addAction("com.zalmevik.appstore.SCILENT_INSTALL");
		events.addAction("com.zalmevik.store.CUSTOMER_NAME_CHANGED");
		events.addAction("com.zalmevik.hitv.hicloud.account.LOGOUT");
		events.addAction(DownloadContext.DOWNLOADFINISHEDBROADCAST);
		// Both receivers stay registered on the context until unregisterReceivers is called.
		context.registerReceiver(eventReceiver, events);
		IntentFilter packages = new IntentFilter();
		packages.addAction(Intent.ACTION_PACKAGE_ADDED);
		packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
		packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, and a filter with no data scheme does not match
		// intents that have data, so these broadcasts arrive only because of this line.
		packages.addDataScheme("package");
		context.registerReceiver(packageReceiver, packages);
		// refresh writes into the count views found above, so it must come after them.
		refresh();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The blurred copies are made from the drawn tiles: all four after the first draw, the
		// account tile again after its name changed.
		if (firstDraw && getWidth() > 0) {
			// Until the page has a width the flag stays set, so a later draw tries again; once the
			// flag is cleared, the full pass never runs again.
			firstDraw = false;
			// The full pass covers the account tile too, so any pending account redo is dropped.
			openDrawPending = false;
			new BackgroundBitmapThread(this).start();
		} else if (openDrawPending) {
			openDrawPending = false;
			new ThumbnailBlurThread(this).start();
		}
	}

	public void setMagnifyView(MagnifyView magnifyView) {
		this.magnifyView = magnifyView;
	}

	public void setTurnListener(ProgressCallback listener) {
		turnListener = listener;
	}

	/**
	 * 0 focuses the left edge (installed), any other index the right edge (downloading).
	 */
	public void setFocus(int index) {
		// Needs the tiles from onFinishInflate. For example, setFocus(0) focuses tiles[1], and
		// setFocus(3) focuses tiles[0].
		tiles[index == 0 ? 1 : 0].requestFocus();
	}

	public void refresh() {
		// The text counts are set synchronously from the download context's task lists before the
		// background recounts start.
		refreshUnfinishedCount();
		refreshFinishedCount();
		startUnfinishedCountThread();
		startFinishedCountThread();
	}

	public void refreshUnfinishedCount() {
		downloadingCount.setText(String.valueOf(HiCommonService.getInstance().getDownloadContext().getUnfinishedTasks().size()));
	}

	public void refreshFinishedCount() {
		downloadedCount.setText(String.valueOf(HiCommonService.getInstance().getDownloadContext().getFinishedTasks().size()));
	}

	/**
	 * Counts the updatable apps again (the update tile).
	 */
	public void refreshUpdateCount() {
		startUnfinishedCountThread();
	}

	public void startUnfinishedCountThread() {
		if (!unfinishedCountRunning) {
			unfinishedCountRunning = true;
			new UpdateCountThread(this).start();
		}
	}

	public void startFinishedCountThread() {
		if (!finishedCountRunning) {
			finishedCountRunning = true;
			new AllAppCountThread(this).start();
		}
	}

	public void setCloudInstallHint(boolean isConnected) {
		cloudHint.setText(isConnected ? "" : context.getString(R.string.neterr));
	}

	/**
	 * Opens the screen of the tile.
	 */
	void switchView(int index) {
		Intent intent = new Intent();
		// Tiles 0 to 2 pass their own index as the manager page, and tile 6 passes page 3; for
		// example, the updates tile opens AppManageActivity with AppManager 2.
		switch (index) {
		case 0:
		case 1:
		case 2:
			intent.setClassName(context, ACTIVITY + "AppManageActivity");
			intent.putExtra("AppManager", index);
			break;
		case 6:
			intent.setClassName(context, ACTIVITY + "AppManageActivity");
			intent.putExtra("AppManager", 3);
			break;
		case 3:
			intent.setClassName(context, ACTIVITY + "SettingActivity");
			break;
		case 4:
			intent.setClassName(context, ACTIVITY + "DisclaimerActivity");
			break;
		case 5:
			// An empty login name means nobody is signed on, so the sign-on screen is asked for;
			// otherwise the customer screen is.
			intent.setAction(TextUtils.isEmpty(HiAppStore.mApp.getLoginName())
					? "com.zalmevik.hitv.hicloud.account.SIGNON.LIB"
					: "com.zalmevik.hitv.hicloud.account.CUSTOMER.LIB");
			// Limits the implicit intent to this app's own package, so only its own activities can
			// receive it.
			intent.setPackage(context.getPackageName());
			intent.putExtra("AppKey", CDEConst.AppKey);
			intent.putExtra("AppSecret", CDEConst.AppSecret);
			break;
		case 7:
			intent.setClassName(context, ACTIVITY + "CloudInstallActivity");
			break;
		default:
			// Any other index starts nothing.
			return;
		}
		context.startActivity(intent);
	}

	public void unregisterReceivers() {
		// Must run once for each inflate: unregistering a receiver that is not registered throws
		// IllegalArgumentException.
		context.unregisterReceiver(eventReceiver);
		context.unregisterReceiver(packageReceiver);
	}
}
