/*
 * A FrameLayout that shows one app category as a grid of category and recommendation tiles, with a
 * centred progress bar. loadCategory sends two asynchronous requests, one for the category list
 * and one for the recommended list, each tagged with a new random token. The data listeners drop
 * any reply whose token no longer matches, so only the latest load reaches the grid. The grid
 * reports focus, click, update and edge events back here. These events drive the shared
 * MagnifyView and start list or detail activities. A package add/remove receiver is registered on
 * construction and stays registered until unregisterPackageReceiver is called.
 */
package com.zalmevik.store.tv.view;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppDetailActivity;
import com.zalmevik.store.tv.activity.GameSoftwareListActivity;
import com.zalmevik.store.tv.common.ProgressCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class GamePreviewView extends FrameLayout implements
		OnItemUpdateListener, OnEdgeKeyListener, OnItemClickListener,
		OnItemFocusChangeListener {

	private Context context;
	/**
	 * Must be set through setMagnifyView before a tile gets focus or an edge key arrives, because
	 * onItemFocusChanged and the edge callbacks use it without a null check.
	 */
	private MagnifyView magnifyView;
	CategoryGamePreviewDisplayView gridView;
	/**
	 * Created GONE. Within this class only the data listeners hide it again; nothing here shows
	 * it.
	 */
	ProgressBar loadingBar;

	/**
	 * Pixel sizes read from dimension resources. The grid is both built and laid out at itemWidth
	 * by itemHeight.
	 */
	private int itemWidth;
	private int itemHeight;
	private int itemGap;

	private RelativeLayout contentLayout;
	AppCategory category;
	boolean visible = false;
	/**
	 * Holds Strings whose corner marks are rechecked by the grid the next time this view becomes
	 * visible. The list is then cleared.
	 */
	List items;

	/**
	 * Keeps registration to a single time and keeps unregisterPackageReceiver from calling
	 * Context.unregisterReceiver on a receiver that isn't registered, which throws
	 * IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;
	private BroadcastReceiver packageReceiver = new PackageChangedReceiver(this);

	/**
	 * A value of -1 means no category is loaded yet. The tokens also start at -1, and each load
	 * replaces them with random ints that the listeners compare against.
	 */
	private long categoryId = -1;
	int categoryRequestToken = -1;
	int recommendRequestToken = -1;

	public GamePreviewView(Context context) {
		super(context);
		this.context = context;
		items = new ArrayList();
		initViews();
	}

	private void initViews() {
		Resources resources = context.getResources();
		itemWidth = resources
				.getDimensionPixelSize(R.dimen.category_game_preview_width);
		itemHeight = resources
				.getDimensionPixelSize(R.dimen.category_game_preview_height);
		itemGap = resources.getDimensionPixelSize(R.dimen.category_gap);

		contentLayout = new RelativeLayout(context);
		// The two -1 values are MATCH_PARENT for width and height.
		this.addView(contentLayout, -1, -1);

		gridView = new CategoryGamePreviewDisplayView(context);
		gridView.setMOnItemClickListener(this);
		gridView.setMOnItemFocusChangedListener(this);
		gridView.setDisplayContentChangedListener(this);
		gridView.setEdgeKeyEventListener(this);
		gridView.buildLayout(itemWidth, itemHeight, itemGap);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,
				itemHeight);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayout.addView(gridView, params);

		loadingBar = new ProgressBar(context);
		loadingBar.setVisibility(View.GONE);
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.addView(loadingBar, params);

		// Registering in the constructor means each instance holds a receiver from creation until
		// unregisterPackageReceiver is called.
		registerPackageReceiver();
	}

	public void setMagnifyView(MagnifyView v) {
		magnifyView = v;
	}

	public void loadCategory(Application app, AppCategory category,
			BlockThreadQueue queue) {
		if (category == null) {
			return;
		}
		// When the same category id is loaded again, the grid only reinitialises its layout and no
		// request is sent.
		if (categoryId == category.getCategoryId() && gridView != null) {
			gridView.initLayout();
		} else {
			// 初始化
			gridView.bindData(
					new ArrayList(),
					new ArrayList());

			this.category = category;
			this.categoryId = category.getCategoryId();
			gridView.setBlockThreadQueue(queue);

			AppStoreServiceHandler mService = AppStoreServiceHandler
					.getInstance(app);
			HashMap params = new HashMap();
			params.put("offset", "0");
			// Asks for up to 80 entries, starting from offset 0.
			params.put("expected_count", "80");
			params.put("category_id", "" + categoryId);
			params.put("sourcetype", "0");
			params.put("categorytype", "7");
			params.put("storetype", "0");

			Random random = new Random();
			int requestToken = random.nextInt();
			// A token equal to the previous one is drawn again, so a late reply to the earlier
			// load cannot match. For example, if the old token is 42 and nextInt returns 42, the
			// loop draws once more.
			while (requestToken == categoryRequestToken) {
				requestToken = random.nextInt();
			}
			categoryRequestToken = requestToken;
			mService.getAppCategories(params, categoryRequestToken,
					new AppCategoryDataListener(this));

			// The recommended list is keyed by columncode, using the same category id.
			params = new HashMap();
			params.put("columncode", "" + categoryId);
			requestToken = random.nextInt();
			while (requestToken == recommendRequestToken) {
				requestToken = random.nextInt();
			}
			recommendRequestToken = requestToken;
			mService.getColumnRecommendedList(params, recommendRequestToken,
					new RecommendedListDataListener(this));
		}
	}

	private void registerPackageReceiver() {
		if (receiverRegistered == false) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
			intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			intentFilter.addDataScheme("package");
			context.registerReceiver(packageReceiver, intentFilter);
			receiverRegistered = true;
			HiLog.d("CEXX ---> register mPackageChangedReceiver");
		}
	}

	public void unregisterPackageReceiver() {
		if (receiverRegistered == true) {
			context.unregisterReceiver(packageReceiver);
			receiverRegistered = false;
			HiLog.d("CEXX ---> unregister mPackageChangedReceiver");
		}
	}

	public void setTurnListener(ProgressCallback listener) {
		gridView.setTurnListener(listener);
	}

	public void setFocus(int listIndex) {
		gridView.setFocus(listIndex);
	}

	public void release() {
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// Runs for visibility changes of this view or of any ancestor, so changedView may be a
		// parent.
		if (visibility == View.VISIBLE) {
			visible = true;
			// Pending corner-mark checks run once, when the view becomes visible. Clearing the
			// list afterwards keeps them from running again.
			if (items.size() > 0) {
				for (Object obj : items) {
					gridView.checkCornerMarkChanged((String) obj);
				}
				items.clear();
			}
		} else {
			visible = false;
		}
		HiLog.d("CEXX ---> mVisibility : " + visible);
		super.onVisibilityChanged(changedView, visibility);
	}

	@Override
	public void onItemFocusChanged(CategoryItem item, boolean focusGained) {
		// Type 0 tiles carry an AppCategory and use the plain magnify display. Type 1 tiles carry
		// a RecommendedInfo whose position code picks the frame size. Any other type changes
		// nothing.
		if (item.getType() == 0) {
			magnifyView.display(item, focusGained);
		} else if (item.getType() == 1) {
			RecommendedInfo info = item.getRecommendedInfo();
			if (info != null) {
				try {
					// Position code 1 gets TYPE_GAME_BIG. Codes 2 to 7, any other number and a
					// non-numeric code all get TYPE_GAME_SMALL. For example, "1" gives big, while
					// "5" and "x" give small.
					int positionCode = Integer
							.valueOf(info.getPositionCode()).intValue();
					switch (positionCode) {
					case 1:
						magnifyView.displayForRecommend(MagnifyType.TYPE_GAME_BIG, info, item, focusGained);
						break;
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
						magnifyView.displayForRecommend(MagnifyType.TYPE_GAME_SMALL, info, item, focusGained);
						break;
					default:
						magnifyView.displayForRecommend(MagnifyType.TYPE_GAME_SMALL, info, item, focusGained);
						break;
					}
				} catch (NumberFormatException e) {
					magnifyView.displayForRecommend(MagnifyType.TYPE_GAME_SMALL, info, item, focusGained);
				}
			} else {
				// A recommendation tile with no info falls back to the plain display, the same as
				// a type 0 tile.
				magnifyView.display(item, focusGained);
			}
		}
	}

	@Override
	public void onItemClick(CategoryItem item) {
		int type = item.getType();
		// Type 0 opens GameSoftwareListActivity for the tile's category with type extra 0. The
		// parent category's name and id go in super_category and navigation.
		if (type == 0) {
			AppCategory appCategory = item.getAppCategory();
			if (appCategory != null) {
				Intent intent = new Intent();
				intent.putExtra("type", 0);
				intent.putExtra("super_category",
						category.getCategoryName());
				intent.putExtra("app_category", appCategory);
				intent.putExtra("navigation", String.valueOf(category.getCategoryId()));
				// category_all is added only for the tile that reports isCategoryAll; for other
				// tiles the extra is absent rather than false.
				if (item.isCategoryAll()) {
					intent.putExtra("category_all", true);
				}
				intent.setClass(context, GameSoftwareListActivity.class);
				context.startActivity(intent);
			}
		} else if (type == 1) {
			RecommendedInfo info = item.getRecommendedInfo();
			if (info != null) {
				// Recommended type 30 opens AppDetailActivity with the app id and position code.
				// Types 33 and 40 open GameSoftwareListActivity with type 1 and the whole
				// RecommendedInfo. Any other type does nothing.
				switch (info.getRecommendedType()) {
				case 30:
					Intent intent = new Intent(context, AppDetailActivity.class);
					intent.putExtra("appId", info.getId());
					intent.putExtra("category_id", categoryId);
					intent.putExtra("navigation",
							String.valueOf(category.getCategoryId()));
					intent.putExtra("recommend_bit_code",
							info.getPositionCode());
					context.startActivity(intent);
					break;
				case 33:
				case 40:
					Intent listIntent = new Intent();
					listIntent.putExtra("type", 1);
					listIntent.putExtra("recommended_info", info);
					listIntent.putExtra("navigation",
							String.valueOf(category.getCategoryId()));
					listIntent.setClass(context, GameSoftwareListActivity.class);
					context.startActivity(listIntent);
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	public void onItemUpdated(CategoryItem item) {
		// Only a focused tile is redrawn. Replaying onItemFocusChanged as a focus gain makes the
		// magnifier show the updated content. Nothing happens while magnifyView is unset.
		if (item.isFocused()) {
			if (magnifyView != null) {
				onItemFocusChanged(item, true);
			}
		}
	}

	@Override
	public void onLeftEdge() {
		// The left, right and top edges clear the magnifier; the bottom edge does nothing.
		magnifyView.resetMagnify();
	}

	@Override
	public void onRightEdge() {
		magnifyView.resetMagnify();
	}

	@Override
	public void onTopEdge() {
		magnifyView.resetMagnify();
	}

	@Override
	public void onBottomEdge() {
	}
}
