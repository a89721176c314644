/*
 * Ranking panel for the TV store. It shows four ranked lists of three apps each (rank types 1 to
 * 4), plus four "more" buttons whose tags carry a rank type. initView inflates the layout,
 * attaches click, focus and key listeners, and registers a package add/remove receiver that
 * release must unregister. loadData redraws from rankList when it already holds data; otherwise it
 * requests three apps for each of sort types 1 to 4 from AppStoreServiceHandler, with
 * retrieveListener as the callback. refreshDisplay distributes the AppInfo entries into tiles by
 * rank type, and onVisibilityChanged repeats that when pendingRefresh is set.
 */
package com.zalmevik.store.tv.view;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppDetailActivity;
import com.zalmevik.store.tv.common.ProgressCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class Preview_RankView extends FrameLayout
{
	Context context;
	
	/**
	 * Queue handed to every AppDisplayView in refreshDisplay. It is null until loadData runs.
	 */
	public BlockThreadQueue taskQueue;
    
    /**
     * Reflection images, paired one to one with moreButton1 to 4 through setFocusListener.
     */
    ImageView reflectImage1, reflectImage2, reflectImage3, reflectImage4;
    
    AppDisplayView highPraiseView1, highPraiseView2, highPraiseView3;
    AppDisplayView mostDownloadView1;
    private AppDisplayView mostDownloadView2, mostDownloadView3;
    AppDisplayView latestReleaseView1;
    private AppDisplayView latestReleaseView2, latestReleaseView3;
    AppDisplayView comprehensiveView1, comprehensiveView2, comprehensiveView3;
    
    View moreButton1;
    private View moreButton2, moreButton3;
    View moreButton4;
    
    MagnifyView magnifyView;
	
	ProgressCallback turnListener;
	
	/**
	 * True until the first drawChild call, so ReflectImageThread is started at most once.
	 */
	private boolean firstDraw = true;
	
	ArrayList rankList;
	
	/**
	 * Starts false and is updated only by onVisibilityChanged.
	 */
	boolean visible = false;
    /**
     * When true, the next change to VISIBLE redraws rankList and then clears this flag.
     */
    boolean pendingRefresh = false;
	
	private BroadcastReceiver packageReceiver = new PackageChangeReceiver3(this);
	
	Handler handler = new RankHandler(this);
	
    public Preview_RankView(Context context) 
    {
        super(context);
        initView(context);
    }
    
    public Preview_RankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Preview_RankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    public void setMagnifyView(MagnifyView magnifyView)
    {
    	this.magnifyView = magnifyView;
    }
    
	private void initView(Context context) 
	{
		this.context = context;
		// With a non-null root and no attach flag, LayoutInflater attaches the inflated layout to
		// this view.
		LayoutInflater.from(this.context).inflate(R.layout.preview_rank_view, this);
		
		highPraiseView1 = (AppDisplayView)findViewById(R.id.rank_high_praise1);
        highPraiseView2 = (AppDisplayView)findViewById(R.id.rank_high_praise2);
        highPraiseView3 = (AppDisplayView)findViewById(R.id.rank_high_praise3);
        
        mostDownloadView1 = (AppDisplayView)findViewById(R.id.rank_most_download1);
        mostDownloadView2 = (AppDisplayView)findViewById(R.id.rank_most_download2);
        mostDownloadView3 = (AppDisplayView)findViewById(R.id.rank_most_download3);
        
        latestReleaseView1 = (AppDisplayView)findViewById(R.id.rank_latest_release1);
        latestReleaseView2 = (AppDisplayView)findViewById(R.id.rank_latest_release2);
        latestReleaseView3 = (AppDisplayView)findViewById(R.id.rank_latest_release3);
        
        comprehensiveView1 = (AppDisplayView)findViewById(R.id.rank_comprehensive_ranking1);
        comprehensiveView2 = (AppDisplayView)findViewById(R.id.rank_comprehensive_ranking2);
        comprehensiveView3 = (AppDisplayView)findViewById(R.id.rank_comprehensive_ranking3);
        
        moreButton1 = findViewById(R.id.rank_more_button1);
        moreButton2 = findViewById(R.id.rank_more_button2);
        moreButton3 = findViewById(R.id.rank_more_button3);
        moreButton4 = findViewById(R.id.rank_more_button4);
        
        reflectImage1 = (ImageView)findViewById(R.id.rank_reflect_image1);
        reflectImage2 = (ImageView)findViewById(R.id.rank_reflect_image2);
        reflectImage3 = (ImageView)findViewById(R.id.rank_reflect_image3);
        reflectImage4 = (ImageView)findViewById(R.id.rank_reflect_image4);
        
        setClickListener(highPraiseView1);
        setClickListener(highPraiseView2);
        setClickListener(highPraiseView3);
        setClickListener(mostDownloadView1);
        setClickListener(mostDownloadView2);
        setClickListener(mostDownloadView3);
        setClickListener(latestReleaseView1);
        setClickListener(latestReleaseView2);
        setClickListener(latestReleaseView3);
        setClickListener(comprehensiveView1);
        setClickListener(comprehensiveView2);
        setClickListener(comprehensiveView3);
        
        // Each tag equals a rank type as refreshDisplay uses them: 2 high praise, 3 most download,
        // 1 latest release, 4 comprehensive.
        moreButton1.setTag(2);
        setMoreClickListener(moreButton1);
        moreButton2.setTag(3);
        setMoreClickListener(moreButton2);
        moreButton3.setTag(1);
        setMoreClickListener(moreButton3);
        moreButton4.setTag(4);
        setMoreClickListener(moreButton4);
        
        // Every app tile gets a focus listener with a null reflection image. Only the more buttons
        // pass one.
        setFocusListener(highPraiseView1, null);
        setFocusListener(highPraiseView2, null);
        setFocusListener(highPraiseView3, null);
        
        setFocusListener(mostDownloadView1, null);
        setFocusListener(mostDownloadView2, null);
        setFocusListener(mostDownloadView3, null);
        
        setFocusListener(latestReleaseView1, null);
        setFocusListener(latestReleaseView2, null);
        setFocusListener(latestReleaseView3, null);
        
        setFocusListener(comprehensiveView1, null);
        setFocusListener(comprehensiveView2, null);
        setFocusListener(comprehensiveView3, null);
        
        setFocusListener(moreButton1, reflectImage1);
        setFocusListener(moreButton2, reflectImage2);
        setFocusListener(moreButton3, reflectImage3);
        setFocusListener(moreButton4, reflectImage4);
        
        // The key listener goes to all high-praise and comprehensive tiles, the first
        // latest-release and most-download tiles, and moreButton1 and moreButton4.
        highPraiseView1.setOnKeyListener(keyListener);
        highPraiseView2.setOnKeyListener(keyListener);
        highPraiseView3.setOnKeyListener(keyListener);
        comprehensiveView1.setOnKeyListener(keyListener);
        comprehensiveView2.setOnKeyListener(keyListener);
        comprehensiveView3.setOnKeyListener(keyListener);
        
        latestReleaseView1.setOnKeyListener(keyListener);
        mostDownloadView1.setOnKeyListener(keyListener);
        moreButton1.setOnKeyListener(keyListener);
        moreButton4.setOnKeyListener(keyListener);
        
        //监听应用安装、卸载广播
        IntentFilter intentFilter = new IntentFilter();
        // Package add/remove broadcasts carry a package: URI, so this data scheme is needed for
        // the filter to match.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        this.context.registerReceiver(packageReceiver, intentFilter);
        
        HiLog.i("--zyl--Preview_RankView init--");
	}
	
	public void loadData(BlockThreadQueue taskQue)// 加载数据
	{
		// Stored before any redraw because refreshDisplay passes it to each tile.
		taskQueue = taskQue;
		if(rankList!=null && rankList.size()!=0)
		{
			HiLog.i("--zyl--initDataInfo---already download--");
			refreshDisplay(rankList);
		}else
		{
			HiLog.i("--zyl--initDataInfo---first download--");
			AppStoreServiceHandler serviceHandler = AppStoreServiceHandler.getInstance((Application)context.getApplicationContext());
			HashMap param = new HashMap();
			// offset 0 and expected_count 3 ask for three apps per list, and sorttype joins the
			// rank types 1 to 4 with '*'.
			param.put("offset", "0");
			param.put("expected_count", "3");
			param.put("sorttype", "1*2*3*4");
			
			serviceHandler.getHotRankingApps(param, 4, retrieveListener);
		}
	}
	
	/**
	 * Walks the list once, counting entries per rank type and filling the first, second and third
	 * tile of that type in arrival order. A fourth or later entry of one type, and any unknown
	 * rank type, is ignored. A null entry stops the whole walk, leaving later tiles as they were.
	 * Example: types [2,3,2,4,2,2] fill highPraise1, mostDownload1, highPraise2, comprehensive1
	 * and highPraise3, and the last 2 is dropped.
	 */
	void refreshDisplay(ArrayList recomlist)
	{
		int rankType;
		int highPraiseCount = 0;
		int mostDownloadCount = 0;
		int latestReleaseCount = 0;
		int comprehensiveCount = 0;
		
		int len = recomlist.size();
		for(int i=0; i<len; i++)
		{
			AppInfo appInfo = (AppInfo)recomlist.get(i);
			if(appInfo==null)
			{
				return;
			}
			rankType = appInfo.getRankType();
			HiLog.i("-7-refreshViewDisplay---rankType--" + rankType + highPraiseCount + mostDownloadCount + latestReleaseCount + comprehensiveCount);
			
            //好评榜
            if(rankType==2)
            {
                highPraiseCount++;
                switch(highPraiseCount)
                {
                	case 1:
                	{
                		// The magnify callback is bound only when a tile receives an app. A tile
                		// that was never filled by this or an earlier call has none from here.
                		bindMagnifyListener(highPraiseView1);
                		highPraiseView1.setAppDisplayInfo(appInfo, taskQueue, 2);
                		break;
                	}case 2:
                	{
                		bindMagnifyListener(highPraiseView2);
                    	highPraiseView2.setAppDisplayInfo(appInfo, taskQueue, 2);
                		break;
                	}case 3:
                	{
                		bindMagnifyListener(highPraiseView3);
                    	highPraiseView3.setAppDisplayInfo(appInfo, taskQueue, 2);
                		break;
                	}default:
                	{
                		break;
                	}
                }
                continue;
            }
            
            //下载榜
            if(rankType==3)
            {
                mostDownloadCount++;
                switch(mostDownloadCount)
                {
                	case 1:
                	{
                		bindMagnifyListener(mostDownloadView1);
                		mostDownloadView1.setAppDisplayInfo(appInfo, taskQueue, 3);
                		break;
                	}case 2:
                	{
                		bindMagnifyListener(mostDownloadView2);
                    	mostDownloadView2.setAppDisplayInfo(appInfo, taskQueue, 3);
                		break;
                	}case 3:
                	{
                		bindMagnifyListener(mostDownloadView3);
                    	mostDownloadView3.setAppDisplayInfo(appInfo, taskQueue, 3);
                		break;
                	}default:
                	{
                		break;
                	}
                }
                continue;
            }
            
            //最新发布
            if(rankType==1)
            {
                latestReleaseCount++;
                switch(latestReleaseCount)
                {
                	case 1:
                	{
                		bindMagnifyListener(latestReleaseView1);
                		latestReleaseView1.setAppDisplayInfo(appInfo, taskQueue, 1);
                		break;
                	}case 2:
                	{
                		bindMagnifyListener(latestReleaseView2);
                		latestReleaseView2.setAppDisplayInfo(appInfo, taskQueue, 1);
                		break;
                	}case 3:
                	{
                		bindMagnifyListener(latestReleaseView3);
                		latestReleaseView3.setAppDisplayInfo(appInfo, taskQueue, 1);
                		break;
                	}default:
                	{
                		break;
                	}
                }
                continue;
            }
            
            if(rankType==4)
            {
                comprehensiveCount++;
                switch(comprehensiveCount)
                {
                	case 1:
                	{
                		bindMagnifyListener(comprehensiveView1);
                    	comprehensiveView1.setAppDisplayInfo(appInfo, taskQueue, 4);
                    	break;
                	}case 2:
                	{
                		bindMagnifyListener(comprehensiveView2);
                    	comprehensiveView2.setAppDisplayInfo(appInfo, taskQueue, 4);
                    	break;
                	}case 3:
                	{
                		bindMagnifyListener(comprehensiveView3);
                    	comprehensiveView3.setAppDisplayInfo(appInfo, taskQueue, 4);
                    	break;
                	}
                	default:
                	{
                		break;
                	}
                }
                continue;
            }
            
		}
		
    }
	
	/**
	 * Creates a new RankFocusAnimationCallback for the tile on every call, so each refresh binds a
	 * fresh instance.
	 */
	private void bindMagnifyListener(AppDisplayView appDisplayView)
	{
		appDisplayView.setRefreshMagnifyListener(new RankFocusAnimationCallback(this, appDisplayView));
	}
	
	private void setFocusListener(View moreButton, ImageView reflectImage)
	{
		moreButton.setOnFocusChangeListener(new RankItemFocusListener(this, reflectImage));
	}
	
	private void setClickListener(AppDisplayView appDisplayView)
	{
		appDisplayView.setOnClickListener(new RankItemClickListener(this, appDisplayView));
	}
	
	private DataRetrieveListener retrieveListener = new RankDataListener(this);
	
	/**
	 * Opens the app detail page with navigation as the string "-4" and category_id as the long -4.
	 */
	void openAppDetail(long appId)
    {    
		HiLog.i("--zyl--setClickListener go to AppDetailActivity");
		Intent intent = new Intent(context, AppDetailActivity.class);
		intent.putExtra("appId", appId);
		intent.putExtra("navigation", String.valueOf(-4L));
		intent.putExtra("category_id", -4L);
		context.startActivity(intent);
    }
	
	private void setMoreClickListener(View view)
	{
		view.setOnClickListener(new RankEntryClickListener(this));
	}
	
	private OnKeyListener keyListener = new RankKeyListener(this);
	
	/**
	 * On the first draw, one ReflectImageThread is started for the whole panel if moreButton1 was
	 * found. firstDraw is cleared either way, so the thread is never retried. Exceptions from
	 * drawing children are not caught here.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{
		if(firstDraw)
		{
			if(moreButton1!=null)
            {
                ReflectImageThread thread = new ReflectImageThread(this);
                thread.start();
            }
			firstDraw = false;
		}
		return super.drawChild(canvas, child, drawingTime);
	}
	
	/**
	 * Index 0 focuses the first high-praise tile and index 1 the first comprehensive tile. Other
	 * values do nothing.
	 */
	public void setFocus(int index)
	{
		HiLog.i("-7-setFocus---focus==" + index);
		switch(index)
		{
			case 0:
			{
				if(highPraiseView1!=null)
				{
					highPraiseView1.requestFocus();
				}
				break;
			}
			case 1:
			{
				if(comprehensiveView1!=null)
                {
                    comprehensiveView1.requestFocus();
                }
				break;
			}
			default:
			{
				break;
			}
		}
	}
	
	public void setTurnListener(ProgressCallback listener)
	{
		turnListener = listener;
	}
	
	/**
	 * Any state other than VISIBLE marks the panel not visible. rankList must be non-null whenever
	 * pendingRefresh is set, because refreshDisplay reads its size before the flag is cleared.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		HiLog.d("test,onVisibilityChanged");
		if(visibility==VISIBLE)
        {
			visible = true;
            if(pendingRefresh)
            {
            	refreshDisplay(rankList);
                pendingRefresh = false;
            }
        }else
        {
        	visible = false;
        }
		super.onVisibilityChanged(changedView, visibility);
	}
	
	/**
	 * Unregisters the receiver registered in initView. Context.unregisterReceiver throws
	 * IllegalArgumentException if this is called twice.
	 */
	public void release()
	{
		context.unregisterReceiver(packageReceiver);
	}
}
