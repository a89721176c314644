/*
 * Builds and fills a TV activity area with one to five activity tiles, a personal-center tile and
 * an optional activity-history tile, choosing the XML layout from the number of activities and
 * whether a history URL is present. postActivityContent posts the data to the UI thread.
 * bindActivityContent then limits the count to five and has displayActivityLayout inflate, size
 * and wire the matching tiles. It places each AppStoreConfig on a tile by its status. A second row
 * of ImageViews under the tiles is rebuilt by addImageViews for each layout. When a tile reports a
 * bitmap, onItemBound runs that layout's cached task on a new thread, and onFocusChange hides the
 * image under whichever tile holds focus. Every rebuild resets the shared tile fields,
 * activityItems and cached tasks, and any later callback depends on layoutType matching the views
 * now inflated.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.grid.AppStoreConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click, focus, key and bitmap-change listener for every tile it wires, so each
 * callback tells tiles apart by comparing the view it receives with the tile fields.
 */
public class ActivityAreaView extends BaseCategoryLayout implements OnItemChangeListener {

	/**
	 * Both are looked up again after every inflation and set to null before that, so they always
	 * refer to views in the current layout or to nothing.
	 */
	CategoryItem personalCenter;
	CategoryItem activityHistory;

	/* visible when one activity */
	CategoryItem firstActivity;
	/* visible when two activities */
	CategoryItem secondActivity;
	/* visible when three activities */
	CategoryItem thirdActivity;
	/* visible when four activities */
	CategoryItem fourthActivity;
	/* visible when five activities */
	CategoryItem fifthActivity;

	/**
	 * Set on every rebuild and read by onItemBound, onKey, onFocusChange and setFocus, and also
	 * handed to each tile. It must match the layout currently inflated in the container, or those
	 * callbacks pick the wrong branch.
	 */
	ActivityAreaLayoutType layoutType;

	private Context context;

	private LayoutInflater inflater;

	/**
	 * Holds the CategoryItem tiles of the current layout in this order: activities, then the
	 * personal center, then history when it is shown. It is cleared on every rebuild and drives
	 * listener wiring and releaseItems.
	 */
	private List activityItems;

	/**
	 * Reflections under the tiles, left to right; addImageViews makes them for each layout.
	 */
	ImageView firstImage, secondImage, thirdImage, fourthImage;

	/**
	 * One cached task per layout kind, built lazily by onItemBound. clearReflectTasks drops all of
	 * them on every rebuild, so a new layout never reuses a task built around a tile from the
	 * previous one.
	 */
	private OneActivityReflectTask oneActivityTask;
	private TwoActivitiesReflectTask twoActivitiesTask;
	private ThreeActivitiesReflectTask threeActivitiesTask;
	private FourActivitiesReflectTask fourActivitiesTask;
	private ReflectBitmapLoader fiveActivitiesTask;
	private BlurBitmapTask defaultLayoutTask;
	/**
	 * Passed to each tile only while displayActivityLayout runs, so a listener set later reaches
	 * the tiles at the next rebuild.
	 */
	private OnItemUpdateListener displayContentListener;
	/**
	 * Set by setFocus when the requested tile does not exist yet. initLayout consumes and clears
	 * these flags after inflating the default layout; displayActivityLayout does not read them.
	 */
	private boolean focusFirstPending = false;
	private boolean focusPersonalCenterPending = false;

	/**
	 * Only caches the inflater and creates the item list. buildLayout must run before initLayout
	 * or any bind, because container and row are created there.
	 */
	public ActivityAreaView(Context context) {
		super(context);

		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activityItems = new ArrayList<>();
	}

	/**
	 * Stores the size that addImageViews later uses to compute image widths. It then stacks a
	 * weighted content container above a weighted horizontal row and shows the default layout.
	 */
	@Override
	public void buildLayout(int width, int height, int margin) {
		this.width = width;
		this.height = height;
		this.margin = margin;

		// On a repeated call the old container and row are removed first, so the two children do
		// not pile up; on the first call container is still null.
		if (container != null) {
			removeView(container);
			removeView(row);
		}
		container = new ContentLayout(this);
		LinearLayout.LayoutParams containerLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0,
				containerWeight);
		addView(container, containerLlp);

		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rowLlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, rowWeight);
		addView(row, rowLlp);

		initLayout();
	}

	@Override
	protected void layoutContent(RelativeLayout layout, float width, float height, float margin) {

	}

	/**
	 * Shows the layout used when no activity data has been bound. Only the first activity tile and
	 * the personal center are looked up, and they get a FocusNavKeyListener rather than this
	 * view's listeners. The row is emptied and not refilled, so this layout has no image strip
	 * under it.
	 */
	public void initLayout() {
		HiLog.d("CEXX ---> displayDefaultLayout");
		container.removeAllViews();
		row.removeAllViews();

		firstActivity = null;
		secondActivity = null;
		thirdActivity = null;
		fourthActivity = null;
		fifthActivity = null;
		personalCenter = null;
		activityHistory = null;

		activityItems.clear();
		clearReflectTasks();

		// The inflated views attach straight to the container, and findViewById on this view then
		// searches that subtree.
		inflater.inflate(R.layout.preview_activity_area_layout_default, container, true);
		layoutType = ActivityAreaLayoutType.Layout_Default;
		firstActivity = (CategoryItem) findViewById(R.id.activity_area_activity_0);
		personalCenter = (CategoryItem) findViewById(R.id.activity_area_personal_center);
		FocusNavKeyListener keyListener = new FocusNavKeyListener(this);
		if (firstActivity != null){
			firstActivity.setOnKeyListener(keyListener);
		}
		if (personalCenter != null){
			personalCenter.setOnKeyListener(keyListener);
		}

		// Applies focus requests that setFocus could not serve earlier. If both flags are set, the
		// personal center is requested last and so ends up with focus.
		if (focusFirstPending) {
			firstActivity.requestFocus();
			focusFirstPending = false;
		}

		if (focusPersonalCenterPending) {
			personalCenter.requestFocus();
			focusPersonalCenterPending = false;
		}
	}

	private void clearReflectTasks() {
		oneActivityTask = null;
		twoActivitiesTask = null;
		threeActivitiesTask = null;
		fourActivitiesTask = null;
		fiveActivitiesTask = null;
		defaultLayoutTask = null;
	}

	/**
	 * Checks only the first activity tile and the personal center. It is read before a rebuild,
	 * because the rebuild removes the focused view.
	 */
	private boolean hasFocusedItem() {
		boolean focused = false;
		if ((firstActivity != null && firstActivity.isFocused()) || (personalCenter != null && personalCenter.isFocused())) {
			focused = true;
		}
		return focused;
	}

	/**
	 * bindActivityContent passes a count from 0 to 5. A count of 0, or any other value outside 1
	 * to 5, falls to the default branch, which builds the one-activity layout with an empty tile.
	 * Every tile reference and the four images are cleared first, so nothing from the old
	 * inflation stays reachable.
	 */
	private void displayActivityLayout(int activityCount, boolean displayActivityHistory) {
		container.removeAllViews();
		row.removeAllViews();

		personalCenter = null;
		activityHistory = null;

		this.firstActivity = null;
		this.secondActivity = null;
		this.thirdActivity = null;
		this.fourthActivity = null;
		this.fifthActivity = null;

		firstImage = null;
		secondImage = null;
		thirdImage = null;
		fourthImage = null;

		activityItems.clear();
		clearReflectTasks();

		// Each case picks the Has_History or No_History type from the flag, inflates its XML,
		// looks up its tiles by id, then sets each tile's pixel size from dimension resources and
		// its background drawable.
		switch (activityCount) {
		case 1:
			layoutType = displayActivityHistory ? ActivityAreaLayoutType.Layout_One_Activity_Has_History
					: ActivityAreaLayoutType.Layout_One_Activity_No_History;
			inflater.inflate(R.layout.preview_activity_area_layout_one_activity, container, true);
			personalCenter = (CategoryItem) findViewById(R.id.activity_area_one_personal_center);
			activityHistory = (CategoryItem) findViewById(R.id.activity_area_one_activity_history);
			firstActivity = (CategoryItem) findViewById(R.id.activity_area_one_activity_0);
			int actW = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_width_big);
			int actH = context.getResources().getDimensionPixelSize(R.dimen.activity_area_height);
			firstActivity.setItemWidth(actW);
			firstActivity.setItemHeight(actH);
			// Registering this view makes a downloaded bitmap call onItemChanged, which leads to
			// onItemBound and the reflection task for this layout.
			firstActivity.setBitmapDownloadedListener(this);
			firstActivity.setMBackground(R.drawable.activity_history_bg_1160_614);
			activityItems.add(firstActivity);
			break;
		case 2:
			layoutType = displayActivityHistory ? ActivityAreaLayoutType.Layout_Two_Activities_Has_History
					: ActivityAreaLayoutType.Layout_Two_Activities_No_History;
			inflater.inflate(R.layout.preview_activity_area_layout_two_activities, container, true);
			personalCenter = (CategoryItem) findViewById(R.id.activity_area_two_personal_center);
			activityHistory = (CategoryItem) findViewById(R.id.activity_area_two_activity_history);

			firstActivity = (CategoryItem) findViewById(R.id.activity_area_two_activity_0);
			int aa2w = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_width_middle);
			int aa2h = context.getResources().getDimensionPixelSize(R.dimen.activity_area_height);
			firstActivity.setItemWidth(aa2w);
			firstActivity.setItemHeight(aa2h);
			firstActivity.setBitmapDownloadedListener(this);

			secondActivity = (CategoryItem) findViewById(R.id.activity_area_two_activity_1);
			secondActivity.setItemWidth(aa2w);
			secondActivity.setItemHeight(aa2h);
			secondActivity.setBitmapDownloadedListener(this);

			firstActivity.setMBackground(R.drawable.activity_history_bg_575_614);
			secondActivity.setMBackground(R.drawable.activity_history_bg_575_614);

			activityItems.add(firstActivity);
			activityItems.add(secondActivity);
			break;
		case 3:
			layoutType = displayActivityHistory ? ActivityAreaLayoutType.Layout_Three_Activities_Has_History
					: ActivityAreaLayoutType.Layout_Three_Activities_No_History;
			inflater.inflate(R.layout.preview_activity_area_layout_three_activities, container, true);
			personalCenter = (CategoryItem) findViewById(R.id.activity_area_three_personal_center);
			activityHistory = (CategoryItem) findViewById(R.id.activity_area_three_activity_history);

			firstActivity = (CategoryItem) findViewById(R.id.activity_area_three_activity_0);
			int aa3w = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_width_middle);
			// In this layout the first two tiles use the small height and the third uses the full
			// area height.
			int aa3h = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_height_small);
			firstActivity.setItemWidth(aa3w);
			firstActivity.setItemHeight(aa3h);
			firstActivity.setBitmapDownloadedListener(this);

			secondActivity = (CategoryItem) findViewById(R.id.activity_area_three_activity_1);
			secondActivity.setItemWidth(aa3w);
			// The second tile gets a size but is not given this view as bitmap listener, so its
			// bitmap does not start a task through onItemChanged.
			secondActivity.setItemHeight(aa3h);

			thirdActivity = (CategoryItem) findViewById(R.id.activity_area_three_activity_2);
			int aa3h2 = context.getResources().getDimensionPixelSize(R.dimen.activity_area_height);
			thirdActivity.setItemWidth(aa3w);
			thirdActivity.setItemHeight(aa3h2);
			thirdActivity.setBitmapDownloadedListener(this);

			firstActivity.setMBackground(R.drawable.activity_history_bg_380_614);
			secondActivity.setMBackground(R.drawable.activity_history_bg_770_302);
			thirdActivity.setMBackground(R.drawable.activity_history_bg_770_302);

			activityItems.add(firstActivity);
			activityItems.add(secondActivity);
			activityItems.add(thirdActivity);
			break;
		case 4:
			layoutType = displayActivityHistory ? ActivityAreaLayoutType.Layout_Four_Activities_Has_History
					: ActivityAreaLayoutType.Layout_Four_Activities_No_History;
			inflater.inflate(R.layout.preview_activity_area_layout_four_activities, container, true);
			personalCenter = (CategoryItem) findViewById(R.id.activity_area_four_personal_center);
			activityHistory = (CategoryItem) findViewById(R.id.activity_area_four_activity_history);
			// Here only the third and fourth tiles register this view as bitmap listener; all four
			// use the same middle width and small height.
			firstActivity = (CategoryItem) findViewById(R.id.activity_area_four_activity_0);
			int aa4w = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_width_middle);
			int aa4h = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_height_small);
			firstActivity.setItemWidth(aa4w);
			firstActivity.setItemHeight(aa4h);

			secondActivity = (CategoryItem) findViewById(R.id.activity_area_four_activity_1);
			secondActivity.setItemWidth(aa4w);
			secondActivity.setItemHeight(aa4h);

			thirdActivity = (CategoryItem) findViewById(R.id.activity_area_four_activity_2);
			thirdActivity.setItemWidth(aa4w);
			thirdActivity.setItemHeight(aa4h);
			thirdActivity.setBitmapDownloadedListener(this);

			fourthActivity = (CategoryItem) findViewById(R.id.activity_area_four_activity_3);
			fourthActivity.setItemWidth(aa4w);
			fourthActivity.setItemHeight(aa4h);
			fourthActivity.setBitmapDownloadedListener(this);

			firstActivity.setMBackground(R.drawable.activity_history_bg_575_302);
			secondActivity.setMBackground(R.drawable.activity_history_bg_575_302);
			thirdActivity.setMBackground(R.drawable.activity_history_bg_575_302);
			fourthActivity.setMBackground(R.drawable.activity_history_bg_575_302);

			activityItems.add(firstActivity);
			activityItems.add(secondActivity);
			activityItems.add(thirdActivity);
			activityItems.add(fourthActivity);
			break;
		case 5:
			layoutType = displayActivityHistory ? ActivityAreaLayoutType.Layout_Five_Activities_Has_History
					: ActivityAreaLayoutType.Layout_Five_Activities_No_History;
			inflater.inflate(R.layout.preview_activity_area_layout_five_activities, container, true);
			personalCenter = (CategoryItem) findViewById(R.id.activity_area_five_personal_center);
			activityHistory = (CategoryItem) findViewById(R.id.activity_area_five_activity_history);

			firstActivity = (CategoryItem) findViewById(R.id.activity_area_five_activity_0);
			// The first four tiles share the small width and small height, while the fifth keeps
			// the small width with the full area height.
			int aa5w = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_width_small);
			int aa5h1 = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_height_small);
			firstActivity.setItemWidth(aa5w);
			firstActivity.setItemHeight(aa5h1);

			secondActivity = (CategoryItem) findViewById(R.id.activity_area_five_activity_1);
			secondActivity.setItemWidth(aa5w);
			secondActivity.setItemHeight(aa5h1);

			thirdActivity = (CategoryItem) findViewById(R.id.activity_area_five_activity_2);
			thirdActivity.setItemWidth(aa5w);
			thirdActivity.setItemHeight(aa5h1);
			thirdActivity.setBitmapDownloadedListener(this);

			fourthActivity = (CategoryItem) findViewById(R.id.activity_area_five_activity_3);
			fourthActivity.setItemWidth(aa5w);
			fourthActivity.setItemHeight(aa5h1);
			fourthActivity.setBitmapDownloadedListener(this);

			fifthActivity = (CategoryItem) findViewById(R.id.activity_area_five_activity_4);
			int aa5h2 = context.getResources().getDimensionPixelSize(R.dimen.activity_area_height);
			fifthActivity.setItemWidth(aa5w);
			fifthActivity.setItemHeight(aa5h2);
			fifthActivity.setBitmapDownloadedListener(this);

			firstActivity.setMBackground(R.drawable.activity_history_bg_380_302);
			secondActivity.setMBackground(R.drawable.activity_history_bg_380_302);
			thirdActivity.setMBackground(R.drawable.activity_history_bg_380_302);
			fourthActivity.setMBackground(R.drawable.activity_history_bg_380_302);
			fifthActivity.setMBackground(R.drawable.activity_history_bg_380_614);

			activityItems.add(firstActivity);
			activityItems.add(secondActivity);
			activityItems.add(thirdActivity);
			activityItems.add(fourthActivity);
			activityItems.add(fifthActivity);
			break;
		default:
			layoutType = displayActivityHistory ? ActivityAreaLayoutType.Layout_One_Activity_Has_History
					: ActivityAreaLayoutType.Layout_One_Activity_No_History;
			inflater.inflate(R.layout.preview_activity_area_layout_one_activity, container, true);
			personalCenter = (CategoryItem) findViewById(R.id.activity_area_one_personal_center);
			activityHistory = (CategoryItem) findViewById(R.id.activity_area_one_activity_history);
			firstActivity = (CategoryItem) findViewById(R.id.activity_area_one_activity_0);
			int defaultW = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_width_big);
			int defaultH = context.getResources().getDimensionPixelSize(R.dimen.activity_area_height);
			firstActivity.setItemWidth(defaultW);
			firstActivity.setItemHeight(defaultH);
			firstActivity.setBitmapDownloadedListener(this);

			firstActivity.setMBackground(R.drawable.activity_history_bg_1160_614);

			activityItems.add(firstActivity);
			break;
		}

		// With history shown, the personal center takes the shorter height and shares the column
		// with the history tile. Without history it takes the full area height and also becomes a
		// bitmap source for the reflection task.
		if (personalCenter != null) {
			int pcw = context.getResources().getDimensionPixelSize(R.dimen.activity_area_personal_center_width);
			int pch;
			if (displayActivityHistory){
				pch = context.getResources().getDimensionPixelSize(R.dimen.activity_area_personal_center_height);
			} else {
				pch = context.getResources().getDimensionPixelSize(R.dimen.activity_area_height);
				personalCenter.setBitmapDownloadedListener(this);
			}
			personalCenter.setItemWidth(pcw);
			personalCenter.setItemHeight(pch);
			personalCenter.setMBackground(R.drawable.color_bg_personal_center);

			activityItems.add(personalCenter);
		}

		// When the flag is set, the history tile is made visible, sized like the personal center
		// and added last to activityItems.
		if (displayActivityHistory && activityHistory != null) {
			activityHistory.setVisibility(VISIBLE);
			int ahw = context.getResources().getDimensionPixelSize(R.dimen.activity_area_personal_center_width);
			int ahh = context.getResources().getDimensionPixelSize(R.dimen.activity_area_personal_center_height);
			activityHistory.setItemWidth(ahw);
			activityHistory.setItemHeight(ahh);
			activityHistory.setBitmapDownloadedListener(this);
			activityHistory.setMBackground(R.drawable.color_bg_activity_history);
			activityItems.add(activityHistory);
		} else {
			activityHistory.setVisibility(GONE);
		}

		// Gives every tile in the current layout this view's click, focus and key handling, the
		// content listener and the base class's queue, plus the layout type so each tile knows its
		// context.
		for (Object obj : activityItems){
			CategoryItem item = (CategoryItem) obj;
			item.setOnClickListener(this);
			item.setOnFocusChangeListener(this);
			item.setOnKeyListener(this);
			item.setDisplayContentChangedListener(displayContentListener);
			item.setBlockThreadQueue(queue);
			item.setActivityAreaLayoutType(layoutType);
		}

		// The images are built after the tiles so that focus callbacks from this point on find the
		// image fields set.
		addImageViews(activityCount);

		// Posted rather than run inline, so the refresh happens on a later turn of the UI message
		// queue, after this rebuild has returned.
		post(new ViewRefreshRunnable(this));
	}

	/**
	 * Rebuilds the image row so the images line up under the bottom tiles. In each case the widths
	 * plus the right margins add up to the full width. For example, with one activity, width 1000,
	 * personal-center width 300 and margin 20 give a first image of 680 plus a margin of 20 plus
	 * 300 for the second image.
	 */
	private void addImageViews(int activityCount) {
		row.removeAllViews();

		int actW = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_width_middle);
		int actW2 = context.getResources().getDimensionPixelSize(R.dimen.activity_area_activity_width_small);
		int pcw = context.getResources().getDimensionPixelSize(R.dimen.activity_area_personal_center_width);

		// New ImageViews are made on every call, so old image references are never reused. Only
		// the five-activity case adds the fourth image to the row; in the other cases it stays
		// detached.
		firstImage = new ImageView(context);
		secondImage = new ImageView(context);
		thirdImage = new ImageView(context);
		fourthImage = new ImageView(context);

		firstImage.setScaleType(ImageView.ScaleType.FIT_START);
		secondImage.setScaleType(ImageView.ScaleType.FIT_START);
		thirdImage.setScaleType(ImageView.ScaleType.FIT_START);
		fourthImage.setScaleType(ImageView.ScaleType.FIT_START);

		LinearLayout.LayoutParams firstImgLlp, secondImgLlp, thirdImgLlp, fourthImgLlp;
		switch (activityCount) {
		case 1:
		// Any count outside 2 to 5 uses the one-activity widths, matching the default branch of
		// displayActivityLayout.
		default:
			firstImgLlp = new LinearLayout.LayoutParams((int) (width - pcw - margin), LayoutParams.MATCH_PARENT);
			firstImgLlp.setMargins(0, 0, (int) margin, 0);
			row.addView(firstImage, firstImgLlp);

			secondImgLlp = new LinearLayout.LayoutParams(pcw, LayoutParams.MATCH_PARENT);
			row.addView(secondImage, secondImgLlp);
			break;
		case 2:
		// The two- and four-activity layouts share a layout with a leftover-width image, a
		// middle-width image and the personal-center-width image.
		case 4:
			firstImgLlp = new LinearLayout.LayoutParams((int) (width - pcw - actW - margin * 2),
					LayoutParams.MATCH_PARENT);
			firstImgLlp.setMargins(0, 0, (int) margin, 0);
			row.addView(firstImage, firstImgLlp);

			secondImgLlp = new LinearLayout.LayoutParams(actW, LayoutParams.MATCH_PARENT);
			secondImgLlp.setMargins(0, 0, (int) margin, 0);
			row.addView(secondImage, secondImgLlp);

			thirdImgLlp = new LinearLayout.LayoutParams(pcw, LayoutParams.MATCH_PARENT);
			row.addView(thirdImage, thirdImgLlp);
			break;
		// The order is reversed from the two/four case: the fixed small width comes first and the
		// second image takes the leftover width.
		case 3:
			firstImgLlp = new LinearLayout.LayoutParams(actW2, LayoutParams.MATCH_PARENT);
			firstImgLlp.setMargins(0, 0, (int) margin, 0);
			row.addView(firstImage, firstImgLlp);

			secondImgLlp = new LinearLayout.LayoutParams((int) (width - pcw - actW2 - margin * 2),
					LayoutParams.MATCH_PARENT);
			secondImgLlp.setMargins(0, 0, (int) margin, 0);
			row.addView(secondImage, secondImgLlp);

			thirdImgLlp = new LinearLayout.LayoutParams(pcw, LayoutParams.MATCH_PARENT);
			row.addView(thirdImage, thirdImgLlp);
			break;
		// For example, with width 1000, personal-center width 200, small width 150 and margin 10,
		// the first image is 1000 - 200 - 300 - 30 = 470.
		case 5:
			firstImgLlp = new LinearLayout.LayoutParams((int) (width - pcw - 2 * actW2 - margin * 3),
					LayoutParams.MATCH_PARENT);
			firstImgLlp.setMargins(0, 0, (int) margin, 0);
			row.addView(firstImage, firstImgLlp);

			secondImgLlp = new LinearLayout.LayoutParams(actW2, LayoutParams.MATCH_PARENT);
			secondImgLlp.setMargins(0, 0, (int) margin, 0);
			row.addView(secondImage, secondImgLlp);

			thirdImgLlp = new LinearLayout.LayoutParams(actW2, LayoutParams.MATCH_PARENT);
			thirdImgLlp.setMargins(0, 0, (int) margin, 0);
			row.addView(thirdImage, thirdImgLlp);

			fourthImgLlp = new LinearLayout.LayoutParams(pcw, LayoutParams.MATCH_PARENT);
			row.addView(fourthImage, fourthImgLlp);
			break;
		}
	}

	/**
	 * Hands the data to a posted BindRunnable, so the rebuild and binding run later on the UI
	 * thread instead of inside this call.
	 */
	public void postActivityContent(List activityList, String personalCenterUrl,
								 String activityHistoryUrl) {
		post(new BindRunnable(this, activityList, personalCenterUrl, activityHistoryUrl));
	}

	/**
	 * A null list gives a count of 0. A list of 7 configs is limited to the five-activity layout,
	 * but the loops below still visit all 7 and place them by status. An empty or null history URL
	 * hides the history tile.
	 */
	final void bindActivityContent(List activityList, String personalCenterUrl,
						  String activityHistoryUrl) {
		int activityCount = 0;
		if (activityList != null) {
			activityCount = activityList.size();
			HiLog.d("CEXX ---> lise.size() : " + activityCount);
			if (activityCount > 5){
				activityCount = 5;
			}
		}
		boolean displayActivityHistory = !TextUtils.isEmpty(activityHistoryUrl);
		HiLog.d("CEXX ---> activityCount : " + activityCount);
		HiLog.d("CEXX ---> displayActivityHistory : " + displayActivityHistory);

		// Focus must be read before displayActivityLayout removes the current tiles, or the answer
		// would always be false.
		boolean focused = hasFocusedItem();

		displayActivityLayout(activityCount, displayActivityHistory);
		// The personal-center URL is passed even when it is null or empty, while the history URL
		// is set only when the history tile is shown.
		personalCenter.setPersonalCenterUrl(personalCenterUrl);
		if (displayActivityHistory) {
			activityHistory.setActivityHistoryUrl(activityHistoryUrl);
		}
		// Tiles are filled by each config's status, not by list position. Only the one-activity
		// case takes index 0 regardless of status. Configs with an unmatched status are skipped,
		// and when two share a status the later one overwrites the earlier.
		if (activityList != null && activityList.size() > 0) {
			int size = activityList.size();
			switch (activityCount) {
			case 1:
				firstActivity.setActivityInfo((AppStoreConfig) activityList.get(0), false);
				break;
			case 2:
				for (int i = 0; i < size; i++) {
					AppStoreConfig config = (AppStoreConfig) activityList.get(i);
					if (config.status == 1) {
						firstActivity.setActivityInfo(config, false);
					} else if (config.status == 2) {
						secondActivity.setActivityInfo(config, false);
					}
				}
				break;
			case 3:
				for (int i = 0; i < size; i++) {
					AppStoreConfig config = (AppStoreConfig) activityList.get(i);
					if (config.status == 1) {
						firstActivity.setActivityInfo(config, false);
					} else if (config.status == 2) {
						secondActivity.setActivityInfo(config, false);
					} else if (config.status == 3) {
						thirdActivity.setActivityInfo(config, false);
					}
				}
				break;
			case 4:
				for (int i = 0; i < size; i++) {
					AppStoreConfig config = (AppStoreConfig) activityList.get(i);
					if (config.status == 1) {
						firstActivity.setActivityInfo(config, false);
					} else if (config.status == 2) {
						secondActivity.setActivityInfo(config, false);
					} else if (config.status == 3) {
						// In the four-activity layout status 3 goes to the fourth tile and status
						// 4 to the third.
						fourthActivity.setActivityInfo(config, false);
					} else if (config.status == 4) {
						thirdActivity.setActivityInfo(config, false);
					}
				}
				break;
			case 5:
				// In the five-activity layout status 1 goes to the tall fifth tile, then 2, 3, 4
				// and 5 go to the first, second, fourth and third tiles.
				for (int i = 0; i < size; i++) {
					AppStoreConfig config = (AppStoreConfig) activityList.get(i);
					if (config.status == 1) {
						fifthActivity.setActivityInfo(config, false);
					} else if (config.status == 2) {
						firstActivity.setActivityInfo(config, false);
					} else if (config.status == 3) {
						secondActivity.setActivityInfo(config, false);
					} else if (config.status == 4) {
						fourthActivity.setActivityInfo(config, false);
					} else if (config.status == 5) {
						thirdActivity.setActivityInfo(config, false);
					}
				}
				break;
			}
		}

		/* If origin activity content has focus, make it focus again */
		if (focused) {
			// Posted so that focus is requested after the new tiles are attached.
			post(new FocusRunnable(this));
		}
	}

	@Override
	public void onItemBound(View item) {
		// A tile with both width and height still 0 has not been laid out yet, so no task is
		// started for it. A null item is not filtered here.
		if (item != null && item.getWidth() == 0 && item.getHeight() == 0) {
			return;
		}
		// The task is chosen only by the number of activities; the Has_History and No_History
		// variants of a count share a task. Layouts of any other type start nothing.
		if (layoutType == ActivityAreaLayoutType.Layout_Default) {
			// Each task is built once per layout, with the first item that reaches it, and is
			// reused for later calls. Every call starts a new thread, so several runs of the same
			// task can overlap.
			if (defaultLayoutTask == null) {
				defaultLayoutTask = new BlurBitmapTask(this, item);
			}
			new Thread(defaultLayoutTask).start();
		} else if (layoutType == ActivityAreaLayoutType.Layout_One_Activity_Has_History
				|| layoutType == ActivityAreaLayoutType.Layout_One_Activity_No_History) {
			if (oneActivityTask == null) {
				oneActivityTask = new OneActivityReflectTask(this, item);
			}
			new Thread(oneActivityTask).start();
		} else if (layoutType == ActivityAreaLayoutType.Layout_Two_Activities_Has_History
				|| layoutType == ActivityAreaLayoutType.Layout_Two_Activities_No_History) {
			if (twoActivitiesTask == null) {
				twoActivitiesTask = new TwoActivitiesReflectTask(this, item);
			}
			new Thread(twoActivitiesTask).start();
		} else if (layoutType == ActivityAreaLayoutType.Layout_Three_Activities_Has_History
				|| layoutType == ActivityAreaLayoutType.Layout_Three_Activities_No_History) {
			if (threeActivitiesTask == null) {
				threeActivitiesTask = new ThreeActivitiesReflectTask(this, item);
			}
			new Thread(threeActivitiesTask).start();
		} else if (layoutType == ActivityAreaLayoutType.Layout_Four_Activities_Has_History
				|| layoutType == ActivityAreaLayoutType.Layout_Four_Activities_No_History) {
			if (fourActivitiesTask == null) {
				fourActivitiesTask = new FourActivitiesReflectTask(this, item);
			}
			new Thread(fourActivitiesTask).start();
		} else if (layoutType == ActivityAreaLayoutType.Layout_Five_Activities_Has_History
				|| layoutType == ActivityAreaLayoutType.Layout_Five_Activities_No_History) {
			if (fiveActivitiesTask == null) {
				fiveActivitiesTask = new ReflectBitmapLoader(this, item);
			}
			new Thread(fiveActivitiesTask).start();
		}
	}

	/**
	 * Handles only ACTION_DOWN. It returns true, consuming the key, only for RIGHT on the
	 * right-column tiles and LEFT on the left-edge tiles, after telling the edge and turn
	 * listeners. UP on top-row tiles only calls onTopEdge and returns false, so normal focus
	 * movement still happens.
	 */
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// The personal center is treated as the right edge in every layout that routes keys
			// here.
			if (view.equals(personalCenter)) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
					if (edgeKeyListener != null)
						edgeKeyListener.onRightEdge();
					if (turnListener != null) {
						turnListener.rightTurn();
					}
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
					if (edgeKeyListener != null) {
						edgeKeyListener.onTopEdge();
					}
				}
			}
			// The history tile also counts as a right edge, but only in the Has_History layouts,
			// where it is shown.
			if ((layoutType == ActivityAreaLayoutType.Layout_One_Activity_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_Two_Activities_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_Three_Activities_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_Four_Activities_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_Five_Activities_Has_History)) {
				if (view.equals(activityHistory)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
						if (edgeKeyListener != null)
							edgeKeyListener.onRightEdge();
						if (turnListener != null) {
							turnListener.rightTurn();
						}
						return true;
					}
				}
			}
			// The left-edge tiles are the first tile in the one-, two- and three-activity layouts,
			// the first and fourth in the four-activity layout, and the fifth in the five-activity
			// layout.
			if (layoutType == ActivityAreaLayoutType.Layout_One_Activity_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_One_Activity_No_History) {
				if (view.equals(firstActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (edgeKeyListener != null)
							edgeKeyListener.onLeftEdge();
						if (turnListener != null) {
							turnListener.leftTurn();
						}
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
			} else if (layoutType == ActivityAreaLayoutType.Layout_Two_Activities_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_Two_Activities_No_History) {
				if (view.equals(firstActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (edgeKeyListener != null)
							edgeKeyListener.onLeftEdge();
						if (turnListener != null) {
							turnListener.leftTurn();
						}
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
				if (view.equals(secondActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
			} else if (layoutType == ActivityAreaLayoutType.Layout_Three_Activities_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_Three_Activities_No_History) {
				if (view.equals(firstActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (edgeKeyListener != null)
							edgeKeyListener.onLeftEdge();
						if (turnListener != null) {
							turnListener.leftTurn();
						}
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
				if (view.equals(secondActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
			} else if (layoutType == ActivityAreaLayoutType.Layout_Four_Activities_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_Four_Activities_No_History) {
				if (view.equals(firstActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onLeftEdge();
						}
						if (turnListener != null) {
							turnListener.leftTurn();
						}
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
				if (view.equals(secondActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
				if (view.equals(fourthActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onLeftEdge();
						}
						if (turnListener != null) {
							turnListener.leftTurn();
						}
						return true;
					}
				}
			} else if (layoutType == ActivityAreaLayoutType.Layout_Five_Activities_Has_History
					|| layoutType == ActivityAreaLayoutType.Layout_Five_Activities_No_History) {
				// In the five-activity layout the first and second tiles report the top edge on
				// UP, while the fifth reports both the left and top edges.
				if (view.equals(firstActivity) || view.equals(secondActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
				if (view.equals(fifthActivity)) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onLeftEdge();
						}
						if (turnListener != null) {
							turnListener.leftTurn();
						}
						return true;
					} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
						if (edgeKeyListener != null) {
							edgeKeyListener.onTopEdge();
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Calls loadIcon on every non-null tile of the current layout; the default layout adds no
	 * tiles to activityItems, so nothing happens there.
	 */
	public void releaseItems() {
		for (Object obj : activityItems) {
			CategoryItem item = (CategoryItem) obj;
			if (item != null) {
				item.loadIcon();
			}
		}
	}

	/**
	 * Hides the image under a tile while that tile has focus and shows it again when focus leaves.
	 * Which image belongs to which tile depends on the layout. For example, in a five-activity
	 * layout the fifth tile maps to the first image, the fourth to the second, the third to the
	 * third, and history or the personal center to the fourth. Layout_Default matches no branch.
	 * The base handling always runs last.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The cast holds because displayActivityLayout registers this listener only on
		// CategoryItem tiles.
		CategoryItem item = (CategoryItem) view;

		if (layoutType.equals(ActivityAreaLayoutType.Layout_One_Activity_Has_History)) {
			if (item.equals(firstActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(activityHistory)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			}

		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_One_Activity_No_History)) {
			if (item.equals(firstActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(personalCenter)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Two_Activities_Has_History)) {
			if (item.equals(firstActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(secondActivity)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(activityHistory)) {
				if (hasFocus) {
					thirdImage.setVisibility(View.INVISIBLE);
				} else {
					thirdImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Two_Activities_No_History)) {
			if (item.equals(firstActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(secondActivity)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(personalCenter)) {
				if (hasFocus) {
					thirdImage.setVisibility(View.INVISIBLE);
				} else {
					thirdImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Three_Activities_Has_History)) {
			// In the three-activity layouts the third tile, not the second, maps to the second
			// image.
			if (item.equals(firstActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(thirdActivity)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(activityHistory)) {
				if (hasFocus) {
					thirdImage.setVisibility(View.INVISIBLE);
				} else {
					thirdImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Three_Activities_No_History)) {
			if (item.equals(firstActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(thirdActivity)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(personalCenter)) {
				if (hasFocus) {
					thirdImage.setVisibility(View.INVISIBLE);
				} else {
					thirdImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Four_Activities_Has_History)) {
			// In the four-activity layouts the fourth tile maps to the first image and the third
			// tile to the second.
			if (item.equals(fourthActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(thirdActivity)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(activityHistory)) {
				if (hasFocus) {
					thirdImage.setVisibility(View.INVISIBLE);
				} else {
					thirdImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Four_Activities_No_History)) {
			if (item.equals(fourthActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(thirdActivity)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(personalCenter)) {
				if (hasFocus) {
					thirdImage.setVisibility(View.INVISIBLE);
				} else {
					thirdImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Five_Activities_Has_History)) {
			if (item.equals(fifthActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(fourthActivity)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(thirdActivity)) {
				if (hasFocus) {
					thirdImage.setVisibility(View.INVISIBLE);
				} else {
					thirdImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(activityHistory)) {
				if (hasFocus) {
					fourthImage.setVisibility(View.INVISIBLE);
				} else {
					fourthImage.setVisibility(View.VISIBLE);
				}
			}
		} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Five_Activities_No_History)) {
			if (item.equals(fifthActivity)) {
				if (hasFocus) {
					firstImage.setVisibility(View.INVISIBLE);
				} else {
					firstImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(fourthActivity)) {
				if (hasFocus) {
					secondImage.setVisibility(View.INVISIBLE);
				} else {
					secondImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(thirdActivity)) {
				if (hasFocus) {
					thirdImage.setVisibility(View.INVISIBLE);
				} else {
					thirdImage.setVisibility(View.VISIBLE);
				}
			} else if (item.equals(personalCenter)) {
				if (hasFocus) {
					fourthImage.setVisibility(View.INVISIBLE);
				} else {
					fourthImage.setVisibility(View.VISIBLE);
				}
			}
		}

		super.onFocusChange(view, hasFocus);
	}

	/**
	 * Index 0 focuses the first content tile, which is the tall fifth tile in the five-activity
	 * layouts. Index 1 focuses the personal center. Any other index is ignored. If the target tile
	 * is missing, a pending flag is left for initLayout to apply.
	 */
	@Override
	public void setFocus(int index) {
		switch (index) {
		case 0:
			boolean bool5Activities = false;
			if (layoutType.equals(ActivityAreaLayoutType.Layout_Five_Activities_Has_History)
					|| layoutType.equals(ActivityAreaLayoutType.Layout_Five_Activities_No_History)) {
				bool5Activities = true;
			}
			if (bool5Activities) {
				if (fifthActivity != null){
					fifthActivity.requestFocus();
				} else {
					focusFirstPending = true;
				}
			} else {
				if (firstActivity != null){
					firstActivity.requestFocus();
				} else {
					focusFirstPending = true;
				}
			}
			break;
		case 1:
			if (personalCenter != null){
				personalCenter.requestFocus();
			} else {
				focusPersonalCenterPending = true;
			}
			break;
		}
	}

	/**
	 * Bitmap-download callback from the tiles registered in displayActivityLayout; it reuses
	 * onItemBound, so the zero-size check and task caching apply here too.
	 */
	@Override
	public void onItemChanged(CategoryItem item) {
		HiLog.d("CEXX ---> bitmapDownloaded");
		onItemBound(item);
	}

	/**
	 * Stored only; it reaches the tiles at the next displayActivityLayout.
	 */
	public void setDisplayContentChangedListener(OnItemUpdateListener listener) {
		this.displayContentListener = listener;
	}

}
