/*
 * Binds a raw list of AppInfo entries to grid cells, showing each app's name, package size,
 * rating, play-mode mark, install-state corner mark, icon and first screenshot. For display type 6
 * it also shows rank medals or rank labels. When an icon or screenshot is not in the shared
 * ImageCache, getView shows a default bitmap and queues an IconLoadTask or ShotLoadTask. Those
 * tasks send the loaded bitmap to ImageHandler, which finds the cell in the bound GridView by its
 * tag. setEmptyView and setScrollBar must be called before setApps, which dereferences both, and
 * recycleBitmaps ends the adapter's use of its queue and bitmaps.
 */
package com.zalmevik.store.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;
import com.zalmevik.store.tv.view.ScrollBarView;
import com.zalmevik.store.tv.view.ScrollStateCallback;

import java.util.ArrayList;
import java.util.Objects;

/**
 * desc: GridView Adapter for common applications.
 **/
public class AppGridAdapter extends BaseAdapter {

    /**
     * 3 * 8 = 24.
     */
    final int maxItems = 3 * 8;
    final Context context;
    /**
     * Raw list whose elements getView and the load tasks cast to AppInfo; setApps replaces it by
     * reference, and the load tasks read it to check that their index still holds the same app id.
     */
    ArrayList apps;
    LayoutInflater inflater;
    PresetImageDownloader imageLoader;
    /**
     * Executes the IconLoadTask and ShotLoadTask instances queued by getView; recycleBitmaps calls
     * destroyThread on it.
     */
    BlockThreadQueue taskQueue = new BlockThreadQueue(2, 20);
    int loadingCount = 0;
    int pendingCount = 0;
    /**
     * Created during construction with Handler's no-argument constructor, so it is bound to the
     * Looper of the thread that builds the adapter; load tasks send message types 3 and 4 to it.
     */
    Handler handler = new ImageHandler(this);
    /**
     * Set by bindGridView; ImageHandler searches it for cells by tag and ignores loaded images
     * while it is null.
     */
    GridView gridView;
    int selectedPosition = -1;
    boolean showIcons = true;
    int pageSize = 20;
    int visibleCount = pageSize;
    /**
     * Chooses the rank decoration in getView: 6 shows medals and rank labels, 5 or 7 hide the rank
     * views, and any other value leaves those views as the layout or a recycled cell left them.
     */
    private int showType;
    private boolean highlightKeyword;
    /**
     * The resource bitmaps from here down are decoded once in the constructor, shared by every
     * cell and recycled by recycleBitmaps.
     */
    private Bitmap goldMedal;
    private Bitmap silverMedal;
    private Bitmap bronzeMedal;
    private Bitmap labelBitmap;
    private Bitmap defaultIcon;
    private Bitmap defaultShot;
    private Bitmap mouseIcon;
    private Bitmap controllerIcon;
    private Bitmap phoneIcon;
    private Bitmap mouseControllerIcon;
    private LinearLayout emptyView;
    private ScrollBarView scrollBar;
    /**
     * Makes setApps call focusHelper.onClear only once, on the first call made while a focus
     * helper is bound.
     */
    private boolean firstFocus = true;
    int columns;
    ScrollStateCallback focusHelper;

    /**
     * A constructor.
     *
     * @param context     the instance of context
     * @param columns     the number columns of grid.
     * @param displayType GridView display type.
     */
    public AppGridAdapter(Context context, int columns, int displayType) {
        // Every shared bitmap is decoded eagerly here, so each getView call only assigns existing
        // bitmaps.
        apps = new ArrayList();
        this.context = context;
        showType = displayType;
        this.columns = columns;
        inflater = LayoutInflater.from(context);
        // The load tasks reach this downloader through owner.imageLoader and pass it the same
        // picture cache path.
        imageLoader = new PresetImageDownloader(AndroidUtil.getPicCachePath());
        goldMedal = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.gold_medal);
        silverMedal = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.silver_medal);
        bronzeMedal = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.brozer_medal);
        labelBitmap = BitmapFactory
                .decodeResource(context.getResources(), R.drawable.label);
        defaultIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.defaultsmallicon);
        defaultShot = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.defaultshot);
        mouseIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.mouse);
        controllerIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.controller);
        phoneIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.phone);

        mouseControllerIcon = BitmapFactory.decodeResource(
                context.getResources(), R.drawable.mousecontroller);

    }

    public int getCount() {
        return apps.size();
    }

    /**
     * Returns the position itself rather than the AppInfo; getAppId gives the app id for a
     * position.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses a recycled cell through the AppItemHolder kept in its tag, and inflates a new cell
     * only when convertView is null. Every value is set again on each call, so a recycled cell
     * keeps no data from its previous position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        AppItemHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gridview_item, null);
            holder = new AppItemHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.imgAppIcon);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvAppName);
            holder.sortView = (TextView) convertView.findViewById(R.id.tvAppSize);
            holder.ratingView = (RatingBar) convertView.findViewById(R.id.rbAppRating);
            holder.typeView = (ImageView) convertView.findViewById(R.id.imgMark);
            holder.markView = (ImageView) convertView.findViewById(R.id.imgAppType);
            holder.shotView = (ImageView) convertView.findViewById(R.id.imgAppShot);
            holder.topView = (ImageView) convertView.findViewById(R.id.imgAppRank);
            holder.rankTextView = (TextView) convertView.findViewById(R.id.tvAppRank);
            holder.rankIconView = (ImageView) convertView.findViewById(R.id.imgAppTop);
            convertView.setTag(holder);
        } else {
            holder = (AppItemHolder) convertView.getTag();
        }
        
        // The icon tag is the bare position and the screenshot tag is "shot" plus the position,
        // for example "7" and "shot7". ImageHandler looks views up by these exact strings, so both
        // formats must change together. Because recycled cells are tagged again, a late image goes
        // to whichever cell now shows that position.
        holder.iconView.setTag(String.valueOf(position));
        holder.shotView.setTag("shot"+String.valueOf(position));
        AppInfo appInfo = (AppInfo) apps.get(position);
        int type = 1;
        String name = appInfo.getName();
        int status = AppUtils.getInstallState(appInfo.getPackageName(),appInfo.getVersionCode());
        HiLog.d("角标，搜索列表,应用appStatus="+status+"name="+name);
        // The install state of this package and version code, with type 1, decides which corner
        // mark setCornerMark shows.
        AppUtils.setCornerMark(holder.typeView, type, status);
        holder.nameView.setText(appInfo.getName());
        // The red span covers the start position inclusive to the end position exclusive. A range
        // outside the name makes setSpan throw, and the catch then leaves the plain name in place.
        if (highlightKeyword) {
            try {
                if (appInfo.getKeywordStartPos() >= 0
                        && appInfo.getKeywordEndPos() >= 0) {
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            holder.nameView.getText().toString());
                    style.setSpan(new ForegroundColorSpan(Color.RED),
                            appInfo.getKeywordStartPos(), appInfo.getKeywordEndPos(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // 改变指定区域颜色
                    holder.nameView.setText(style);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        long packagetSize = appInfo.getPackageSize();

        // The size is divided by 1024 for K and again for M. For example, 512 shows "0.50 K" and
        // 3,145,728 shows "3.00 M". Zero or a negative size gives empty text.
        if (1.0 * packagetSize / 1024 > 0) {
            Double packageSizeK = (1.0 * packagetSize) / 1024;
            HiLog.i("packagetSize " + packageSizeK);
            if (packageSizeK >= 1024) {
                Double packageSizeM = packageSizeK / 1024;
                holder.sortView.setText(String.format("%.2f M", packageSizeM));
            } else {
                holder.sortView.setText(String.format("%.2f K", packageSizeK));
            }
        } else {
            holder.sortView.setText("");
        }
        // The grade is halved to fit the rating bar, so a grade of 7 shows 3.5 stars.
        holder.ratingView.setRating((float) (appInfo.getGrade() / 2.0f));
        HiLog.d("appInfo.getPlayMode() " + appInfo.getPlayMode());
        // Play mode 1 uses the controller icon, 2 the mouse, 3 the phone and 4 the
        // mouse-and-controller icon. Any other value also falls back to the controller icon.
        if (appInfo.getPlayMode() == 2) {
            holder.markView.setImageBitmap(mouseIcon);
        } else if (appInfo.getPlayMode() == 1) {
            holder.markView.setImageBitmap(controllerIcon);
        } else if (appInfo.getPlayMode() == 3) {
            holder.markView.setImageBitmap(phoneIcon);
        } else if (appInfo.getPlayMode() == 4) {
            holder.markView.setImageBitmap(mouseControllerIcon);
        } else {
            holder.markView.setImageBitmap(controllerIcon);
        }
        // On a cache miss the default icon is shown first. The queued task gets the position as
        // its priority argument and 0 for retry. Its bundle holds index, appId and URL so the task
        // can drop a result once the list has changed.
        Bitmap iconBmp = ImageCache.getInstance(50).getImage(appInfo.getPictureUrl());
        if (iconBmp == null) {
            holder.iconView.setImageBitmap(defaultIcon);
            Bundle data = new Bundle();
            data.putInt("index", position);
            data.putLong("appId", appInfo.getId());
            data.putString("icon_url", appInfo.getPictureUrl());

            taskQueue.executeTask(new IconLoadTask(this, Objects.requireNonNull(taskQueue), data, position, 0));
        } else {
            holder.iconView.setImageBitmap(iconBmp);
        }
        HiLog.i("showType======" + showType);
        HiLog.i("mInfo.getScreenShots()======" + appInfo.getScreenShots());
        // The screenshot view is reset to the default before any lookup, so a recycled cell never
        // shows another app's screenshot while a load is pending or when the app has no
        // screenshots.
        holder.shotView.setImageBitmap(defaultShot);

        if (appInfo.getScreenShots() != null && appInfo.getScreenShots().size() != 0) {

            HiLog.i("screenshots======" + appInfo.getScreenShots().size());
            // Only the first screenshot is shown.
            Bitmap shotBmp = ImageCache.getInstance(50).getImage((String) appInfo.getScreenShots().get(0));
            if (shotBmp == null) {
                HiLog.i("shotBmp==null");
                Bundle data = new Bundle();
                data.putInt("index", position);
                data.putLong("appId", appInfo.getId());
                // The screenshot URL is stored under the key "icon_url" because ShotLoadTask reads
                // that key.
                data.putString("icon_url", (String) appInfo.getScreenShots().get(0));

                taskQueue.executeTask(new ShotLoadTask(this, Objects.requireNonNull(taskQueue), data, position, 0));
            } else {
                holder.shotView.setImageBitmap(shotBmp);
            }
        }

        // display type 6 is a ranking list: medals for the first three, rank labels after
        if (showType == 6) {
            holder.topView.setVisibility(View.VISIBLE);
            if (position > 2) {
                holder.rankIconView.setVisibility(View.GONE);
                holder.rankTextView.setVisibility(View.VISIBLE);
                holder.topView.setVisibility(View.VISIBLE);
                holder.topView.setImageBitmap(labelBitmap);

                // Single-digit ranks get a leading space so they line up with two-digit ones:
                // position 3 shows " 4" and position 9 shows "10".
                if (position < 9) {
                    holder.rankTextView.setText(" " + (position + 1));
                } else {
                    holder.rankTextView.setText("" + (position + 1));
                }
            } else {
                holder.rankIconView.setVisibility(View.VISIBLE);
                holder.topView.setVisibility(View.GONE);
                holder.rankTextView.setVisibility(View.GONE);
                if (position == 0) {
                    holder.rankIconView.setImageBitmap(goldMedal);
                } else if (position == 1) {
                    holder.rankIconView.setImageBitmap(silverMedal);
                } else if (position == 2) {
                    holder.rankIconView.setImageBitmap(bronzeMedal);
                }
            }
        } else if (showType == 5 || showType == 7) {
            // Only topView and rankTextView are hidden here; rankIconView keeps whatever
            // visibility the cell already had.
            holder.topView.setVisibility(View.GONE);
            holder.rankTextView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Takes effect only as getView runs again, because it does not call notifyDataSetChanged.
     */
    public void setHighlightKeyword(boolean on) {
        highlightKeyword = on;
    }

    /**
     * The grid is needed before ImageHandler can deliver images, and focusHelper is needed before
     * setApps can clear focus.
     */
    public void bindGridView(GridView gridView, ScrollStateCallback focusHelper) {
        this.gridView = gridView;
        HiLog.i("-7-dev--showFirstFocus---mGridView.getChildCount--" + this.gridView.getChildCount());
        this.focusHelper = focusHelper;
    }

    /**
     * Call this only when the adapter's work is done. It stops the task queue and recycles each
     * decoded resource bitmap, nulling a field when it recycles it, and a recycled bitmap can no
     * longer be drawn.
     */
    public void recycleBitmaps() {

        taskQueue.destroyThread();
        if (goldMedal != null) {
            if (!goldMedal.isRecycled()) {
                goldMedal.recycle();
                goldMedal = null;
            }
        }
        if (silverMedal != null) {
            if (!silverMedal.isRecycled()) {
                silverMedal.recycle();
                silverMedal = null;
            }
        }
        if (bronzeMedal != null) {
            if (!bronzeMedal.isRecycled()) {
                bronzeMedal.recycle();
                bronzeMedal = null;
            }
        }

        if (labelBitmap != null) {
            if (!labelBitmap.isRecycled()) {
                labelBitmap.recycle();
                labelBitmap = null;
            }
        }
        if (defaultIcon != null) {
            if (!defaultIcon.isRecycled()) {
                defaultIcon.recycle();
                defaultIcon = null;
            }
        }
        if (defaultShot != null) {
            if (!defaultShot.isRecycled()) {
                defaultShot.recycle();
                defaultShot = null;
            }
        }
        if (mouseIcon != null) {
            if (!mouseIcon.isRecycled()) {
                mouseIcon.recycle();
                mouseIcon = null;
            }
        }
        if (controllerIcon != null) {
            if (!controllerIcon.isRecycled()) {
                controllerIcon.recycle();
                controllerIcon = null;
            }
        }
        if (phoneIcon != null) {
            if (!phoneIcon.isRecycled()) {
                phoneIcon.recycle();
                phoneIcon = null;
            }
        }
        if (mouseControllerIcon != null) {
            if (!mouseControllerIcon.isRecycled()) {
                mouseControllerIcon.recycle();
                mouseControllerIcon = null;
            }
        }
    }

    public void setEmptyView(LinearLayout emptyView) {
        this.emptyView = emptyView;
    }

    public void setScrollBar(ScrollBarView scrollBar) {
        this.scrollBar = scrollBar;
    }

    /**
     * Stores the caller's list by reference, refreshes the grid, and swaps the scroll bar and
     * empty view by list size. An empty list hides the scroll bar and shows the empty view.
     */
    public void setApps(ArrayList alist) {
        this.apps = alist;

        notifyDataSetChanged();
        if (apps.size() == 0) {
            scrollBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            scrollBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        HiLog.i("-7-dev HitvStoreGridViewAdapter ");

        if (firstFocus && focusHelper != null) {
            HiLog.i("-7-dev HitvStoreGridViewAdapter test");
            firstFocus = false;
            focusHelper.onClear();
        }
    }

    /**
     * Returns 0 when the position is at or past the end of the list, or when the entry there is
     * null.
     */
    public long getAppId(int position) {
        long appId = 0;
        if (position < apps.size()) {
            AppInfo info = (AppInfo) apps.get(position);
            if (info != null) {
                appId = info.getId();// 应用id
            }
        }
        return appId;
    }

}
