/*
 * Home-page recommendation grid for the TV store. It inflates a search tile, a guess tile and
 * eight RecommendView slots numbered as positions 1 to 8, attaches click, focus and key listeners
 * to them, and registers a package add/remove receiver that release must unregister. loadData
 * either redraws from the recomList field or asks AppStoreServiceHandler for the "index" column,
 * with retrieveListener as the callback. refreshRecommend queues one image load per entry on the
 * BlockThreadQueue. It updates a slot's corner mark only when that slot's app differs from the
 * previous list, which it keeps in primaryRecomList for the next comparison. Entries held in
 * pendingList are applied in onVisibilityChanged when the view turns visible again.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.service.DataRetrieveListener;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.RecommendedInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.activity.AppDetailActivity;
import com.zalmevik.store.tv.activity.GameSoftwareListActivity;
import com.zalmevik.store.tv.common.ProgressCallback;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Preview_HomepageRecomView extends FrameLayout
{
	Context context;
	
	MagnifyView magnifyView;
	
	View searchView;
	View guessView;
	
	RecommendView recommendView0;
	RecommendView recommendView1;
	RecommendView recommendView2;
	RecommendView recommendView3;
	RecommendView recommendView4;
	RecommendView recommendView5;
	RecommendView recommendView6;
	RecommendView recommendView7;
	
	ImageView recommendImage1;
	ImageView recommendImage2;
	ImageView recommendImage3;
	ImageView recommendImage4;
	ImageView recommendImage5;
	
	private LayoutInflater layoutInflater;
	
	ProgressCallback turnListener;
	
	/**
	 * Current recommendation list. loadData reuses it when it is non-empty, and findInfoByPosition
	 * searches it when a slot is clicked.
	 */
	ArrayList recomList;
	/**
	 * List from the previous refreshRecommend call. While it is null, isNewInfo treats every entry
	 * as new, so every slot gets its mark on the first refresh.
	 */
	private ArrayList primaryRecomList;
	
	/**
	 * Recommendations waiting to be applied. onVisibilityChanged applies them and then clears them
	 * when the view turns VISIBLE while magnifyView is set.
	 */
	ArrayList pendingList;
	
	/**
	 * True until the first drawChild call, so the reflection threads are started only once per
	 * view.
	 */
	private boolean firstDraw;
	PresetImageDownloader picCache;
	
	boolean visible;
	
	private BlockThreadQueue taskQueue;
	
	/**
	 * Slot (1 to 8) last opened as an app detail page, or -1 if none. When that slot's mark is
	 * updated, updateRecommendView also posts a delayed refresh task for it.
	 */
	private int clickedPosition;
	
	private BroadcastReceiver packageReceiver;
	
	HashMap cacheMap;
	
	Handler handler = new UpdateHandler2(this);
	
    public Preview_HomepageRecomView(Context context) 
    {
        super(context);
        initView(context);
    }
    
    public Preview_HomepageRecomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Preview_HomepageRecomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    /**
     * Runs a MagnifyRefreshTask on the view's own message queue 300 ms later, passing the slot
     * index and magnify type.
     */
    final void postDelayedFocus(View view, MagnifyType type, int index) 
    {
		view.postDelayed(new MagnifyRefreshTask(this, view, index, type), 300);
	}
    
    public void setMagnifyView(MagnifyView magnifyView)
    {
    	this.magnifyView = magnifyView;
    }
    
	/**
	 * All three constructors funnel here. State is reset to: no previous list, visible, no clicked
	 * slot, and first draw pending.
	 */
	private void initView(Context context) 
	{
		primaryRecomList = null;		
		visible = true;
		pendingList = new ArrayList();
		packageReceiver = new PackageChangedReceiver2(this);
		firstDraw = true;
		clickedPosition = -1;
		cacheMap = new HashMap();
		
        this.context = context;
        
        layoutInflater = LayoutInflater.from(this.context);
    	// attachToRoot true makes this FrameLayout the parent of the inflated tiles, so the
    	// findViewById calls below can reach them.
    	layoutInflater.inflate(R.layout.preview_homepage_recom_view, this, true);
    	
		searchView = findViewById(R.id.homepage_search);
		guessView = findViewById(R.id.homepage_guess);
		
		recommendView0 = (RecommendView)findViewById(R.id.homepage_recommendview_0);
		recommendView1 = (RecommendView)findViewById(R.id.homepage_recommendview_1);
		recommendView2 = (RecommendView)findViewById(R.id.homepage_recommendview_2);
		recommendView3 = (RecommendView)findViewById(R.id.homepage_recommendview_3);
		recommendView4 = (RecommendView)findViewById(R.id.homepage_recommendview_4);
		recommendView5 = (RecommendView)findViewById(R.id.homepage_recommendview_5);
		recommendView6 = (RecommendView)findViewById(R.id.homepage_recommendview_6);
		recommendView7 = (RecommendView)findViewById(R.id.homepage_recommendview_7);
		
		recommendImage1 = (ImageView)findViewById(R.id.preview_recommend_image1);
		recommendImage2 = (ImageView)findViewById(R.id.preview_recommend_image2);
		recommendImage3 = (ImageView)findViewById(R.id.preview_recommend_image3);
		recommendImage4 = (ImageView)findViewById(R.id.preview_recommend_image4);
		recommendImage5 = (ImageView)findViewById(R.id.preview_recommend_image5);
		
		picCache = new PresetImageDownloader(AndroidUtil.getPicCachePath());
		
		searchView.setOnClickListener(new HomepageSearchClickListener(this));
		guessView.setOnClickListener(new HomepageGuessClickListener(this));
		
		// Click positions are 1-based: recommendView0 is position 1 and recommendView7 is position
		// 8. These match the position codes that refreshRecommend and findInfoByPosition parse.
		setClickListener(recommendView0, 1);
		setClickListener(recommendView1, 2);
		setClickListener(recommendView2, 3);
		setClickListener(recommendView3, 4);
		setClickListener(recommendView4, 5);
		setClickListener(recommendView5, 6);
		setClickListener(recommendView6, 7);
		setClickListener(recommendView7, 8);
		
		searchView.setOnFocusChangeListener(new HomepageFocusListener(this));
		guessView.setOnFocusChangeListener(new HomepageMagnifyFocusListener(this));
		
		// The first slot uses the big magnify type, the next two the middle type and the last five
		// the small type. Only the small slots get a reflection image: recommendImage1 to 5 are
		// paired with recommendView3 to 7.
		bindFocusListener(recommendView0, MagnifyType.TYPE_HOME_BIG, 1, null);
		bindFocusListener(recommendView1, MagnifyType.TYPE_HOME_MIDDLE, 2, null);
		bindFocusListener(recommendView2, MagnifyType.TYPE_HOME_MIDDLE, 3, null);
		bindFocusListener(recommendView3, MagnifyType.TYPE_HOME_SMALL, 4, recommendImage1);
		bindFocusListener(recommendView4, MagnifyType.TYPE_HOME_SMALL, 5, recommendImage2);
		bindFocusListener(recommendView5, MagnifyType.TYPE_HOME_SMALL, 6, recommendImage3);
		bindFocusListener(recommendView6, MagnifyType.TYPE_HOME_SMALL, 7, recommendImage4);
		bindFocusListener(recommendView7, MagnifyType.TYPE_HOME_SMALL, 8, recommendImage5);
		
		// The shared key listener goes to guess, search, recommendView0 to 3 and recommendView7.
		// recommendView4 to 6 keep default key handling.
		guessView.setOnKeyListener(keyListener);
		searchView.setOnKeyListener(keyListener);
		recommendView0.setOnKeyListener(keyListener);
		recommendView1.setOnKeyListener(keyListener);
		recommendView2.setOnKeyListener(keyListener);
		recommendView3.setOnKeyListener(keyListener);
		recommendView7.setOnKeyListener(keyListener);
		
    	//监听应用安装、卸载广播
        IntentFilter intentFilter = new IntentFilter();
        // Package add/remove broadcasts carry a package: URI, so the filter needs this data scheme
        // to match them.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        context.registerReceiver(packageReceiver, intentFilter);
        HiLog.i("--zyl--Preview_HomepageRecomView init");
	}
	
	/**
	 * taskQueue is stored first because refreshRecommend submits image tasks to it. With a
	 * non-empty recomList the grid is redrawn without a service call; otherwise the "index" column
	 * is requested and the result comes back through retrieveListener.
	 */
	public void loadData(BlockThreadQueue taskQueue)// 加载数据
	{
		this.taskQueue = taskQueue;
		if(recomList!=null && recomList.size()!=0)
		{
			HiLog.i("--zyl--initDataInfo---already download data--");
			refreshRecommend(recomList);
		}else
		{
			HiLog.i("--zyl--initDataInfo---first download data--");
			AppStoreServiceHandler serviceHandler = AppStoreServiceHandler.getInstance((Application)context.getApplicationContext());
			HashMap columcodeMap = new HashMap();
			columcodeMap.put("columncode", "index");
			serviceHandler.getColumnRecommendedList(columcodeMap, 1, retrieveListener);
		}
	}
	
	/**
	 * For each non-null entry, queues an image load for its position and refreshes the slot mark
	 * only if the app changed. Example: the previous list has position "3" with package a. If the
	 * new list has position "3" with package b, slot 3's mark is updated; with package a it is
	 * skipped, but the image is still reloaded.
	 */
	void refreshRecommend(ArrayList recomList)
	{
		visible = true;
		
		int size = recomList.size();
		for(int i=0; i<size; i++)
		{
            RecommendedInfo recomInfo = (RecommendedInfo)recomList.get(i);
            if(recomInfo==null)
            	continue;
			
            //下载图片
			String url = recomInfo.getPictureUrl();
			// The position code must be a decimal string. A non-numeric code throws
			// NumberFormatException, and the remaining entries are not processed.
			int position = Integer.parseInt(recomInfo.getPositionCode());
			
			taskQueue.executeTask(new ImageLoadTask(this, position, url));
			
			if(isNewInfo(recomInfo))
            {
            	HiLog.d("过滤，设置标签");
            	updateRecommendView(recomInfo, position);
            }
		}
		// Saved only after the loop, so isNewInfo compares every entry against the previous list
		// and not the one being applied.
		primaryRecomList = recomList;
	}
	
	//与上次列表中同一位置的推荐比较，应用变化时返回true
	private boolean isNewInfo(RecommendedInfo info)
	{
		boolean isNew = true;
		if(primaryRecomList!=null)
		{
			HiLog.d("过滤，primaryRecomList不为空");
			isNew = false;
			for(Iterator iterator = primaryRecomList.iterator(); iterator.hasNext();)
			{
				RecommendedInfo recommendedInfo = (RecommendedInfo)iterator.next();
				//只比较同一位置
				if(!info.getPositionCode().equals(recommendedInfo.getPositionCode()))
				{
					continue;
				}
				if((info.getPackageName() == null) || !info.getPackageName().equals(recommendedInfo.getPackageName()))
				{
					isNew = true;
				}
				break;
			}
		}else
		{
			HiLog.d("过滤，primaryRecomList为空");
		}
		return isNew;
	}
    
    /**
     * Maps position 1 to 8 onto recommendView0 to 7. Slot 1 is marked with isMag 0 and the others
     * with 1. If the slot is the one last opened, a refresh task for its size class is posted 100
     * ms later. Positions outside 1 to 8 are ignored.
     */
    void updateRecommendView(RecommendedInfo recomInfo, int position)
    {
    	switch(position)
    	{
	    	case 1:
	    	{
	    		recommendView0.updateMark(recomInfo, 0);
	    		if(clickedPosition==1)
	    		{
	    			recommendView0.postDelayed(new RefreshBigTask(this, 1), 100);
	    		}
	    		break;
	    	}
	    	case 2:
	    	{
	    		recommendView1.updateMark(recomInfo, 1);
	    		if(clickedPosition==2)
	    		{
	    			recommendView1.postDelayed(new RefreshMiddleTaskA(this, 2), 100);
	    		}
	    		break;
	    	}
	    	case 3:
	    	{
	    		recommendView2.updateMark(recomInfo, 1);
	    		if(clickedPosition==3)
	    		{
	    			recommendView2.postDelayed(new RefreshMiddleTaskB(this, 3), 100);
	    		}
	    		break;
	    	}
	    	case 4:
	    	{
	    		recommendView3.updateMark(recomInfo, 1);
	    		if(clickedPosition==4)
	    		{
	    			recommendView3.postDelayed(new RefreshSmallTaskA(this, 4), 100);
	    		}
	    		break;
	    	}
	    	case 5:
	    	{
	    		recommendView4.updateMark(recomInfo, 1);
	    		if(clickedPosition==5)
	    		{
	    			recommendView4.postDelayed(new RefreshSmallTaskB(this, 5), 100);
	    		}
	    		break;
	    	}
	    	case 6:
	    	{
	    		recommendView5.updateMark(recomInfo, 1);
	    		if(clickedPosition==6)
	    		{
	    			recommendView5.postDelayed(new RefreshSmallTaskC(this, 6), 100);
	    		}
	    		break;
	    	}
	    	case 7:
	    	{
	    		recommendView6.updateMark(recomInfo, 1);
	    		if(clickedPosition==7)
	    		{
	    			recommendView6.postDelayed(new RefreshSmallTaskD(this, 7), 100);
	    		}
	    		break;
	    	}
	    	case 8:
	    	{
	    		recommendView7.updateMark(recomInfo, 1);
	    		if(clickedPosition==8)
	    		{
	    			recommendView7.postDelayed(new RefreshSmallTaskE(this, 8), 100);
	    		}
	    		break;
	    	}
	    	default:
	    	{
	    		break;
	    	}
    	}
    }
	
	private void bindFocusListener(View view, MagnifyType type, int position, ImageView imageView)
	{
		view.setOnFocusChangeListener(new FocusChangeListener(this, imageView, position, type));
	}
	
	private DataRetrieveListener retrieveListener = new HomepageRecomDataListener(this);
	
	/**
	 * Linear search of recomList by parsed position code, returning the first match. It returns
	 * null when the list is null, empty or has no match. Entries are expected to be non-null here,
	 * since each one is dereferenced.
	 */
	RecommendedInfo findInfoByPosition(int position)
	{
		RecommendedInfo recomInfo = null;
		if(recomList!=null && recomList.size()!=0)
		{
			int size = recomList.size();
			for(int i=0; i<size; i++)
			{
				recomInfo = (RecommendedInfo)recomList.get(i);
				
				if(Integer.parseInt(recomInfo.getPositionCode())==position)
				{
					HiLog.i("--zyl--RecommendedInfo---return recominfo--");
					return recomInfo;
				}
			}
		}
		return null;
	}
	
	private void setClickListener(RecommendView view, final int curPosition)
	{
		view.setOnClickListener(new ClickListener(this, curPosition));
	}
	
	/**
	 * Type 30 entries open AppDetailActivity with the app id and position code, and they record
	 * the position in clickedPosition for later updateRecommendView calls. Any other type opens
	 * GameSoftwareListActivity with the whole RecommendedInfo as an extra. Nothing happens if no
	 * entry has that position.
	 */
	final void openRecommend(int position)
	{
		RecommendedInfo recomInfo = findInfoByPosition(position);
		if(recomInfo != null)
		{
			HiLog.i("--zyl--setClickListener recomInfo.getRecommendedType()=="+recomInfo.getRecommendedType());
			//软件应用
			if(recomInfo.getRecommendedType() == 30)
			{
				clickedPosition = position;
				
				Intent intent = new Intent(context, AppDetailActivity.class);
				intent.putExtra("appId", recomInfo.getId());
				// navigation is sent as the string "-2", while category_id is the long -2.
				intent.putExtra("navigation", String.valueOf(-2L));
				intent.putExtra("category_id", -2L);
				intent.putExtra("recommend_bit_code", recomInfo.getPositionCode());
				context.startActivity(intent);
			}else
			{
				Intent intent = new Intent(context, GameSoftwareListActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("recommended_info", recomInfo);
				intent.putExtra("navigation", String.valueOf(-2L));
				context.startActivity(intent);
			}
		}
	}
	
	private OnKeyListener keyListener = new KeyListener(this);
	
	/**
	 * On the first draw, one thread is started per small slot to build its reflection image from
	 * that slot. A RuntimeException from drawing a child is logged and swallowed, and true is
	 * returned, so one failing child does not abort the rest of the frame.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime)
	{
		if(firstDraw)
		{
			loadImageAsync(recommendImage1, recommendView3);
			loadImageAsync(recommendImage2, recommendView4);
			loadImageAsync(recommendImage3, recommendView5);
			loadImageAsync(recommendImage4, recommendView6);
			loadImageAsync(recommendImage5, recommendView7);
			
			firstDraw = false;
		}
		boolean value = true;
		try
		{
			value = super.drawChild(canvas, child, drawingTime);
		}catch (RuntimeException e)
		{
			e.printStackTrace();
			Log.d("zyl", "======drawChild ---> RuntimeException======");
		}
		return value;
	}
	
	/**
	 * Each call starts a new thread, and ReflectThread receives this view, the source view and the
	 * target ImageView.
	 */
	public void loadImageAsync(ImageView imageView, View backgroupView)
	{
		ReflectThread thread = new ReflectThread(this, backgroupView, imageView);
		thread.start();
	}
	
	/**
	 * Index 0 focuses the search tile and index 1 the guess tile. Any other value does nothing.
	 */
	public void setFocus(int index)
	{
		HiLog.i("--zyl--setFocus---focus--"+index);
		switch(index)
		{
			case 0:
			{
				if(searchView!=null)
				{
					searchView.requestFocus();
				}
				break;
			}
			case 1:
			{
				if(guessView!=null)
				{
					guessView.requestFocus();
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
		HiLog.i("--zyl--setTurnListener--");
		turnListener = listener;
	}
	
	/**
	 * Visibility is tracked only once magnifyView has been set. Without it, visible keeps its last
	 * value and pendingList is not flushed. On VISIBLE, each pending entry is applied at its
	 * parsed position, and the list is cleared after the loop so iteration is not disturbed.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility)
	{
		HiLog.i("--zyl--visibility=="+visibility+"-- isVisible =="+visible);
		//推荐位隐藏时标记为不可见，重新可见时刷新暂存的推荐
		if(magnifyView!=null)
		{
			if(visibility==GONE || visibility==INVISIBLE)
	        {
				visible = false;
	        }else if(visibility==VISIBLE)
	        {
	        	visible = true;
	        	for(Iterator iterator = pendingList.iterator(); iterator.hasNext(); )
	    		{
	    			RecommendedInfo info = (RecommendedInfo)iterator.next();
	    			updateRecommendView(info, Integer.parseInt(info.getPositionCode()));
	    		}
	    		pendingList.clear();
	        }
			HiLog.i("--zyl--onVisibilityChanged 222 isVisible ==" + visible);
		}
		super.onVisibilityChanged(changedView, visibility);
	}
	
	/**
	 * Unregisters the receiver registered in initView. Context.unregisterReceiver throws
	 * IllegalArgumentException if this is called a second time.
	 */
	public void release()
	{
		context.unregisterReceiver(packageReceiver);
	}

}
