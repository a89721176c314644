/*
 * Builds a horizontally centred gallery with a centred loading bar. For a chosen category it fires
 * two asynchronous requests: one for sub categories and one for column recommendations. Their
 * replies come back through CategoryDataListener and RecommendedDataListener, which match them
 * against the request ids stored here. When an item gains focus, the magnify style is chosen from
 * the item type and position code. Clicks open a list or detail activity, and the left, right and
 * top edge callbacks reset the magnifier. setMagnifyView must be called before focus or edge
 * events arrive, because those paths use the magnifier without a null check.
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

/**
 * Category preview page: shows the sub categories and the column
 * recommendations of one category in a gallery.
 */
public class CategoryPreviewView extends FrameLayout implements OnItemUpdateListener,
		OnEdgeKeyListener,
		OnItemClickListener,
		OnItemFocusChangeListener {

	private Context context;
	/**
	 * Not private, so the reply listeners can hide it when their matching reply arrives.
	 */
	ProgressBar loadingBar;
	
	private int previewWidth;
	private int previewHeight;
	private int categoryGap;
	private RelativeLayout contentLayout;

	/**
	 * Written by onVisibilityChanged; not private, so other classes in the package can read it.
	 */
	boolean visible = false;
	private boolean receiverRegistered = false;
	
	private MagnifyView magnifyView;
	/**
	 * Holds both the sub categories and the recommendations; the reply listeners bind data to it
	 * directly.
	 */
	CategoryGamePreviewDisplayView2 gallery;
	
	/**
	 * The parent category now loaded; it is placed first in the gallery list and supplies the
	 * navigation extras on click.
	 */
	AppCategory category;
	/**
	 * Raw list of package names, cast to String when drained, whose corner marks wait until the
	 * view becomes visible.
	 */
	List pendingItems;

	/**
	 * Id of the loaded category; it is -1 before any load.
	 */
	private long categoryId = -1;
	/**
	 * Only a sub-category reply carrying this id is applied; it is replaced on every new load.
	 */
	int appRequestId = -1;
	/**
	 * Only a column recommendation reply carrying this id is applied.
	 */
	int columnRequestId = -1;
	
	/**
	 * Created by the field initializer, so it already exists when the constructor's initViews
	 * registers it.
	 */
	private BroadcastReceiver packageReceiver = new CategoryPackageChangedReceiver(this);

	public CategoryPreviewView(Context context) {
		super(context);
		// The context must be stored before initViews, which reads resources from it and registers
		// the receiver on it.
		this.context = context;
		pendingItems = new ArrayList();
		initViews();
	}

	private void initViews() {

		Resources res = context.getResources();
		previewWidth = res
				.getDimensionPixelSize(R.dimen.category_software_preview_width);
		previewHeight = res
				.getDimensionPixelSize(R.dimen.category_software_preview_height);
		categoryGap = res
				.getDimensionPixelSize(R.dimen.category_gap);

		contentLayout = new RelativeLayout(context);
		addView(contentLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		RelativeLayout.LayoutParams params2;

		gallery = new CategoryGamePreviewDisplayView2(context);
		gallery.setMOnItemClickListener(this);
		gallery.setMOnItemFocusChangedListener(this);
		gallery.setDisplayContentChangedListener(this);
		gallery.setEdgeKeyEventListener(this);
		// The gallery gets the same width and height as its layout params below, plus
		// category_gap.
		gallery.buildLayout(previewWidth, previewHeight, categoryGap);
		
		params2 = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentLayout.addView(gallery, params2);
		gallery.setMOnItemClickListener(this);
		gallery.setMOnItemFocusChangedListener(this);
		
		loadingBar = new ProgressBar(context);
		loadingBar.setVisibility(View.GONE);
		params2 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.addView(loadingBar, params2);

		registerPackageReceiver();
	}

	public void setMagnifyView(MagnifyView view) {
		magnifyView = view;
	}

	/**
	 * A null category does nothing. If the category id equals the loaded one, only initLayout runs
	 * and no request is sent. For example, calling twice with category 12 requests once, then just
	 * re-lays out. Otherwise the gallery is cleared with two empty lists and the new category is
	 * recorded. Both requests are then sent.
	 */
	public void loadCategory(Application application, AppCategory category,
			BlockThreadQueue queue) {

		if (null != category) {
			if ((this.categoryId == category.getCategoryId()) && (gallery != null)) {
				gallery.initLayout();
			} else {
				gallery.bindData(new ArrayList(), new ArrayList());
				this.category = category;
				categoryId = category.getCategoryId();
				gallery.setBlockThreadQueue(queue);
				
				AppStoreServiceHandler handler = AppStoreServiceHandler
						.getInstance(application);

				// All parameters are strings: up to 80 entries starting at offset 0 for this
				// category.
				HashMap p = new HashMap();
				p.put("offset", "0");
				p.put("expected_count", "80");
				p.put("category_id", "" + categoryId);
				p.put("sourcetype", "0");
				p.put("categorytype", "7");
				p.put("storetype", "0");

				// a fresh request id, so that replies to older requests are ignored
				Random r = new Random();
				int id = r.nextInt();
				while (id == appRequestId) {
					id = r.nextInt();
				}
				// The field must be set before the request is sent, because the listener compares
				// the reply id against it when the reply arrives.
				appRequestId = id;

				handler.getAppCategories(p, appRequestId, new CategoryDataListener(this));
				
				HashMap options = new HashMap();
    			// The column code is the category id as a string; the same Random supplies a
    			// request id that differs from the previous column id.
    			options.put("columncode", "" + categoryId);
    			id = r.nextInt();
				while (id == columnRequestId) {
					id = r.nextInt();
				}
				columnRequestId = id;
    			handler.getColumnRecommendedList(options,
    					columnRequestId, new RecommendedDataListener(this));
			}
		}
	}

	/**
	 * The flag keeps registration single, so repeated calls register the receiver only once, and
	 * it pairs with unregisterPackageReceiver.
	 */
	private void registerPackageReceiver() {
		if (!receiverRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// Package broadcasts carry a package: data URI, so the filter needs this scheme to
			// match them.
			filter.addDataScheme("package");
			context.registerReceiver(packageReceiver, filter);
			receiverRegistered = true;
			HiLog.d("CEXX ---> register mPackageChangedReceiver");
		}
	}

	public void unregisterPackageReceiver() {
		if (receiverRegistered) {
			context.unregisterReceiver(packageReceiver);
			receiverRegistered = false;
			HiLog.d("CEXX ---> unregister mPackageChangedReceiver");
		}
	}

	public void setTurnListener(ProgressCallback listener) {
		gallery.setTurnListener(listener);
	}

	public void setFocus(int position) {
		gallery.setFocus(position);
	}
	
	public void reset() {
		
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		// On becoming visible, each queued package name is replayed into updateCornerMark and the
		// queue is emptied. INVISIBLE or GONE only clears the flag.
		if (visibility == VISIBLE) {
			visible = true;
			
			if(pendingItems.size() > 0)
			{
				String packageName;
				for(Object o: pendingItems)	
				{
					packageName = (String)o;
					gallery.updateCornerMark(packageName);
				}
				pendingItems.clear();
			}
		} else {
			visible = false;
		}
		HiLog.d("CEXX ---> mVisibility : " + visible);
		super.onVisibilityChanged(changedView, visibility);
	}
	
	@Override
	public void onItemFocusChanged(CategoryItem item, boolean hasFocus) {
		if(item.getType() == 0){
    		magnifyView.display(item, hasFocus);
    	}else if(item.getType() == 1){
    		RecommendedInfo ri = item.getRecommendedInfo();
        	if(ri != null){
        		try{
        			switch(Integer.valueOf(ri.getPositionCode())){
    	        		case 1:
    	        			magnifyView.displayForRecommend(MagnifyType.TYPE_GAME_BIG, 
    	    						ri, item, hasFocus);
    	        			break;
    	        		case 2:
    	        		case 3:
    	        		case 4:
    	        		case 5:
    	        		case 6:
    	        		case 7:
    	        			magnifyView.displayForRecommend(MagnifyType.TYPE_GAME_SMALL, 
    	    						ri, item, hasFocus);
    	        			break;
    	        		default:
    	        			magnifyView.displayForRecommend(MagnifyType.TYPE_GAME_SMALL, 
    	    						ri, item, hasFocus);
    	        			break;
    		        }
        		}catch(NumberFormatException e){
        			magnifyView.displayForRecommend(MagnifyType.TYPE_GAME_SMALL, 
    						ri, item, hasFocus);
        		}
    		}else{
    			magnifyView.display(item, hasFocus);
    		}
    	}
	}

	@Override
	public void onItemClick(CategoryItem item) {
		int type = item.getType();
		if(type == 0){
			AppCategory category = item.getAppCategory();
	    	if(category != null){
	    		Intent intent = new Intent();
				intent.putExtra("type", 0);
				// this.category is the parent here, not the clicked sub category held in the local
				// variable.
				intent.putExtra("super_category", this.category.getCategoryName());
	    		intent.putExtra("app_category", category);
	    		intent.putExtra("navigation", String.valueOf(this.category.getCategoryId()));
	    		if(item.isCategoryAll()){
	    			intent.putExtra("category_all", true);
	    		}
				intent.setClass(context, GameSoftwareListActivity.class);
				context.startActivity(intent);
	    	}
		}else if(type == 1){
			RecommendedInfo ri = item.getRecommendedInfo();
	    	if(ri != null){
	    		switch(ri.getRecommendedType()){
	    			case 30:
	    				Intent detailIntent = new Intent(context, AppDetailActivity.class);
	    				detailIntent.putExtra("appId", ri.getId());
	    				detailIntent.putExtra("category_id", categoryId);
	    				detailIntent.putExtra("recommend_bit_code", ri.getPositionCode());
	    				detailIntent.putExtra("navigation", String.valueOf(category.getCategoryId()));
	    				context.startActivity(detailIntent);
	    				break;
	    			case 33:
	    			case 40:
	    				Intent intent = new Intent();
	    				intent.putExtra("type", 1);
	    				intent.putExtra("recommended_info", ri);
	    				intent.putExtra("navigation", String.valueOf(category.getCategoryId()));
	    				intent.setClass(context, GameSoftwareListActivity.class);
	    				context.startActivity(intent);
	    				break;
	    		}
	    	}
		}
	}

	@Override
	public void onItemUpdated(CategoryItem item) {
		 if(item.isFocused() && magnifyView != null){
	        onItemFocusChanged(item, true);
		 }
	}

	@Override
	public void onLeftEdge() {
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
