/*
 * Lays out and drives a grid of seven category tiles and seven recommendation tiles, four of which
 * are paired with reflection images (firstImage to fourthImage). layoutContent must run first: it
 * creates every tile, sizes and places it with RelativeLayout rules, and applies any focus request
 * that setFocus deferred. bindData then fills tiles from the category and recommendation lists and
 * resets unfilled ones. Each reset, and each tile change reported through onItemChanged, goes to
 * onItemBound, which starts a BitmapLoadThread2 to rebuild reflections. onFocusChange records the
 * focused tile and hides its reflection, and onKey uses that tile to pass D-pad presses at the
 * grid's left and right edges to the turn and edge listeners.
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

public class CategoryGamePreviewDisplayView2 extends BaseCategoryLayout implements
		OnItemChangeListener {
	/**
	 * Handed to every tile inside layoutContent, so it reaches the tiles only if it is set before
	 * layoutContent runs; setting it later does not update existing tiles.
	 */
	private OnItemUpdateListener displayContentListener;
	/**
	 * Last tile to gain focus; it is never cleared on focus loss. onKey calls equals on it, so a
	 * tile must have gained focus before a key event arrives.
	 */
	private CategoryItem focusedItem;
	private Context context;
	/**
	 * Every tile in creation order, filled only by layoutContent; before that it is empty, so
	 * initLayout and updateCornerMark then do nothing.
	 */
	private List itemList;
	/**
	 * Set by setFocus when the target tile does not exist yet; layoutContent applies the request
	 * and clears the flag once the tiles exist.
	 */
	private boolean pendingFocusAll = false;
	private boolean pendingFocusRecommend = false;
	/**
	 * Package-private, like recommendItem2, recommendItem6 and recommendItem7, because
	 * BitmapLoadThread2 reads these four tiles to build their reflections.
	 */
	CategoryItem recommendItem1;
	CategoryItem recommendItem2;
	private CategoryItem recommendItem3;
	private CategoryItem recommendItem4;
	private CategoryItem recommendItem5;
	CategoryItem recommendItem6;
	CategoryItem recommendItem7;
	private CategoryItem categoryAllItem;
	private CategoryItem categoryItem2;
	private CategoryItem categoryItem3;
	private CategoryItem categoryItem4;

	private CategoryItem categoryItem5;
	private CategoryItem categoryItem6;
	private CategoryItem categoryItem7;

	/**
	 * Current reflection bitmap for each of the four reflected slots, kept by the single-slot
	 * updaters so each can recycle the old one when a new one arrives.
	 */
	Bitmap reflectBitmap0,reflectBitmap1,reflectBitmap2,reflectBitmap3;
	public CategoryGamePreviewDisplayView2(Context context) {
		super(context);
		this.context = context;
		itemList = new ArrayList();
	}

	/**
	 * Asks each created tile to load its icon, skipping null entries.
	 */
	public void initLayout(){
		for(CategoryItem tmp : (List<CategoryItem>)itemList){
			if(tmp!=null){
				tmp.loadIcon();
			}
		}
	}
	
	/**
	 * Forwards categoryId to each created tile's updateAppStatus; like initLayout, it reaches only
	 * tiles layoutContent has built.
	 */
	public void updateCornerMark(String categoryId){
		HiLog.d("CEXX ---> checkCornerMarkChangedItem");
		for(CategoryItem tmp : (List<CategoryItem>)itemList){
			if(tmp!=null){
				tmp.updateAppStatus(categoryId);
			}
		}
	}
	/**
	 * Requires layoutContent to have run, because reset slots below are used without a null check.
	 * A null list leaves its half of the grid untouched, while an empty list resets every tile in
	 * that half.
	 */
	public void bindData(List appCategories, List recommendedInfos) {

		/* 绑定应用图标 */
		if (appCategories != null) {
			// Starts with all seven category slots; each slot reached by an index is removed, and
			// whatever remains is reset after the loop.
			List unUsedTag = new ArrayList();
			unUsedTag
					.add(categoryAllItem);
			unUsedTag.add(categoryItem2);
			unUsedTag.add(categoryItem3);
			unUsedTag.add(categoryItem4);
			unUsedTag.add(categoryItem5);
			unUsedTag.add(categoryItem6);
			unUsedTag.add(categoryItem7);
			int size = appCategories.size();
			// List position picks the slot: index 0 goes to the all-category tile and indexes 1 to
			// 6 to categoryItem2 to categoryItem7. From index 7 on no case matches, view stays
			// null and the entry is skipped.
			for (int i = 0; i < size; i++) {
				CategoryItem view = null;
				switch (i) {
				case 0:
					view = categoryAllItem;
					unUsedTag.remove(categoryAllItem);
					break;
				case 1:
					view = categoryItem2;
					unUsedTag.remove(categoryItem2);
					break;
				case 2:
					view = categoryItem3;
					unUsedTag.remove(categoryItem3);
					break;
				case 3:
					view = categoryItem4;
					unUsedTag.remove(categoryItem4);
					break;
				case 4:
					view = categoryItem5;
					unUsedTag.remove(categoryItem5);
					break;
				case 5:
					view = categoryItem6;
					unUsedTag.remove(categoryItem6);
					break;
				case 6:
					view = categoryItem7;
					unUsedTag.remove(categoryItem7);
					break;
				default:
					break;
				}

				AppCategory appCategory = (AppCategory) appCategories.get(i);
				// A null entry still removed its slot from unUsedTag in the switch, so that slot
				// is neither filled nor reset and keeps its previous content.
				if (appCategory != null && view != null) {
					view.setBlockThreadQueue(queue);
					view.setAppCategory(appCategory, false);
				}
			}

			// Each unfilled slot loses its category, gets the bitmap of an empty BitmapDrawable
			// (null) as icon, and is then reported to onItemBound.
			for (CategoryItem view : (List<CategoryItem>) unUsedTag) {
				view.setAppCategory((AppCategory) null, false);
				view.setIcon(new BitmapDrawable().getBitmap());
				this.onItemBound(view);
			}
		}

		/* 绑定推荐图片 */
		if (recommendedInfos != null) {
			List unUsedTag = new ArrayList();
			unUsedTag.add(recommendItem1);
			unUsedTag.add(recommendItem2);
			unUsedTag.add(recommendItem3);
			unUsedTag.add(recommendItem4);
			unUsedTag.add(recommendItem5);
			unUsedTag.add(recommendItem6);
			unUsedTag.add(recommendItem7);
			int size = recommendedInfos.size();
			for (int i = 0; i < size; i++) {
				RecommendedInfo recommendedInfo = (RecommendedInfo) recommendedInfos
						.get(i);
				CategoryItem view = null;
				int posCode = -1;
				// A null entry, or a null or non-numeric code, leaves posCode at -1. That matches
				// no case, so the entry is dropped.
				try {
					if (recommendedInfo != null)
						posCode = Integer.valueOf(recommendedInfo.getPositionCode());
				} catch (NumberFormatException e) {
				}

				// The position code, not the list index, picks the slot; for example code "4"
				// fills recommendItem1 and "1" fills recommendItem4. Two entries with the same
				// code both go to one tile, and the later one is bound last.
				switch (posCode) {
				case 4:
					view = recommendItem1;
					unUsedTag.remove(recommendItem1);
					break;
				case 5:
					view = recommendItem2;
					unUsedTag.remove(recommendItem2);
					break;
				case 2:
					view = recommendItem3;
					unUsedTag.remove(recommendItem3);
					break;
				case 1:
					view = recommendItem4;
					unUsedTag.remove(recommendItem4);
					break;
				case 3:
					view = recommendItem5;
					unUsedTag.remove(recommendItem5);
					break;
				case 6:
					view = recommendItem6;
					unUsedTag.remove(recommendItem6);
					break;
				case 7:
					view = recommendItem7;
					unUsedTag.remove(recommendItem7);
					break;
				}

				if (recommendedInfo != null && view != null) {
					view.setBlockThreadQueue(queue);
					view.setRecommendedInfo(recommendedInfo, false);
				}
			}

			// Reset slots get back the placeholder layoutContent gave them: defaulticon for
			// recommendItem4 and defaultshot for the rest. onItemBound then rebuilds the
			// reflection when the tile is one of the four reflected ones and already has a size.
			for (CategoryItem view : (List<CategoryItem>) unUsedTag) {

				view.setRecommendedInfo((RecommendedInfo) null, false);
				if(view.equals(recommendItem4)){
					view.setMBackground(R.drawable.defaulticon);
				}else{
					view.setMBackground(R.drawable.defaultshot);
				}
				this.onItemBound(view);

			}
		}

	}

	@Override
	protected void layoutContent(RelativeLayout relativeLayout,
			float maxWidth, float maxHeight, float gap) {
		// Four columns share maxWidth and three rows share maxHeight, with the gap truncated to
		// whole pixels; adding 0.5 before each int cast rounds to nearest. Example: maxWidth 1200,
		// maxHeight 600, gap 20 gives column width (1200 - 60) / 4 = 285 and row height (600 - 40)
		// / 3 = 186.67, so recommendation tiles are 285 wide, small rows 187 high and the tall
		// tile (600 - 20 - 186.67 + 0.5) = 393 high.
		int intGap = (int) gap;
		int columns = 4;
		int columns2 = 3;
		float itemF = (maxWidth - 3 * intGap) / columns;
		float itemF1 = (maxHeight - 2 * intGap) / columns2;
		int recommendItemWidth = (int) (0.5F + itemF);
		int recommendSmallItemHeight = (int) (0.5F + itemF1);
		// The tall tile covers two rows plus the gap between them, so it and one small row below
		// it fill maxHeight.
		int recommendLargeItemHeight = (int) (maxHeight - intGap - itemF1 + 0.5F);

		// Two small category tiles plus one gap fit in one column: with the numbers above, (285 -
		// 20) / 2 + 0.5 gives 133, while the all-category tile takes the full 285.
		int categoryItemSmallWidth = (int) ((itemF - intGap) / 2 + 0.5F);
		int categoryItemLargeWidth = (int) (itemF + 0.5F);
		int categoryItemHeight = (int) (itemF1 + 0.5F);

		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--gap : " + intGap);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--categoryItemWidthSmall : " + categoryItemSmallWidth);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--categoryItemWidthLarge : " + categoryItemLargeWidth);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--categoryItemHeight : " + categoryItemHeight);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--recommendItemWidth : " + recommendItemWidth);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--recommendItemHeightSmall : " + recommendSmallItemHeight);
		HiLog.d("CEXX", "CategoryGamePreviewDisplayView--recommendItemHeightLarge : " + recommendLargeItemHeight);
		
		

		// Top row of the category block: the all-category tile at the parent's top left, then
		// categoryItem2 and categoryItem3 each placed to the right of the tile before it.
		categoryAllItem = new CategoryItem(this.context, 0);
		categoryAllItem.setMBackground(R.drawable.game_software_bg_green);
		categoryAllItem.setOnClickListener(this);
		categoryAllItem.setOnFocusChangeListener(this);
		categoryAllItem.setOnKeyListener(this);
		categoryAllItem.setDisplayContentChangedListener(displayContentListener);
		categoryAllItem.setIsCategoryAll(true);
		// The id is set before any later tile names it as an anchor in its layout rules.
		int categoryAllViewId = nextId();
		categoryAllItem.setId(categoryAllViewId);
		categoryAllItem.setItemWidth(categoryItemLargeWidth);
		categoryAllItem.setItemHeight(categoryItemHeight);
		RelativeLayout.LayoutParams categoryAllLayout = new RelativeLayout.LayoutParams(
				categoryItemLargeWidth, categoryItemHeight);
		// Rule 9 is ALIGN_PARENT_LEFT and 10 is ALIGN_PARENT_TOP; rules 1 and 3 used later are
		// RIGHT_OF and BELOW an anchor id.
		categoryAllLayout.addRule(9);
		categoryAllLayout.addRule(10);
		// Right and bottom margins of one gap separate each tile from its right and lower
		// neighbours.
		categoryAllLayout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(categoryAllItem, categoryAllLayout);
		itemList.add(categoryAllItem);

		categoryItem2 = new CategoryItem(this.context, 0);
		categoryItem2.setMBackground(R.drawable.game_software_bg_blue);
		categoryItem2.setOnClickListener(this);
		categoryItem2.setOnFocusChangeListener(this);
		categoryItem2.setOnKeyListener(this);
		categoryItem2.setDisplayContentChangedListener(displayContentListener);
		int categoryItem2ViewId = nextId();
		categoryItem2.setId(categoryItem2ViewId);
		categoryItem2.setItemWidth(categoryItemSmallWidth);
		categoryItem2.setItemHeight(categoryItemHeight);
		RelativeLayout.LayoutParams categoryItem2Layout = new RelativeLayout.LayoutParams(
		categoryItemSmallWidth, categoryItemHeight);
		categoryItem2Layout.addRule(10);
		categoryItem2Layout.addRule(1, categoryAllViewId);
		categoryItem2Layout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(categoryItem2, categoryItem2Layout);
		itemList.add(categoryItem2);

		categoryItem3 = new CategoryItem(this.context, 0);
		categoryItem3.setMBackground(R.drawable.game_software_bg_red);
		categoryItem3.setOnClickListener(this);
		categoryItem3.setOnFocusChangeListener(this);
		categoryItem3.setOnKeyListener(this);
		categoryItem3.setDisplayContentChangedListener(displayContentListener);
		int categoryItem3ViewId = nextId();
		categoryItem3.setId(categoryItem3ViewId);
		categoryItem3.setItemWidth(categoryItemSmallWidth);
		categoryItem3.setItemHeight(categoryItemHeight);
		RelativeLayout.LayoutParams categoryItem3Layout = new RelativeLayout.LayoutParams(
				categoryItemSmallWidth, categoryItemHeight);
		categoryItem3Layout.addRule(10);
		categoryItem3Layout.addRule(1, categoryItem2ViewId);
		categoryItem3Layout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(categoryItem3, categoryItem3Layout);
		itemList.add(categoryItem3);

		categoryItem4 = new CategoryItem(this.context, 0);
		categoryItem4.setMBackground(R.drawable.game_software_bg_blue);
		categoryItem4.setOnClickListener(this);
		categoryItem4.setOnFocusChangeListener(this);
		categoryItem4.setOnKeyListener(this);
		categoryItem4.setDisplayContentChangedListener(displayContentListener);
		int categoryItem4ViewId = nextId();
		categoryItem4.setId(categoryItem4ViewId);
		categoryItem4.setItemWidth(categoryItemSmallWidth);
		categoryItem4.setItemHeight(categoryItemHeight);
		RelativeLayout.LayoutParams categoryItem4Layout = new RelativeLayout.LayoutParams(
			categoryItemSmallWidth, categoryItemHeight);
		// Second category row: categoryItem4 at the left edge below the all-category tile, then
		// categoryItem5, 6 and 7 each to the right of the one before; 6 and 7 also sit below
		// categoryItem2 and categoryItem3.
		categoryItem4Layout.addRule(9);
		categoryItem4Layout.addRule(3, categoryAllViewId);
		categoryItem4Layout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(categoryItem4, categoryItem4Layout);
		itemList.add(categoryItem4);

		categoryItem5 = new CategoryItem(this.context, 0);
		categoryItem5.setMBackground(R.drawable.game_software_bg_red);
		// categoryItem5, 6 and 7, like recommendItem5, get no key listener, so onKey never sees
		// presses made on them.
		categoryItem5.setOnClickListener(this);
		categoryItem5.setOnFocusChangeListener(this);
		categoryItem5.setDisplayContentChangedListener(displayContentListener);
		int categoryItem5ViewId = nextId();
		categoryItem5.setId(categoryItem5ViewId);
		categoryItem5.setItemWidth(categoryItemSmallWidth);
		categoryItem5.setItemHeight(categoryItemHeight);
		RelativeLayout.LayoutParams categoryItem5Layout = new RelativeLayout.LayoutParams(
				categoryItemSmallWidth, categoryItemHeight);
		categoryItem5Layout.addRule(1, categoryItem4ViewId);
		categoryItem5Layout.addRule(3, categoryAllViewId);
		categoryItem5Layout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(categoryItem5, categoryItem5Layout);
		itemList.add(categoryItem5);

		categoryItem6 = new CategoryItem(this.context, 0);
		categoryItem6.setMBackground(R.drawable.game_software_bg_green);
		categoryItem6.setOnClickListener(this);
		categoryItem6.setOnFocusChangeListener(this);
		categoryItem6.setDisplayContentChangedListener(displayContentListener);
		int categoryItem6ViewId = nextId();
		categoryItem6.setId(categoryItem6ViewId);
		categoryItem6.setItemWidth(categoryItemSmallWidth);
		categoryItem6.setItemHeight(categoryItemHeight);
		RelativeLayout.LayoutParams categoryItem6Layout = new RelativeLayout.LayoutParams(
				categoryItemSmallWidth, categoryItemHeight);
		categoryItem6Layout.addRule(1, categoryItem5ViewId);
		categoryItem6Layout.addRule(3, categoryItem2ViewId);
		categoryItem6Layout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(categoryItem6, categoryItem6Layout);
		itemList.add(categoryItem6);

		categoryItem7 = new CategoryItem(this.context, 0);
		categoryItem7.setMBackground(R.drawable.game_software_bg_yellow);
		categoryItem7.setOnClickListener(this);
		categoryItem7.setOnFocusChangeListener(this);
		categoryItem7.setDisplayContentChangedListener(displayContentListener);
		int categoryItem7ViewId = nextId();
		categoryItem7.setId(categoryItem7ViewId);
		categoryItem7.setItemWidth(categoryItemSmallWidth);
		categoryItem7.setItemHeight(categoryItemHeight);
		RelativeLayout.LayoutParams categoryItem7Layout = new RelativeLayout.LayoutParams(
				categoryItemSmallWidth, categoryItemHeight);
		categoryItem7Layout.addRule(1, categoryItem6ViewId);
		categoryItem7Layout.addRule(3, categoryItem3ViewId);
		categoryItem7Layout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(categoryItem7, categoryItem7Layout);
		itemList.add(categoryItem7);

		// recommendItem1 and recommendItem2 sit below the category block, at the left edge and
		// then to its right, and take the rest of the height (MATCH_PARENT). Only tiles 1, 2, 6
		// and 7, the ones with reflections, pass this view to setBitmapDownloadedListener.
		recommendItem1 = new CategoryItem(this.context, 1);
		recommendItem1.setMBackground(com.zalmevik.store.tv.R.drawable.defaultshot);
		recommendItem1.setOnClickListener(this);
		recommendItem1.setOnFocusChangeListener(this);
		recommendItem1.setOnKeyListener(this);
		recommendItem1.setBitmapDownloadedListener(this);
		recommendItem1.setDisplayContentChangedListener(displayContentListener);
		int recommendItem1ViewId = nextId();
		recommendItem1.setId(recommendItem1ViewId);
		recommendItem1.setItemWidth(recommendItemWidth);
		recommendItem1.setItemHeight(recommendSmallItemHeight);
		RelativeLayout.LayoutParams recommendItem1Layout = new RelativeLayout.LayoutParams(
				recommendItemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		recommendItem1Layout.addRule(9);
		recommendItem1Layout.addRule(3, categoryItem4ViewId);
		recommendItem1Layout.setMargins(0, 0, (int) gap, 0);
		relativeLayout.addView(this.recommendItem1, recommendItem1Layout);
		itemList.add(recommendItem1);

		recommendItem2 = new CategoryItem(this.context, 1);
		recommendItem2.setMBackground(com.zalmevik.store.tv.R.drawable.defaultshot);
		recommendItem2.setOnClickListener(this);
		recommendItem2.setOnFocusChangeListener(this);
		recommendItem2.setOnKeyListener(this);
		recommendItem2.setBitmapDownloadedListener(this);
		recommendItem2.setDisplayContentChangedListener(displayContentListener);
		int recommendItemView2Id = nextId();
		recommendItem2.setId(recommendItemView2Id);
		recommendItem2.setItemWidth(recommendItemWidth);
		recommendItem2.setItemHeight(recommendSmallItemHeight);
		RelativeLayout.LayoutParams recommendItem2Layout = new RelativeLayout.LayoutParams(
		recommendItemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		recommendItem2Layout.addRule(1, recommendItem1ViewId);
		recommendItem2Layout.addRule(3, categoryItem4ViewId);
		recommendItem2Layout.setMargins(0, 0, (int) gap, 0);
		relativeLayout.addView(recommendItem2, recommendItem2Layout);
		itemList.add(recommendItem2);

		// Third column: recommendItem3 at the top, right of recommendItem2, with recommendItem5
		// below it and recommendItem6 below that filling the remaining height.
		recommendItem3 = new CategoryItem(this.context, 1);
		recommendItem3.setMBackground(R.drawable.defaultshot);
		recommendItem3.setOnClickListener(this);
		recommendItem3.setOnFocusChangeListener(this);
		recommendItem3.setOnKeyListener(this);
		recommendItem3.setDisplayContentChangedListener(displayContentListener);
		int recommendItemView3Id = nextId();
		recommendItem3.setId(recommendItemView3Id);
		recommendItem3.setItemWidth(recommendItemWidth);
		recommendItem3.setItemHeight(recommendSmallItemHeight);
		RelativeLayout.LayoutParams recommendItem3Layout = new RelativeLayout.LayoutParams(
				recommendItemWidth, recommendSmallItemHeight);
		recommendItem3Layout.addRule(10, recommendItem1ViewId);
		recommendItem3Layout.addRule(1, recommendItemView2Id);
		recommendItem3Layout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(recommendItem3, recommendItem3Layout);
		itemList.add(recommendItem3);

		// Fourth column: recommendItem4 is the tall tile at the top, with no right margin because
		// nothing lies to its right, and recommendItem7 goes below it; its defaulticon background
		// is the one bindData restores.
		recommendItem4 = new CategoryItem(this.context, 1);
		recommendItem4.setMBackground(R.drawable.defaulticon);
		recommendItem4.setOnClickListener(this);
		recommendItem4.setOnFocusChangeListener(this);
		recommendItem4.setOnKeyListener(this);
		recommendItem4.setDisplayContentChangedListener(displayContentListener);
		int recommendItemView4Id = nextId();
		recommendItem4.setId(recommendItemView4Id);
		recommendItem4.setItemWidth(recommendItemWidth);
		recommendItem4.setItemHeight(recommendLargeItemHeight);
		RelativeLayout.LayoutParams recommendItem4Layout = new RelativeLayout.LayoutParams(
				recommendItemWidth, recommendLargeItemHeight);
		recommendItem4Layout.addRule(10, recommendItem1ViewId);
		recommendItem4Layout.addRule(1, recommendItemView3Id);
		recommendItem4Layout.setMargins(0, 0, 0, (int) gap);
		relativeLayout.addView(recommendItem4, recommendItem4Layout);
		itemList.add(recommendItem4);

		recommendItem5 = new CategoryItem(this.context, 1);
		recommendItem5.setMBackground(R.drawable.defaultshot);
		recommendItem5.setOnClickListener(this);
		recommendItem5.setOnFocusChangeListener(this);
		recommendItem5.setDisplayContentChangedListener(displayContentListener);
		int recommendItem5ViewId = nextId();
		recommendItem5.setId(recommendItem5ViewId);
		recommendItem5.setItemWidth(recommendItemWidth);
		recommendItem5.setItemHeight(recommendSmallItemHeight);
		RelativeLayout.LayoutParams recommendItem5Layout = new RelativeLayout.LayoutParams(
				recommendItemWidth, recommendSmallItemHeight);
		recommendItem5Layout.addRule(3, recommendItemView3Id);
		recommendItem5Layout.addRule(1, recommendItemView2Id);
		recommendItem5Layout.setMargins(0, 0, (int) gap, (int) gap);
		relativeLayout.addView(recommendItem5, recommendItem5Layout);
		itemList.add(recommendItem5);

		recommendItem6 = new CategoryItem(this.context, 1);
		recommendItem6.setMBackground(R.drawable.defaultshot);
		recommendItem6.setOnClickListener(this);
		recommendItem6.setOnFocusChangeListener(this);
		recommendItem6.setOnKeyListener(this);
		recommendItem6.setBitmapDownloadedListener(this);
		recommendItem6.setDisplayContentChangedListener(displayContentListener);
		int recommendItemView6Id = nextId();
		recommendItem6.setId(recommendItemView6Id);
		recommendItem6.setItemWidth(recommendItemWidth);
		recommendItem6.setItemHeight(recommendSmallItemHeight);
		RelativeLayout.LayoutParams recommendItem6Layout = new RelativeLayout.LayoutParams(
				recommendItemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		recommendItem6Layout.addRule(3, recommendItem5ViewId);
		recommendItem6Layout.addRule(1, recommendItemView2Id);
		recommendItem6Layout.setMargins(0, 0, (int) gap, 0);
		relativeLayout.addView(recommendItem6, recommendItem6Layout);
		itemList.add(recommendItem6);

		recommendItem7 = new CategoryItem(this.context, 1);
		recommendItem7.setMBackground(R.drawable.defaultshot);
		recommendItem7.setOnClickListener(this);
		recommendItem7.setOnFocusChangeListener(this);
		recommendItem7.setOnKeyListener(this);
		recommendItem7.setBitmapDownloadedListener(this);
		recommendItem7.setDisplayContentChangedListener(displayContentListener);
		int recommendItemView7Id = nextId();
		recommendItem7.setId(recommendItemView7Id);
		recommendItem7.setItemWidth(recommendItemWidth);
		recommendItem7.setItemHeight(recommendSmallItemHeight);
		RelativeLayout.LayoutParams recommendItem7Layout = new RelativeLayout.LayoutParams(
				recommendItemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		// recommendItem7 is the bottom-right tile, so it has no margins.
		recommendItem7Layout.addRule(3, recommendItemView4Id);
		recommendItem7Layout.addRule(1, recommendItemView6Id);
		relativeLayout.addView(recommendItem7, recommendItem7Layout);
		itemList.add(recommendItem7);

		// Applies a focus request that setFocus stored before the tiles existed.
		if (pendingFocusAll) {
			categoryAllItem.requestFocus();
			pendingFocusAll = false;
		}

		if (pendingFocusRecommend) {
			recommendItem4.requestFocus();
			pendingFocusRecommend = false;
		}
	}

	public void setDisplayContentChangedListener(
			OnItemUpdateListener displayContentListener) {
		this.displayContentListener = displayContentListener;
	}

	/**
	 * After the base handling, starts a new BitmapLoadThread2 when the view is null, which
	 * rebuilds all four reflections, or when it already has a nonzero width or height; a tile
	 * still at 0 x 0 is skipped. Each call starts its own thread.
	 */
	@Override
	public void onItemBound(View view) {
		super.onItemBound(view);
		if (view == null
				|| view.getWidth() != 0 || view.getHeight() != 0) {
			new BitmapLoadThread2(this,view).start();
		}
	}

	/**
	 * A changed tile takes the same path as a freshly bound one, so its reflection is rebuilt if
	 * it has one.
	 */
	@Override
	public void onItemChanged(CategoryItem categoryItem) {
		onItemBound(categoryItem);
	}

	/**
	 * Expects a CategoryItem, as registered on every tile in layoutContent. Among the four
	 * reflected tiles, the focused one hides its reflection image and shows it again on focus
	 * loss; other tiles change no image.
	 */
	@Override
	public void onFocusChange(View view, boolean gainFocus) {
		if (gainFocus)
			focusedItem = (CategoryItem) view;
		CategoryItem item =(CategoryItem) view;
		if(item.equals(recommendItem1)){
			if(gainFocus){
				firstImage.setVisibility(View.INVISIBLE);
			}else{
				firstImage.setVisibility(View.VISIBLE);
			}
		}else if(item.equals(recommendItem2)){
			if(gainFocus){
				secondImage.setVisibility(View.INVISIBLE);
			}else{
				secondImage.setVisibility(View.VISIBLE);
			}
		}else if(item.equals(recommendItem6)){
			if(gainFocus){
				thirdImage.setVisibility(View.INVISIBLE);
			}else{
				thirdImage.setVisibility(View.VISIBLE);
			}
		}else if(item.equals(recommendItem7)){
			if(gainFocus){
				fourthImage.setVisibility(View.INVISIBLE);
			}else{
				fourthImage.setVisibility(View.VISIBLE);
			}
		}
		super.onFocusChange(view, gainFocus);
	}

	/**
	 * Position 0 focuses the all-category tile and 1 focuses recommendItem4; other values are
	 * ignored. If the tile does not exist yet, the request is stored for layoutContent to apply.
	 */
	@Override
	public void setFocus(int position) {
		switch (position) {
		case 0:
			if (categoryAllItem != null) {
				categoryAllItem.requestFocus();
			} else {
				pendingFocusAll = true;
			}
			break;
		case 1:
			if (recommendItem4 != null) {
				recommendItem4.requestFocus();
			} else {
				pendingFocusRecommend = true;
			}
			break;
		}

	}

	/**
	 * Acts only on key-down and only when turnListener is set. LEFT on a left-edge tile
	 * (all-category, categoryItem4, recommendItem1) or RIGHT on a right-edge tile (recommendItem4,
	 * recommendItem7) notifies the edge listener, turns and consumes the key. UP and DOWN only
	 * notify the edge listener, and every unconsumed case returns false so normal focus movement
	 * goes on.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (turnListener != null && event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if ((focusedItem.equals(categoryAllItem))
						|| (focusedItem.equals(categoryItem4))
						|| (focusedItem.equals(recommendItem1))) {
					if (edgeKeyListener != null) {
						edgeKeyListener.onLeftEdge();
					}
					turnListener.leftTurn();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if ((focusedItem.equals(recommendItem4))
						|| (focusedItem.equals(recommendItem7))) {
					if (edgeKeyListener != null) {
						edgeKeyListener.onRightEdge();
					}
					turnListener.rightTurn();
					return true;
				}
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				if (edgeKeyListener != null) {
					edgeKeyListener.onTopEdge();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (edgeKeyListener != null) {
					edgeKeyListener.onBottomEdge();
				}
				break;

			}
		}
		return false;
	}

}
