/*
 * Grid adapter that shows a ranked list of AppInfo entries, one cell per app with icon, name, a
 * mode-dependent detail line, play-mode badge, screenshot and rank marker. getView binds each cell
 * from the list and serves the icon and screenshot from ImageCache when they are there; otherwise
 * it queues IconLoadTask2 or ShotLoadTask2 on a BlockThreadQueue. Those tasks post their results
 * to imageHandler, an ImageResultHandler that finds the cell again by view tag. setGridView must
 * be called before loaded images can reach the screen, and it also sets the display mode.
 * setAppList replaces the data. releaseBitmaps calls destroyThread on the queue, then recycles and
 * nulls the preloaded bitmaps, so cells bound after it get null badge bitmaps.
 */
package com.zalmevik.store.tv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.cache.ImageCache;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.CalculateDate;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;

import java.util.ArrayList;

public class RankGridAdapter extends BaseAdapter
{
    /**
     * One queue serves the icon and screenshot loads of every cell; releaseBitmaps calls
     * destroyThread on it.
     */
    private BlockThreadQueue taskQueue;
	private LayoutInflater inflater;
	/**
	 * Package-visible so ImageResultHandler can look up cells in it by tag; it is null until
	 * setGridView.
	 */
	GridView gridView;
	Context context;
	/**
	 * Raw list of AppInfo. The loader tasks also read it on worker threads to check that a result
	 * still matches the app at its index.
	 */
	ArrayList appList;
 	/**
 	 * Shared by both loader tasks, which call loadBitmapSized with the cache path and their own
 	 * target size.
 	 */
 	PresetImageDownloader imageLoader;
 	private Bitmap goldMedal;
 	private Bitmap silverMedal;
 	private Bitmap bronzeMedal;
 	private Bitmap rankLabel;
 	private Bitmap defaultIcon;
 	private Bitmap defaultShot;
    private Bitmap mouseIcon;
    private Bitmap phoneIcon;
    private Bitmap controllerIcon;
    private Bitmap mouseControllerIcon;
 	/**
 	 * It is 0 until setGridView sets it. Values 1 to 4 choose the detail line; with any other
 	 * value, the sort and rating views keep whatever state the reused cell had.
 	 */
 	private int displayMode;
 	
	/**
	 * Built with the no-argument Handler constructor while the adapter is being created, so it
	 * uses the looper of the constructing thread, and results are applied there.
	 */
	Handler imageHandler = new ImageResultHandler(this);

    /**
     * Each badge and default bitmap is decoded once here and then shared by every cell.
     */
    public RankGridAdapter(Context context)
    {
    	this.context = context;
    	this.inflater = LayoutInflater.from(this.context);
    	this.taskQueue = new BlockThreadQueue(3, 20);
    	this.imageLoader = new PresetImageDownloader(AndroidUtil.getPicCachePath());
    	this.appList = new ArrayList();
    	this.goldMedal = BitmapFactory.decodeResource(context.getResources(), R.drawable.gold_medal);
    	this.silverMedal = BitmapFactory.decodeResource(context.getResources(), R.drawable.silver_medal);
    	this.bronzeMedal = BitmapFactory.decodeResource(context.getResources(), R.drawable.brozer_medal);
    	this.rankLabel = BitmapFactory.decodeResource(context.getResources(),R.drawable.label);
    	this.defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultsmallicon);
    	this.defaultShot = BitmapFactory.decodeResource(context.getResources(), R.drawable.defaultshot);
        this.mouseIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mouse);
        this.phoneIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.phone);
        this.controllerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.controller);
        this.mouseControllerIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.mousecontroller);
    }
    
	@Override
	public int getCount() 
	{
		return appList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself rather than the AppInfo, as getItemId does.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) 
	{
		// A reused view keeps its RankItemHolder in its tag; a new view is inflated and its holder
		// stored as the tag, so findViewById runs only once per view.
		View content = arg1;
		
		RankItemHolder holder;
		if (content == null) 
		{
	         content = inflater.inflate(R.layout.rank_gridview_item, null);
			 holder = new RankItemHolder();
			
			 holder.iconView       = (ImageView)content.findViewById(R.id.imgAppIcon);
		     holder.nameView       = (TextView)content.findViewById(R.id.tvAppName);
		     holder.sortView       = (TextView)content.findViewById(R.id.tvAppSort);
		     holder.sRatingView  = (RatingBar)content.findViewById(R.id.sAppRating);
		     holder.bRatingView  = (RatingBar)content.findViewById(R.id.bAppRating);
		     holder.typeView 	  = (ImageView)content.findViewById(R.id.imgAppType);
		     holder.shotView       = (ImageView)content.findViewById(R.id.imgAppShot);
		     holder.rankIconView       = (ImageView)content.findViewById(R.id.imgAppRank);
		     holder.rankTextView       = (TextView)content.findViewById(R.id.tvAppRank);
		     holder.topView        = (ImageView)content.findViewById(R.id.imgAppTop);
		     holder.markView        = (ImageView)content.findViewById(R.id.imgMark);
		     content.setTag(holder);
		}
		else
		{
			holder = (RankItemHolder)content.getTag();
		}
		
		// The tags are set again on every bind, reused views included, so ImageResultHandler finds
		// the view that shows this position now. For example, a view moved from position 4 to 12
		// is tagged icon12 and no longer matches icon4.
		holder.iconView.setTag("icon"+String.valueOf(position));
		
		
        holder.shotView.setTag("shot"+String.valueOf(position));
      
        
     
        
        AppInfo app = (AppInfo)appList.get(position);
        
     
		//设置角标
        int appStatus = AppUtils.getInstallState(app.getPackageName(), app.getVersionCode());
        HiLog.d("角标，搜索列表,应用appStatus="+appStatus+"name="+(app.getName()));
        AppUtils.setCornerMark(holder.markView, 1, appStatus);	
        
		
		// The default icon is set first so a reused view never keeps the previous app's icon while
		// a load runs.
		holder.iconView.setImageBitmap(this.defaultIcon);
		
		Bitmap bitmap;
        bitmap = ImageCache.getInstance(50).getImage(app.getPictureUrl());
        // On a cache miss, the task receives the index and app id so it can drop its result if the
        // list changed before it finished.
        if(bitmap == null)
        {
        	Bundle data = new Bundle();
        	data.putInt("index", position);
        	data.putLong("appId", app.getId());
        	data.putString("icon_url", app.getPictureUrl());
        	IconLoadTask2 iconTask = new IconLoadTask2(this, taskQueue, data,position,0);
        	taskQueue.executeTask(iconTask);
        }
        else 
		{
			holder.iconView.setImageBitmap(bitmap);
		}
        
		holder.nameView.setText(app.getName());

		// Mode 1 shows the last update date, mode 2 only the bRatingView, mode 3 the download
		// count, and mode 4 the download count plus the sRatingView.
		if(displayMode==1)
		{
			holder.sortView.setVisibility(View.VISIBLE);
			holder.sRatingView.setVisibility(View.GONE);
			holder.bRatingView.setVisibility(View.GONE);
			// The text is cleared first, so an empty update date or a null converted date leaves
			// the line blank instead of showing the previous app's text.
			holder.sortView.setText("");
			if(!TextUtils.isEmpty(app.getLastUpdateDate())) {
				String date = CalculateDate.getSimpleClientDate(app.getLastUpdateDate(), HiAppStore.mApp.getTimeZone() + "");
				if(date!=null) {
					// Hyphens in the converted date are replaced with dots before the date goes
					// into the update_date string.
					holder.sortView.setText(context.getResources().getString(R.string.update_date, date.replaceAll("-", ".")));
				}
			}
		}
		else if(displayMode==2)
		{
			holder.sortView.setVisibility(View.GONE);
			holder.sRatingView.setVisibility(View.GONE);
			holder.bRatingView.setVisibility(View.VISIBLE);
			// The grade is divided by 2 before it is given to the rating bar, as in mode 4.
			holder.bRatingView.setRating(app.getGrade()/2);
		}
		else if(displayMode==3)
		{
			holder.sortView.setVisibility(View.VISIBLE);
			holder.sRatingView.setVisibility(View.GONE);
			holder.bRatingView.setVisibility(View.GONE);
			String download = AppUtils.formatDownloadCount(context, app.getDownloadNumber());
			holder.sortView.setText(context.getResources().getString(R.string.download_number, download));
		}
		else if(displayMode==4)
		{
			holder.sortView.setVisibility(View.VISIBLE);
			holder.sRatingView.setVisibility(View.VISIBLE);
			holder.bRatingView.setVisibility(View.GONE);
			String download = AppUtils.formatDownloadCount(context, app.getDownloadNumber());
			holder.sortView.setText(context.getResources().getString(R.string.download_number, download));
			holder.sRatingView.setRating(app.getGrade()/2);
		}

        // Play modes 2, 3 and 4 have their own badge; any other value gets the controller badge.
        if (app.getPlayMode() == 2) {
            holder.typeView.setImageBitmap(mouseIcon);
        } else if (app.getPlayMode() == 3) {
            holder.typeView.setImageBitmap(phoneIcon);
        } else if (app.getPlayMode() == 4) {
            holder.typeView.setImageBitmap(mouseControllerIcon);
        } else {
            holder.typeView.setImageBitmap(controllerIcon);
        }


		// The default screenshot is set first for the same reason as the icon; only the first
		// screenshot URL is ever loaded.
		holder.shotView.setImageBitmap(this.defaultShot);
        
        // A null or empty screenshot list leaves the default image, and no task is queued.
        if(app.getScreenShots() != null && app.getScreenShots().size() != 0)
        {
        	HiLog.i("screenshots======" + app.getScreenShots().size());
        	bitmap = ImageCache.getInstance(50).getImage((String) app.getScreenShots().get(0));
        	if(bitmap != null)
        	{
        		holder.shotView.setImageBitmap(bitmap);
        	}
        	else
        	{
        		HiLog.i("shotBmp==null");
				Bundle data = new Bundle();
				data.putInt("index", position);
				data.putLong("appId", app.getId());
				data.putString("icon_url", (String) app.getScreenShots().get(0));
        	    ShotLoadTask2 shotTask = new ShotLoadTask2(this, taskQueue, data,position,0);
				taskQueue.executeTask(shotTask);
        	}
        }
        // Positions 0 to 2 get the gold, silver and bronze medals; from position 3 on, a label
        // shows the 1-based rank. Below position 9 a leading space is added, so position 3 shows "
        // 4" and position 9 shows "10".
        if(position>2)
        {
        	holder.topView.setVisibility(View.GONE);
        	holder.rankTextView.setVisibility(View.VISIBLE);
        	holder.rankIconView.setVisibility(View.VISIBLE);
        	holder.rankIconView.setImageBitmap(rankLabel);
        	if(position<9)
        	{
        		holder.rankTextView.setText(" " + (position+1));
        	}
        	else
        	{
        		holder.rankTextView.setText("" + (position+1));
        	}
        	
        }
        else
        {
        	holder.topView.setVisibility(View.VISIBLE);
        	holder.rankIconView.setVisibility(View.GONE);
        	holder.rankTextView.setVisibility(View.GONE);
        	if(position==0)
        	{
        		holder.topView.setImageBitmap(goldMedal);
        	}
        	else if(position==1)
        	{
        		holder.topView.setImageBitmap(silverMedal);
        	}
        	else if(position==2)
        	{
        		holder.topView.setImageBitmap(bronzeMedal);
        	}
        	
        }
        
		return content;
	}
	
	/**
	 * Nothing is redrawn here, so a new display mode only appears as cells are next bound.
	 */
	public void setGridView(GridView gridView,int displayMode)
	{
		this.gridView = gridView;
		this.displayMode=displayMode;
	}

	/**
	 * The list reference is kept as given and the grid is told to redraw. Tasks still running
	 * check their index and app id against this new list.
	 */
	public void setAppList(ArrayList appList)
	{
		this.appList = appList;
		this.notifyDataSetChanged();
	}

    /**
     * destroyThread is called on the queue before any bitmap is recycled. Each bitmap is recycled
     * only if it is present and not yet recycled, and it is then nulled, so the bitmap steps do
     * nothing on a second call.
     */
    public void releaseBitmaps()
    {
        this.taskQueue.destroyThread();

        if (goldMedal != null  && !goldMedal.isRecycled())
        {
        	goldMedal.recycle();
        	goldMedal = null;
        }
        if (this.silverMedal != null && !this.silverMedal.isRecycled())
        {
        	silverMedal.recycle();
		    silverMedal = null;
        }
        if (this.bronzeMedal != null && !this.bronzeMedal.isRecycled())
        {
        	bronzeMedal.recycle();
        	bronzeMedal = null;
        }
        if (rankLabel != null && !rankLabel.isRecycled())
        {
        	rankLabel.recycle();
        	rankLabel = null;
        }
        if (defaultIcon != null && !defaultIcon.isRecycled()) 
        {
            defaultIcon.recycle();
            defaultIcon = null;
        }
        if (defaultShot != null  && !defaultShot.isRecycled())
        {
        	defaultShot.recycle();
        	defaultShot = null;
        }

        if (this.mouseIcon != null && !this.mouseIcon.isRecycled()) {
            mouseIcon.recycle();
            mouseIcon = null;
        }
        if (this.controllerIcon != null && !this.controllerIcon.isRecycled()) {
            controllerIcon.recycle();
            controllerIcon = null;
        }

        if (phoneIcon != null  && !phoneIcon.isRecycled())
        {
            phoneIcon.recycle();
            phoneIcon = null;
        }
        if (mouseControllerIcon != null  && !mouseControllerIcon.isRecycled())
        {
            mouseControllerIcon.recycle();
            mouseControllerIcon = null;
        }
    }
}
