/*
 * Feeds a ListView whose rows are AppInfoHolder arrays: the first element's getIndex picks a
 * header layout with five app slots (0) or a body layout with four slots (1). getView inflates or
 * reuses a RankFocusListener holder, shows one container per app in the row, and binds the name,
 * play-mode icon, install corner mark, icon and first screenshot. Images come straight from
 * ImageCache when present; otherwise a default bitmap is shown and an ImageLoadRunnable is queued
 * on threadQueue. Bound holders are kept in viewHolders so onCornerMarkChanged can repaint corner
 * marks for one package. Image events reach ItemCallback as "row_slot" strings through
 * notifyItemImage, and clicks open AppDetailActivity.
 */
package com.zalmevik.store.tv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppDetailActivity;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;
import com.zalmevik.store.tv.grid.AppInfoHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for the app list: a header row of up to five apps and body rows of up to four apps.
 */
public class AppListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Shared by every adapter instance; setData posts the scroll-to-top FocusRunnable here so it
	 * runs on a later pass of the handler's looper, after notifyDataSetChanged has been handled.
	 */
	static Handler handler = new Handler();

	/**
	 * Each element is one list row, cast to AppInfoHolder[] wherever it is read; the array length
	 * is the number of visible slots in that row.
	 */
	private ArrayList items;
	/**
	 * Receives the "row_slot" strings built in notifyItemImage; it may stay null, in which case
	 * those notifications are dropped.
	 */
	ItemCallback listener;
	Context context;
	LayoutInflater inflater;
	ListView listView;

	View placeholderView;
	int headCount = 0;
	int bodyCount = 0;

	/**
	 * Compared only in setData, where the value 4 turns off the fading edge for short lists.
	 */
	int displayType;

	/**
	 * Built from the picture cache path.
	 */
	PresetImageDownloader picCache;

	/**
	 * Runs the ImageLoadRunnable tasks created in loadScreenshot, and is shut down in release.
	 */
	private BlockThreadQueue threadQueue;
	/**
	 * Placeholder bitmaps decoded once in the constructor and shared by every row; release
	 * recycles them and sets the fields to null.
	 */
	private Bitmap defaultIcon;
	private Bitmap defaultShot;
	private Bitmap mouseIcon;
	private Bitmap controllerIcon;
	private Bitmap phoneIcon;
	private Bitmap mouseControllerIcon;
	/**
	 * Pixel sizes read from dimension resources: the plain fields size the first header slot, and
	 * the body fields size every other slot.
	 */
	private int iconSize;
	private int shotWidth;
	private int shotHeight;

	private int bodyIconSize;
	private int bodyShotWidth;
	private int bodyShotHeight;

	/**
	 * Forwarded as the "category_id" extra when an app is clicked; it stays 0 until setCategoryId
	 * is called.
	 */
	private long categoryId = 0;
	/**
	 * Every holder that getView has bound since the last setData, without duplicates;
	 * onCornerMarkChanged walks this list to find the views that show a given package.
	 */
	private List viewHolders;

	public AppListAdapter(Context context, int displayType) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		items = new ArrayList();

		this.displayType = displayType;

		// Image loads run on this queue rather than the UI thread; loadScreenshot hands work to it
		// only after a cache miss.
		threadQueue = new BlockThreadQueue(2, 34);
		picCache = new PresetImageDownloader(AndroidUtil.getPicCachePath());
		// The six drawables are decoded once, so binding a row only assigns existing bitmaps and
		// never decodes these.
		defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultsmallicon);
		defaultShot = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultshot);
		mouseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouse);
		controllerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.controller);
		phoneIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.phone);
		mouseControllerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mousecontroller);
		iconSize = context.getResources().getDimensionPixelSize(R.dimen.listview_icon);
		shotWidth = context.getResources().getDimensionPixelSize(R.dimen.listview_shotwidth);
		shotHeight = context.getResources().getDimensionPixelSize(R.dimen.listview_shotheight);
		bodyIconSize = context.getResources().getDimensionPixelSize(R.dimen.listview_bodyicon);
		bodyShotWidth = context.getResources().getDimensionPixelSize(R.dimen.listview_bodyshotwidth);
		bodyShotHeight = context.getResources().getDimensionPixelSize(R.dimen.listview_bodyshotheight);

		viewHolders = new ArrayList();
	}

	public void setListener(ItemCallback listener) {
		this.listener = listener;
	}

	/**
	 * Precondition: setListView must have been called, since a non-empty list reads listView here.
	 * An empty list replaces items and refreshes, but skips the fading-edge change, the holder reset
	 * and the scroll.
	 */
	public void setData(ArrayList item, final boolean needScrollTop) {
		this.items = item;
		// A null list passed in fails on this size call, so callers pass an empty list to clear
		// the rows.
		HiLog.i("HitvStoreListviewAdapter", "mList----------" + items.size());
		if (items.size() != 0) {
			// With displayType 4 and, for example, two rows, the fading edge length is set to 0;
			// three or more rows, or any other display type, use the hitvstore_bigimg_fadding
			// dimension.
			if (displayType == 4 && items.size() < 3) {
				listView.setFadingEdgeLength(0);
			} else {
				listView.setFadingEdgeLength(context.getResources().getDimensionPixelSize(
						R.dimen.hitvstore_bigimg_fadding));
			}
			notifyDataSetChanged();
			// Holders bound for the old data are forgotten here; getView adds them back as it
			// rebinds rows for the new data.
			viewHolders.clear();

			if (needScrollTop) {
				// Posted instead of run directly, so the scroll happens after the list has handled
				// the data change.
				handler.post(new FocusRunnable(this));

			}
		} else {
			notifyDataSetChanged();
		}
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public int getItemViewType(int position) {
		// Returns the getIndex value of the row's first element, and 0 for an out-of-range
		// position or an empty or null row. getViewTypeCount reports 2, so each index must be 0 or
		// 1 for ListView to recycle views of the matching layout.
		int type = 0;
		if (items != null && items.size() > position) {
			AppInfoHolder[] holder = (AppInfoHolder[]) items.get(position);
			if (holder != null && holder.length > 0) {
				type =  holder[0].getIndex();
			}
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row; callers that need the apps read items
		// directly, as onClick does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Since getItemViewType drives recycling, a non-null convertView already has the layout
		// for this type, so the holder cast from its tag matches.
		int type = getItemViewType(position);

		HiLog.d("type====" + type + "=====position===" + position + "=====selectedposition==="
				+ listView.getSelectedItemPosition());
		RankFocusListener holder = null;
		if (convertView == null) {
			holder = new RankFocusListener(this);
			// Header layout: five containers, each with its own icons, corner mark and title; the
			// holder is each container's focus listener.
			if (type == 0) {
				view = inflater.inflate(R.layout.hitvstore_listviewitem_main_headerview, null);
				holder.listHeaderContainer = (RelativeLayout) view.findViewById(R.id.frameHead);
				holder.secondContainer = (RelativeLayout) view.findViewById(R.id.framehead1);
				holder.secondContainer.setOnFocusChangeListener(holder);
				holder.secondIcon1 = (ImageView) view.findViewById(R.id.imghead1);
				holder.secondIcon2 = (ImageView) view.findViewById(R.id.imgheadIcon1);
				holder.secondIcon3 = (ImageView) view.findViewById(R.id.imgheadControl1);
				holder.secondIcon4 = (ImageView) view.findViewById(R.id.imghead_cornermark_1);
				holder.secondTitle = (TextView) view.findViewById(R.id.tvheadAppName1);

				holder.thirdContainer = (RelativeLayout) view.findViewById(R.id.framehead2);
				holder.thirdContainer.setOnFocusChangeListener(holder);
				holder.thirdIcon1 = (ImageView) view.findViewById(R.id.imghead2);
				holder.thirdIcon2 = (ImageView) view.findViewById(R.id.imgheadIcon2);
				holder.thirdIcon3 = (ImageView) view.findViewById(R.id.imgheadControl2);
				holder.thirdIcon4 = (ImageView) view.findViewById(R.id.imghead_cornermark_2);
				holder.thirdTitle = (TextView) view.findViewById(R.id.tvheadAppName2);

				holder.fourthContainer = (RelativeLayout) view.findViewById(R.id.framehead3);
				holder.fourthContainer.setOnFocusChangeListener(holder);
				holder.fourthIcon1 = (ImageView) view.findViewById(R.id.imghead3);
				holder.fourthIcon2 = (ImageView) view.findViewById(R.id.imgheadIcon3);
				holder.fourthIcon3 = (ImageView) view.findViewById(R.id.imgheadControl3);
				holder.fourthIcon4 = (ImageView) view.findViewById(R.id.imghead_cornermark_3);
				holder.fourthTitle = (TextView) view.findViewById(R.id.tvheadAppName3);

				holder.fifthContainer = (RelativeLayout) view.findViewById(R.id.framehead4);
				holder.fifthContainer.setOnFocusChangeListener(holder);
				holder.fifthIcon1 = (ImageView) view.findViewById(R.id.imghead4);
				holder.fifthIcon2 = (ImageView) view.findViewById(R.id.imgheadIcon4);
				holder.fifthIcon3 = (ImageView) view.findViewById(R.id.imgheadControl4);
				holder.fifthIcon4 = (ImageView) view.findViewById(R.id.imghead_cornermark_4);
				holder.fifthTitle = (TextView) view.findViewById(R.id.tvheadAppName4);

				holder.sixthContainer = (RelativeLayout) view.findViewById(R.id.framehead5);
				holder.sixthContainer.setOnFocusChangeListener(holder);
				holder.sixthIcon1 = (ImageView) view.findViewById(R.id.imghead5);
				holder.sixthIcon2 = (ImageView) view.findViewById(R.id.imgheadIcon5);
				holder.sixthIcon3 = (ImageView) view.findViewById(R.id.imgheadControl5);
				holder.sixthIcon4 = (ImageView) view.findViewById(R.id.imghead_cornermark_5);
				holder.sixthTitle = (TextView) view.findViewById(R.id.tvheadAppName5);
			} else if (type == 1) {
				view = inflater.inflate(R.layout.hitvstore_listviewitem_main, null);
				holder.listContainer = (LinearLayout) view.findViewById(R.id.frameBody);
				holder.listItemContainer = (RelativeLayout) view.findViewById(R.id.frame1);
				holder.listItemContainer.setOnFocusChangeListener(holder);
				holder.listIcon1 = (ImageView) view.findViewById(R.id.imgMain1);
				holder.listIcon2 = (ImageView) view.findViewById(R.id.imgIcon1);
				holder.listIcon3 = (ImageView) view.findViewById(R.id.imgControl1);
				holder.listIcon4 = (ImageView) view.findViewById(R.id.img_cornermark_1);
				holder.listTitle = (TextView) view.findViewById(R.id.tvAppName1);

				holder.extraContainer = (RelativeLayout) view.findViewById(R.id.frame2);
				holder.extraContainer.setOnFocusChangeListener(holder);
				holder.extraIcon1 = (ImageView) view.findViewById(R.id.imgMain2);
				holder.extraIcon2 = (ImageView) view.findViewById(R.id.imgIcon2);
				holder.extraIcon3 = (ImageView) view.findViewById(R.id.imgControl2);
				holder.extraIcon4 = (ImageView) view.findViewById(R.id.img_cornermark_2);
				holder.extraTitle = (TextView) view.findViewById(R.id.tvAppName2);
				holder.extraContainer2 = (RelativeLayout) view.findViewById(R.id.frame3);
				holder.extraContainer2.setOnFocusChangeListener(holder);
				holder.extraIcon5 = (ImageView) view.findViewById(R.id.imgMain3);
				holder.extraIcon6 = (ImageView) view.findViewById(R.id.imgIcon3);
				holder.extraIcon7 = (ImageView) view.findViewById(R.id.imgControl3);
				holder.extraIcon8 = (ImageView) view.findViewById(R.id.img_cornermark_3);
				holder.extraTitle2 = (TextView) view.findViewById(R.id.tvAppName3);
				holder.lastContainer = (RelativeLayout) view.findViewById(R.id.frame4);
				holder.lastContainer.setOnFocusChangeListener(holder);
				holder.lastIcon1 = (ImageView) view.findViewById(R.id.imgMain4);
				holder.lastIcon2 = (ImageView) view.findViewById(R.id.imgIcon4);
				holder.lastIcon3 = (ImageView) view.findViewById(R.id.imgControl4);
				holder.firstIcon = (ImageView) view.findViewById(R.id.img_cornermark_4);
				holder.lastTitle = (TextView) view.findViewById(R.id.tvAppName4);
			}
			// The holder is stored as the view's tag so that a recycled view gives back its holder
			// in the else branch.
			view.setTag(holder);
		} else {
			holder = (RankFocusListener) view.getTag();
		}

		// Recycled views return the same holder, so the contains check stops the list from growing
		// with duplicates as the user scrolls.
		if (!viewHolders.contains(holder)) {
			viewHolders.add(holder);
			HiLog.d("CEXX ---> mViewHolderList.size() : " + viewHolders.size());
		}
		AppInfoHolder[] headInfos;
		AppInfoHolder[] bodyInfos;
		int headNum = 0;
		int bodyNum = 0;

		switch (type) {
		case 0:
			headInfos = (AppInfoHolder[]) items.get(position);
			// tabItems and focusIndex are overwritten on every bind, so a recycled holder always
			// describes the row it shows now; onCornerMarkChanged depends on this.
			holder.tabItems = (AppInfoHolder[]) items.get(position);
			holder.focusIndex = position;
			headNum = headInfos.length;
			HiLog.d("headNum====" + headNum);

			// Each container's tag is "row,slot", such as "3,2" for the third app of row 3;
			// onClick splits it to find the app.
			holder.secondContainer.setTag(position + "," + 0);
			holder.thirdContainer.setTag(position + "," + 1);
			holder.fourthContainer.setTag(position + "," + 2);
			holder.fifthContainer.setTag(position + "," + 3);
			holder.sixthContainer.setTag(position + "," + 4);
			holder.secondContainer.setOnClickListener(this);
			holder.thirdContainer.setOnClickListener(this);
			holder.fourthContainer.setOnClickListener(this);
			holder.fifthContainer.setOnClickListener(this);
			holder.sixthContainer.setOnClickListener(this);

			// Shows the first headNum containers and hides the rest, since recycled views may
			// carry visibility from a longer row. A row longer than five apps matches no branch.
			if (headNum == 0) {
				holder.secondContainer.setVisibility(View.GONE);
				holder.thirdContainer.setVisibility(View.GONE);
				holder.fourthContainer.setVisibility(View.GONE);
				holder.fifthContainer.setVisibility(View.GONE);
				holder.sixthContainer.setVisibility(View.GONE);
			} else if (headNum == 1) {
				holder.secondContainer.setVisibility(View.VISIBLE);
				holder.thirdContainer.setVisibility(View.GONE);
				holder.fourthContainer.setVisibility(View.GONE);
				holder.fifthContainer.setVisibility(View.GONE);
				holder.sixthContainer.setVisibility(View.GONE);
				bindHeadRow(holder, headInfos, position, headNum);
			} else if (headNum == 2) {
				holder.secondContainer.setVisibility(View.VISIBLE);
				holder.thirdContainer.setVisibility(View.VISIBLE);
				holder.fourthContainer.setVisibility(View.GONE);
				holder.fifthContainer.setVisibility(View.GONE);
				holder.sixthContainer.setVisibility(View.GONE);
				bindHeadRow(holder, headInfos, position, headNum);
			} else if (headNum == 3) {
				holder.secondContainer.setVisibility(View.VISIBLE);
				holder.thirdContainer.setVisibility(View.VISIBLE);
				holder.fourthContainer.setVisibility(View.VISIBLE);
				holder.fifthContainer.setVisibility(View.GONE);
				holder.sixthContainer.setVisibility(View.GONE);
				bindHeadRow(holder, headInfos, position, headNum);

			} else if (headNum == 4) {
				holder.secondContainer.setVisibility(View.VISIBLE);
				holder.thirdContainer.setVisibility(View.VISIBLE);
				holder.fourthContainer.setVisibility(View.VISIBLE);
				holder.fifthContainer.setVisibility(View.VISIBLE);
				holder.sixthContainer.setVisibility(View.GONE);
				bindHeadRow(holder, headInfos, position, headNum);
			} else if (headNum == 5) {
				holder.secondContainer.setVisibility(View.VISIBLE);
				holder.thirdContainer.setVisibility(View.VISIBLE);
				holder.fourthContainer.setVisibility(View.VISIBLE);
				holder.fifthContainer.setVisibility(View.VISIBLE);
				holder.sixthContainer.setVisibility(View.VISIBLE);
				bindHeadRow(holder, headInfos, position, headNum);
			}

			break;
		case 1:
			// Body rows follow the same steps as header rows, with four slots instead of five.
			bodyInfos = (AppInfoHolder[]) items.get(position);
			holder.focusIndex = position;
			holder.tabItems = (AppInfoHolder[]) items.get(position);
			holder.listItemContainer.setOnClickListener(this);
			holder.extraContainer.setOnClickListener(this);
			holder.extraContainer2.setOnClickListener(this);
			holder.lastContainer.setOnClickListener(this);

			// An empty or null row returns the view as it is, after the click listeners are set
			// but before the tags and visibility are updated.
			if (bodyInfos == null || bodyInfos.length == 0) {
				return view;
			}
			bodyNum = bodyInfos.length;
			HiLog.i("HitvStoreListviewAdapter", "position=====" + position + "------bodyNum====" + bodyNum);

			holder.listItemContainer.setTag(position + "," + 0);
			holder.extraContainer.setTag(position + "," + 1);
			holder.extraContainer2.setTag(position + "," + 2);
			holder.lastContainer.setTag(position + "," + 3);

			// Visibility is reset for all four containers on each bind for the same recycling
			// reason as in the header.
			if (bodyNum == 0) {
				holder.listItemContainer.setVisibility(View.GONE);
				holder.extraContainer.setVisibility(View.GONE);
				holder.extraContainer2.setVisibility(View.GONE);
				holder.lastContainer.setVisibility(View.GONE);
			} else if (bodyNum == 1) {
				holder.listItemContainer.setVisibility(View.VISIBLE);
				holder.extraContainer.setVisibility(View.GONE);
				holder.extraContainer2.setVisibility(View.GONE);
				holder.lastContainer.setVisibility(View.GONE);
				bindBodyRow(holder, bodyInfos, position, bodyNum);
			} else if (bodyNum == 2) {
				holder.listItemContainer.setVisibility(View.VISIBLE);
				holder.extraContainer.setVisibility(View.VISIBLE);
				holder.extraContainer2.setVisibility(View.GONE);
				holder.lastContainer.setVisibility(View.GONE);
				bindBodyRow(holder, bodyInfos, position, bodyNum);
			} else if (bodyNum == 3) {
				holder.listItemContainer.setVisibility(View.VISIBLE);
				holder.extraContainer.setVisibility(View.VISIBLE);
				holder.extraContainer2.setVisibility(View.VISIBLE);
				holder.lastContainer.setVisibility(View.GONE);
				bindBodyRow(holder, bodyInfos, position, bodyNum);
			} else if (bodyNum == 4) {
				holder.listItemContainer.setVisibility(View.VISIBLE);
				holder.extraContainer.setVisibility(View.VISIBLE);
				holder.extraContainer2.setVisibility(View.VISIBLE);
				holder.lastContainer.setVisibility(View.VISIBLE);
				bindBodyRow(holder, bodyInfos, position, bodyNum);
			}

			break;
		}

		return view;
	}

	@Override
	public void onClick(View v) {

		// Reads the "row,slot" tag set in getView; for "3,2" it opens the app at items.get(3)[2].
		// Views without a tag or with an empty tag are ignored.
		String mark = (String) v.getTag();
		if (!TextUtils.isEmpty(mark)) {
			HiLog.i("HitvStoreListviewAdapter", "mark----------" + mark);
			String[] tags = mark.split(",");
			int index = Integer.valueOf(tags[0]);
			int subIndex = Integer.valueOf(tags[1]);

			Intent intent = new Intent(context, AppDetailActivity.class);

			Bundle bundle = new Bundle();
			// The lookup uses the current items list, so the row and slot come from the last bind
			// of this container.
			bundle.putLong("appId", ((AppInfoHolder[]) items.get(index))[subIndex].getAppInfo().getId());
			bundle.putLong("category_id", categoryId);

			intent.putExtras(bundle);
			// Started on the adapter's own context with no extra flags, so that context is
			// expected to be an Activity.
			context.startActivity(intent);
		}
	}

	public void setCategoryId(long id) {
		this.categoryId = id;
	}

	/**
	 * Stops the loader queue, then recycles each shared bitmap and sets it to null, so a second
	 * call skips every step through the null checks. Rows bound afterwards get null placeholders.
	 */
	public void release() {
		if (threadQueue != null) {
			threadQueue.destroyThread();
		}

		if (defaultIcon != null && !defaultIcon.isRecycled()) {
			defaultIcon.recycle();
			defaultIcon = null;
		}
		if (mouseIcon != null && !mouseIcon.isRecycled()) {
			mouseIcon.recycle();
			mouseIcon = null;
		}
		if (controllerIcon != null && !controllerIcon.isRecycled()) {
			controllerIcon.recycle();
			controllerIcon = null;
		}
		if (phoneIcon != null && !phoneIcon.isRecycled()) {
			phoneIcon.recycle();
			phoneIcon = null;
		}
		if (mouseControllerIcon != null && !mouseControllerIcon.isRecycled()) {
			mouseControllerIcon.recycle();
			mouseControllerIcon = null;
		}
		if (defaultShot != null && !defaultShot.isRecycled()) {
			defaultShot.recycle();
			defaultShot = null;
		}
	}

	/**
	 * Fills the first headNum header slots in order. Slot 0 is the large one: it uses iconSize and
	 * shotWidth/shotHeight and a big corner mark, while slots 1–4 use the body sizes and middle
	 * marks. Icons use image types 100–104 and screenshots 105–109, indexed by slot.
	 */
	private void bindHeadRow(RankFocusListener holder, final AppInfoHolder[] headInfos, final int position, final int headNum) {

		if (headNum >= 1) {
			holder.secondTitle.setText(headInfos[0].getAppInfo().getName());
			setPlayModeIcon(holder.secondIcon3, headInfos[0].getAppInfo().getPlayMode());
			updateCornerMark(holder.secondIcon4, headInfos[0].getAppInfo(), true);
			// The icon is loaded from getPictureUrl into the second image view, while the first
			// image view gets the screenshot below.
			loadScreenshot(holder.secondIcon2, position,
					headInfos[0].getAppInfo().getPictureUrl(), 34, 100, iconSize, iconSize,
					true);

			// Only the first screenshot is shown; an app with a null or empty screenshot list gets
			// the shared default shot.
			if (headInfos[0].getAppInfo().getScreenShots() != null
					&& headInfos[0].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.secondIcon1, position, (String) headInfos[0].getAppInfo().getScreenShots()
						.get(0), 34, 105, shotWidth, shotHeight, false);
			} else {
				holder.secondIcon1.setImageBitmap(defaultShot);
			}
		}
		if (headNum >= 2) {
			holder.thirdTitle.setText(headInfos[1].getAppInfo().getName());
			setPlayModeIcon(holder.thirdIcon3, headInfos[1].getAppInfo().getPlayMode());
			updateCornerMark(holder.thirdIcon4, headInfos[1].getAppInfo(), false);
			loadScreenshot(holder.thirdIcon2, position,
					headInfos[1].getAppInfo().getPictureUrl(), 34, 101, bodyIconSize,
					bodyIconSize, true);
			if (headInfos[1].getAppInfo().getScreenShots() != null
					&& headInfos[1].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.thirdIcon1, position, (String) headInfos[1].getAppInfo().getScreenShots()
						.get(0), 34, 106, bodyShotWidth, bodyShotHeight, false);
			} else {
				holder.thirdIcon1.setImageBitmap(defaultShot);
			}
		}
		if (headNum >= 3) {
			holder.fourthTitle.setText(headInfos[2].getAppInfo().getName());
			setPlayModeIcon(holder.fourthIcon3, headInfos[2].getAppInfo().getPlayMode());
			updateCornerMark(holder.fourthIcon4, headInfos[2].getAppInfo(), false);
			loadScreenshot(holder.fourthIcon2, position,
					headInfos[2].getAppInfo().getPictureUrl(), 34, 102, bodyIconSize,
					bodyIconSize, true);
			if (headInfos[2].getAppInfo().getScreenShots() != null
					&& headInfos[2].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.fourthIcon1, position, (String) headInfos[2].getAppInfo().getScreenShots()
						.get(0), 34, 107, bodyShotWidth, bodyShotHeight, false);
			} else {
				holder.fourthIcon1.setImageBitmap(defaultShot);
			}
		}
		if (headNum >= 4) {
			holder.fifthTitle.setText(headInfos[3].getAppInfo().getName());
			setPlayModeIcon(holder.fifthIcon3, headInfos[3].getAppInfo().getPlayMode());
			updateCornerMark(holder.fifthIcon4, headInfos[3].getAppInfo(), false);
			loadScreenshot(holder.fifthIcon2, position,
					headInfos[3].getAppInfo().getPictureUrl(), 34, 103, bodyIconSize,
					bodyIconSize, true);
			if (headInfos[3].getAppInfo().getScreenShots() != null
					&& headInfos[3].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.fifthIcon1, position, (String) headInfos[3].getAppInfo().getScreenShots()
						.get(0), 34, 108, bodyShotWidth, bodyShotHeight, false);
			} else {
				holder.fifthIcon1.setImageBitmap(defaultShot);
			}
		}

		if (headNum >= 5) {
			holder.sixthTitle.setText(headInfos[4].getAppInfo().getName());
			setPlayModeIcon(holder.sixthIcon3, headInfos[4].getAppInfo().getPlayMode());
			updateCornerMark(holder.sixthIcon4, headInfos[4].getAppInfo(), false);
			loadScreenshot(holder.sixthIcon2, position,
					headInfos[4].getAppInfo().getPictureUrl(), 34, 104, bodyIconSize,
					bodyIconSize, true);
			if (headInfos[4].getAppInfo().getScreenShots() != null
					&& headInfos[4].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.sixthIcon1, position, (String) headInfos[4].getAppInfo().getScreenShots()
						.get(0), 34, 109, bodyShotWidth, bodyShotHeight, false);
			} else {
				holder.sixthIcon1.setImageBitmap(defaultShot);
			}
		}
	}

	/**
	 * Same steps as bindHeadRow for up to four body slots, all at body sizes with middle corner
	 * marks. Icons use image types 111–114 and screenshots 115–118.
	 */
	private void bindBodyRow(RankFocusListener holder, final AppInfoHolder[] bodyInfos, final int position, final int bodyNum) {

		if (bodyNum >= 1) {
			holder.listTitle.setText(bodyInfos[0].getAppInfo().getName());
			setPlayModeIcon(holder.listIcon3, bodyInfos[0].getAppInfo().getPlayMode());
			updateCornerMark(holder.listIcon4, bodyInfos[0].getAppInfo(), false);
			loadScreenshot(holder.listIcon2, position,
					bodyInfos[0].getAppInfo().getPictureUrl(), 33, 111, bodyIconSize,
					bodyIconSize, true);

			if (bodyInfos[0].getAppInfo().getScreenShots() != null
					&& bodyInfos[0].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.listIcon1, position, (String) bodyInfos[0].getAppInfo().getScreenShots()
						.get(0), 33, 115, bodyShotWidth, bodyShotHeight, false);
			} else {
				holder.listIcon1.setImageBitmap(defaultShot);
			}

		}
		if (bodyNum >= 2) {
			holder.extraTitle.setText(bodyInfos[1].getAppInfo().getName());
			setPlayModeIcon(holder.extraIcon3, bodyInfos[1].getAppInfo().getPlayMode());
			updateCornerMark(holder.extraIcon4, bodyInfos[1].getAppInfo(), false);
			loadScreenshot(holder.extraIcon2, position,
					bodyInfos[1].getAppInfo().getPictureUrl(), 33, 112, bodyIconSize,
					bodyIconSize, true);
			if (bodyInfos[1].getAppInfo().getScreenShots() != null
					&& bodyInfos[1].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.extraIcon1, position, (String) bodyInfos[1].getAppInfo().getScreenShots()
						.get(0), 33, 116, bodyShotWidth, bodyShotHeight, false);
			} else {
				holder.extraIcon1.setImageBitmap(defaultShot);
			}

		}
		if (bodyNum >= 3) {
			holder.extraTitle2.setText(bodyInfos[2].getAppInfo().getName());
			setPlayModeIcon(holder.extraIcon7, bodyInfos[2].getAppInfo().getPlayMode());
			updateCornerMark(holder.extraIcon8, bodyInfos[2].getAppInfo(), false);
			loadScreenshot(holder.extraIcon6, position,
					bodyInfos[2].getAppInfo().getPictureUrl(), 33, 113, bodyIconSize,
					bodyIconSize, true);
			
			if (bodyInfos[2].getAppInfo().getScreenShots() != null
					&& bodyInfos[2].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.extraIcon5, position, (String) bodyInfos[2].getAppInfo().getScreenShots()
						.get(0), 33, 117, bodyShotWidth, bodyShotHeight, false);
			} else {
				holder.extraIcon5.setImageBitmap(defaultShot);
			}

		}
		if (bodyNum >= 4) {
			holder.lastTitle.setText(bodyInfos[3].getAppInfo().getName());
			setPlayModeIcon(holder.lastIcon3, bodyInfos[3].getAppInfo().getPlayMode());
			// The fourth slot's corner mark lives in firstIcon, the field filled from
			// img_cornermark_4 in getView.
			updateCornerMark(holder.firstIcon, bodyInfos[3].getAppInfo(), false);
			loadScreenshot(holder.lastIcon2, position,
					bodyInfos[3].getAppInfo().getPictureUrl(), 33, 114, bodyIconSize,
					bodyIconSize, true);
			if (bodyInfos[3].getAppInfo().getScreenShots() != null
					&& bodyInfos[3].getAppInfo().getScreenShots().size() != 0) {
				loadScreenshot(holder.lastIcon1, position, (String) bodyInfos[3].getAppInfo().getScreenShots()
						.get(0), 33, 118, bodyShotWidth, bodyShotHeight, false);
			} else {
				holder.lastIcon1.setImageBitmap(defaultShot);
			}

		}

	}

	/**
	 * Maps play mode 2 to the mouse bitmap, 1 to the controller, 3 to the phone and 4 to the
	 * mouse-controller bitmap; any other value falls back to the controller bitmap.
	 */
	private void setPlayModeIcon(ImageView view, int playMode) {
		if (playMode == 2) {
			view.setImageBitmap(mouseIcon);
		} else if (playMode == 1) {
			view.setImageBitmap(controllerIcon);
		} else if (playMode == 3) {
			view.setImageBitmap(phoneIcon);
		} else if (playMode == 4) {
			view.setImageBitmap(mouseControllerIcon);
		} else {
			view.setImageBitmap(controllerIcon);
		}
	}

	/**
	 * Repaints the corner mark of every bound slot whose app has this package name, and reports
	 * each repaint through notifyItemImage. A null name does nothing.
	 */
	public void onCornerMarkChanged(String pkgName) {
		HiLog.d("CEXX ---> checkCornerMarkChanged");
		if (pkgName == null) {
			return;
		}

		int index; // Row type of the item (0 header, 1 body).
		ImageView corner; // The corner mark image view.
		boolean big; // Big corner mark image used?
		int notifyRes; // Image type passed on to the item listener.

		// Only holders in viewHolders are searched, so rows not bound since the last setData are
		// skipped; they get a fresh mark from getView when they are bound again.
		for (Iterator it = viewHolders.iterator(); it.hasNext(); ) {
			RankFocusListener holder = (RankFocusListener) it.next();
			AppInfoHolder[] holders = holder.tabItems;
			if (holders == null) {
				continue;
			}

			for (int i = 0, len = holders.length; i < len; i++) {
				AppInfo appInfo = holders[i].getAppInfo();
				if (appInfo == null || !pkgName.equals(appInfo.getPackageName())) {
					continue;
				}

				// The element's own index, not the holder's layout, picks between the header view
				// (0) and the body view (1) for slot i.
				index = holders[i].getIndex();

				corner = null;
				big = false;
				notifyRes = -1;

				// notifyRes reuses the screenshot image type of the same slot, such as 107 for
				// header slot 2, so the listener gets the same "row_slot" string as for an image
				// load. Only header slot 0 uses the big mark.
				switch (i) {
				case 0:
					if (index == 0) {
						corner = holder.secondIcon4;
						big = true;
						notifyRes = 105;
					} else if (index == 1) {
						corner = holder.listIcon4;
						notifyRes = 115;
					}
					break;
				case 1:
					if (index == 0) {
						corner = holder.thirdIcon4;
						notifyRes = 106;
					} else if (index == 1) {
						corner = holder.extraIcon4;
						notifyRes = 116;
					}
					break;
				case 2:
					if (index == 0) {
						corner = holder.fourthIcon4;
						notifyRes = 107;
					} else if (index == 1) {
						corner = holder.extraIcon8;
						notifyRes = 117;
					}
					break;
				case 3:
					if (index == 0) {
						corner = holder.fifthIcon4;
						notifyRes = 108;
					} else if (index == 1) {
						corner = holder.firstIcon;
						notifyRes = 118;
					}
					break;
				case 4:
					if (index == 0) {
						corner = holder.sixthIcon4;
						notifyRes = 109;
					} else if (index == 1) {
						corner = holder.firstBadge;
					}
					break;
				}

				// Elements whose index is neither 0 nor 1 leave corner null and are skipped.
				if(corner != null){
					updateCornerMark(corner, appInfo, big);
					notifyItemImage(holder.focusIndex, notifyRes);
					HiLog.d("CEXX ---> corner mark refreshed.");
				}
			}
		}
	}

	/**
	 * Sets the mark from AppUtils.getInstallState for the app's package and version code: 0 hides
	 * it, 1 shows the installed drawable and 2 shows the update drawable, each in big or middle
	 * size. Any other state leaves the view as it was.
	 */
	private void updateCornerMark(ImageView cornerMark, AppInfo info, boolean big) {
		if (cornerMark == null || info == null) {
			return;
		}

        switch (AppUtils.getInstallState(info.getPackageName(), info.getVersionCode())) {
			case 0:
				cornerMark.setVisibility(View.GONE);
				break;
			case 1:
				cornerMark.setVisibility(View.VISIBLE);
				if (big) {
					cornerMark.setImageResource(R.drawable.corner_mark_installed_big);
				} else {
					cornerMark.setImageResource(R.drawable.corner_mark_installed_middle);
				}
				break;
			case 2:
				cornerMark.setVisibility(View.VISIBLE);
				if (big) {
					cornerMark.setImageResource(R.drawable.corner_mark_update_big);
				} else {
					cornerMark.setImageResource(R.drawable.corner_mark_update_middle);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * On a cache hit the bitmap is set and notifyItemImage is called at once. On a miss the
	 * default icon or shot is shown and an ImageLoadRunnable is queued with the target view, size,
	 * row and image type. A null view or null URL does nothing.
	 */
	private void loadScreenshot(ImageView imageView, int listIndex, String pictureUrl, final int listType,
			final int imageType, int width, int height, boolean isIcon) {
		if (imageView != null && pictureUrl != null) {
			// The shared ImageCache instance is looked up by URL, so a cached picture is never
			// queued for loading.
			ImageCache cache = ImageCache.getInstance(50);
			Bitmap image = cache.getImage(pictureUrl);
			if(image != null){
				imageView.setImageBitmap(image);
				notifyItemImage(listIndex, imageType);
			} else {
				if (isIcon) {
					imageView.setImageBitmap(defaultIcon);
				} else {
					imageView.setImageBitmap(defaultShot);
				}
				ImageLoadRunnable loader
					= new ImageLoadRunnable(this, pictureUrl, width, height, imageView, listIndex, imageType);
				threadQueue.executeTask(loader);
			}
		}
	}

	/**
	 * Builds the "row_cell" tag for an image type and passes it to the listener.
	 */
	void notifyItemImage(final int moduleListIndex, final int imageType) {
		// Builds "row_slot" from an image type: 100–104 or 105–109 give header slots 0–4, and
		// 111–114 or 115–118 give body slots 0–3. For example, row 3 with type 107 gives "3_2".
		// Any other type leaves the string as "3_".
		String tag = moduleListIndex + "_";
		switch (imageType) {
			case 100: case 105:
				tag += 0;
				break;
			case 101: case 106:
				tag += 1;
				break;
			case 102: case 107:
				tag += 2;
				break;
			case 103: case 108:
				tag += 3;
				break;
			case 104: case 109:
				tag += 4;
				break;
			case 111: case 115:
				tag += 0;
				break;
			case 112: case 116:
				tag += 1;
				break;
			case 113: case 117:
				tag += 2;
				break;
			case 114: case 118:
				tag += 3;
				break;
			default:
				break;
		}

		// Without a listener the string is built but not sent.
		if (listener != null) {
			listener.onItemSelected(tag);
		}
	}
}
