package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevik.cde.store.bean.AppInfoUpgrade;
import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.download.bean.state.Downloading;
import com.zalmevik.hitv.download.bean.state.Failed;
import com.zalmevik.hitv.download.bean.state.Pause;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppScanInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.common.HitvAppStore_ProgressBar2;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.DataReporter;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;
import com.zalmevik.store.tv.view.HorizontalScrollBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class AppDetailActivity extends BaseMainActivity {
	/**
	 * Price that marks an app as free; bindAppInfo sets appFree only when the app's price equals
	 * this value.
	 */
	private static int freePrice = 0;
	/**
	 * Label the progress bar shows once a download has finished, read in initViews and passed to
	 * setInstallStatus.
	 */
	private static String installLabel;
	/**
	 * Prefix of the scanner icon view tags; the scanner index is appended to it.
	 */
	static String scanTag = "scan";
	/**
	 * Button captions filled by loadStrings; handleAppPay, handleLogin, startDownloadAction and
	 * refreshButtonState compare the current button text with them to pick an action, so they must
	 * be loaded before any caption is set. Being static, they are shared by every instance of this
	 * activity.
	 */
	private static String freeText = "";
	static String downloadText = "";
	private static String priceText = "";
	private static String openText = "";
	static String pauseText = "";
	static String continueText = "";
	static String retryText = "";
	private static String installText = "";
	/**
	 * Page found under tag "fragment0" in bindAppInfo and handed the loaded app info.
	 */
	private ScreenshotFragment screenshotFragment;
	CommentFragment commentFragment;
	ReportFragment reportFragment;
	CommentFragment secondCommentFragment;
	ShareFragment shareFragment;
	/**
	 * Placeholder shown on a scanner icon while its image loads; recycled and cleared in
	 * onDestroy.
	 */
	private Bitmap fallbackLogo;
	ImageView iconView;
	private TextView titleView;
	private TextView companyView;
	private RatingBar ratingBar;

	private TextView versionView;
	private TextView sizeView;
	private TextView dateView;
	private TextView sourceView;
	private TextView typeView;
	/**
	 * Shows the free internal storage, formatted by AndroidUtil in bindAppInfo.
	 */
	private TextView leftSpaceView;
	/**
	 * Shows the input method text chosen from the app's play mode.
	 */
	private TextView controlView;
	/**
	 * Shows the content rating text (all ages, four or eighteen).
	 */
	private TextView levelView;
	private TextView downloadCountView;
	LinearLayout mainLayout;

	/**
	 * The layout displayed when the activity is loading or showing an error message.
	 */
	LinearLayout loadingLayout;
	
	/**
	 * Progress bar shown while the data is being loaded.
	 */
	ProgressBar progressBar;
	
	/**
	 * Text view used to display loading or error messages in the loading layout.
	 */
	TextView messageView;
	LayoutInflater inflater;
	/**
	 * Number of titles in the detailtext array; also the range given to the scroll bar.
	 */
	int tabCount;
	GridView tabGrid;
	/**
	 * Cleared by prepareDownload; when set at the end of bindAppInfo, together with loginPending,
	 * it turns pendingShow on.
	 */
	boolean reloadPending;
	/**
	 * Text of the last download failure, shown as a toast by startDownloadTask.
	 */
	String errorReason;
	/**
	 * Package name from the intent, used only when the intent carries no appId.
	 */
	private String thirdPackageName;
	/**
	 * Icon placed at the right of the multi-button for unpaid priced apps; its bounds are fixed in
	 * initViews.
	 */
	private Drawable priceDrawable;
	/**
	 * Layout shown in place of the multi-button by setMultiButtonMode(false); refreshButtonState
	 * only reads the pause caption while this layout is visible.
	 */
	private LinearLayout hideButtonLayout;
	private Button updateButton;
	private Button runButton;
	/**
	 * Update/run pair shown by showInstallLayout when a newer server version exists.
	 */
	private LinearLayout updateLayout;
	Button pauseButton;
	private Button cancelButton;
	HitvAppStore_ProgressBar2 downloadProgressBar;
	/**
	 * Runs the icon load tasks, built with the arguments 3 and 6.
	 */
	private BlockThreadQueue threadQueue;
	PresetImageDownloader imageDownloader;
	Button multiButton;
	private ImageView iconShade;
	private String genresString;
	/**
	 * True when the app's order status is "1"; left unchanged when the status is empty.
	 */
	boolean buyFlag;
	private Bitmap defaultIcon;
	/**
	 * Treated as installed by updateButtons; checkUpgrade sets it when a newer server version
	 * exists and nothing is downloaded yet, so the update layout is shown instead of the install
	 * caption.
	 */
	boolean installFlag;
	boolean installWaiting;
	/**
	 * Carries only the package name into AndroidUtil.getLocalAppInfoUpgrade.
	 */
	private AppInfo upgradeInfo;
	/**
	 * Task found for appId and the server version; updateButtons and updateDownloadState read its
	 * state to pick the progress view.
	 */
	DownloadTask downloadTask;
	/**
	 * Task handed to doDownloadTask: the looked-up one, or one built by createDownloadTask when
	 * none exists.
	 */
	private DownloadTask currentTask;

	/** True when the app is download in progress */
	boolean downloading;

	/**
	 * Mode passed when the download task is built from the app info.
	 */
	private int downloadMode;
	/**
	 * downloadStarted is set after the first successful start in startDownloadTask and keeps later
	 * starts to a toast; ready is reset by resetViews.
	 */
	boolean downloadSuccess, downloadStarted, ready;
	LinearLayout scanLayout;
	/**
	 * Read and written only through the synchronized accessors below.
	 */
	private boolean pendingShow;
	/**
	 * downloadClicked makes startDownloadAction ignore clicks while a start is being handled;
	 * orderInProgress makes handleAppPay ignore clicks while a free order request is out.
	 */
	boolean downloadClicked, pendingFocus, appFree, orderInProgress;
	/**
	 * Set when a paid app needs a login before paying; read in bindAppInfo to set pendingShow.
	 */
	private boolean loginPending;
	HiAppStore appStore;
	/**
	 * Zero means the intent had no id and the app is looked up by package name.
	 */
	long appId;
	HashMap requestParams;
	FragmentTransaction transaction;
	Fragment currentFragment;
	FragmentManager fragmentManager;
	Context context;
	public AppInfo appInfo;
	/**
	 * navigation and categoryId come from the intent extras and are sent with the detail request.
	 */
	private String navigation = "";
	private long categoryId = 0;
	private LinearLayout fragmentLayout;

	/** Fragment classes of the tab pages */
	ArrayList fragmentClasses = new ArrayList();

	/** Fragment corresponding to the portal tab page */
	HashMap fragmentMap = new HashMap();
	/**
	 * Set when a new intent arrives, so the tabs are built again.
	 */
	boolean reloadTabs;
	/**
	 * Its progress range is set to tabCount in initTabs.
	 */
	HorizontalScrollBar scrollBar;
	private boolean hasFocus = false;
	/**
	 * When true, showInstallLayout hides the run button so only the update action remains.
	 */
	boolean forceUpgrade = false;
	/**
	 * hasNewVersion comes from checkUpgrade; checkedFlag, when also true, shows the open button
	 * instead of the update layout.
	 */
	boolean hasNewVersion = false;
	boolean checkedFlag = false;
	/**
	 * When true and no newer version exists, onInstallState shows the open button directly.
	 */
	boolean autoInstall = false;
	AppStoreServiceHandler serviceHandler;
	/**
	 * Set when a paused download is resumed, so startDownloadProgress keeps the bar's current
	 * values instead of zeroing them.
	 */
	boolean isContinue = false;
	/**
	 * When false, runApp only shows a toast.
	 */
	boolean canRun = true;
	/**
	 * True unless the isAutoDownload extra is missing or "0".
	 */
	boolean autoDownload = false;
	/** Download progress polling of DownloadProgressThread, and the install and update flags of its helpers */
	boolean downloadMonitoring, stopMonitoring, downloadInfoLoaded, downloadFailed, allowUpdate;

	/**
	 * Set to 1 by onMultiButtonClick before the login path is taken.
	 */
	public int pageIndex = 0;
	GridItemAdapter adapter;
	ArrayList tabNames;
	Handler appDetailHandler = new AppDetailHandler(this);
	/**
	 * Tab title views tracked by updateFocusColor: the one last coloured and the one now selected.
	 */
	TextView previousTextView = null;
	TextView currentTextView = null;
	boolean focusFlag = false;

	public void setPageIndex(int pages) {
		this.pageIndex = pages;
	}

	/**
	 * Registered in initViews for the same action that launchLogin passes as BackAction, and
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver loginReceiver = new LoginReceiver(this);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AndroidUtil.checkExitAppStore(intent, this);
		AndroidUtil.saveRunningTasks(this);
		Log.d("CEXX", "AppDetailActivity ---> onNewIntent");
		reportLog();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			appId = bundle.getLong("appId");
			String autoDownloadKey = bundle.getString(
					"isAutoDownload", "0");
			// A missing extra counts as "0"; any other value, for example "1", turns autoDownload
			// on.
			if (autoDownloadKey.equals("0")) {
				autoDownload = false;
			} else {
				autoDownload = true;
			}
			HiLog.d("mAutoDownloadedMark-----" + autoDownload);
			recommendBitCode = bundle.getString("recommend_bit_code", "");
			navigation = bundle.getString("navigation", "");
			categoryId = bundle.getLong("category_id", 0);
			// The copy is what createDownloadTask and reportLog use.
			logCategoryId = categoryId;
			Log.d("CEXX", "AppDetailActivity ---> onNewIntent ---> navigation : " + navigation);
			Log.d("CEXX", "AppDetailActivity ---> onNewIntent ---> categoryId : " + categoryId);
			Log.d("CEXX", "AppDetailActivity ---> onNewIntent ---> mLogCategoryId : " + logCategoryId);
			// A nonzero id wins over the packageName extra.
			if (appId != 0) {
				HiLog.d("appID==" + appId);
				reloadTabs = true;
				resetViews();
				requestAppDetail();
			} else {
				thirdPackageName = bundle.getString("packageName");
				HiLog.d("thirdPkgName===" + thirdPackageName);
				if (!TextUtils.isEmpty(thirdPackageName)) {
					reloadTabs = true;
					resetViews();
					loadingLayout.setVisibility(View.VISIBLE);
					mainLayout.setVisibility(View.GONE);
					requestAppByPackage();
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					mainLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					messageView.setText(context.getResources()
							.getString(R.string.data_load_failed));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appdetail);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Bundle bundle = getIntent().getExtras();
		initViews();
		if (bundle != null) {
			appId = bundle.getLong("appId", 0);
			HiLog.d("appID-----" + appId);
			String autoDownloadKey = bundle.getString(
					"isAutoDownload", "0");
			if (autoDownloadKey.equals("0")) {
				autoDownload = false;
			} else {
				autoDownload = true;
			}
			HiLog.d("mAutoDownloadedMark-----" + autoDownload);
			recommendBitCode = bundle.getString("recommend_bit_code", "");
			navigation = bundle.getString("navigation", "");
			categoryId = bundle.getLong("category_id", 0);
			logCategoryId = categoryId;
			Log.d("CEXX", "AppDetailActivity ---> onCreate ---> navigation : " + navigation);
			Log.d("CEXX", "AppDetailActivity ---> onCreate ---> categoryId : " + categoryId);
			Log.d("CEXX", "AppDetailActivity ---> onCreate ---> mLogCategoryId : " + logCategoryId);
			// Same rule as onNewIntent: a zero id falls back to the packageName extra, and an
			// empty one shows the load-failed message.
			if (0 == appId) {
				thirdPackageName = bundle.getString("packageName");
				HiLog.d("thirdPkgName===" + thirdPackageName);
				if (!TextUtils.isEmpty(thirdPackageName)) {
					loadingLayout.setVisibility(View.VISIBLE);
					mainLayout.setVisibility(View.GONE);
					requestAppByPackage();
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					mainLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.GONE);
					messageView.setText(context.getResources()
							.getString(R.string.data_load_failed));
				}
			} else {
				loadingLayout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.VISIBLE);
				mainLayout.setVisibility(View.GONE);
				requestAppDetail();
			}
		}
	}

	/**
	 * Prepares the page for another app: takes a fresh service handler and image downloader,
	 * clears the flags that bindAppInfo does not set again and every header label, and removes
	 * scanner rows and tab views. The comment, share and report pages, found by their tags, are
	 * asked to clear their own state; this is skipped when no fragment manager exists yet.
	 */
	private void resetViews() {
		serviceHandler = AppStoreServiceHandler
				.getInstance(HiAppStore.mApp);
		imageDownloader =
				new PresetImageDownloader(AndroidUtil
						.getPicCachePath());
		forceUpgrade = false;
		hasNewVersion = false;
		checkedFlag = false;
		isContinue = false;
		orderInProgress = false;
		downloadClicked = false;
		pendingShow = false;
		ready = false;
		canRun = true;
		multiButton.setText("");
		titleView.setText("");
		companyView.setText("");
		ratingBar.setRating(0f);
		versionView.setText("");
		sizeView.setText("");
		dateView.setText("");
		sourceView.setText("");
		typeView.setText("");
		leftSpaceView.setText("");
		controlView.setText("");
		levelView.setText("");
		downloadCountView.setText("");
		scanLayout.removeAllViews();
		installFlag = false;
		downloadStarted = false;
		// Clears the tab container so initTabs can show the first page again.
		fragmentLayout.removeAllViews();
		if (fragmentManager != null) {
			CommentFragment fragment3 =
					(CommentFragment) fragmentManager.findFragmentByTag(
							"fragment3");
			if (fragment3 != null) {
				fragment3.resetState();
			}
			ShareFragment shareFragment =
					(ShareFragment) fragmentManager.findFragmentByTag("fragment4");
			if (shareFragment != null) {
				shareFragment.resetSelection();
			}
			ReportFragment reportFragment =
					(ReportFragment) fragmentManager.findFragmentByTag("fragment5");
			if (reportFragment != null) {
				reportFragment.reset();
			}
		}
	}

	/**
	 * Sends the single package name under the "appPkList" key; AppListListener receives the
	 * result.
	 */
	private void requestAppByPackage() {
		HashMap packageMap = new HashMap();
		packageMap.put("appPkList", thirdPackageName);
		serviceHandler.getAppInfoByPackageName(packageMap,
				0,
				new AppListListener(this));
	}

	/**
	 * Builds everything the page needs once: resources, views, click listeners, the first tab and
	 * the broadcast receivers. context is set first because loadStrings and all resource reads
	 * below use it.
	 */
	private void initViews() {
		context = AppDetailActivity.this;
		serviceHandler = AppStoreServiceHandler
				.getInstance(HiAppStore.mApp);
		inflater = LayoutInflater.from(context);
		threadQueue = new BlockThreadQueue(3, 6);
		imageDownloader =
				new PresetImageDownloader(AndroidUtil
						.getPicCachePath());
		loadStrings();
		// A decoding failure is only printed, which leaves the icon bitmap null.
		try {
			defaultIcon =
					BitmapFactory.decodeResource(getResources(),
							R.drawable.defaultsmallicon);
			fallbackLogo =
					BitmapFactory.decodeResource(getResources(),
							R.drawable.qihu);
		} catch (Exception e) {
			e.printStackTrace();
		}
		priceDrawable = context.getResources().getDrawable(R.drawable.bean1);
		// setCompoundDrawables draws with the bounds as given, so they must be set before
		// updateButtons places this drawable on the button.
		priceDrawable.setBounds(0, 0, 24, 24);
		iconShade = (ImageView) findViewById(R.id.tv_appdetail_icon_shade);
		downloadProgressBar =
				(HitvAppStore_ProgressBar2) findViewById(R.id.progress_appdetail_download);
		downloadProgressBar.applyTextColor();
		installLabel = context.getString(R.string.appDetail_installapp);
		scanLayout = (LinearLayout) findViewById(R.id.linearScan);
		hideButtonLayout =
				(LinearLayout) findViewById(R.id.liner_appdetail_hidebtn);
		updateLayout =
				(LinearLayout) findViewById(R.id.liner_appdetail_update);
		updateButton = (Button) findViewById(R.id.appdetail_updatebtn);
		runButton = (Button) findViewById(R.id.appdetail_runbtn);
		pauseButton = (Button) findViewById(R.id.appdetail_pauseBtn);
		cancelButton = (Button) findViewById(R.id.appdetail_canselBtn);
		updateButton.setOnClickListener(new ActionClickListener(this));
		runButton.setOnClickListener(new SecondActionClickListener(
				this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		pauseButton
			.setOnClickListener(new DownloadButtonClickListener(this));
		fragmentLayout = (LinearLayout) findViewById(R.id.linearFragment);
		loadingLayout =
				(LinearLayout) findViewById(R.id.myLoadingLayout);
		mainLayout = (LinearLayout) findViewById(R.id.myMain);
		progressBar = (ProgressBar) findViewById(R.id.detail_progressbar);
		messageView = (TextView) findViewById(R.id.detail_showmsg);
		ratingBar = (RatingBar) findViewById(R.id.rb_appdetail);
		versionView = (TextView) findViewById(R.id.tv_appversion);
		sizeView = (TextView) findViewById(R.id.tv_appsize);
		dateView = (TextView) findViewById(R.id.tv_appdate);
		sourceView = (TextView) findViewById(R.id.tv_appsource);
		typeView = (TextView) findViewById(R.id.tv_apptype);
		leftSpaceView = (TextView) findViewById(R.id.tv_appleftspace);
		controlView = (TextView) findViewById(R.id.tv_appcontrol);
		levelView = (TextView) findViewById(R.id.tv_applevel);
		downloadCountView = (TextView) findViewById(R.id.tv_appdownload);
		iconView = (ImageView) findViewById(R.id.img_appdetail_icon);
		multiButton =
				(Button) findViewById(R.id.btn_appdetail_multifunction);
		titleView = (TextView) findViewById(R.id.tv_apptitle);
		companyView = (TextView) findViewById(R.id.tv_appcompany);
		tabGrid = (GridView) findViewById(R.id.gvData);
		scrollBar =
				(HorizontalScrollBar) findViewById(R.id.appdetail_scrollbar);
		// Must follow the tabGrid and scrollBar lookups, which initTabs uses.
		initTabs();
		multiButton.setOnClickListener(new DetailClickListener(this));
		// Every receiver registered here is unregistered in onDestroy.
		IntentFilter payFilter = new IntentFilter();
		payFilter.addAction("android.intent.action.EXIT_PROCESS.AppStore3_TV");
		payFilter.addAction("success");
		context.registerReceiver(payResultReceiver, payFilter);
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction(DownloadContext.DOWNLOADFINISHEDBROADCAST);
		context.registerReceiver(downloadFinishReceiver, downloadFilter);
		IntentFilter installFilter = new IntentFilter();
		installFilter.addAction("com.zalmevik.appstore.SCILENT_INSTALL");
		context.registerReceiver(installResultReceiver, installFilter);
		// Registered only when the store lacks the permission; onDestroy checks the same condition
		// before unregistering, so PERMISSION must not change in between.
		if (appStore.PERMISSION == PackageManager.PERMISSION_DENIED) {
			IntentFilter filter = new
					IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			context.registerReceiver(packageAddedReceiver, filter);
		}
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.zalmevik.hitv.hicloud.account.appdetail.SIGNON");
		context.registerReceiver(loginReceiver, loginFilter);
	}

	/**
	 * Colours the tab titles. On the first call the current title comes from the grid's selected
	 * view, and a missing previous title falls back to the grid's first child. With focusFlag set,
	 * the current title gets the focus colour and a different previous title goes back to the
	 * normal colour; without focus, only the current title changes, to a third colour. Nothing
	 * happens while the grid has no views yet.
	 */
	final void updateFocusColor() {
		if (currentTextView == null) {
			View tmpView = tabGrid.getSelectedView();
			if (tmpView != null) {
				currentTextView = (TextView) tmpView.findViewById(R.id.tvName);
				previousTextView = currentTextView;
			}
			Log.d("CEXX", "----------tmpView : " + tmpView);
			Log.d("CEXX", "----------mCurrentPortalTextView : " + currentTextView);
		}
		if (previousTextView == null) {
			View tmpView = tabGrid.getChildAt(0);
			if (tmpView != null) {
				previousTextView =
						(TextView) tmpView.findViewById(R.id.tvName);
			}
		}
		if (currentTextView != null) {
			if (focusFlag) {
				currentTextView.setTextColor(
						context.getResources()
							.getColor(
								R.color.focus));
				if (previousTextView != null
						&& previousTextView != currentTextView) {
					previousTextView.setTextColor(
							context.getResources()
								.getColor(
									R.color.moren));
				}
			} else {
				currentTextView.setTextColor(
						context.getResources()
							.getColor(
								R.color.shiqugv));
			}
		}
	}

	/**
	 * Sets up the tab grid and shows page 0. Titles come from the detailtext array, and the grid,
	 * scroll bar and listeners are wired before the fragment transaction. An existing current
	 * fragment is detached; then "fragment0" is reattached if the fragment manager still holds it,
	 * or created from the first class in fragmentClasses. Recording it in fragmentMap lets
	 * onDestroy notify it.
	 */
	private void initTabs() {
		final String[] TAB_TITLES =
				getResources().getStringArray(R.array.detailtext);
		tabCount = TAB_TITLES.length;
		scrollBar.setBackgroundDrawable(getResources().getDrawable(
			R.drawable.division_title_light));
		scrollBar.setForeground(context.getResources().getDrawable(
			R.drawable.division_title_white));
		scrollBar.setProgress(0, tabCount);
		tabNames = new ArrayList();
		for (int i = 0; i < tabCount; i++) {
			tabNames.add(TAB_TITLES[i]);
		}
		adapter = new GridItemAdapter(this);
		tabGrid.setSelector(new ColorDrawable(0));
		tabGrid.setAdapter(adapter);
		tabGrid.setOnFocusChangeListener(new TitleFocusListener(
				this));
		fragmentManager = getFragmentManager();
		tabGrid.setOnItemSelectedListener(new TabSelectedListener(
				this));
		tabGrid.setOnItemClickListener(new AppTabItemClickListener(
				this));
		fragmentClasses.add(ScreenshotFragment.class);
		fragmentClasses.add(RelatedAppsFragment.class);
		fragmentClasses.add(AppDetailCommencesFragment.class);
		fragmentClasses.add(CommentFragment.class);
		fragmentClasses.add(ShareFragment.class);
		fragmentClasses.add(ReportFragment.class);
		// One transaction both detaches the old page and shows the new one, so they change
		// together on commit.
		transaction = fragmentManager.beginTransaction();
		if (currentFragment != null) {
			HiLog.d("mFragment != null");
			transaction.detach(currentFragment);
		}
		HiLog.d("initial");
		currentFragment =
				fragmentManager.findFragmentByTag("fragment" + 0);
		if (currentFragment == null) {
			currentFragment = Fragment.instantiate(context,
					((Class) fragmentClasses.get(0)).getName());
			transaction.add(R.id.linearFragment, currentFragment,
					"fragment0");
		} else {
			transaction.attach(currentFragment);
		}
		fragmentMap.put("fragment0", currentFragment);
		transaction.commit();
	}


	/** Starts the download again with download mode 1 */
	void prepareDownload() {
		if (appInfo != null) {
			downloadMode = 1;
			reloadPending = false;
			showDownloadPrompt();
		}
	}

	/** pause the appDownload task */
	void pauseDownload(DownloadTask task) {
		if (task == null) {
			HiLog.d("***************task is null !");
			return;
		} else if (HiCommonService.getInstance() == null) {
			HiLog.d("***************hiCommonServie is null !");
			return;
		} else {
			HiLog.d("download app pause !");
			HiCommonService.getInstance().getDownloadService()
					.pauseDownloadTask(task);
		}
	}

	/** cancel the appDownload task */
	void cancelDownload(DownloadTask task) {
		if (task == null) {
			HiLog.d("***************task is null !");
			return;
		} else if (HiCommonService.getInstance() == null) {
			HiLog.d("***************hiCommonServie is null !");
			return;
		} else {
			HiLog.d("download app cancel !");
			HiCommonService.getInstance().getDownloadService()
					.cancelDownloadTask(task);
			pauseButton.setText(pauseText);
		}
	}

	/**
	 * Shows one toast, then always starts the download. An existing task with state value 0 gets
	 * the already-downloading toast; with no task, the prepare template has its X replaced by the
	 * app name. An existing task in any other state gets no toast.
	 */
	private void showDownloadPrompt() {
		if (downloadTask != null) {
			if (downloadTask.getState().getStateValue() == 0) {
				HiLog.d("downloadTaskExist is downloading");
				Toast.makeText(context,
						R.string.appDetail_Downloading,
						Toast.LENGTH_SHORT).show();
			}
		} else if (!TextUtils.isEmpty(appInfo.getName())) {
			String dowmloadPrepare =
					context.getString(R.string.appDetail_DownloadPrepare)
						.toString();
			dowmloadPrepare = dowmloadPrepare
					.replace("X", appInfo.getName());
			Toast.makeText(context, dowmloadPrepare, Toast.LENGTH_SHORT)
				.show();
		}
		startDownloadTask();
	}

	/**
	 * Login status 0 counts as logged in, the same value onMultiButtonClick treats as able to pay
	 * directly.
	 */
	boolean isLoggedIn() {
		return ((HiAppStore) getApplication()).getLoginStatus() == 0;
	}

	void setLoginPending(boolean flag) {
		loginPending = flag;
	}

	/**
	 * Synchronized so a change made on one thread is seen by isPendingShow on another.
	 */
	synchronized void setPendingShow(boolean flag) {
		pendingShow = flag;
	}

	synchronized boolean isPendingShow() {
		return pendingShow;
	}

	/**
	 * Switches between two button layouts and always hides the update layout. True shows the
	 * multi-button, gives it focus and hides the shade, progress bar and pause/cancel layout;
	 * false does the reverse and focuses the cancel button, so key focus always lands on a visible
	 * control.
	 */
	final void setMultiButtonMode(boolean isShow) {
		updateLayout.setVisibility(View.GONE);
		HiLog.d("isShow===" + isShow);
		if (isShow) {
			iconShade.setVisibility(View.GONE);
			multiButton.setVisibility(View.VISIBLE);
			hideButtonLayout.setVisibility(View.GONE);
			downloadProgressBar.setVisibility(View.GONE);
			multiButton.setFocusable(true);
			multiButton.requestFocus();
		} else {
			iconShade.setVisibility(View.VISIBLE);
			multiButton.setVisibility(View.GONE);
			hideButtonLayout.setVisibility(View.VISIBLE);
			downloadProgressBar.setVisibility(View.VISIBLE);
			cancelButton.setFocusable(true);
			cancelButton.requestFocus();
		}
	}

	/**
	 * Acts only for free apps. For an installed app it starts the upgrade download when a newer
	 * version is not yet checked. Otherwise the two branches together run onMultiButtonClick
	 * whenever downloadSuccess is false; afterwards, if the pause/cancel layout is showing, a
	 * continue caption resumes the download with isContinue set, and a retry caption restarts it.
	 */
	final void refreshButtonState() {
		if (appFree) {
			if (installFlag) {
				if (hasNewVersion && !checkedFlag) {
					prepareDownload();
				}
			} else {
				if ((!downloading && !downloadSuccess)) {
					onMultiButtonClick();
				} else if (downloading && !downloadSuccess) {
					onMultiButtonClick();
				}
				if (hideButtonLayout != null
						&& hideButtonLayout.getVisibility() == View.VISIBLE
						&& pauseButton != null) {
					String buttonStatus = pauseButton.getText().toString();
					if (buttonStatus.equals(continueText)) {
						isContinue = true;
						pauseButton.setText(pauseText);
						startDownloadTask();
					} else if (buttonStatus.equals(retryText)) {
						pauseButton.setText(pauseText);
						startDownloadTask();
					}
				}
			}
		}
	}

	/**
	 * Picks captions and layouts from the flags, checked in order so the first match wins. Free
	 * apps go through: nothing done yet, downloading, downloaded but not installed, installed,
	 * downloading. Priced apps go through: unpaid and idle, downloading, downloaded, installed,
	 * downloading, bought and idle. Downloading looks up the task again and shows pause, continue
	 * or retry by its state class; with no task found it falls back to the multi-button. appInfo
	 * must be set when any branch needs a task lookup or a price.
	 */
	final void updateButtons() {
		if (appFree) {
			HiLog.d("appFree");
			HiLog.d("downloadFlag===" + downloading + "-----downloadSuccess=="
					+ downloadSuccess + "----installFlag===" + installFlag);
			if (!installFlag && !downloading && !downloadSuccess) {
				resetPadding();
				multiButton.setCompoundDrawables(null, null, null, null);
				multiButton.setText(freeText);
				setMultiButtonMode(true);
				multiButton.setClickable(true);
			} else if (downloading && !downloadSuccess && !installFlag) {
				HiLog.d("----------------------downLoadFlag");
				resetPadding();
				multiButton.setCompoundDrawables(null, null, null, null);
				multiButton.setText(downloadText);
				multiButton.setClickable(true);
				downloadTask =
						HiCommonService
							.getInstance()
							.getDownloadContext()
							.getDownloadTaskByAppIdAndAppVer(
								appId,
								appInfo.getVersion());
				if (downloadTask != null) {
					// The progress layout replaces the multi-button before polling starts, so the
					// bar is visible while the thread updates it.
					setMultiButtonMode(false);
					if (downloadTask.getState() instanceof Downloading) {
						pauseButton.setText(pauseText);
						startDownloadProgress();
					} else if (downloadTask.getState() instanceof Pause) {
						pauseButton.setText(continueText);
						HiLog.d("progress==" + (int) downloadTask.getProgress());
						downloadProgressBar
							.setTotalSize(downloadTask.getAppSize());
						downloadProgressBar
							.setProgress((int) downloadTask.getProgress());
					} else if (downloadTask.getState() instanceof Failed) {
						pauseButton.setText(retryText);
						downloadProgressBar
							.setTotalSize(downloadTask.getAppSize());
						downloadProgressBar
							.setProgress((int) downloadTask.getProgress());
					}
				} else {
					setMultiButtonMode(true);
				}
			} else if (downloadSuccess && !installFlag) {
				HiLog.d("----------------------downloadSuccess && !installFlag");
				resetPadding();
				multiButton.setCompoundDrawables(null, null, null, null);
				multiButton.setText(installText);
				multiButton.setVisibility(View.VISIBLE);
				hideButtonLayout.setVisibility(View.GONE);
				multiButton.setFocusable(true);
				multiButton.requestFocus();
				iconShade.setVisibility(View.GONE);
				// The finished state shows the install label with the bar full.
				downloadProgressBar.setInstallStatus(installLabel);
				downloadProgressBar.setProgress(100);
				if (appStore == null) {
					appStore = (HiAppStore) getApplication();
				}
				if (appStore != null) {
					// With the permission granted the bar stays visible and the button is not
					// clickable; when it is denied, the button stays clickable so
					// onMultiButtonClick can start the install.
					if (appStore.PERMISSION == PackageManager.PERMISSION_GRANTED) {
						downloadProgressBar.setVisibility(View.VISIBLE);
						multiButton.setClickable(false);
					} else if (appStore.PERMISSION == PackageManager.PERMISSION_DENIED) {
						downloadProgressBar.setVisibility(View.GONE);
						multiButton.setClickable(true);
					}
				}
			} else if (installFlag) {
				HiLog.d("----------------------installFlag");
				onInstallState();
			} else if (downloading && !installFlag) {
				HiLog.i("----------------------downLoadFlag && !installFlag");
				resetPadding();
				multiButton.setCompoundDrawables(null, null, null, null);
				multiButton.setText(downloadText);
				multiButton.setClickable(true);
				setMultiButtonMode(true);
			}
		} else {
			HiLog.d("appBuy");
			HiLog.d("downloadFlag===" + downloading + "-----downloadSuccess=="
					+ downloadSuccess + "----installFlag===" + installFlag);
			if (!buyFlag && !installFlag && !downloading && !downloadSuccess) {
				HiLog.i("shoufei");
				priceText = "￥";
				// The caption is the price divided by 100 with integer division, so a price of 250
				// shows "2" and 199 shows "1".
				priceText = String.valueOf(appInfo.getPrice() / 100);
				// The right padding leaves room for the price icon placed on the right.
				multiButton.setPadding(0, 0, 110, 0);
				multiButton.setText(priceText);
				multiButton.setCompoundDrawables(null, null, priceDrawable,
						null);
				setMultiButtonMode(true);
				multiButton.setClickable(true);
			} else if (downloading && !downloadSuccess) {
				HiLog.d("----------------------downloadflag");
				resetPadding();
				multiButton.setCompoundDrawables(null, null, null, null);
				multiButton.setText(downloadText);
				multiButton.setClickable(true);
				downloadTask =
						HiCommonService
							.getInstance()
							.getDownloadContext()
							.getDownloadTaskByAppIdAndAppVer(
								appId,
								appInfo.getVersion());
				if (downloadTask != null) {
					setMultiButtonMode(false);
					if (downloadTask.getState() instanceof Downloading) {
						pauseButton.setText(pauseText);
						startDownloadProgress();
					} else if (downloadTask.getState() instanceof Pause) {
						pauseButton.setText(continueText);
						downloadProgressBar
							.setTotalSize(downloadTask.getAppSize());
						downloadProgressBar
							.setProgress((int) downloadTask.getProgress());
					} else if (downloadTask.getState() instanceof Failed) {
						pauseButton.setText(retryText);
						downloadProgressBar
							.setTotalSize(downloadTask.getAppSize());
						downloadProgressBar
							.setProgress((int) downloadTask.getProgress());
					}
				} else {
					setMultiButtonMode(true);
				}
			} else if (downloadSuccess && !installFlag) {
				HiLog.d("----------------------downloadSuccess && !installFlag");
				resetPadding();
				multiButton.setCompoundDrawables(null, null, null, null);
				multiButton.setText(installText);
				multiButton.setClickable(false);
				multiButton.setVisibility(View.VISIBLE);
				hideButtonLayout.setVisibility(View.GONE);
				multiButton.setFocusable(true);
				multiButton.requestFocus();
				multiButton.setClickable(false);
				iconShade.setVisibility(View.GONE);
				downloadProgressBar.setVisibility(View.VISIBLE);
				downloadProgressBar.setInstallStatus(installLabel);
				downloadProgressBar.setProgress(100);
			} else if (installFlag) {
				onInstallState();
			} else if (downloading && !installFlag) {
				resetPadding();
				multiButton.setCompoundDrawables(null, null, null, null);
				multiButton.setText(downloadText);
				multiButton.setClickable(true);
				setMultiButtonMode(true);
			} else if (buyFlag && !installFlag && !downloading) {
				resetPadding();
				multiButton.setCompoundDrawables(null, null, null, null);
				multiButton.setText(downloadText);
				multiButton.setClickable(true);
				setMultiButtonMode(true);
			}
		}
	}

	/**
	 * Handles an installed app. The install label is cleared first. With autoInstall set and no
	 * newer version, the open button is shown directly; in every other case updateDownloadState
	 * decides between the open button and the update layout.
	 */
	private void onInstallState() {
		downloadProgressBar.setInstallStatus("");
		multiButton.setClickable(true);
		if (autoInstall) {
			if (hasNewVersion) {
				updateDownloadState();
			} else {
				showOpenButton();
			}
		} else {
			updateDownloadState();
		}
	}

	/**
	 * For an installed app: with no newer version, or one already checked, the open button is
	 * shown. Otherwise the update layout appears, and if a task for the server version exists the
	 * progress view replaces it, showing pause, continue or retry by the task's state. A failed
	 * task only gets its total size set.
	 */
	private void updateDownloadState() {
		if (hasNewVersion) {
			if (checkedFlag) {
				showOpenButton();
			} else {
				showInstallLayout();
				downloadTask =
						HiCommonService
							.getInstance()
							.getDownloadContext()
							.getDownloadTaskByAppIdAndAppVer(
								appId,
								appInfo.getVersion());
				if (downloadTask != null) {
					setMultiButtonMode(false);
					if (downloadTask.getState() instanceof Downloading) {
						pauseButton.setText(pauseText);
						startDownloadProgress();
					} else if (downloadTask.getState() instanceof Pause) {
						pauseButton.setText(continueText);
						HiLog.d("progress==" + (int) downloadTask.getProgress());
						downloadProgressBar.resetText();
						downloadProgressBar
							.setTotalSize(downloadTask.getAppSize());
						downloadProgressBar
							.setProgress((int) downloadTask.getProgress());
					} else if (downloadTask.getState() instanceof Failed) {
						pauseButton.setText(retryText);
						downloadProgressBar.resetText();
						downloadProgressBar
							.setTotalSize(downloadTask.getAppSize());
					}
				}
			}
		} else {
			showOpenButton();
		}
	}

	/**
	 * Shows only the update/run pair; a forced upgrade hides the run button.
	 */
	private void showInstallLayout() {
		updateLayout.setVisibility(View.VISIBLE);
		iconShade.setVisibility(View.GONE);
		multiButton.setVisibility(View.GONE);
		hideButtonLayout.setVisibility(View.GONE);
		downloadProgressBar.setVisibility(View.GONE);
		if (forceUpgrade) {
			runButton.setVisibility(View.GONE);
		} else {
			runButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the price padding and icon before showing the open caption on the multi-button.
	 */
	private void showOpenButton() {
		resetPadding();
		multiButton.setCompoundDrawables(null, null, null, null);
		multiButton.setText(openText);
		setMultiButtonMode(true);
	}

	/**
	 * Starts progress polling for the task of the current app and server version. The pause button
	 * gets a tag built from the id, for example 42 gives "42BtnPause". Unless a paused download is
	 * being resumed, the bar is zeroed first. Each call starts a new DownloadProgressThread;
	 * nothing is started when appInfo, the service or the task is missing.
	 */
	private void startDownloadProgress() {
		pauseButton.setTag(appId + "BtnPause");
		DownloadTask task = null;
		if (appInfo != null && HiCommonService.getInstance() != null) {
			task =
					HiCommonService
						.getInstance()
						.getDownloadContext()
						.getDownloadTaskByAppIdAndAppVer(
							appInfo.getId(),
							appInfo.getVersion());
			if (task != null) {
				HiLog.d("isContinue====" + isContinue);
				HiLog.d("task.getAppSize()====" + task.getAppSize());
				if (!isContinue) {
					downloadProgressBar.setProgress(0);
					downloadProgressBar.resetText();
				}
				downloadProgressBar.setTotalSize(task.getAppSize());
				final DownloadTask downloadTask = task;
				new DownloadProgressThread(this, downloadTask)
					.start();
			}
		} else {
			HiLog.d("***************appInfo or hiCommonServie is null!");
		}
	}

	/**
	 * Asynchronously Take out the APP details
	 */
	final void requestAppDetail() {
		requestParams = new HashMap();
		HiLog.d("GetAppDetailInstance doInBackground appID=" + appId);
		HiLog.d("navigation==" + navigation + "------categoryId==" + categoryId);
		String appIdStr = String.valueOf(appId);
		requestParams.put("appId", appIdStr);
		requestParams.put("navigation", navigation);
		requestParams.put("category_id", String.valueOf(categoryId));
		serviceHandler.getAppDetailInfo(requestParams,
				1, false,
				new AppDetailDataListener(this));
	}

	/**
	 * Fills the page from appInfo, which must be non-null: it is dereferenced from the logging
	 * lines on. The steps run in this order: tabs, usage timing, header text, scanner rows, play
	 * mode, rating, price and order flags, genres, size, date, store, first page and icon. The
	 * local download task then decides the download flags. updateButtons needs all of those flags,
	 * and fetchAppList starts the install status check afterwards.
	 */
	public void bindAppInfo() {
		if (reloadTabs) {
			initTabs();
		}
		if (appInfo != null) {
			logAppId = appInfo.getId();
			// Starts the usage timer that reportLog measures against.
			logStartTime = AndroidUtil.getCurrentUTCTime();
		}
		multiButton.requestFocus();

		HiLog.d("appInfo.getPackageName()====" + appInfo.getPackageName());
		HiLog.d("appInfo.getDownloadUrl()====" + appInfo.getDownloadUrl());
		HiLog.d("appInfo.getDeveloper()====" + appInfo.getDeveloper());
		titleView.setText(appInfo.getName());
		companyView.setText(appInfo.getDeveloper());
		// The grade is halved for the stars, for example 7 gives 3.5.
		ratingBar.setRating((float) (appInfo.getGrade() * 1.0 / 2));
		leftSpaceView.setText(AndroidUtil
			.formatSpaceText(AndroidUtil.getAvailableInternalMemorySize()));
		ArrayList scanInfos = appInfo.getAppScanInfos();
		scanLayout.removeAllViews();
		HiLog.d("mScanInfos====" + scanInfos);
		if (scanInfos != null && scanInfos.size() != 0) {
			// At most three scanner rows are shown, for example five scan results give three rows.
			int len = scanInfos.size() > 3 ? 3 : scanInfos.size();
			for (int k = 0; k < len; k++) {
				AppScanInfo info =
						(AppScanInfo) scanInfos.get(k);
				View view =
						LayoutInflater.from(context).inflate(
							R.layout.detail_scan, null);
				scanLayout.addView(view);
				ImageView iconView =
						(ImageView) view.findViewById(R.id.imgScanIcon);
				TextView msgView =
						(TextView) view.findViewById(R.id.tvScanMsg);
				// The tag is scanTag plus the row index, for example "scan2"; the same index k is
				// passed to the image task.
				iconView.setTag(scanTag + k);
				if (TextUtils.isEmpty(info.getScanerLogo())) {
					iconView.setVisibility(View.GONE);
				} else {
					iconView.setVisibility(View.VISIBLE);
					Bitmap cachedImage =
							ImageCache.getInstance(40)
								.getImage(
									info.getScanerLogo());
					if (cachedImage != null) {
						iconView.setImageBitmap(cachedImage);
					} else {
						iconView.setImageBitmap(fallbackLogo);
						threadQueue
							.executeTask(new ImageLoadTask(
								this,
								Objects
									.requireNonNull(threadQueue),
								info.getScanerLogo(),
								k, 7));
					}
				}
				String scanResult = info.getScanResult();
				if (scanResult != null) {
					// Result codes "0" to "3" pick one of four messages; null or any other code
					// shows the no-virus message.
					if (scanResult.equals("0")) {
						msgView.setText(context
							.getResources().getString(
								R.string.no_virus));
					} else if (scanResult.equals("1")) {
						msgView.setText(context
							.getResources().getString(
								R.string.have_virus));
					} else if (scanResult.equals("2")) {
						msgView.setText(context
							.getResources().getString(
								R.string.no_ads));
					} else if (scanResult.equals("3")) {
						msgView.setText(context
							.getResources().getString(
								R.string.have_ads));
					} else {
						msgView.setText(context
							.getResources().getString(
								R.string.no_virus));
					}
				} else {
					msgView.setText(context.getResources()
							.getString(R.string.no_virus));
				}
			}
		}

		HiLog.d("appInfo.getPlayMode() " + appInfo.getPlayMode());
		// Modes 1, 2 and 3 pick the remote, mouse or phone text, and 4 joins the mouse and remote
		// texts with "+"; any other mode shows the remote text.
		if (appInfo.getPlayMode() == 2) {
			controlView.setText(context.getResources().getString(
				R.string.control_mouse));
		} else if (appInfo.getPlayMode() == 1) {
			controlView.setText(context.getResources().getString(
				R.string.control_remoter));
		} else if (appInfo.getPlayMode() == 3) {
			controlView.setText(context.getResources().getString(
				R.string.control_phone));
		} else if (appInfo.getPlayMode() == 4) {
			controlView.setText(
					context.getResources().getString(
						R.string.control_mouse) + "+"
							+ context
								.getResources()
								.getString(
									R.string.control_remoter));
		} else {
			controlView.setText(context.getResources().getString(
				R.string.control_remoter));
		}

		downloadCountView.setText(AppUtils.formatDownloadCount(context,
			appInfo.getDownloadNumber()));

		HiLog.d("appInfo.getContentRating() "
				+ appInfo.getContentRating());
		// Ratings 4 and 18 have their own text; 0 and any other value show the all-ages text.
		if (appInfo.getContentRating() == 0) {
			levelView.setText(context.getResources().getString(
				R.string.level_all));
		} else if (4 == appInfo.getContentRating()) {
			levelView.setText(context.getResources().getString(
				R.string.level_four));
		} else if (18 == appInfo.getContentRating()) {
			levelView.setText(context.getResources().getString(
				R.string.level_eighteen));
		} else {
			levelView.setText(context.getResources().getString(
				R.string.level_all));
		}

		if (appInfo.getPrice() == freePrice) {
			appFree = true;
		} else {
			appFree = false;
		}

		HiLog.d("isAppFree====" + appFree);
		// An empty order status leaves buyFlag as it was.
		if (!TextUtils.isEmpty(appInfo.getOrderdStatus())) {
			if (appInfo.getOrderdStatus().trim().toString().equals("1")) {
				buyFlag = true;
			} else {
				buyFlag = false;
			}
		}

		HiLog.d("buyFlag====" + buyFlag);
		// Each genre is followed by a tab, so ["A", "B"] gives "A\tB\t". With no genres the text
		// stays null, which a TextView shows as empty.
		genresString = null;
		if (appInfo.getGenres() != null) {
			for (int i = 0; i < appInfo.getGenres().size(); i++) {
				if (genresString == null) {
					genresString =
							(String) appInfo.getGenres().get(i)
								.toString()
								+ "\t";
				} else {
					genresString =
							genresString
									+ (String) appInfo.getGenres()
										.get(i).toString()
									+ "\t";
				}
			}
		}
		HiLog.d("genresString====" + genresString);
		typeView.setText(genresString);
		versionView.setText(appInfo.getVersion());
		long packageSize = appInfo.getPackageSize();
		// The byte count is shown in K below 1024 K and in M from there on, with two decimals:
		// 512000 bytes give "500.00 K", and 3145728 bytes give 3072 K, shown as "3.00 M". A zero
		// size leaves the view as resetViews cleared it.
		double tempKSize = packageSize * 1.0 / 1024;
		if (tempKSize > 0) {
			Double mSize = packageSize * 1.0 / 1024;
			HiLog.d("packagetSize " + mSize);
			if (mSize / 1024 >= 1) {
				String mSizeText =
						String.format("%.2f M", mSize / 1024);
				sizeView.setText(mSizeText);
			} else {
				String mSizeText = String.format("%.2f K", mSize);
				sizeView.setText(mSizeText);
			}
		}
		if (!TextUtils.isEmpty(appInfo.getLastUpdateDate())) {
			// The server date is converted with the store's time zone, then its dashes become
			// dots.
			String clientTime =
					CalculateDate.getSimpleClientDate(appInfo
						.getLastUpdateDate(),
						"" + ((HiAppStore) getApplication())
							.getTimeZone());
			if (clientTime != null) {
				clientTime = clientTime.replaceAll("-", ".");
				dateView.setText(clientTime);
			}
		}

		appStore = (HiAppStore) getApplication();
		String storeName = "";
		if (appInfo.getStoreName() != null) {
			storeName = appInfo.getStoreName();
		}
		sourceView.setText(storeName);
		screenshotFragment =
				(ScreenshotFragment) fragmentManager
					.findFragmentByTag("fragment" + 0);
		if (screenshotFragment != null) {
			screenshotFragment.bindAppInfo(appInfo);
		}
		loadPicture();

		downloadTask =
				HiCommonService
					.getInstance()
					.getDownloadContext()
					.getDownloadTaskByAppIdAndAppVer(appId,
						appInfo.getVersion());
		// With no local task, a mode-0 task is built now so that a later start has one to hand to
		// the download service.
		if (downloadTask == null) {
			downloadMode = 0;
			downloading = false;
			downloadSuccess = false;
			createDownloadTask();
		} else {
			currentTask = downloadTask;
			downloadSuccess = false;
			// State values 0, 1 and 2 count as downloading, 6 as downloaded, and anything else as
			// neither.
			switch (downloadTask.getState().getStateValue()) {
			case 0:
				downloading = true;
				break;
			case 1:
				downloading = true;
				break;
			case 2:
				downloading = true;
				break;
			case 6:
				downloading = false;
				downloadSuccess = true;
				break;
			default:
				downloading = false;
			}
		}
		updateButtons();
		fetchAppList();
		if (loginPending || reloadPending) {
			setPendingShow(true);
		}
	}

	/**
	 * Handles a click on the multi-button and also runs from refreshButtonState. An empty caption,
	 * as after resetViews, is ignored. When the permission is denied and the file is downloaded
	 * but not installed, the app service installs it, and statuses 1 to 3 show their error toasts.
	 * Otherwise the login status picks the path: 0 pays or downloads directly, 1 and 2 take the
	 * login path with pageIndex 1, and others are only logged.
	 */
	void onMultiButtonClick() {
		if (appInfo == null) {
			return;
		}
		String Mutilcontext = multiButton.getText().toString();
		HiLog.d("btnMuti content is " + Mutilcontext);
		if (TextUtils.isEmpty(Mutilcontext)) {
			HiLog.d("MutiContext is null");
			return;
		}
		if (appStore.PERMISSION == PackageManager.PERMISSION_DENIED && downloadSuccess && !installFlag
				&& downloadTask != null) {
			int status =
					HiCommonService.getInstance()
							.getAppService()
							.appInstall(context, downloadTask);
			Log.d("CEXX", "=======================status : " + status);
			switch (status) {
				case 0 :
					break;
				case 1 :
					Toast.makeText(context,
							R.string.error_install_errorpath,
							Toast.LENGTH_LONG).show();
					break;
				case 2 :
					Toast.makeText(context,
							R.string.error_install_filenotexist,
							Toast.LENGTH_LONG).show();
					break;
				case 3 :
					Toast.makeText(context,
							R.string.error_install_exception,
							Toast.LENGTH_LONG).show();
					break;

			}
			return;
		}
		downloadMode = 0;
		int status = ((HiAppStore) getApplication()).getLoginStatus();
		HiLog.d("loginStatus=====" + status);
		switch (status) {
		case 0:
			handleAppPay(Mutilcontext);
			break;
		case 1:
		case 2:
			pageIndex = 1;
			handleLogin(Mutilcontext);
			break;
		default:
			HiLog.d("status default---->>>>");
		}
	}

	/**
	 * Sends an order for the app at price 0 with its price item id; OrderAppListener gets the
	 * answer. orderInProgress stays set until something clears it, such as resetViews.
	 */
	private void orderFreeApp() {
		if (appInfo == null) {
			return;
		}
		orderInProgress = true;
		HashMap orderMap = new HashMap();
		orderMap.put("appId", String.valueOf(appId));
		orderMap.put("app_price", String.valueOf(0));
		orderMap.put("priceitemid", String
				.valueOf(appInfo.getPriceItemId()));
		serviceHandler.orderApp(orderMap,
				0,
				new OrderAppListener(this));
	}

	/**
	 * Acts on the caption. A free app opens on the open caption; otherwise it is ordered first
	 * when not yet bought, then downloaded. A priced app downloads on the download caption, opens
	 * on the open caption, and on the price caption opens a pay dialog with name, id, price and
	 * price item id. The app's password flag picks PaymentDialog over PayDialog. Clicks are
	 * ignored while a free order is pending.
	 */
	void handleAppPay(String btText) {
		if (orderInProgress) {
			return;
		}
		if (appFree) {
			HiLog.d("------free app");
			if (btText.equals(openText)) {
				runApp();
			} else {
				if (!buyFlag) {
					orderFreeApp();
				}
				startDownloadAction();
			}
		} else {
			HiLog.d("--------appPay----" + btText);
			if (btText.equals(downloadText)) {
				startDownloadAction();
			} else if (btText.equals(openText)) {
				runApp();
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("appName", appInfo.getName());
				bundle.putLong("appId", appId);
				bundle.putLong("app_price", appInfo.getPrice());
				bundle.putInt("priceitemid", appInfo
						.getPriceItemId());
				intent.putExtras(bundle);
				if (appInfo.isPasswordFlag()) {
					HiLog.d("Activity needs code");
					new PaymentDialog(bundle, context,
							serviceHandler)
						.showPaymentDialog();
				} else {
					HiLog.d("Activity needs not code");
					new PayDialog(bundle, context, serviceHandler)
						.showPayDialog();
				}
			}
		}
	}

	/**
	 * Without a login, a free app can still be downloaded or opened, while a priced app can only
	 * be opened; any other caption sets loginPending and opens the login page.
	 */
	void handleLogin(String text) {
		if (appFree) {
			HiLog.d("------free app");
			if (text.equals(openText)) {
				runApp();
			} else {
				startDownloadAction();
			}
		} else {
			if (text.equals(openText)) {
				runApp();
			} else {
				loginPending = true;
				launchLogin();
			}
		}
	}

	/**
	 * Starts downloading.
	 */
	void startDownloadAction() {
		HiLog.d("doDownload " + downloadStarted);
		if (downloadClicked) {
			HiLog.d("downloadClick is true");
		} else {
			if (!downloadStarted
					&& multiButton.getText().toString().equals(downloadText)) {
				if (appInfo == null) {
					return;
				}
				if (downloadTask != null) {
					if (downloadTask.getState().getStateValue() == 0) {
						HiLog.d("downloadTaskExist is downloading");
						Toast.makeText(context,
								R.string.appDetail_Downloading,
								Toast.LENGTH_SHORT).show();
					}
				} else if (!TextUtils.isEmpty(appInfo.getName())) {
					String dowmloadPrepare =
							context.getString(
								R.string.appDetail_DownloadPrepare)
								.toString();
					dowmloadPrepare =
							dowmloadPrepare.replace("X", appInfo
								.getName());
					Toast.makeText(context, dowmloadPrepare,
							Toast.LENGTH_SHORT).show();
				}
			}
			startDownloadTask();
		}
	}

	/**
	 * Sets downloadClicked, finds the task for appId and the server version (or builds one), and
	 * starts it. Return -2 means the file is already there, and 0 means started: the progress
	 * layout is shown and polling begins. Only the first successful start clears downloadClicked
	 * and focuses cancel; a later start just toasts and leaves downloadClicked set. Any other code
	 * clears downloadClicked and toasts the reason from the task's error code.
	 */
	final void startDownloadTask() {
		downloadClicked = true;
		currentTask =
				HiCommonService
					.getInstance()
					.getDownloadContext()
					.getDownloadTaskByAppIdAndAppVer(appId,
						appInfo.getVersion());
		if (currentTask == null) {
			HiLog.d("myDownLoadTask null");
			createDownloadTask();
		}
		int errorCode =
				HiCommonService.getInstance().getDownloadService()
						.doDownloadTask(currentTask);
		HiLog.d("====type========" + currentTask.getDownloadType());
		switch (errorCode) {
		case -2:
			Toast.makeText(context,
					R.string.appDetail_DownloadSuccess,
					Toast.LENGTH_SHORT).show();
			break;
		case 0:
			setMultiButtonMode(false);
			startDownloadProgress();
			if (downloadStarted) {
				Toast.makeText(context,
						R.string.appDetail_Downloading,
						Toast.LENGTH_SHORT).show();
			} else {
				downloadStarted = true;
				downloadClicked = false;
				cancelButton.setFocusable(true);
				cancelButton.requestFocus();
			}
			break;
		default:
			HiLog.i("errorcode===" + currentTask.getErrorCode());
			downloadClicked = false;
			if (currentTask != null) {
				errorReason =
						AndroidUtil.getDownloadErrorReason(context,
							currentTask.getErrorCode());
			} else {
				errorReason =
						AndroidUtil.getDownloadErrorReason(context,
							errorCode);
			}
			Toast.makeText(context, errorReason, Toast.LENGTH_SHORT)
				.show();
			break;
		}
	}

	BroadcastReceiver payResultReceiver = new PayResultReceiver(this);

	BroadcastReceiver installResultReceiver = new InstallResultReceiver(this);

	BroadcastReceiver downloadFinishReceiver = new DownloadFinishReceiver(this);

	/** Call the login UI */
	void launchLogin() {
		HiLog.d("loginEvent");
		Intent intent = new Intent();
		intent.setAction("com.zalmevik.hitv.hicloud.account.SIGNON.LIB");
		intent.setPackage(getPackageName());
		intent.putExtra("BackAction", "com.zalmevik.hitv.hicloud.account.appdetail.SIGNON");
		intent.putExtra("AppKey", CDEConst.AppKey);
		intent.putExtra("AppSecret", CDEConst.AppSecret);
		startActivityForResult(intent, 123);
	}

	/**
	 * Resets the padding of the multi-button.
	 * 
	 * <p>The padding is set to 0 for all sides: left, top, right, and bottom.</p>
	 */	
	void resetPadding() {
		multiButton.setPadding(0, 0, 0, 0);
	}

	/**
	 * Each call starts a new InstallStatusThread.
	 */
	void fetchAppList() {
		new InstallStatusThread(this).start();
	}

	/**
	 * Decides whether the installed copy is older than the server version. The store's own package
	 * is never treated as upgradable. Upgrade type 1 forces the upgrade and 0 clears the force,
	 * while other types keep the earlier value. With no local install info, hasNewVersion is left
	 * as it was. A newer version with a download URL sets installFlag only when nothing is
	 * downloaded yet.
	 */
	final void checkUpgrade() {
		if ("com.zalmevik.store.tv".equalsIgnoreCase(appInfo
				.getPackageName())) {
			hasNewVersion = false;
			return;
		}
		HashMap packageMap = new HashMap();
		packageMap.put("appPkList", appInfo.getPackageName());
		HiLog.d("server:version===" + appInfo.getVersion()
				+ "----VersionCode==" + appInfo.getVersionCode());
		HiLog.d("UpgradeType===" + appInfo.getUpgradeType());
		if (appInfo.getUpgradeType() == 1) {
			forceUpgrade = true;
		} else if (appInfo.getUpgradeType() == 0) {
			forceUpgrade = false;
		}
		upgradeInfo = new AppInfo();
		upgradeInfo.setPackageName(appInfo.getPackageName());

		AppInfoUpgrade localInfo =
				AndroidUtil.getLocalAppInfoUpgrade(
					upgradeInfo, context, 0);
		if (localInfo != null) {
			HiLog.d("local:version===" + upgradeInfo.getVersion()
					+ "----VersionCode==" + upgradeInfo.getVersionCode());
			if (AndroidUtil.toCompareIfHasNewVersion(appInfo,
					localInfo)
					&& (AndroidUtil.isNotEmpty(appInfo.getDownloadUrl()))) {
				hasNewVersion = true;
				if (downloadSuccess) {
					installFlag = false;
				} else {
					installFlag = true;
				}
			} else {
				hasNewVersion = false;
			}
		}
	}

	/**
	 * Tags the new task with category and recommend code joined by "##", for example 12 and "ab"
	 * give "12##ab".
	 */
	void createDownloadTask() {
		currentTask =
				AndroidUtil.getDownloadTaskFromAppInfo(appInfo, downloadMode, logCategoryId + "##" + recommendBitCode);
	}

	/**
	 * Shows the cached icon if ImageCache has it; otherwise it shows the default icon and queues a
	 * load for a non-empty URL, passing 0 and 1000 as given.
	 */
	private void loadPicture() {
		Bitmap bitmap =
				ImageCache.getInstance(40).getImage(
					appInfo.getPictureUrl());
		if (bitmap != null) {
			iconView.setImageBitmap(bitmap);
		} else {
			iconView.setImageBitmap(defaultIcon);
			if (appInfo != null
					&& !TextUtils.isEmpty(appInfo.getPictureUrl())) {
				threadQueue
					.executeTask(new SizedImageLoadTask(
						this,
						Objects
							.requireNonNull(threadQueue),
						appInfo.getPictureUrl(), 0, 1000));
			}
		}
	}

	/**
	 * A start time of -1 and an app id of -1 mean nothing has been bound yet; reportLog skips
	 * reporting while logAppId is -1.
	 */
	private long logStartTime = -1;
	private long logDuration = -1;
	private long logAppId = -1;
	private long logCategoryId = 0;
	private String logTimeZone = "";
	private String logLoginName = "";
	private String logLocalIp = "";
	private String logDeviceId = "";
	private final String logVersion = "1.1";
	private final String logCode = "1003";
	private String recommendBitCode = "";

	/**
	 * Reports how long the page showed the current app. The duration is now minus logStartTime,
	 * which is set in bindAppInfo and onRestart. The line has fifteen pipe-separated fields: log
	 * version, log code, start, duration, app id, version code, version name, store package, store
	 * version name, category, recommend code, time zone, login name, local IP and device id. The
	 * version fields stay empty when appInfo is null.
	 */
	private void reportLog() {
		if (logAppId == -1) {
			Log.d("CEXX", "AppDetailActivity ---> logReport ---> mLogAppId==-1");
			return;
		}
		logDuration = AndroidUtil.getCurrentUTCTime() - logStartTime;
		logTimeZone = HiAppStore.mApp.getTimeZone();
		logLoginName = HiAppStore.mApp.getLoginName();
		logLocalIp = CDEConst.LocalIpAddress;
		logDeviceId = CDEConst.DEVICEID;
		String logVersionCode = "";
		String logVersionName = "";
		if (appInfo != null) {
			logVersionCode = String.valueOf(appInfo.getVersionCode());
			logVersionName = appInfo.getVersion();
		}
		String logContent = logVersion
				+ "|"
				+ logCode
				+ "|"
				+ logStartTime
				+ "|"
				+ logDuration
				+ "|"
				+ logAppId
				+ "|"
				+ logVersionCode
				+ "|"
				+ logVersionName
				+ "|"
				+ HiAppStore.mApp.getPackageName()
				+ "|"
				+ AppUtils.getAppVersionName()
				+ "|"
				+ logCategoryId
				+ "|" + recommendBitCode + "|" + logTimeZone + "|"
				+ logLoginName + "|" + logLocalIp + "|"
				+ logDeviceId;
		DataReporter.getInstance(this).reportLog(logContent);
		Log.d("CEXX", "AppDetailActivity ---> logReport ---> mLogCategoryId : " + logCategoryId);
		Log.d("CEXX", "AppDetailActivity ---> logReport ---> logContent : " + logContent);
	}

	BroadcastReceiver packageAddedReceiver = new PackageAddedReceiver(
			this);

	/**
	 * Restarting the timer keeps time spent stopped out of the next report, since onStop already
	 * reported up to that point.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		logStartTime = AndroidUtil.getCurrentUTCTime();
	}

	@Override
	protected void onStop() {
		reportLog();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (context != null) {
			DialogManager.getInstance(context).hideDialog();
		}
		if (defaultIcon != null && !defaultIcon.isRecycled()) {
			defaultIcon.recycle();
			defaultIcon = null;
		}
		if (fallbackLogo != null && !fallbackLogo.isRecycled()) {
			fallbackLogo.recycle();
			fallbackLogo = null;
		}
		if (priceDrawable != null) {
			priceDrawable.setCallback(null);
		}
		for (int i = 0; i < fragmentMap.size(); i++) {
			final Fragment f =
					(Fragment) fragmentMap.get("fragment" + i);
			if (f != null) {
				((PreferenceManager.OnActivityDestroyListener) f)
					.onActivityDestroy();
			}
		}
		fragmentMap.clear();

		if (payResultReceiver != null) {
			unregisterReceiver(payResultReceiver);
		}
		if (installResultReceiver != null) {
			unregisterReceiver(installResultReceiver);
		}
		if (downloadFinishReceiver != null) {
			unregisterReceiver(downloadFinishReceiver);
		}
		if (loginReceiver != null) {
			unregisterReceiver(loginReceiver);
		}
		if (appStore.PERMISSION == PackageManager.PERMISSION_DENIED && packageAddedReceiver != null) {
			unregisterReceiver(packageAddedReceiver);
		}

		super.onDestroy();
	}

	/** Runs the app */
	void runApp() {
		if (appInfo != null) {
			if (!canRun) {
				Toast.makeText( this,
						R.string.app_can_not_run,
						Toast.LENGTH_SHORT).show();
			} else {
				AndroidUtil.saveRunningTasks(context);
				HiLog.d("appInfo.getPackageName()===" + appInfo
					.getPackageName());
				int status =
						HiCommonService.getInstance()
								.getAppService()
								.runApk(context,
										appInfo.getPackageName());
				switch (status) {
				case 0:
					break;
				case 1:
					Toast.makeText(context,
							R.string.error_run_noapk,
							Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(context,
							R.string.error_run_cantgetactivity,
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}

	/**
	 * Loads the shared button captions; it runs in initViews after context is set, and every new
	 * instance loads them again.
	 */
	void loadStrings() {
		freeText = context.getString(R.string.appDetail_free);
		downloadText = context.getString(R.string.appDetail_download);
		openText = context.getString(R.string.open_button);
		pauseText =
				context.getString(R.string.appDetail_DownloadPause);
		continueText =
				context.getString(R.string.appDetail_DownloadContinue);
		retryText = context.getString(R.string.appDetail_DownloadRetry);
		installText = context.getString(R.string.appDetail_install);
	}
}
