/*
 * A focusable grid tile whose child views are chosen once, at construction, by its type. Type 0
 * builds an icon above a one-line title, type 1 builds a hidden corner mark at top right, types 3
 * and 4 build a centred icon-and-label column, and type 2 builds no children. Each data setter
 * stores its object, updates the matching children and passes a picture URL to loadPicture.
 * loadPicture queues an ImageLoadRunnable on the BlockThreadQueue, so setBlockThreadQueue must be
 * called first or no image loads. When needPost is true, or an install state is refreshed, the
 * update listener is told through a delayed ItemCallbackRunnable.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.StyleableIds;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.grid.AppStoreConfig;

public class CategoryItem extends RelativeLayout {

	/**
	 * Recommendations of this type are apps, and only for them is the install state checked to
	 * drive the corner mark.
	 */
	private final int appRecommendType = 30;

	/**
	 * loadIcon does nothing while either flag is true, and loadPicture clears loading before it
	 * queues a load.
	 */
	boolean locked = false;
	boolean loading = false;
	boolean visible = true;

	/**
	 * These keep the last bitmap passed to setIcon, setRecommendPicture and setMActivityPicture,
	 * next to the drawables built from them.
	 */
	private Bitmap iconBitmap;
	private Bitmap recommendBitmap;
	private Bitmap activityBitmap;
	private BlockThreadQueue threadQueue;

	// general
	private ImageView iconView;
	private TextView titleView;

	// corner mark
	private ImageView cornerMarkView;

	// Activity area personal center
	private LinearLayout containerLayout;
	private ImageView personalIconView;
	private TextView personalTextView;

	AppCategory appCategory;
	RecommendedInfo recommendedInfo;
	AppStoreConfig activityInfo;

	private ActivityAreaLayoutType layoutType;
	private boolean isCategoryAll = false;
	private String personalCenterUrl;
	private String activityHistoryUrl;
	/**
	 * A value of -1 means the size has not been set through the setters.
	 */
	int itemWidth = -1;
	int itemHeight = -1;
	/**
	 * Holds the last resource id given to setMBackground, and stays -1 until that method is
	 * called.
	 */
	private int backgroundResId = -1;

	OnItemChangeListener bitmapDownloadedListener;
	OnItemUpdateListener displayContentChangedListener;

	int type = 0;
	Context context;
	/**
	 * The no-argument constructor binds this Handler to the looper of the thread that first loads
	 * the class, and that one instance is shared by every item.
	 */
	static Handler mHandler = new Handler();

	/**
	 * type must be assigned before initLayout, because it decides which child views are created.
	 */
	public CategoryItem(Context context, int type) {
		super(context);
		this.context = context;
		this.type = type;
		initLayout();
	}

	/**
	 * Reads type from the first entry of CategoryItemAttrs and falls back to 0 when the attribute
	 * is absent; recycle returns the TypedArray to the system.
	 */
	public CategoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.CategoryItemAttrs);
		type = arr.getInteger(0, 0);
		arr.recycle();
		initLayout();
	}

	/**
	 * Child views of the other types stay null, so any setter that uses them directly must only be
	 * called on an item of the matching type. Turning off touch-mode focus leaves focus to key
	 * navigation only.
	 */
	private void initLayout() {
		setFocusable(true);
		setFocusableInTouchMode(false);

		LayoutParams params;
		Resources res = context.getResources();
		int iconWidth = 0;
		int iconHeight = 0;

		switch (type) {
		case 0: // general
			// Definy width/height,top margin,textview paddingtop/bottom,text
			// size,text color,textviewbakground color
			iconWidth = res.getDimensionPixelSize(R.dimen.category_item_imageview_icon_width);
			iconHeight = res.getDimensionPixelSize(R.dimen.category_item_imageview_icon_height);
			int topMargin = res.getDimensionPixelSize(R.dimen.category_item_imageview_margin_top);

			// Add ImageView
			iconView = new ImageView(context);
			iconView.setScaleType(ScaleType.FIT_XY);
			RelativeLayout.LayoutParams iconViewParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
			iconViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			iconViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			iconViewParams.setMargins(0, topMargin, 0, 0);
			addView(iconView, iconViewParams);

			int textColor0 = res.getColor(R.color.category_item_text_color);
			int fontSize0 = res.getDimensionPixelSize(R.dimen.category_item_text_size);
			int textviewbkColor0 = res.getColor(R.color.category_item_text_bg_color);
			int paddingTop0 = res.getDimensionPixelSize(R.dimen.category_item_textview_padding_top);
			int paddingBottom0 = res.getDimensionPixelSize(R.dimen.category_item_textview_padding_bottom);

			// Add TextView
			titleView = new TextView(context);
			// The size is already in pixels from getDimensionPixelSize, so the unit must be PX;
			// the default sp unit would scale it a second time.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize0);
			titleView.setTextColor(textColor0);
			titleView.setBackgroundColor(textviewbkColor0);
			titleView.setSingleLine();
			titleView.setGravity(Gravity.CENTER);
			titleView.setPadding(0, paddingTop0, 0, paddingBottom0);
			params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// The title spans the full width and is anchored to the bottom edge, under the icon
			// that hangs from the top margin.
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addView(titleView, params);

			break;
		case 1: // App Recommend area
			//  cornerMark width/height
			iconWidth = res.getDimensionPixelSize(R.dimen.category_item_imageview_cornermark_width);
			iconHeight = res.getDimensionPixelSize(R.dimen.category_item_imageview_cornermark_height);

			// Add cornerMark	
			cornerMarkView = new ImageView(context);
			cornerMarkView.setScaleType(ScaleType.FIT_XY);
			RelativeLayout.LayoutParams cornerMarkViewParams0 = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
			cornerMarkViewParams0.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			cornerMarkViewParams0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			addView(cornerMarkView, cornerMarkViewParams0);
			// The corner mark starts out hidden and is shown only when setRecommendedInfo or
			// updateAppStatus finds an install state of 1 or 2.
			cornerMarkView.setVisibility(View.GONE);
			break;
		// Type 2 gets no child views, so for it the text setters do nothing, because titleView
		// stays null.
		case 2:

			break;
		// Types 3 and 4 share one layout; setPersonalCenterUrl or setActivityHistoryUrl later
		// chooses the icon and the label.
		case 3: // Activity Area Center Personal
		case 4: // Activity Area Center Activity History

			// Definy width/height,iconimageview bottom margin, textsize,textcolor
			int personalIconWidth = res.getDimensionPixelSize(R.dimen.activity_area_personal_center_icon_width);
			int personalIconHeight = res.getDimensionPixelSize(R.dimen.activity_area_personal_center_icon_height);
			int marginBottom = res.getDimensionPixelSize(R.dimen.activity_area_personal_center_icon_margin_bottom);
			int tvTextSize = res.getDimensionPixelSize(R.dimen.activity_area_personal_center_tv_textsize);
			int tvTextColor = res.getColor(R.color.activity_area_personal_center_tv_textcolor);
			
			containerLayout = new LinearLayout(context);
			containerLayout.setOrientation(LinearLayout.VERTICAL);
			containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

			// add Personal Center iconImageView
			personalIconView = new ImageView(context);
			LinearLayout.LayoutParams personalIconViewParams = new LinearLayout.LayoutParams(personalIconWidth,
					personalIconHeight);
			personalIconViewParams.setMargins(0, 0, 0, marginBottom);
			containerLayout.addView(personalIconView, personalIconViewParams);

			// add Personal Center textview
			personalTextView = new TextView(context);
			personalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
			personalTextView.setTextColor(tvTextColor);
			LinearLayout.LayoutParams personalTextViewParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			containerLayout.addView(personalTextView, personalTextViewParams);

			RelativeLayout.LayoutParams personalContainerLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			personalContainerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			addView(containerLayout, personalContainerLayoutParams);
			break;
		}

	}

	public void setBlockThreadQueue(BlockThreadQueue queue) {
		this.threadQueue = queue;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	public boolean isCategoryAll() {
		return isCategoryAll;
	}

	public void setIsCategoryAll(boolean isCategoryAll) {
		this.isCategoryAll = isCategoryAll;
	}

	/**
	 * The null check lets callers set text on any type; the call does nothing when there is no
	 * title view.
	 */
	public void setText(int resid) {
		if (titleView != null) {
			titleView.setText(resid);
		}
	}

	public void setText(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setMBackground(int resid) {
		setBackgroundResource(resid);
		backgroundResId = resid;
	}

	/**
	 * The bitmap is stored even when the item has no icon view, and it is shown as the icon view's
	 * background rather than its image.
	 */
	public void setIcon(Bitmap bmp) {
		if (iconView != null) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setBackgroundDrawable(new BitmapDrawable(bmp));
		}
		iconBitmap = bmp;
	}

	/**
	 * Replaces the background of the whole tile, which also replaces any resource set earlier
	 * through setMBackground.
	 */
	public void setRecommendPicture(Bitmap bmp) {
		setBackgroundDrawable(new BitmapDrawable(bmp));
		recommendBitmap = bmp;
	}

	public void setMActivityPicture(Bitmap bmp) {
		setBackgroundDrawable(new BitmapDrawable(bmp));
		activityBitmap = bmp;
	}

	/**
	 * This uses titleView without a check, so it needs a type 0 item. For example, with
	 * isCategoryAll true and a category named Games, the title becomes the R.string.all text
	 * followed by Games. A null category hides the title and starts no load.
	 */
	public void setAppCategory(AppCategory appCat, boolean needPost) {
		if (appCat != null) {
			this.appCategory = appCat;
			titleView.setVisibility(View.VISIBLE);
			if (isCategoryAll) {
				setText(context.getResources().getString(R.string.all) + appCategory.getCategoryName());
			} else {
				setText(appCategory.getCategoryName());
			}
			loadPicture(appCategory.getCategoryIcon());
		} else {
			this.appCategory = appCat;
			titleView.setVisibility(View.GONE);
			setText("");
		}
		if (needPost) {
			notifyDisplayContentChanged();
		}
	}

	public AppCategory getAppCategory() {
		return appCategory;
	}

	/**
	 * The corner mark is used without a check, so this needs a type 1 item. Only type-30
	 * recommendations ask AppUtils for an install state: 1 shows the installed mark, 2 shows the
	 * update mark, 0 hides it, and any other value leaves the mark as it was. A null value hides
	 * the mark and clears text, which does nothing on type 1.
	 */
	public void setRecommendedInfo(RecommendedInfo recommendedInfo, boolean needPost) {
		if (recommendedInfo != null) {
			this.recommendedInfo = recommendedInfo;
			String pictureUrl = this.recommendedInfo.getPictureUrl();
			int recommendedType = recommendedInfo.getRecommendedType();
			if (recommendedType == appRecommendType) {
				int status = AppUtils.getInstallState(recommendedInfo.getPackageName(),
						recommendedInfo.getVersionCode());
				switch (status) {
				case 1:
					cornerMarkView.setVisibility(View.VISIBLE);
					cornerMarkView.setImageResource(R.drawable.corner_mark_installed_middle);
					HiLog.d("CEXX ---> Const.APP_STATUS_INSTALL");
					break;
				case 2:
					cornerMarkView.setVisibility(View.VISIBLE);
					cornerMarkView.setImageResource(R.drawable.corner_mark_update_middle);
					HiLog.d("CEXX ---> Const.APP_STATUS_UPDATE");
					break;
				case 0:
					cornerMarkView.setVisibility(View.GONE);
					HiLog.d("CEXX ---> Const.APP_STATUS_NONE");
					break;
				}
			}
			loadPicture(pictureUrl);
		} else {
			this.recommendedInfo = recommendedInfo;
			setText("");
			cornerMarkView.setVisibility(View.GONE);
		}
		if (needPost) {
			notifyDisplayContentChanged();
		}
	}

	public RecommendedInfo getRecommendedInfo() {
		return recommendedInfo;
	}

	public void setActivityAreaLayoutType(ActivityAreaLayoutType layoutType) {
		this.layoutType = layoutType;
	}

	public ActivityAreaLayoutType getActivityAreaLayoutType() {
		return layoutType;
	}

	public AppStoreConfig getMActivityInfo() {
		return activityInfo;
	}

	/**
	 * A null value clears the title text and starts no picture load.
	 */
	public void setActivityInfo(AppStoreConfig activityInfo, boolean needPost) {
		if (activityInfo != null) {
			this.activityInfo = activityInfo;
			loadPicture(activityInfo.iconUrl);
		} else {
			this.activityInfo = activityInfo;
			setText("");
		}
		if (needPost) {
			notifyDisplayContentChanged();
		}
	}

	public String getPersonalCenterUrl() {
		return personalCenterUrl;
	}

	/**
	 * Stores the URL and fills the type 3/4 icon and label; on any other type those views are
	 * null.
	 */
	public void setPersonalCenterUrl(String personalCenterUrl) {
		this.personalCenterUrl = personalCenterUrl;
		personalIconView.setBackgroundResource(R.drawable.account);
		personalTextView.setText(R.string.activity_area_personal_center);
	}

	public String getActivityHistoryUrl() {
		return activityHistoryUrl;
	}

	/**
	 * Like setPersonalCenterUrl, it works only on type 3 or 4 items, but it shows the
	 * activity-history icon and label.
	 */
	public void setActivityHistoryUrl(String activityHistoryUrl) {
		this.activityHistoryUrl = activityHistoryUrl;
		personalIconView.setBackgroundResource(R.drawable.activity_history);
		personalTextView.setText(R.string.activity_area_activity_history);
	}

	public int getType() {
		return this.type;
	}

	/**
	 * Queues a new load of the picture for the data the item already holds, chosen by type. Types
	 * 3 and 4, or an item with no data, start no load.
	 */
	public void loadIcon() {
		if (!loading && !locked) {
			if (type == 0 && appCategory != null) // App category area
			{
				HiLog.d("CEXX ---> mType==0");
				loadPicture(appCategory.getCategoryIcon());
			} else if (type == 1 && recommendedInfo != null) // App recommend
																// area
			{
				HiLog.d("CEXX ---> mType==1");
				loadPicture(recommendedInfo.getPictureUrl());
			} else if (type == 2 && activityInfo != null) // Activity Area
			{
				HiLog.d("CEXX ---> mType==2");
				loadPicture(activityInfo.iconUrl);
			}
		}
	}

	/**
	 * Acts only when the package matches the stored type-30 recommendation; for example, an update
	 * for package "x" redraws the mark only on the tile whose recommendation names "x". After that
	 * the listener is notified, whatever status came back.
	 */
	public void updateAppStatus(String packageName) {
		if (packageName != null && recommendedInfo != null
				&& recommendedInfo.getRecommendedType() == appRecommendType) {
			if (packageName.equals(recommendedInfo.getPackageName())) {
				int status = AppUtils.getInstallState(packageName, recommendedInfo.getVersionCode());
				switch (status) {
				case 1:
					cornerMarkView.setVisibility(View.VISIBLE);
					cornerMarkView.setImageResource(R.drawable.corner_mark_installed_middle);
					HiLog.d("CEXX ---> Const.APP_STATUS_INSTALL");
					break;
				case 2:
					cornerMarkView.setVisibility(View.VISIBLE);
					cornerMarkView.setImageResource(R.drawable.corner_mark_update_middle);
					HiLog.d("CEXX ---> Const.APP_STATUS_UPDATE");
					break;
				case 0:
					cornerMarkView.setVisibility(View.GONE);
					HiLog.d("CEXX ---> Const.APP_STATUS_NONE");
					break;
				}
				notifyDisplayContentChanged();
				HiLog.d("CEXX ---> AppName : " + recommendedInfo.getName());
			}
		}
	}

	/**
	 * A null or empty URL, or no queue, skips the load without any signal. Each call queues a new
	 * task, so repeated calls fetch the same URL again.
	 */
	private void loadPicture(String url) {
		HiLog.d("CEXX ---> url : " + url);
		loading = false;
		if (url != null && !url.equals("") && threadQueue != null) {
			threadQueue.executeTask(new ImageLoadRunnable(this, url));
		}
	}

	public void setBitmapDownloadedListener(OnItemChangeListener l) {
		bitmapDownloadedListener = l;
	}

	public void setDisplayContentChangedListener(OnItemUpdateListener l) {
		displayContentChangedListener = l;
	}

	/**
	 * The listener is checked at call time, and the callback runs 300 ms later on this view's
	 * message queue. Each call posts its own runnable, so several calls in a row produce several
	 * callbacks.
	 */
	final void notifyDisplayContentChanged() {
		if (displayContentChangedListener != null) {
			postDelayed(new ItemCallbackRunnable(this), 300);
		}
	}

}
