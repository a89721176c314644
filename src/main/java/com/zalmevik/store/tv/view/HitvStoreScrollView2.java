/*
 * Shows a paged list of store apps for scroll types 3 and 4, fetching pages through
 * AppStoreServiceHandler and regrouping them into rows for AppListAdapter. Call init first to
 * build the views, then loadPage, which stores the request parameters and posts ScrollToItemTask;
 * selectItem resets the paging state and issues a first request. requestData gives each request a
 * rising id and a five-slot stats list in requestStats, and the reply handlers onFirstPageReply
 * and onPageReply pass successful data to adjustData. adjustData merges each reply into dataList
 * at that page's offset, cuts the shown copy to totalCount, rebuilds rowList and posts a message
 * to the handler unless Back was pressed.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.service.DataRetrieveListener2;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.StyleableIds;
import com.zalmevik.store.tv.adapter.AppListAdapter;
import com.zalmevik.store.tv.crashreport.PresetImageDownloader;
import com.zalmevik.store.tv.grid.AppInfoHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class HitvStoreScrollView2 extends FrameLayout {
	
	/**
	 * Values of playMode that requestData maps to a service call: recommended apps, region-limited
	 * apps, album content and category content.
	 */
	private static final int REQUEST_RECOM_CONTENT=10;
	private static final int REQUEST_REGION_CONTENT=11;
	private static final int REQUEST_ALBUMS_CONTENT=6;
	private static final int REQUEST_CATEGORY_CONTENT=5;
	/**
	 * Only 3 and 4 inflate the list layout and build rows; 4 adds a banner header and groups rows
	 * by four, 3 puts five items in the first row.
	 */
	int scrollType = 0;
	int columns = 1;
	int playMode = -1;
	/**
	 * -1 means the server total is not known yet; once set, the displayed copy of the list is cut
	 * to this size.
	 */
	private int totalCount = -1;//当前系列中实际App数量
	int shownCount = 0;//已经显示出来的App数目
	ImageView bannerImage;
	ListView listView;
	ProgressBar progressBar;
	TextView progressText;
	LinearLayout progressLayout;
	ScrollBarView scrollBar;
	/**
	 * Rows built by adjustData, each an AppInfoHolder array; replaced with a new list on every
	 * adjustData call.
	 */
	ArrayList rowList;
	LinksCallback titleListener;
	Context context;
	Handler handler;
	private LinearLayout loadingLayout;
	private TextView albumCountText;
	/**
	 * Once true, adjustData stops posting UI messages; nothing in this class clears it.
	 */
	boolean backPressed=false;//已按下返回键
	AppListAdapter listviewAdapter;
	private LayoutInflater inflater;
	String bannerPic;
    private View bannerView;
	/**
	 * Starts true and is set again on error replies, or when a second reply fails while the cache
	 * slot of that request is 0.
	 */
	boolean loadFailed=true;
	/**
	 * True once a network page brings the running count up to totalCount; replies for later
	 * request ids are then ignored.
	 */
	boolean fullyLoaded=false;
	public int selectedIndex = 0;
	HashMap requestParams;
    long lastRequestTime = -1; // the lastest request time
	/**
	 * Maps request id to a five-slot list: slot 0 is read as the reply number (1 or 2), 1 is how
	 * many items the request now holds in dataList, 2 its expected count, 3 the cache outcome, 4
	 * the network outcome.
	 */
	HashMap requestStats;
	
	public HitvStoreScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = LayoutInflater.from(context);
		handler = new UiMessageHandler(this);
		this.context=context;
		serviceHandler =  AppStoreServiceHandler.getInstance(HiAppStore.mApp);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.ScrollViewValue);
        // Initial item count from the first ScrollViewValue attribute, default 0; adjustData later
        // sets it to the dataList size and selectItem resets it to 0.
        itemSum = array.getInteger(0, 0);
        array.recycle();
        dataList=new ArrayList();
        // Worker queue for background tasks such as the banner loader; destroyed in release.
        threadQueue=new BlockThreadQueue(6,20);
        picCache=new PresetImageDownloader(AndroidUtil.getPicCachePath());
	}

	/**
	 * Source of request ids; selectItem resets it to 0 so the next reply with id 0 replaces
	 * dataList.
	 */
	private int requestCounter=0;
	/**
	 * Id of the request whose network reply completed the list; -1 while it is not complete.
	 */
	private int lastFullRequestId=-1;

	int itemSum;
	
	private AppStoreServiceHandler serviceHandler;
	private ArrayList dataList;
	private BlockThreadQueue threadQueue;
	PresetImageDownloader picCache;
	
	/**
	 * view init
	 */
	private void initViews(int scrollType){
		// Only types 3 and 4 inflate the list layout; the view lookups below expect those ids to
		// exist in this view's hierarchy.
		if(scrollType == 3 || scrollType == 4){
			
			inflater.inflate(R.layout.hitvstore_listview, this, true);			
			rowList=new ArrayList();
			
		}
		
		scrollBar = (ScrollBarView) findViewById(R.id.scrollBarId);
		scrollBar.setDrawables(context.getResources().getDrawable(R.drawable.scrollview_thumb), context.getResources().getDrawable(R.drawable.scroolview_bg));
		scrollBar.setVisibility(View.GONE);
		progressLayout = (LinearLayout) findViewById(R.id.myProgressLayout);
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar02);
		progressText = (TextView) findViewById(R.id.myProgressText);
		loadingLayout = (LinearLayout) findViewById(R.id.myLoadingLayout);
		loadingLayout.setVisibility(View.GONE);
	}
	
	/**
	 * view init
	 */
	public void init(int scrollType,int columns){
		this.scrollType = scrollType;
		this.columns = columns;
		initViews(scrollType);
		if(this.scrollType == 3 || this.scrollType == 4){
			listviewAdapter = new AppListAdapter(context,this.scrollType);
			listView = (ListView) findViewById(R.id.lvBigImage);
			albumCountText = (TextView) findViewById(R.id.tvAlbumCount);
			if(this.scrollType == 4){
			    bannerView = inflater.inflate(R.layout.banner_view, null);
		        bannerView.setFocusable(false);
		        bannerImage = (ImageView) bannerView.findViewById(R.id.imgAlbum);
		        // The banner is added as a header that cannot be selected, so it takes list
		        // position 0 and the app rows follow it.
		        listView.addHeaderView(bannerView, null, false);
			}
			
			listView.setVisibility(View.GONE);
			listviewAdapter.setListView(listView);
			listView.setItemsCanFocus(true);
			listView.setAdapter(listviewAdapter);
			listView.setOnItemSelectedListener(new ScrollSelectionListener(this));
			listView.setOnScrollListener(new PagedScrollListener(this));
		}
	}
	
	public boolean containsPackage(String packageName){
	 if(null == packageName || dataList == null){
	     return false;
	 }
     // Linear scan over every loaded AppInfo; false for a null name or a missing list.
     Iterator dit=dataList.iterator();
     while(dit.hasNext()){
         AppInfo ai=(AppInfo)dit.next();
         if(packageName.equals(ai.getPackageName())){
             return true;
         }
     }
     return false;
	}
	
    public AppListAdapter getListviewAdapter() {
        return listviewAdapter;
    }
    
	public int getItemSum() {
        return itemSum;
    }
    
    public void release(){
    	// The error dialog is hidden only when one is showing.
    	if(context!=null&&DialogManager.getInstance(context).getErrorDialog()!=null){
    		DialogManager.getInstance(context).hideDialog();
    	}
    	HiLog.d("scrollType----"+scrollType);
    	if((scrollType == 3 || scrollType == 4) && listviewAdapter != null){
    		listviewAdapter.release();
    	}
    	
        if(threadQueue!=null){
            threadQueue.destroyThread();
        }
    }

	void requestData(HashMap params, int playMode, int expectCount) {
		lastRequestTime = System.currentTimeMillis();
		if(requestStats==null){
			requestStats=new HashMap();
		}
		// Ids increase by one per request; adjustData treats them as page order, summing the stats
		// of lower ids to find a page's offset in dataList.
		int id=requestCounter;
		requestCounter++;
		List l=new ArrayList();
		l.add(0);
		l.add(0);
		l.add(0);
		l.add(0);
		l.add(0);
		// The entry is stored before the switch, so it exists even if parsing expected_count
		// throws and no request is sent.
		requestStats.put(id, l);
		switch (playMode) {
		case REQUEST_RECOM_CONTENT:// 推荐应用
			/*
			 * playMode MODE_RECOM 推荐应用
			 */
			try {
			    // expected_count must be a numeric String; a missing or non-numeric value throws,
			    // is caught below, and the request is skipped.
			    int expectedCountInt = Integer.valueOf((String)params.get("expected_count"));
			    l.set(2, expectedCountInt);
			    Log.d("CEXX", "==========Constants.MODE_RECOM: expectedCount==" + expectedCountInt);
				serviceHandler.getFavoriteApps(params, id, new PageLoadListenerA(this, id));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case REQUEST_REGION_CONTENT: // region_limit
			/*
			 * playMode MODE_REGION 地区权限
			 */
			try {
                int expectedCountInt = Integer.valueOf((String)params.get("expected_count"));
                l.set(2, expectedCountInt);
                Log.d("CEXX", "==========Constants.MODE_REGION: expectedCount==" + expectedCountInt);
				serviceHandler.getPartnerAppInfos(params, id,new PageLoadListenerB(this, id));

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case REQUEST_ALBUMS_CONTENT:// 专辑内容
			/*
			 * playMode MODE_ALBUMS 专辑
			 */
			try {
                int expectedCountInt = Integer.valueOf((String)params.get("expected_count"));
                l.set(2, expectedCountInt);
                Log.d("CEXX", "==========Constants.MODE_ALBUMS: expectedCount==" + expectedCountInt);
				serviceHandler.getAlbumContent(params, id, new LinksPageLoadListenerB(this, id));
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case REQUEST_CATEGORY_CONTENT:// 分类内容
			/*
			 * playMode MODE_CATEGORY 分类
			 */
			try {
                int expectedCountInt = Integer.valueOf((String)params.get("expected_count"));
                l.set(2, expectedCountInt);
			  Log.d("CEXX", "==========Constants.MODE_CATEGORY: expectedCount==" + expectedCountInt);
				serviceHandler.getAppCategoryContent(params, id, new LinksPageLoadListenerA(this, id));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			 // Other play modes only record the stats entry.
			 default:
	             break;
		}
	}
	
	public boolean selectItem(int playMode){
		// Resets the paging state and issues a fresh first page; requestParams must already be set
		// by loadPage, or the put calls below throw.
		progressLayout.setVisibility(View.VISIBLE);
	        progressBar.setVisibility(View.VISIBLE);
	        progressText.setText(R.string.data_loading);
	        listView.setVisibility(View.GONE);
	        scrollBar.setVisibility(View.GONE);
	     albumCountText.setText(String.format(context.getResources().getString(R.string.album_count),0));
	     // A new selection always starts at offset 0 with 40 items expected.
	     requestParams.put("offset", "0");
	     requestParams.put("expected_count", "40");
	     requestParams.put("playmode", playMode+"");
	     if(dataList==null)dataList=new ArrayList();
	     else dataList.clear();
         // With the counter back at 0 the next request gets id 0, whose reply replaces dataList in
         // adjustData; old requestStats entries stay and are overwritten as ids are reused.
         requestCounter=0;
         fullyLoaded=false;
         lastFullRequestId=-1;
         itemSum=0;
         totalCount=-1;
	     // The switch in requestData uses the field set by loadPage; the argument only travels
	     // inside requestParams.
	     requestData(requestParams, this.playMode, -1);
		return true;
	}
	
	final void onPageReply(AppListReply appListReply, int id, DataRetrieveListener2.FlagResult flag) {
		loadingLayout.setVisibility(View.GONE);
        
	     // appListReply must not be null; its list is copied so adjustData works on its own list.
	     ArrayList mList = new ArrayList();
	     List tempList = appListReply.getList();
	     if(tempList != null){
	         mList.addAll(tempList);
	     }
	     // Any flag other than FLAG_ERROR, including cache or network failures, reaches
	     // adjustData, which records the outcome in the stats.
	     if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_ERROR)){
	         loadFailed = true;
	     }else {//数据正常获得
	         if(scrollType == 4 || scrollType == 3){
	        	 adjustData(mList, id, flag);
	         }
	     }
	}
	
	/**
	 * 请求返回值
	 * @param appListReply 返回值列表中为List类型值
	 * @param id 此次请求的id
	 * @param flag 结果标志：成功或者失败
	 */
	final void onFirstPageReply(final AppListReply appListReply, final int id, final DataRetrieveListener2.FlagResult flag) {
		if(scrollType == 3 || scrollType == 4){
			ArrayList mList = new ArrayList();
			List tempList = appListReply.getList();
			if(tempList != null){
				mList.addAll(tempList);
			}
			// totalCount is only taken from successful replies, so a failed reply keeps the
			// previous value, -1 after loadPage or selectItem.
			if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC) || flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)){
		           totalCount = appListReply.getTotalCount();
			}
		    // A network failure counts as fatal only while nothing is loaded yet; data already
		    // shown from the cache stays.
		    if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_ERROR) || (flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI) && dataList.size() == 0)){
		    	progressBar.setVisibility(View.GONE);
		         progressText.setText(R.string.data_load_failed);
		    }else {
		    	adjustData(mList, id, flag);
				// Album count and banner are updated only on success flags.
				if(!flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI) && !flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI)){
					//数据正常获得
					albumCountText.setText(String.format(context.getResources().getString(R.string.album_count), totalCount));
				if(scrollType == 4){
				    // set banner default
				    bannerImage.setImageResource(R.drawable.bg_album_default);
					// The default banner is set first, then bannerPic is stored before
					// BannerImageLoader is queued on the worker queue.
					bannerPic = appListReply.getBannerPic();
					threadQueue.executeTask(new BannerImageLoader(this)); 
				}
				}
			}
		}
	}

	public void loadPage(HashMap params, int playMode, String key,
	        long categoryId) {
		// Needs init first, since listviewAdapter is used here; the request itself is left to
		// ScrollToItemTask, posted on the handler 500 ms later.
		totalCount=-1;
		requestParams=params;
		this.playMode = playMode;
		progressBar.setVisibility(View.VISIBLE);
		progressText.setText(R.string.data_loading);
		listviewAdapter.setCategoryId(categoryId);
		handler.postDelayed(new ScrollToItemTask(this, params, playMode), 500);
	}
    private void adjustData(ArrayList mList,int id, DataRetrieveListener2.FlagResult succ) {
    	//存在部分数据，会在列表中删除
    	if(fullyLoaded&&id>lastFullRequestId){
    		return;
    	}
    List requestStat = (List) requestStats.get(id);
    // Slot 0 decides the merge: 1 writes this reply as new data, 2 replaces what an earlier reply
    // of the same request wrote.
    int counter = (Integer) requestStat.get(0);
    int expectSize = (Integer)requestStat.get(2);
    Log.d("CEXX", "==========adjustData: " + "reqId : " + id);
    Log.d("CEXX", "==========adjustData: " + "times : " + counter);
    Log.d("CEXX", "==========adjustData: " + "mList.size() : " + mList.size());
    Log.d("CEXX", "==========adjustData: " + "expectedCount : " + expectSize);
    Log.d("CEXX", "==========adjustData: " + "flag : " + succ);
    // Slots 3 and 4 keep the cache and network outcome; slot 3 is read further down to choose arg1
    // and loadFailed.
    if(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)){
    	requestStat.set(3, 1);//从cache还回成功
    }else if(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI)){
    	requestStat.set(3, 0);//从cache还回失败
    	}else if(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)){
    		requestStat.set(4, 1);//服务器返回成功
    		}else if(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI)){
    			requestStat.set(4, 0);//服务器返回失败
    		}
    // Later pages: a first reply is appended; a second reply replaces its own slice, whose offset
    // is the sum of slot 1 over all lower ids.
    if(id>0&&(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)||succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC))){
	    	if(counter==1){
	    		dataList.addAll(mList);
	    		requestStat.set(1, mList.size());
	    	}else if(counter==2){
	    		int startPosition=0;
    	    	// Example: ids 0 and 1 hold 40 items each, so page 2 starts at 80; if its first
    	    	// reply gave 40 and the second gives 35, indexes 80 to 114 are overwritten and
    	    	// index 115 is removed five times; a second reply of 45 instead overwrites 40 and
    	    	// inserts 5 at 120 to 124.
    	    	for(int i=0;i<id;i++){
    	    		List l=(List) requestStats.get(i);
    	    		startPosition+=(Integer)l.get(1);
    	    	}
    	    	Log.d("CEXX", "==========" + "endPosition : " + startPosition);
    	    	int preSize=(Integer) requestStat.get(1);
	    		int newSize = mList.size();
	    		if(newSize<=preSize){
		    		for(int i=0;i<newSize;i++){
		    			dataList.set(i+startPosition, mList.get(i));
		    		}
		    		// Removing at a fixed index shifts the rest down, so each pass drops the next
		    		// stale item of this page.
		    		for(int i=newSize;i<preSize;i++){
		    			dataList.remove(newSize+startPosition);
		    			Log.d("CEXX", "==========" + "0 dataList.size() : " + dataList.size());
		    		}
		    		
	    		}else {
		    		for(int i=0;i<preSize;i++){
		    			dataList.set(i+startPosition, mList.get(i));
		    		}
		    		for(int i=preSize;i<newSize;i++){
		    			dataList.add(i+startPosition,mList.get(i));
		    			Log.d("CEXX", "==========" + "1 dataList.size() : " + dataList.size());
		    		}
	    		}
	    		requestStat.set(1, mList.size());
	    	}
    }else if(id==0&&(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)||succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC))){
    	if(counter==1){
    		dataList=new ArrayList();
    		dataList.addAll(mList);
    		requestStat.set(1, mList.size());
    	}else if(counter==2){
			int startPosition=0;
	    	Log.d("CEXX", "==========" + "endPosition : " + startPosition);
    		int preSize=(Integer) requestStat.get(1);
    		int newSize = mList.size();
    		if(newSize<=preSize){
	    		for(int i=0;i<newSize;i++){
	    			dataList.set(i+startPosition, mList.get(i));
	    		}
	    		for(int i=newSize;i<preSize;i++){
	    			dataList.remove(newSize+startPosition);
	    			Log.d("CEXX", "==========" + "0 dataList.size() : " + dataList.size());
	    		}
    		}else {
	    		for(int i=0;i<preSize;i++){
	    			dataList.set(i+startPosition, mList.get(i));
	    		}
	    		for(int i=preSize;i<newSize;i++){
	    			dataList.add(i+startPosition,mList.get(i));
	    			Log.d("CEXX", "==========" + "1 dataList.size() : " + dataList.size());
	    		}
    		}
    		requestStat.set(1, mList.size());
    	}
    }
    
    // Network success: expected counts of lower ids plus this page's real size are compared with
    // totalCount. Example: two pages expecting 40 and a reply of 15 against totalCount 95 give 95,
    // so the list is marked complete at this id. While totalCount is -1 every network success
    // meets this test.
    if(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)){
    	int netDataSize=0;
    	for(int i=0;i<id;i++){
    		List l=(List) requestStats.get(i);
    		netDataSize+=(Integer)l.get(2);
    	}
    	netDataSize+=mList.size();
    	if(netDataSize>=totalCount){
    		fullyLoaded=true;
    		lastFullRequestId=id;
    	}
    }
    // After a complete second network reply, items past the sum of slot 1 for ids 0 to id came
    // from later pages and are cut off.
    if(counter==2&&fullyLoaded){
    	if(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)){
	    	int actualDataSize=0;
	    	for(int i=0;i<=id;i++){
	    		List l=(List) requestStats.get(i);
	    		actualDataSize+=(Integer)l.get(1);
	    	}
    		int size=dataList.size();
	    	for(int i=actualDataSize;i<size;i++){
	    		try{
		    		dataList.remove(actualDataSize);
	    		}catch(IndexOutOfBoundsException e){
	    			e.printStackTrace();
	    		}
	    	}
	    	List stats = null;
	    	int statId = id+1;
	    	while((stats = (List) requestStats.get(statId)) != null){
	    		requestStats.remove(stats);
	    		statId++;
	    	}
        }
    }
    
    // itemSum counts everything merged, while display is a copy cut to totalCount when known; for
    // example 120 items with totalCount 95 leave 95 shown.
    itemSum = dataList.size();
    ArrayList display = new ArrayList();
    display.addAll(dataList);
    int dataSize = display.size();
    if(totalCount!=-1&&dataSize>totalCount){
    	for(int i=totalCount;i<dataSize;i++){
    		display.remove(totalCount);
    	}
    }
    
    shownCount=display.size();
	// Type 4: fewer than four items make one short row, none when empty; otherwise rows of four
	// plus a partial last row, so 10 items give rows of 4, 4 and 2. Every holder gets index 1.
	if(scrollType == 4){
		this.rowList=new ArrayList();
		if(display.size()<4){
			if(display.size()>0){
				AppInfoHolder[] infs=new AppInfoHolder[display.size()];
				for(int j=0;j<display.size();j++){
					AppInfoHolder info = new AppInfoHolder();
	    		    info.setAppInfo((AppInfo) display.get(j));
	    		    info.setIndex(1);;
	    		    infs[j] = info;
								
				}
				rowList.add(infs);
			}
				
			}else{				
			AppInfoHolder[] arr=new AppInfoHolder[4];
			int fullRowNum=display.size()/4;
			int lastRowNum=display.size()%4;
			int totalFullRowItemNum=fullRowNum*4;
			int iter=0;
			for(int i=0;i<totalFullRowItemNum;i++){
				AppInfoHolder info = new AppInfoHolder();
    		    info.setAppInfo((AppInfo) display.get(i));
    		    info.setIndex(1);
    		    arr[iter] = info;
    		    iter++;
				if(iter==4){
					rowList.add(arr);
					iter=0;
					arr=new AppInfoHolder[4];
				}
			}
			if(lastRowNum!=0){
			AppInfoHolder[] arrLast=new AppInfoHolder[lastRowNum];
			int idx=0;
			for(int i=totalFullRowItemNum;i<display.size();i++){
				AppInfoHolder info = new AppInfoHolder();
    		    info.setAppInfo((AppInfo) display.get(i));
    		    info.setIndex(1);;
    		    arrLast[idx] = info;
    		    idx++;
			}
			rowList.add(arrLast);
			}
		}
		// Messages go out only for success flags and while Back has not been pressed: what 22 for
		// later pages, what 4 for page 0. arg1 is 1 for a cache reply, or for a second network
		// reply while slot 3 of that id is still 0.
		if((succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)) || (succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC))){
			if(id>0){
			if(!backPressed){
		           Message msg = new Message();
		           msg.what = 22;
		           if(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)){
		        	   msg.arg1 = 1;
		           }else{
		        	   if((Integer)requestStat.get(3)==0&&counter==2)
		        	   msg.arg1 = 1;
		           }
		           handler.sendMessage(msg);
			}
			}else{
			if(!backPressed){
           Message msg = new Message();
           msg.what = 4;
           handler.sendMessage(msg);
			}
			}
		}else{
			if((Integer)requestStat.get(3)==0&&counter==2)
				loadFailed = true;
		}
	}else if(scrollType == 3){
		this.rowList=new ArrayList();
        if (display.size() < 6) {
        	if(display.size()>0){
            AppInfoHolder[] infs = new AppInfoHolder[display.size()];
            for (int j = 0; j < display.size(); j++) {
                AppInfoHolder info = new AppInfoHolder();
                info.setAppInfo((AppInfo)  display.get(j));
                info.setIndex(0);
                infs[j] = info;
                
            }
            rowList.add(infs);
        	}
        }else{
        	ArrayList leftAppInfo = new ArrayList();
        	AppInfoHolder[] arr=new AppInfoHolder[5];
        	for (int j = 0; j < display.size(); j++) {
        	    if (j < 5) {
                    AppInfoHolder info = new AppInfoHolder();
                    info.setAppInfo((AppInfo)  display.get(j));
                    info.setIndex(0);
                    arr[j] = info;
                    if (j == 4) {
                        rowList.add(arr);
                    }
                } else {
                    // left info
                    leftAppInfo.add( display.get(j));
                }
        	}
        	// Up to four leftovers form one row; more are split into full rows of four and a
        	// partial last row.
        	if(leftAppInfo.size() > 4){
        	AppInfoHolder[] arr2=new AppInfoHolder[4];
        	int fullRowNum2=leftAppInfo.size()/4;
			int lastRowNum2=leftAppInfo.size()%4;
			int totalFullRowItemNum2=fullRowNum2*4;
			int iter2=0;
			for(int i=0;i<totalFullRowItemNum2;i++){
				AppInfoHolder info = new AppInfoHolder();
    		    info.setAppInfo((AppInfo) leftAppInfo.get(i));
    		    info.setIndex(1);
    		    arr2[iter2] = info;
    		    iter2++;
				if(iter2==4){
					rowList.add(arr2);
					iter2=0;
					arr2=new AppInfoHolder[4];
				}
			}
			if(lastRowNum2!=0){
			AppInfoHolder[] arrLast2=new AppInfoHolder[lastRowNum2];
			int idx2=0;
			for(int i=totalFullRowItemNum2;i<leftAppInfo.size();i++){
				AppInfoHolder info = new AppInfoHolder();
    		    info.setAppInfo((AppInfo) leftAppInfo.get(i));
    		    info.setIndex(1);
    		    arrLast2[idx2] = info;
    		    idx2++;
			}
			rowList.add(arrLast2);
			}
        	}else{
	        	AppInfoHolder[] arr2 = new AppInfoHolder[leftAppInfo.size()];
	        	for(int i=0;i<leftAppInfo.size();i++){
	        		AppInfoHolder info = new AppInfoHolder();
    		        info.setAppInfo((AppInfo) leftAppInfo.get(i));
    		        info.setIndex(1);
    		        arr2[i] = info;
	        	}
	        	rowList.add(arr2);
        	}
        }
        // Same message rules as type 4, with what 10 for later pages and what 9 for page 0.
        if((succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)) || (succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC))){
			if(id>0){
	        if(!backPressed){
	           Message msg = new Message();
	           msg.what = 10;
	           if(succ.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)){
	        	   msg.arg1 = 1;
	           }else{
	        	   if((Integer)requestStat.get(3)==0&&counter==2)
	        	   msg.arg1 = 1;
	           }
	           handler.sendMessage(msg);
	        }
			}else{
			if(!backPressed){
		           Message msg = new Message();
		           msg.what = 9;
		           handler.sendMessage(msg);
		        }
			}
		}else{
			if((Integer)requestStat.get(3)==0&&counter==2)
				loadFailed = true;
		}
	}
}
    public void setTitleListener(LinksCallback titleListener) {
        this.titleListener = titleListener;
    }
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back sets the flag; the event still goes on to the normal dispatch.
		if(event.getAction()==KeyEvent.ACTION_DOWN){
			int key=event.getKeyCode();
			if(key==KeyEvent.KEYCODE_BACK){
				backPressed=true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
