/*
 * Lays out and drives a grid of fifteen CategoryItem tiles: eight category tiles in two rows at
 * the top left and seven recommend tiles filling the rest. layoutContent creates and places every
 * tile, and bindData, onKey and the reflection code rely on those tiles existing. bindData fills
 * tiles from app categories and recommended infos and resets those left without data. Each reset
 * or changed tile goes through onItemBound, which starts a BitmapLoadThread to rebuild the
 * reflection under the four tiles that have one. Focus and key callbacks hide a tile's reflection
 * while it is focused and report D-pad moves off the edges of the grid.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryGamePreviewDisplayView extends BaseCategoryLayout implements OnItemChangeListener{

	private Context context;
	/**
	 * Every tile that layoutContent creates, in creation order; initLayout and
	 * checkCornerMarkChanged walk it. It starts empty, so both methods do nothing before layout.
	 */
	private List items;
	private CategoryItem categoryItem0, categoryItem1, categoryItem2, categoryItem3,
			categoryItem4, categoryItem5, categoryItem6, categoryItem7,
			recommendItem2, recommendItem3, recommendItem4;
	/**
	 * Package-private because BitmapLoadThread reads these four recommend tiles, which are the
	 * only ones that get reflections.
	 */
	CategoryItem recommendItem6, recommendItem5, recommendItem1, recommendItem7;
	public CategoryGamePreviewDisplayView(Context context) {
		super(context);
		this.context = context;
		items = new ArrayList();
	}
	/**
	 * Asks every laid-out tile to load its icon and skips null entries.
	 */
	public void initLayout(){
		for(Object itemObj : items){
			if(itemObj!=null){
				((CategoryItem)itemObj).loadIcon();
			}
		}
	}
	/**
	 * Passes the same position code to every tile; each tile's updateAppStatus decides whether the
	 * code concerns it.
	 */
	public void checkCornerMarkChanged(String positionCode){
		HiLog.d("CEXX ---> checkCornerMarkChangedItem");
		for(Object itemObj : items){
			if(itemObj!=null){
				((CategoryItem)itemObj).updateAppStatus(positionCode);
			}
		}
	}
	/**
	 * Maps apps by list index onto categoryItem0 to categoryItem7, and maps recommendItems by
	 * their parsed position code onto the recommend tiles. Tiles that receive nothing are reset
	 * and rebound. A null list leaves its whole group untouched.
	 */
	public void bindData(List apps, List recommendItems) {
		if (apps != null) {
			// Starts with all eight category tiles; each index handled below removes its tile, and
			// what remains gets cleared. Example: three apps remove categoryItem0 to
			// categoryItem2, so categoryItem3 to categoryItem7 are cleared.
			List categorys = new ArrayList();
			categorys.add(categoryItem0);
			categorys.add(categoryItem1);
			categorys.add(categoryItem2);
			categorys.add(categoryItem3);
			categorys.add(categoryItem4);
			categorys.add(categoryItem5);
			categorys.add(categoryItem6);
			categorys.add(categoryItem7);
			CategoryItem itemT = null;
			for (int i = 0, j = apps.size(); i < j; i++) {
				switch (i) {
				case 0:
					itemT = categoryItem0;
					categorys.remove(categoryItem0);
					break;

				case 1:
					itemT = categoryItem1;
					categorys.remove(categoryItem1);
					break;

				case 2:
					itemT = categoryItem2;
					categorys.remove(categoryItem2);
					break;

				case 3:
					itemT = categoryItem3;
					categorys.remove(categoryItem3);
					break;

				case 4:
					itemT = categoryItem4;
					categorys.remove(categoryItem4);
					break;

				case 5:
					itemT = categoryItem5;
					categorys.remove(categoryItem5);
					break;

				case 6:
					itemT = categoryItem6;
					categorys.remove(categoryItem6);
					break;

				case 7:
					itemT = categoryItem7;
					categorys.remove(categoryItem7);
					break;

				// Indexes past 7 have no tile, so a ninth or later app is skipped.
				default:
					itemT = null;
					break;
				}
				AppCategory category = (AppCategory) apps.get(i);
				// A null entry has already removed its tile from categorys, so that tile is
				// neither filled nor cleared and keeps its previous content.
				if (category != null && itemT != null) {
					itemT.setBlockThreadQueue(queue);
					itemT.setAppCategory(category, false);
				}
			}
			
			// items left without data are cleared
			for (CategoryItem emptyItem : (List<CategoryItem>) categorys) {
				// onItemBound still runs for category tiles, but the reflection thread matches
				// none of its four slots for them and posts nothing.
				emptyItem.setAppCategory((AppCategory) null, false);
				emptyItem.setIcon(new BitmapDrawable().getBitmap());
				onItemBound(emptyItem);
			}
		}

		if (recommendItems != null) {
			// This local list shadows the field items and holds the seven recommend tiles still
			// waiting for data.
			List items = new ArrayList();
			items.add(recommendItem6);
			items.add(recommendItem5);
			items.add(recommendItem2);
			items.add(recommendItem3);
			items.add(recommendItem1);
			items.add(recommendItem4);
			items.add(recommendItem7);
			CategoryItem itemT = null;
			for (int i = 0, j = recommendItems.size(); i < j; i++) {
				RecommendedInfo recoItem = (RecommendedInfo) recommendItems
						.get(i);
				// Stays -1 for a null entry, or for a position code that Integer.valueOf cannot
				// parse, null included; -1 falls to default and skips the entry.
				int code = -1;
				try {
					if (recoItem != null)
						code = Integer.valueOf(recoItem.getPositionCode());
				} catch (NumberFormatException e) {
				}
				// Codes do not match tile names everywhere: 5 fills recommendItem6 and 6 fills
				// recommendItem5, while 1 to 4 and 7 match. A repeated code fills the same tile
				// again, and the second remove finds nothing.
				switch (code) {
				case 1:
					itemT = recommendItem1;
					items.remove(recommendItem1);
					break;

				case 2:
					itemT = recommendItem2;
					items.remove(recommendItem2);
					break;

				case 3:
					itemT = recommendItem3;
					items.remove(recommendItem3);
					break;

				case 4:
					itemT = recommendItem4;
					items.remove(recommendItem4);
					break;

				case 5:
					itemT = recommendItem6;
					items.remove(recommendItem6);
					break;

				case 6:
					itemT = recommendItem5;
					items.remove(recommendItem5);
					break;

				case 7:
					itemT = recommendItem7;
					items.remove(recommendItem7);
					break;

				default:
					itemT = null;
					break;
				}
				if (recoItem != null && itemT != null) {
					itemT.setBlockThreadQueue(queue);
					itemT.setRecommendedInfo(recoItem, false);
				}
			}
			// items left without data fall back to the default background
			for (CategoryItem emptyItem : (List<CategoryItem>) items) {
				// Only recommendItem1 falls back to defaulticon, the same background layoutContent
				// gives it; the other tiles use defaultshot.
				emptyItem.setRecommendedInfo((RecommendedInfo) null, false);
				if (emptyItem.equals(recommendItem1)) {
					emptyItem.setMBackground(R.drawable.defaulticon);
				} else {
					emptyItem.setMBackground(R.drawable.defaultshot);
				}
				// For recommendItem6, 5, 1 and 7, this rebuilds the reflection from the reset
				// content, provided the tile already has a size.
				onItemBound(emptyItem);
			}
		}

	}
	/**
	 * The current reflection for slots 0 to 3, that is recommendItem6, 5, 1 and 7. Only the
	 * single-slot apply runnables write these fields, on the UI thread, and each recycles the
	 * value it replaces.
	 */
	Bitmap reflectBitmap0, reflectBitmap1, reflectBitmap2, reflectBitmap3;
	
	/**
	 * Splits the inner area into four equal columns and three equal rows separated by gap, and
	 * rounds each size to the nearest pixel with +0.5f. Example: innerWidth 1000, innerHeight 600
	 * and gap 20 give recommendWidth (1000-60)/4 = 235 and rowHeight (600-40)/3 ≈ 186.67.
	 * Recommend tiles are then 235 by 187, and the large height is 600-20-186.67 → 393.
	 */
	@Override
	protected void layoutContent(RelativeLayout lytContent, float innerWidth,
			float innerHeight, float innerGap) {
		int
		gap = (int) innerGap;
		float
		recommendWidth = (innerWidth-gap*3)/4.0f,
		rowHeight = (innerHeight-gap*2)/3.0f;
		int
		recommendItemWidth = (int)(recommendWidth+0.5f),
		recommendItemHeightSmall = (int)(rowHeight+0.5f),
		recommendItemHeightLarge = (int)(innerHeight-gap-rowHeight+0.5f),

		categoryItemWidth = (int)((recommendWidth-gap)/2.0f+0.5f),
		categoryItemHeight = (int)(rowHeight+0.5f);
		
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--gap : " + gap);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--categoryItemWidth : "
				+ categoryItemWidth);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--categoryItemHeight : "
				+ categoryItemHeight);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--recommendItemWidth : "
				+ recommendItemWidth);
		HiLog.d("CEXX",
				"CategoryGamePreviewDisplayView--recommendItemHeightSmall : "
						+ recommendItemHeightSmall);
		HiLog.d("CEXX",
				"CategoryGamePreviewDisplayView--recommendItemHeightLarge : "
						+ recommendItemHeightLarge);

		// 1 part

		RelativeLayout.LayoutParams layoutParams = null;

		categoryItem0 = new CategoryItem(context, 0);
		categoryItem0.setMBackground(R.drawable.game_software_bg_yellow);
		categoryItem0.setOnClickListener(this);
		categoryItem0.setOnFocusChangeListener(this);
		categoryItem0.setOnKeyListener(this);
		categoryItem0.setDisplayContentChangedListener(displayListener);
		// Only categoryItem0 is marked as the all-categories tile.
		categoryItem0.setIsCategoryAll(true);
		// Each id is kept in a local so that later tiles can anchor to it with RIGHT_OF and BELOW.
		int id0 = nextId();
		categoryItem0.setId(id0);
		categoryItem0.setItemWidth(categoryItemWidth);
		categoryItem0.setItemHeight(categoryItemHeight);

		layoutParams = new RelativeLayout.LayoutParams(categoryItemWidth, categoryItemHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Right and bottom margins of gap separate each tile from its neighbours to the right and
		// below.
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(categoryItem0, layoutParams);
		items.add(categoryItem0);

		categoryItem1 = new CategoryItem(context, 0);
		categoryItem1.setMBackground(R.drawable.game_software_bg_green);
		categoryItem1.setOnClickListener(this);
		categoryItem1.setOnFocusChangeListener(this);
		categoryItem1.setOnKeyListener(this);
		categoryItem1.setDisplayContentChangedListener(displayListener);
		int id1 = nextId();
		categoryItem1.setId(id1);
		categoryItem1.setItemWidth(categoryItemWidth);
		categoryItem1.setItemHeight(categoryItemHeight);

		layoutParams = new RelativeLayout.LayoutParams(categoryItemWidth, categoryItemHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id0);
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(categoryItem1, layoutParams);
		items.add(categoryItem1);

		categoryItem2 = new CategoryItem(context, 0);
		categoryItem2.setMBackground(R.drawable.game_software_bg_blue);
		categoryItem2.setOnClickListener(this);
		categoryItem2.setOnFocusChangeListener(this);
		categoryItem2.setOnKeyListener(this);
		categoryItem2.setDisplayContentChangedListener(displayListener);
		int id2 = nextId();
		categoryItem2.setId(id2);
		categoryItem2.setItemWidth(categoryItemWidth);
		categoryItem2.setItemHeight(categoryItemHeight);

		layoutParams = new RelativeLayout.LayoutParams(categoryItemWidth, categoryItemHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id1);
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(categoryItem2, layoutParams);
		items.add(categoryItem2);

		categoryItem3 = new CategoryItem(context, 0);
		categoryItem3.setMBackground(R.drawable.game_software_bg_red);
		categoryItem3.setOnClickListener(this);
		categoryItem3.setOnFocusChangeListener(this);
		categoryItem3.setOnKeyListener(this);
		categoryItem3.setDisplayContentChangedListener(displayListener);
		int id3 = nextId();
		categoryItem3.setId(id3);
		categoryItem3.setItemWidth(categoryItemWidth);
		categoryItem3.setItemHeight(categoryItemHeight);

		layoutParams = new RelativeLayout.LayoutParams(categoryItemWidth, categoryItemHeight);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id2);
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(categoryItem3, layoutParams);
		items.add(categoryItem3);

		// 2 part

		categoryItem4 = new CategoryItem(context, 0);
		categoryItem4.setMBackground(R.drawable.game_software_bg_blue);
		categoryItem4.setOnClickListener(this);
		categoryItem4.setOnFocusChangeListener(this);
		categoryItem4.setOnKeyListener(this);
		categoryItem4.setDisplayContentChangedListener(displayListener);
		int id4 = nextId();
		categoryItem4.setId(id4);
		categoryItem4.setItemWidth(categoryItemWidth);
		categoryItem4.setItemHeight(categoryItemHeight);

		layoutParams = new RelativeLayout.LayoutParams(categoryItemWidth, categoryItemHeight);
		// The second row starts under categoryItem0. Each later tile in this row sits BELOW the
		// first-row tile above it and RIGHT_OF the tile before it.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.BELOW, id0);
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(categoryItem4, layoutParams);
		items.add(categoryItem4);

		categoryItem5 = new CategoryItem(context, 0);
		categoryItem5.setMBackground(R.drawable.game_software_bg_red);
		categoryItem5.setOnClickListener(this);
		categoryItem5.setOnFocusChangeListener(this);
		// categoryItem5, 6 and 7 get no OnKeyListener, so onKey is never called for them; none of
		// the three appears in its edge lists.
		categoryItem5.setDisplayContentChangedListener(displayListener);
		int id5 = nextId();
		categoryItem5.setId(id5);
		categoryItem5.setItemWidth(categoryItemWidth);
		categoryItem5.setItemHeight(categoryItemHeight);

		layoutParams = new RelativeLayout.LayoutParams(categoryItemWidth, categoryItemHeight);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id4);
		layoutParams.addRule(RelativeLayout.BELOW, id1);
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(categoryItem5, layoutParams);
		items.add(categoryItem5);

		categoryItem6 = new CategoryItem(context, 0);
		categoryItem6.setMBackground(R.drawable.game_software_bg_yellow);
		categoryItem6.setOnClickListener(this);
		categoryItem6.setOnFocusChangeListener(this);
		categoryItem6.setDisplayContentChangedListener(displayListener);
		int id6 = nextId();
		categoryItem6.setId(id6);
		categoryItem6.setItemWidth(categoryItemWidth);
		categoryItem6.setItemHeight(categoryItemHeight);

		layoutParams = new RelativeLayout.LayoutParams(categoryItemWidth, categoryItemHeight);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id5);
		layoutParams.addRule(RelativeLayout.BELOW, id2);
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(categoryItem6, layoutParams);
		items.add(categoryItem6);

		categoryItem7 = new CategoryItem(context, 0);
		categoryItem7.setMBackground(R.drawable.game_software_bg_green);
		categoryItem7.setOnClickListener(this);
		categoryItem7.setOnFocusChangeListener(this);
		categoryItem7.setDisplayContentChangedListener(displayListener);

		int id7 = nextId();
		categoryItem7.setId(id7);
		categoryItem7.setItemWidth(categoryItemWidth);
		categoryItem7.setItemHeight(categoryItemHeight);

		layoutParams = new RelativeLayout.LayoutParams(categoryItemWidth, categoryItemHeight);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id6);
		layoutParams.addRule(RelativeLayout.BELOW, id3);
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(categoryItem7, layoutParams);
		items.add(categoryItem7);

		// 3 part
		recommendItem6 = new CategoryItem(context, 1);
		recommendItem6.setMBackground(R.drawable.defaultshot);
		recommendItem6.setOnClickListener(this);
		recommendItem6.setOnFocusChangeListener(this);
		recommendItem6.setOnKeyListener(this);
		recommendItem6.setDisplayContentChangedListener(displayListener);
		// Only recommendItem6, 5, 1 and 7 register this view as their bitmap-downloaded listener;
		// they are the four tiles that BitmapLoadThread builds reflections for.
		recommendItem6.setBitmapDownloadedListener(this);
		int id8 = nextId();
		recommendItem6.setId(id8);
		recommendItem6.setItemWidth(recommendItemWidth);
		recommendItem6.setItemHeight(recommendItemHeightSmall);

		// The width is one column and the height is MATCH_PARENT, so the tile runs from below
		// categoryItem4 to the bottom, even though its item height was set to
		// recommendItemHeightSmall.
		layoutParams = new RelativeLayout.LayoutParams(recommendItemWidth,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.BELOW, id4);
		layoutParams.setMargins(0, 0, gap, 0);
		lytContent.addView(recommendItem6, layoutParams);
		items.add(recommendItem6);

		recommendItem5 = new CategoryItem(context, 1);
		recommendItem5.setMBackground(R.drawable.defaultshot);
		recommendItem5.setOnClickListener(this);
		recommendItem5.setOnFocusChangeListener(this);
		recommendItem5.setOnKeyListener(this);
		recommendItem5.setBitmapDownloadedListener(this);
		recommendItem5.setDisplayContentChangedListener(displayListener);
		int id9 = nextId();
		recommendItem5.setId(id9);
		recommendItem5.setItemWidth(recommendItemWidth);
		recommendItem5.setItemHeight(recommendItemHeightSmall);

		layoutParams = new RelativeLayout.LayoutParams(recommendItemWidth,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id8);
		layoutParams.addRule(RelativeLayout.BELOW, id4);
		layoutParams.setMargins(0, 0, gap, 0);
		lytContent.addView(recommendItem5, layoutParams);
		items.add(recommendItem5);

		recommendItem2 = new CategoryItem(context, 1);
		recommendItem2.setMBackground(R.drawable.defaultshot);
		recommendItem2.setOnClickListener(this);
		recommendItem2.setOnFocusChangeListener(this);
		recommendItem2.setOnKeyListener(this);
		recommendItem2.setDisplayContentChangedListener(displayListener);
		int id10 = nextId();
		recommendItem2.setId(id10);
		recommendItem2.setItemWidth(recommendItemWidth);
		recommendItem2.setItemHeight(recommendItemHeightSmall);

		layoutParams = new RelativeLayout.LayoutParams(recommendItemWidth,
				recommendItemHeightSmall);
		// recommendItem2 and recommendItem3 sit in the top row to the right of the category block,
		// one column each.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, id8);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id9);
		layoutParams.setMargins(0, 0, gap, gap);
		lytContent.addView(recommendItem2, layoutParams);
		items.add(recommendItem2);

		recommendItem3 = new CategoryItem(context, 1);
		recommendItem3.setMBackground(R.drawable.defaultshot);
		recommendItem3.setOnClickListener(this);
		recommendItem3.setOnFocusChangeListener(this);
		recommendItem3.setOnKeyListener(this);
		recommendItem3.setDisplayContentChangedListener(displayListener);
		int id11 = nextId();
		recommendItem3.setId(id11);
		recommendItem3.setItemWidth(recommendItemWidth);
		recommendItem3.setItemHeight(recommendItemHeightSmall);

		layoutParams = new RelativeLayout.LayoutParams(recommendItemWidth,
				recommendItemHeightSmall);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, id8);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id10);
		// There is no right margin because recommendItem3 is in the last column.
		layoutParams.setMargins(0, 0, 0, gap);
		lytContent.addView(recommendItem3, layoutParams);
		items.add(recommendItem3);

		recommendItem1 = new CategoryItem(context, 1);
		recommendItem1.setMBackground(R.drawable.defaulticon);
		recommendItem1.setOnClickListener(this);
		recommendItem1.setOnFocusChangeListener(this);
		recommendItem1.setOnKeyListener(this);
		recommendItem1.setBitmapDownloadedListener(this);
		recommendItem1.setDisplayContentChangedListener(displayListener);
		int id12 = nextId();
		recommendItem1.setId(id12);
		recommendItem1.setItemWidth(recommendItemWidth);
		recommendItem1.setItemHeight(recommendItemHeightLarge);

		// recommendItem1 runs from below recommendItem2 down to the bottom, which matches the
		// recommendItemHeightLarge given to it.
		layoutParams = new RelativeLayout.LayoutParams(recommendItemWidth,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, id10);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id9);
		layoutParams.setMargins(0, 0, gap, 0);
		lytContent.addView(recommendItem1, layoutParams);
		items.add(recommendItem1);

		recommendItem4 = new CategoryItem(context, 1);
		recommendItem4.setMBackground(R.drawable.defaultshot);
		recommendItem4.setOnClickListener(this);
		recommendItem4.setOnFocusChangeListener(this);
		recommendItem4.setOnKeyListener(this);
		recommendItem4.setDisplayContentChangedListener(displayListener);
		int id13 = nextId();
		recommendItem4.setId(id13);
		recommendItem4.setItemWidth(recommendItemWidth);
		recommendItem4.setItemHeight(recommendItemHeightSmall);

		layoutParams = new RelativeLayout.LayoutParams(recommendItemWidth,
				recommendItemHeightSmall);
		layoutParams.addRule(RelativeLayout.BELOW, id11);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id12);
		// recommendItem4 is in the last column below recommendItem3, so it has only a bottom
		// margin.
		layoutParams.setMargins(0, 0, 0, gap);
		lytContent.addView(recommendItem4, layoutParams);
		items.add(recommendItem4);

		recommendItem7 = new CategoryItem(context, 1);
		recommendItem7.setMBackground(R.drawable.defaultshot);
		recommendItem7.setOnClickListener(this);
		recommendItem7.setOnFocusChangeListener(this);
		recommendItem7.setOnKeyListener(this);
		recommendItem7.setBitmapDownloadedListener(this);
		recommendItem7.setDisplayContentChangedListener(displayListener);
		int id14 = nextId();
		recommendItem7.setId(id14);
		recommendItem7.setItemWidth(recommendItemWidth);
		recommendItem7.setItemHeight(recommendItemHeightSmall);

		layoutParams = new RelativeLayout.LayoutParams(recommendItemWidth,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// recommendItem7 fills the last column below recommendItem4 and, with no margins, reaches
		// the right and bottom edges.
		layoutParams.addRule(RelativeLayout.BELOW, id13);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, id12);
		lytContent.addView(recommendItem7, layoutParams);
		items.add(recommendItem7);
		// focus requested before the items existed
		if (pendingFocusFirst) {
			categoryItem0.requestFocus();
			// The flags are cleared so that a later layoutContent call does not request focus
			// again.
			pendingFocusFirst = false;
		}
		if (pendingFocusSecond) {
			recommendItem3.requestFocus();
			pendingFocusSecond = false;
		}
	}

	/**
	 * Handed to every tile inside layoutContent, so it reaches the tiles only if it is set before
	 * layout.
	 */
	private OnItemUpdateListener displayListener;

	public void setDisplayContentChangedListener(OnItemUpdateListener listener) {
		this.displayListener = listener;
	}

	/**
	 * A null view rebuilds all four reflections. A view whose width and height are both 0 is
	 * skipped. Any other view starts a new thread, which builds something only for recommendItem6,
	 * 5, 1 or 7.
	 */
	@Override
	public void onItemBound(View bindedView) {
		super.onItemBound(bindedView);
		if(bindedView==null||bindedView.getWidth()!=0||bindedView.getHeight()!=0)
		new BitmapLoadThread(this, bindedView).start();
	}

	/**
	 * A changed tile is handled exactly like a fresh bind, so its reflection is rebuilt.
	 */
	@Override
	public void onItemChanged(CategoryItem bindedItem) {
		onItemBound(bindedItem);
	}

	
	
	/**
	 * Records the tile that gains focus for onKey. It then hides the reflection under
	 * recommendItem6, 5, 1 or 7 while that tile is focused and shows it again when focus leaves.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// The unchecked cast holds for the listeners shown here, because every tile that
			// layoutContent registers is a CategoryItem.
			lastFocusedItem = (CategoryItem) v;
		}
		if (((CategoryItem)v).equals(recommendItem6)) 
		{
			if (hasFocus) {
				firstImage.setVisibility(View.INVISIBLE);
			} else {
				firstImage.setVisibility(View.VISIBLE);
			}
		} 
		else if (((CategoryItem)v).equals(recommendItem5)) 
		{
			if (hasFocus) {
				secondImage.setVisibility(View.INVISIBLE);
			} else {
				secondImage.setVisibility(View.VISIBLE);
			}
		} 
		else if (((CategoryItem)v).equals(recommendItem1)) 
		{
			if (hasFocus) {
				thirdImage.setVisibility(View.INVISIBLE);
			} else {
				thirdImage.setVisibility(View.VISIBLE);
			}
		} 
		else if (((CategoryItem)v).equals(recommendItem7)) 
		{
			if (hasFocus) {
				fourthImage.setVisibility(View.INVISIBLE);
			} else {
				fourthImage.setVisibility(View.VISIBLE);
			}
		}
		super.onFocusChange(v, hasFocus);
	}
	/**
	 * Set by setFocus when the target tile does not exist yet, and consumed once at the end of
	 * layoutContent.
	 */
	private boolean pendingFocusFirst = false;
	private boolean pendingFocusSecond = false;
	/**
	 * Index 0 focuses categoryItem0 and index 1 focuses recommendItem3; any other index does
	 * nothing. If the tile has not been created yet, the request is remembered instead.
	 */
	@Override
	public void setFocus(int index) {
		switch(index){
		case 0:
			if(categoryItem0!=null){
			categoryItem0.requestFocus();
			}else{
				pendingFocusFirst = true;
			}
			break;
		case 1:
			if(recommendItem3!=null){
			recommendItem3.requestFocus();
			}else{
				pendingFocusSecond = true;
			}
			break;
		}
	}
	/**
	 * The last tile to gain focus, set in onFocusChange; onKey uses it rather than its v argument
	 * to decide which edge a key leaves.
	 */
	private CategoryItem lastFocusedItem;

	/**
	 * Without a turnListener no key is handled, not even the edge notifications. LEFT from the
	 * left column and RIGHT from the right column report the edge, turn the page and consume the
	 * key. UP and DOWN only report the edge and leave the key unconsumed.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		if (null == turnListener)
			return consumed;
		// Only ACTION_DOWN is examined, so each press acts once and ACTION_UP returns false.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			// categoryItem0, categoryItem4 and recommendItem6 form the left column of the grid.
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if (lastFocusedItem.equals(categoryItem0)
						|| lastFocusedItem.equals(categoryItem4)
						|| lastFocusedItem.equals(recommendItem6)) {
					if (edgeKeyListener != null) {
						edgeKeyListener.onLeftEdge();
					}
					turnListener.leftTurn();
					consumed = true;
				}

				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// recommendItem3, recommendItem4 and recommendItem7 form the right column.
				if (lastFocusedItem.equals(recommendItem3)
						|| lastFocusedItem.equals(recommendItem4)
						|| lastFocusedItem.equals(recommendItem7)) {
					if (edgeKeyListener != null) {
						edgeKeyListener.onRightEdge();
					}
					turnListener.rightTurn();
					consumed = true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				// The four first-row category tiles, together with recommendItem2 and
				// recommendItem3, make up the top row.
				if (lastFocusedItem.equals(categoryItem0)
						|| lastFocusedItem.equals(categoryItem1)
						|| lastFocusedItem.equals(categoryItem2)
						|| lastFocusedItem.equals(categoryItem3)
						|| lastFocusedItem.equals(recommendItem2)
						|| lastFocusedItem.equals(recommendItem3)) {
					if (edgeKeyListener != null) {
						edgeKeyListener.onTopEdge();
					}
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				// These are the tiles that reach the bottom; recommendItem4 is not listed because
				// recommendItem7 sits below it.
				if (lastFocusedItem.equals(recommendItem6)
						|| lastFocusedItem.equals(recommendItem5)
						|| lastFocusedItem.equals(recommendItem1)
						|| lastFocusedItem.equals(recommendItem7)) {
					if (edgeKeyListener != null) {
						edgeKeyListener.onBottomEdge();
					}
				}
				break;
			}
		}
		return consumed;
	}
}
