/*
 * Hosts the activity area of a TV store page. A FrameLayout wraps a RelativeLayout that holds one
 * centred ActivityAreaView, sized from dimension resources, and this class registers for that
 * view's click, focus, content-update and edge-key callbacks. startLoading resets the magnifier,
 * prepares the inner view and starts an ActivityListLoader thread, which fills activityInfos and
 * the two URL fields and hands them to the inner view. Clicks open ActivityDetailActivity with a
 * URL chosen by item type. Focus changes pick a magnifier style from the item's type, layout type
 * and position code.
 */
package com.zalmevik.store.tv.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.ActivityDetailActivity;
import com.zalmevik.store.tv.common.ProgressCallback;
import com.zalmevik.store.tv.grid.AppStoreConfig;

import java.util.ArrayList;
import java.util.List;

public class ActivityAreaView2 extends FrameLayout implements OnItemUpdateListener, OnEdgeKeyListener, OnItemClickListener, OnItemFocusChangeListener{
	/**
	 * Package-private so ActivityListLoader can post loaded content to it from its worker thread.
	 */
	ActivityAreaView categoryView;
	private MagnifyView magnifyView;
	private RelativeLayout contentLayout;
	private int itemWidth;
	private int itemHeight;
	private int itemGap;
	
	/**
	 * Only appended to, by ActivityListLoader on its worker thread: one AppStoreConfig per
	 * non-null activity in the reply.
	 */
	List activityInfos;
	/**
	 * Both URLs are written by the loader and read by onItemClick; the personal-center URL is also
	 * read by ActivityRemindRunnable. A null or empty value makes the matching click do nothing.
	 */
	String personalCenterUrl;
	String activityHistoryUrl;
	Context context;
	/**
	 * Set true when a load starts. Only the loader's failure branch sets it back to false, so
	 * after a successful load a later startLoading just releases items.
	 */
	boolean isLoading = false;

	public ActivityAreaView2(Context context) {
		super(context);
		
		this.context = context;
		activityInfos = new ArrayList();
		
        initViews();
	}
	
	private void initViews(){
		Resources res = context.getResources();
		// These pixel sizes feed both the inner view's buildLayout and its LayoutParams, so the
		// layout and its container agree.
		itemWidth = res.getDimensionPixelSize(R.dimen.activity_area_width);
		itemHeight = res.getDimensionPixelSize(R.dimen.activity_area_height);
		itemGap = res.getDimensionPixelSize(R.dimen.activity_area_gap);
		
		contentLayout = new RelativeLayout(context);
		// -1 is MATCH_PARENT for both width and height, so the content layout fills this frame.
		addView(contentLayout, -1, -1);
		
		categoryView = new ActivityAreaView(context);
		categoryView.setMOnItemClickListener(this);
		categoryView.setMOnItemFocusChangedListener(this);
		categoryView.setDisplayContentChangedListener(this);
		categoryView.setEdgeKeyEventListener(this);
		categoryView.buildLayout(itemWidth, itemHeight, itemGap);
		
		// The inner view gets exactly one item's width and height, centred horizontally in the
		// content layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayout.addView(categoryView, params);
	}
	
	public void setMagnifyView(MagnifyView magnifyView) {
		this.magnifyView = magnifyView;
	}
	
	public void startLoading(Application application , BlockThreadQueue blockThreadQueue){
		// A call while a load is marked in progress releases the inner view's items instead of
		// starting a second loader.
		if(isLoading){
			categoryView.releaseItems();
		} else {
			isLoading = true;
			// magnifyView may be unset here, but the edge handlers and onItemFocusChanged use it
			// without a check. It must be set before focus or edge events arrive.
			if(magnifyView != null){
				magnifyView.resetMagnify();
			}
			// These run before the loader thread starts, so they complete before any content the
			// loader posts.
			categoryView.initLayout();
			categoryView.setBlockThreadQueue(blockThreadQueue);
			
			AppStoreServiceHandler serviceHandler = AppStoreServiceHandler.getInstance(application);
			
			new ActivityListLoader(this, serviceHandler).start();
		}
	}
	
	public void setTurnListener(ProgressCallback turnListener){
		categoryView.setTurnListener(turnListener);
	}
	
	public void setFocus(int position){
		categoryView.setFocus(position);
		HiLog.d("CEXX ---> setFocus");
	}

	@Override
	public void onItemClick(CategoryItem item) {
		HiLog.d("CEXX ---> mOnItemClick");
		int type = item.getType();
		// 2: activity, 3: personal center, 4: activity history
		if(type == 2){
			AppStoreConfig activityInfo = item.getMActivityInfo();
			if(null != activityInfo){
				HiLog.d("CEXX ---> ActivityName : " + activityInfo.title);
				Intent activityIntent = new Intent(context, ActivityDetailActivity.class);
				// The activity's page URL travels in description, where the loader stored it.
				activityIntent.putExtra("url", activityInfo.description);
				context.startActivity(activityIntent);
			} else {
				HiLog.d("CEXX ---> MActivityInfo is null.");
			}
		} else if(type == 3){
			HiLog.d("CEXX ---> PersonalCenter");
			HiLog.d("CEXX ---> PersonalCenterUrl : " + item.getPersonalCenterUrl());
			// Uses the URL field the loader fetched, not the item's own URL, which is only logged.
			if(!TextUtils.isEmpty(personalCenterUrl)){
				Intent personalIntent = new Intent(context, ActivityDetailActivity.class);
				personalIntent.putExtra("url", personalCenterUrl);
				context.startActivity(personalIntent);
			}
		} else if(type == 4){
			HiLog.d("CEXX ---> ActivityHistory");
			HiLog.d("CEXX ---> ActivityHistoryUrl : " + item.getActivityHistoryUrl());
			if(!TextUtils.isEmpty(activityHistoryUrl)){
				Intent historyIntent = new Intent(context, ActivityDetailActivity.class);
				historyIntent.putExtra("url", activityHistoryUrl);
				context.startActivity(historyIntent);
			}
		}
	}
	
	@Override
	public void onItemUpdated(CategoryItem item) {
		if(item.isFocused()){
			if(magnifyView != null){
			    onItemFocusChanged(item, true);
			}
		}
	}
	
	@Override
	public void onLeftEdge() {
		magnifyView.resetMagnify();
		HiLog.d("CEXX ---> edgeLeft");
	}

	@Override
	public void onRightEdge() {
		magnifyView.resetMagnify();
		HiLog.d("CEXX ---> edgeUp");
	}

	@Override
	public void onTopEdge() {
		magnifyView.resetMagnify();
		HiLog.d("CEXX ---> edgeRight");
	}

	@Override
	public void onBottomEdge() {
	}
	
	@Override
	public void onItemFocusChanged(CategoryItem item,boolean useBounce) {
		if (item.getType() == 3 || 
			item.getType() == 4) { 

			magnifyView.display(item, useBounce);

			HiLog.d("CEXX ---> mMagnifyView.display");
		} else if (item.getType() == 2) {
			AppStoreConfig mActivityInfo = item.getMActivityInfo();
			ActivityAreaLayoutType layoutType = item.getActivityAreaLayoutType();
			// Without activity info or a layout type, type 2 falls back to the plain display.
			if(null != mActivityInfo && null != layoutType){
				try {
					int positionCode = mActivityInfo.status;
					// The default layout leaves the magnifier untouched, yet the log below still
					// runs.
					if (layoutType.equals(ActivityAreaLayoutType.Layout_Default)) {
						
						// the default layout is not magnified
						
					} else if (layoutType.equals(ActivityAreaLayoutType.Layout_One_Activity_Has_History)
							|| layoutType.equals(ActivityAreaLayoutType.Layout_One_Activity_No_History)) {
						
						// One- and two-activity layouts always use the big style, and
						// four-activity layouts always use small.
						magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_BIG, mActivityInfo, item, useBounce);
						
					} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Two_Activities_Has_History)
							|| layoutType.equals(ActivityAreaLayoutType.Layout_Two_Activities_No_History)) {
						
						magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_BIG, mActivityInfo, item, useBounce);
						
					} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Three_Activities_Has_History)
							|| layoutType.equals(ActivityAreaLayoutType.Layout_Three_Activities_No_History)) {
						
						// Example: in a three-activity layout, status 1 gives the big style, while
						// 2, 3 or any other value gives small.
						switch (positionCode) {
							case 1: {
								magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_BIG, mActivityInfo, item, useBounce);
								break;
							}
							case 2: case 3: {
								magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_SMALL, mActivityInfo, item, useBounce);
								break;
							}
							default: {
								magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_SMALL, mActivityInfo, item, useBounce);
								break;
							}
						}
						
					} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Four_Activities_Has_History)
							|| layoutType.equals(ActivityAreaLayoutType.Layout_Four_Activities_No_History)) {
						
						magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_SMALL, mActivityInfo, item, useBounce);
						
					} else if (layoutType.equals(ActivityAreaLayoutType.Layout_Five_Activities_Has_History)
							|| layoutType.equals(ActivityAreaLayoutType.Layout_Five_Activities_No_History)) {
						
						// Five activities: status 1 is big; 2 to 5 and every other value are
						// small.
						switch (positionCode) {
							case 1: {
								magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_BIG, mActivityInfo, item, useBounce);
								break;
							}
							case 2: case 3: case 4: case 5: {
								magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_SMALL, mActivityInfo, item, useBounce);
								break;
							}
							default: {
								magnifyView.displayForMactivity(MagnifyType.TYPE_MACTIVITY_SMALL, mActivityInfo, item, useBounce);
								break;
							}
						}
						
					}
				} catch (NumberFormatException ex) {
					magnifyView.displayForMactivity(MagnifyType.TYPE_GAME_SMALL, mActivityInfo, item, useBounce);
				}
				HiLog.d("CEXX ---> mMagnifyView.displayForMactivity");
			} else {
				magnifyView.display(item, useBounce);
				HiLog.d("CEXX ---> mMagnifyView.display");
			}
		}
	}
}
