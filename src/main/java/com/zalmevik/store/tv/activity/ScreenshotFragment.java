/*
 * Shows the screenshots, release note, permissions and description of the app open in
 * AppDetailActivity. The first onActivityCreated looks up views, reads pixel sizes from dimension
 * resources, and creates a downloader and a task queue. It then binds appInfo if the activity
 * already holds it. Screenshots found in ImageCache appear at once; the others show a default
 * bitmap while an IconDownloadTask fetches them. ScreenshotHandler later puts each fetched bitmap
 * into the view tagged tagPrefix plus its index. onActivityDestroy recycles the default bitmap,
 * drops pending handler messages and stops the queue.
 */
package com.zalmevik.store.tv.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.ImageFileDownloader;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

import java.util.ArrayList;
import java.util.Objects;

public class ScreenshotFragment extends Fragment implements PreferenceManager.OnActivityDestroyListener {
	private ArrayList screenShots;
	ImageFileDownloader imageDownloader;
	private LinearLayout loadingLayout;
	private LinearLayout mainLayout;
	int screenshotWidth;
	int screenshotHeight;
	/**
	 * ScreenshotHandler builds the same prefix-plus-index tag to find a view, so both sides must
	 * use this field.
	 */
	String tagPrefix = "shot";
	private LinearLayout columnOne;
	private LinearLayout columnTwo;
	private LinearLayout permissionsLayout;
	private TextView permissionHeader;
	private DisplayMetrics metrics;
	/**
	 * Set and cleared within bindAppInfo, so it only blocks a nested call made while binding is in
	 * progress.
	 */
	private boolean loading = false;
	/**
	 * Set only by a completed bindAppInfo; while it is false, every onActivityCreated repeats the
	 * full setup, and onActivityDestroy sets it back to false.
	 */
	private boolean initialized = false;
	private AppInfo appInfo;
	private Bitmap defaultShot;
	private Context context;
	private BlockThreadQueue threadQueue;
	private int containerWidth = 0;
	LinearLayout screenContainer;
	View rootView;
	private int lineWidth;
	private int lineHeight;
	private int shotLeft;
	private int shotTop;
	private int shotWidth;
	private int shotHeight;
	private TextView descTitle;
	private TextView descText;
	private TextView updateLogTitle;
	private TextView updateLogText;
	/**
	 * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
	 * that constructs this fragment; it receives the downloaded screenshots.
	 */
	Handler handler = new ScreenshotHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_appdetail_screen, container, false);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		HiLog.i("onActivityCreated========");
		if (!initialized) {
			metrics = new DisplayMetrics();
			permissionHeader = (TextView) rootView.findViewById(R.id.detail_perhead);
			permissionsLayout = (LinearLayout) rootView.findViewById(R.id.linear_main);
			columnOne = (LinearLayout) rootView.findViewById(R.id.linearOne);
			columnTwo = (LinearLayout) rootView.findViewById(R.id.linearTwo);
			mainLayout = (LinearLayout) rootView.findViewById(R.id.linearMain);
			containerWidth = context.getResources().getDimensionPixelSize(R.dimen.detail_shot);
			lineWidth = context.getResources().getDimensionPixelSize(R.dimen.detail_linearwidth);
			lineHeight = context.getResources().getDimensionPixelSize(R.dimen.detail_linearheight);
			shotWidth = context.getResources().getDimensionPixelSize(R.dimen.detail_shotwidth);
			shotHeight = context.getResources().getDimensionPixelSize(R.dimen.detail_shothieght);
			shotLeft = context.getResources().getDimensionPixelSize(R.dimen.detail_shotleft);
			shotTop = context.getResources().getDimensionPixelSize(R.dimen.detail_shottop);
			loadingLayout = (LinearLayout) rootView.findViewById(R.id.myLoadingLayout);
			screenContainer = (LinearLayout) rootView.findViewById(R.id.linearScreen);
			descTitle = (TextView) rootView.findViewById(R.id.detail_desc_title);
			descText = (TextView) rootView.findViewById(R.id.detail_desc);
			updateLogTitle = (TextView) rootView.findViewById(R.id.detail_update_log_title);
			updateLogText = (TextView) rootView.findViewById(R.id.detail_update_log);
			imageDownloader = new ImageFileDownloader(AndroidUtil.getPicCachePath());
			// This queue runs the screenshot download tasks and is stopped in onActivityDestroy.
			threadQueue = new BlockThreadQueue(3, 6);
			screenshotWidth = getResources().getDimensionPixelOffset(R.dimen.appdetail_screenshot_width);
			screenshotHeight = getResources().getDimensionPixelOffset(R.dimen.appdetail_screenshot_height);
			// If decoding fails, defaultShot stays null, and screenshots not yet cached then show
			// no placeholder image.
			try {
				defaultShot = (Bitmap) BitmapFactory.decodeResource(getResources(), R.drawable.defaultshot);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppDetailActivity detailActivity = (AppDetailActivity) getActivity();
			detailActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			HiLog.i("density=====" + metrics.density);
			appInfo = detailActivity.appInfo;
			// If the activity has no appInfo yet, nothing is bound and initialized stays false.
			if (appInfo != null) {
				bindAppInfo(appInfo);
			}
		}
	}

	public void bindAppInfo(AppInfo appInfo) {
		HiLog.i("FragmentScreen", "initData========" + appInfo);
		if (!loading) {
			loading = true;
			this.appInfo = appInfo;
			mainLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			bindScreenShots(this.appInfo.getScreenShots());
			bindReleaseNote();
			bindPermissions();
			bindDescription();
			loading = false;
			initialized = true;
		}
	}

	private void bindReleaseNote() {
		String releaseNote = appInfo.getReleasenote();
		if (!TextUtils.isEmpty(releaseNote)) {
			updateLogTitle.setVisibility(View.VISIBLE);
			updateLogText.setVisibility(View.VISIBLE);
			updateLogText.setText(releaseNote);
		} else {
			updateLogTitle.setVisibility(View.GONE);
			updateLogText.setVisibility(View.GONE);
		}
	}

	private void bindDescription() {
		String description = appInfo.getDescription();
		if (!TextUtils.isEmpty(description)) {
			descTitle.setVisibility(View.VISIBLE);
			descText.setVisibility(View.VISIBLE);
			// The emptiness test uses the untrimmed text, so a description made only of spaces
			// still shows its title with empty text.
			descText.setText(appInfo.getDescription().trim());
		} else {
			descTitle.setVisibility(View.GONE);
			descText.setVisibility(View.GONE);
			descText.setText("");
		}
	}

	/**
	 * 加载屏幕截图
	 */
	private void bindScreenShots(ArrayList shotUrls) {
		// A null list becomes a new empty list; a non-null list is used as the same object.
		if (shotUrls == null) {
			screenShots = new ArrayList();
		} else {
			screenShots = shotUrls;
		}
		// An empty list gets one empty-string entry so that a single blank frame is still drawn.
		if (screenShots.size() == 0) {
			screenShots.add("");
		}
		HiLog.d("screenShotslist.size()=====" + screenShots.size());
		if (screenShots.size() == 0 || screenContainer == null) {
			return;
		}
		screenContainer.removeAllViews();

		// A spacer of width containerWidth is added first; each shot frame below gets a left
		// margin of minus containerWidth.
		LinearLayout layoutLine = new LinearLayout(context);
		layoutLine.setFocusable(false);
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(containerWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		screenContainer.addView(layoutLine, layoutParams);
		final LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
		// imgParams and lineParams are single objects shared by every shot, so all frames get the
		// same size and margins.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                shotWidth, shotHeight);

		int k = screenShots.size();
		for (int i = 0; i < k; i++) {
			ImageView imgShot = new ImageView(context);

			// Tags shot0, shot1 and so on tie each view to its index in screenShots, which
			// ScreenshotHandler uses to find it.
			imgShot.setTag(tagPrefix + i);
			imgShot.setFocusable(false);
			imgShot.setScaleType(ImageView.ScaleType.FIT_XY);
            imgParams.leftMargin = shotLeft;
            imgParams.topMargin = shotTop;

			LinearLayout layout = new LinearLayout(context);
			lineParams.leftMargin = -containerWidth;
			layout.setFocusable(true);
			layout.addView(imgShot, imgParams);

			screenContainer.addView(layout, lineParams);

			// For the lone blank placeholder, the frame is added with no background or image and
			// the loop ends.
			if ((screenShots.size() == 1) && ((screenShots.get(0)).equals(""))) {
				break;
			}

			layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.screenshots_selector));

			// The URL is the lookup key in the image cache.
			Bitmap bitmap = ImageCache.getInstance(40).getImage((String) screenShots.get(i));
			if (bitmap != null) {
				imgShot.setImageBitmap(bitmap);
			} else {
				imgShot.setImageBitmap(defaultShot);
				// An empty URL inside a longer list returns from the whole method, so no later
				// shots are bound.
				if (TextUtils.isEmpty((CharSequence) (screenShots.get(i)))) {
					return;
				}
				// The bundle keys index and icon_url are the same ones ScreenshotHandler reads
				// back.
				Bundle bundle = new Bundle();
				bundle.putInt("index", i);
				bundle.putString("icon_url", (String) screenShots.get(i));
				threadQueue
						.executeTask(new IconDownloadTask(this, Objects.requireNonNull(threadQueue), bundle, i,
								1000));
			}
		}
	}

	private void bindPermissions() {
		if (columnOne != null) {
			columnOne.removeAllViews();
		}
		if (columnTwo != null) {
			columnTwo.removeAllViews();
		}
		ArrayList appPermission = appInfo.getPermissions();
		// With no permissions, the header and the permission area are hidden; the area is only
		// touched when the header view exists.
		if ((appPermission == null) || (appPermission.size() == 0)) {
			if (permissionHeader != null) {
				permissionHeader.setVisibility(View.GONE);
				if (permissionsLayout != null) {
					permissionsLayout.setVisibility(View.GONE);
				}
			}
		} else {
			HiLog.d("appPermission.size()====" + appPermission.size());
			if (permissionHeader != null) {
				permissionHeader.setVisibility(View.VISIBLE);
				if (permissionsLayout != null) {
					permissionsLayout.setVisibility(View.VISIBLE);
					PackageManager pm = context.getPackageManager();
					for (int i = 0; i < appPermission.size(); ++i) {
						try {
							// Each name is looked up on this device; a name it does not define
							// throws NameNotFoundException and gets no view.
							PermissionInfo permissionInfo = pm.getPermissionInfo((String) appPermission.get(i), 0);
							View permissionView = LayoutInflater.from(context).inflate(R.layout.detail_permission, null);
							TextView title = (TextView) permissionView.findViewById(R.id.tvTitle);
							TextView tvText = (TextView) permissionView.findViewById(R.id.tvContent);
							ImageView Logo = (ImageView) permissionView.findViewById(R.id.imgIcon);
							CharSequence cs = permissionInfo.loadLabel(pm);
							if (cs != null) {
								title.setText(cs.toString());
							}
							cs = permissionInfo.loadDescription(pm);
							if (cs != null) {
								tvText.setText(cs.toString());
							}
							// Even indices go to column one and odd indices to column two, so
							// permissions 0, 1, 2 land in one, two, one. A skipped name still uses
							// up its index, so the columns can end up uneven.
							if (i % 2 == 0) {
								columnOne.addView(permissionView);
							} else {
								columnTwo.addView(permissionView);
							}
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	@Override
	public void onActivityDestroy() {
		// Clearing both flags makes the next onActivityCreated run the full setup again.
		this.initialized = false;
		this.loading = false;
		if ((defaultShot != null) && (!defaultShot.isRecycled())) {
			defaultShot.recycle();
			defaultShot = null;
		}
		// Dropping pending what=1 messages stops queued images from being applied after destroy;
		// the download queue is then stopped.
		handler.removeMessages(1);
		threadQueue.destroyThread();
	}
}
