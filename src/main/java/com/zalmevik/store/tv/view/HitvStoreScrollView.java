/*
 * A TV app-store list widget that inflates one of five grid layouts according to a scroll type and
 * asks AppStoreServiceHandler for app lists or comments. The on...Reply methods put the replies
 * into an AppGridAdapter or CommentAdapter and update the progress views. Callers run setupGrid
 * before load, because load uses the progress views that inflateLayout looks up. For paged request
 * types 4 and 10, requestStats keeps a record per request, so a page that arrives first from cache
 * and then from the network can overwrite its own slice of dataList. The reply handlers and the
 * scroll logic share the totalCount, hasMore, allLoaded and stopped fields.
 */
package com.zalmevik.store.tv.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.service.DataRetrieveListener2;
import com.zalmevik.hitv.hicloud.bean.appstore.AppCommentsListReply;
import com.zalmevik.hitv.hicloud.bean.appstore.AppListReply;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.StyleableIds;
import com.zalmevik.store.tv.adapter.AppGridAdapter;
import com.zalmevik.store.tv.adapter.CommentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HitvStoreScrollView extends LinearLayout {

    /** item总数 : 初始化可能小于total，但是在多次scroll+adapter后最终应该等于total */
    int itemSum;
    Context context;
    /**
     * Maps each paged request id to a five-entry Integer list. Entry 0 is the delivery count that
     * adjustData branches on (1 or 2), entry 1 is how many items this page now holds in dataList,
     * and entry 2 is the expected_count sent with the request. Entry 3 is 1 after a cache success
     * and 0 otherwise, and entry 4 is the same for the network.
     */
    HashMap requestStats;
    String sourceKey, appId;
    long loadTime;
    GridView gridView;
    AppGridAdapter appAdapter;
    private CommentAdapter commentAdapter;
    private LinearLayout progressLayout,loadingLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    ScrollBarView scrollBar;
    private AppStoreServiceHandler serviceHandler;
    /**总数量*/
    private int totalCount = -1;
    /**
     * Chooses both the layout and the adapter. Types 5, 6, 7 and 11 are app grids, and type 8 is
     * the comment list.
     */
    private int scrollType = 0;

    private LayoutInflater inflater;
    /**
     * dataList holds the app items merged across pages, and commenceList holds the loaded
     * comments.
     */
    private ArrayList dataList, commenceList;
	static private Handler handler = new EmptyHandler();
	private BroadcastReceiver packageReceiver = new PackageReceiver(this);
	/**
	 * The id of the request whose network reply made allLoaded true, or -1 while more data is
	 * expected. Replies for ids up to this one are still merged.
	 */
	private int completeReqId = -1;
	/** 显示的数据量，用于判断是否是到达底部时显示 */
	int displayCount = 0;
    
    /**
     * itemSum starts from the first attribute of the ScrollViewValue styleable, or 0 if it is
     * unset. The package receiver registered here stays registered until destroy runs.
     */
    public HitvStoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        this.context = context;
        serviceHandler = AppStoreServiceHandler.getInstance(HiAppStore.mApp);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.ScrollViewValue);
        itemSum = array.getInteger(0, 0);
        array.recycle();
        dataList = new ArrayList();
        commenceList = new ArrayList();
        IntentFilter filter = new IntentFilter();
		filter.addDataScheme("package");
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		context.registerReceiver(packageReceiver, filter);
    }
	/**
	 * Only the types 5, 6, 7, 8 and 11 inflate a layout. Every lookup below expects the inflated
	 * layout to contain the scroll bar, progress and loading ids.
	 */
	public void inflateLayout(int scrollType){
		if (scrollType == 6) {
			inflater.inflate(R.layout.gridview_rank, this, true);
		}
		else if (scrollType == 7) {
			inflater.inflate(R.layout.gridview_search, this, true);
		}
		else if (scrollType == 5) {
			inflater.inflate(R.layout.gridview_related, this, true);
		}
		else if (scrollType == 8) {//评论
			inflater.inflate(R.layout.gridview_commence, this, true);
		}
		else if (scrollType == 11) {
			inflater.inflate(R.layout.gridview_like, this, true);
		}
        scrollBar = (ScrollBarView) findViewById(R.id.scrollBarId);
        scrollBar.setDrawables(context.getResources().getDrawable(R.drawable.scrollview_thumb),
            context.getResources().getDrawable(R.drawable.scroolview_bg));
        scrollBar.setVisibility(View.GONE);
        progressLayout = (LinearLayout) findViewById(R.id.myProgressLayout);
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar02);
        progressText = (TextView) findViewById(R.id.myProgressText);
        loadingLayout = (LinearLayout) findViewById(R.id.myLoadingLayout);
        loadingLayout.setVisibility(View.GONE);
	}
    int numColumns = 1;
    
    /**
     * Type 8 gets a comment adapter with its own selection and load-more listeners. Every other
     * type gets an AppGridAdapter with paging, selection and click listeners. The grid is looked
     * up only after inflateLayout has attached the layout.
     */
    public void setupGrid(int scrollType, int numColumns) {
        this.scrollType = scrollType;
        this.numColumns = numColumns;
		inflateLayout(this.scrollType);
        if (this.scrollType == 8) {
        	commentAdapter = new CommentAdapter(context, itemSum);
            gridView = (GridView) findViewById(R.id.gvHitvStore);
            gridView.setAdapter(commentAdapter);
            gridView.setNumColumns(numColumns);
            gridView.setOnItemSelectedListener(new GridSelectionListener(this));
            gridView.setOnScrollListener(new LoadMoreScrollListener(this));
        } else {
            // When setupGrid runs again, the old adapter's bitmaps are recycled before it is
            // replaced.
            if (appAdapter != null) {
                appAdapter.recycleBitmaps();
                appAdapter = null;
            }
			appAdapter = new AppGridAdapter(context, itemSum, this.scrollType);
            gridView = (GridView) findViewById(R.id.gvHitvStore);
            if (this.scrollType == 7) {
                appAdapter.setHighlightKeyword(true);
            }else {
                appAdapter.setHighlightKeyword(false);
            }
            gridView.setOnItemSelectedListener(new PageSelectionListener(this));
            gridView.setOnItemClickListener(new AppItemClickListener(this));
            // countListener is passed in its current state, so setCountListener has to be called
            // before setupGrid for the adapter to receive it.
            appAdapter.bindGridView(gridView,countListener);
            gridView.setAdapter(appAdapter);
            gridView.setNumColumns(numColumns);
            gridView.setOnScrollListener(new PagingScrollListener(this));
        }
    }
    
    public int getItemSum() {
        return itemSum;
    }
    
    /**
     * Unregisters the receiver from the constructor and hides any open error dialog. For app grids
     * it also recycles the adapter's bitmaps.
     */
    public void destroy() {
		context.unregisterReceiver(packageReceiver);
         if(context != null && DialogManager.getInstance(context).getErrorDialog() != null){
            DialogManager.getInstance(context).hideDialog();
         }
        HiLog.d("scrollType----"+scrollType);
        if(appAdapter != null){
            appAdapter.recycleBitmaps();
        }
    }
    /**
     * Set when BACK is pressed. After that, the reply handlers skip their UI updates, and nothing
     * in this class clears it again.
     */
    boolean stopped = false;
    /**
     * Cleared by load and by allLoaded. The reply handlers set it to true when the adapter still
     * holds fewer items than totalCount, or when a retry is worthwhile.
     */
    boolean hasMore = true;
    /**
     * 请求编号计数
     */
	private int requestCounter = 0;
    int requestType = -1;
    
	/**
	 * Only reqType 9 sends a request. The appId is kept from params whatever the type, and
	 * exceptions from the service call are printed and swallowed.
	 */
	void requestComments(HashMap params, int reqType, boolean isLoadingMore) {
		this.appId = (String) params.get("appId");
		try {
			switch (reqType) {
			case 9:
				serviceHandler.getAppComments(params, 0, new CommentsDataListener(this, isLoadingMore, params));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Types 4 and 10 are paged. Each call takes the next request id and adds a zeroed stats record
     * under that id before the request goes out, so adjustData always finds the record. Types 0
     * (search) and 2 (hot ranking) always use id 0 and keep no stats.
     */
    void verifyItemStatus(HashMap params, int reqType, boolean isLoadingMore) {
		try {
			switch (reqType) {
			case 4:
			case 10:{
				int reqId = requestCounter++;
				List lstDataTime = new ArrayList();
				lstDataTime.add(0);
				lstDataTime.add(0);
				lstDataTime.add(0);
				lstDataTime.add(0);
				lstDataTime.add(0);
				requestStats.put(reqId, lstDataTime);
				// expected_count must be a numeric string. A missing or bad value throws inside
				// the try, which skips the request.
				lstDataTime.set(2, Integer.valueOf((String) params.get("expected_count")));
                PagedDataListener listener = new PagedDataListener(HitvStoreScrollView.this);
				if (reqType == 4) {
					serviceHandler.getRelatedApps(params, reqId,listener);
	            } else if (reqType == 10) {
	            	serviceHandler.getFavoriteApps(params, reqId,listener);
	            }
				break;
			}
			case 0:
				serviceHandler.getSearchResults(params, 0,
                        new SearchResultListener(HitvStoreScrollView.this, isLoadingMore, params));
                
				break;
			case 2:
				serviceHandler.getHotRankingApps(params, 0,new HotRankingListener(HitvStoreScrollView.this,params));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends a page of comments. itemSum grows by the number added, for example 20 + 10 = 30. If
	 * stopped is set, the method returns before it hides the loading indicator.
	 */
	void onMoreCommentsReply(AppCommentsListReply replay,HashMap param) {//加载更多
		if (stopped)
			return;
		loadingLayout.setVisibility(View.GONE);
		ArrayList addList = new ArrayList();
		List list = replay.getList();
		if (list == null || list.size() == 0) {
		} else {
			addList.addAll(list);
		}
		HiLog.d("moreCommence ==" + addList.size());
		commenceList.addAll(addList);
		if (commenceList.size() != 0) {
			commentAdapter.setComments(commenceList);
			itemSum = itemSum + addList.size();
		}
		// With totalCount 35 and an adapter count of 30, hasMore becomes true. Once the count
		// reaches 35 it becomes false.
		if (commentAdapter.getCount() < totalCount) {
			hasMore = true;
		}else {
			hasMore = false;
		}
	}

	/**
	 * A first comment page replaces commenceList and takes totalCount from the reply. itemSum is
	 * reset to the size of this page.
	 */
	void onCommentsReply(AppCommentsListReply replay) {//评论
		if (stopped) return;
		totalCount = replay.getTotalCount();
		commenceList = new ArrayList();
		List list = replay.getList();
		if (list != null && list.size() != 0) {
			commenceList.addAll(list);
		}
		Log.d("sdfgsdfg", "dataCount:"
				+ totalCount + " mcCommencesAdapter"
				+ commentAdapter.getCount());
		if (commenceList != null) {
			itemSum = commenceList.size();
			commentAdapter.setComments(commenceList);
		}
		Log.d("CEXX", "showCommencesUi ---> mcCommencesAdapter.getCount() : "
				+ commentAdapter.getCount());
		Log.d("CEXX", "showCommencesUi ---> dataCount : " + totalCount);
		if (commentAdapter.getCount() < totalCount) {
			hasMore = true;
		}else {
			hasMore = false;
		}
		// An empty result shows the failure text in place of the spinner. Otherwise the scroll bar
		// is shown and the progress layout is hidden.
		if (itemSum == 0) {
			progressBar.setVisibility(GONE);
			progressText.setText(R.string.data_load_failed);
			scrollBar.setVisibility(GONE);
		} else {
			scrollBar.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(GONE);
		}
	}

	/** 每次可能只返回部分list，需要更新到mList指定位置并存放到缓存*/
	boolean allLoaded = false;
	/**
	 * An error reply merges nothing and sets hasMore, so a later scroll can request the page
	 * again.
	 */
	void onPageReply(AppListReply reply, int reqId,
			DataRetrieveListener2.FlagResult flag) {
		loadingLayout.setVisibility(View.GONE);
		ArrayList mList = new ArrayList();
		List list = reply.getList();
		if (list != null) {
			mList.addAll(list);
		}
		// Any flag other than an error goes to adjustData under the id of the request.
		if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_ERROR)){
			hasMore = true;
		} else {
			Log.d("CEXX", "======showMoreAppInfo======");
			adjustData(mList, reqId, flag);
		}
	}

	/**
	 * The requestType argument is used as the request id in adjustData. totalCount is updated only
	 * by the two success flags.
	 */
	void onFirstPageReply(AppListReply reply, int requestType,
			DataRetrieveListener2.FlagResult flag){//第一页
		ArrayList mList = new ArrayList();
		List list = reply.getList();
		if (list != null) {
			mList.addAll(list);
		}
		if (flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC) || flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)){
			totalCount = reply.getTotalCount();
		}
		// A failed network fetch shows the failure text only when no data is on screen yet. This
		// keeps items that were already shown.
		if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_ERROR) || (flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI) && dataList.size() == 0)){
			progressBar.setVisibility(GONE);
			progressText.setText(R.string.data_load_failed);
		} else {
			adjustData(mList, requestType, flag);
		}
	}

	/**
	 * Merges one page reply into dataList, using the page's stats record to find its slice. After
	 * that it decides whether everything is loaded, trims anything past totalCount and pushes the
	 * list to the adapter.
	 */
	private void adjustData(ArrayList mList, int reqId, DataRetrieveListener2.FlagResult flag){
		// While allLoaded is false every reply is merged. Once it is true, only replies for ids up
		// to completeReqId are merged and later ones are dropped.
		if(!allLoaded || reqId <= completeReqId){
		List lst = (List) requestStats.get(reqId);
		int requestTime = (Integer) lst.get(0);
		int expectedCount = (Integer) lst.get(2);
		Log.d("CEXX", "==========adjustData: reqId : " + reqId);
		Log.d("CEXX", "==========adjustData: times : " + requestTime);		
		Log.d("CEXX", "==========adjustData: mList.size() : " + mList.size());
		Log.d("CEXX", "==========adjustData: expectedCount : " + expectedCount);
		Log.d("CEXX", "==========adjustData: flag : " + flag);
		// Records whether this delivery came from cache or network and whether it succeeded.
		// Later, entry 3 decides whether to keep hasMore on.
		if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)){
			lst.set(3,1);
		}
		else if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_FAI)){
			lst.set(3,0);
		}
		else if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)){
			lst.set(4,1);
		}
		else if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_FAI)){
			lst.set(4,0);
		}
		/*更新数据*/
		if (reqId > 0){
		if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC) || flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)) {//第二次获取到数据
			if(requestTime == 1){
				dataList.addAll(mList);
				lst.set(1,mList.size());
			} else if(requestTime == 2){//第三次获取到数据
				// The slice begins after all earlier pages. With earlier pages of 10 and 10 items,
				// page 2 starts at index 20.
				int startPosition = 0;
				for(int i = 0;i < reqId;i++){
					List lst1 = (List) requestStats.get(i);
					int endPosInt = (Integer) lst1.get(1);
					startPosition += endPosInt;
				}
				Log.d("CEXX", "==========endPosition : " + startPosition);
				int endPosition = (Integer) lst.get(1);
				int currentEndPosition = mList.size();
				// If the new page is shorter, the first items are overwritten and the extras are
				// removed. For example, when the old size is 10 and the new size is 8, indexes 20
				// to 27 are replaced and index 28 is removed twice. A longer page overwrites the
				// old items and inserts the rest after them.
				if (currentEndPosition <= endPosition){
					for(int i = 0; i < currentEndPosition; i++) {
						dataList.set(i+startPosition, mList.get(i));
					}
					for(int i = currentEndPosition; i < endPosition; i++) {
						// The same index is removed each time, because every removal shifts the
						// following items down by one.
						dataList.remove(currentEndPosition+startPosition);
						Log.d("CEXX", "==========0 dataList.size() : " + dataList.size());
					}
				} else {
					for(int i = 0; i < endPosition; i++) {
						dataList.set(i+startPosition, mList.get(i));
					}
					for(int i = endPosition; i < currentEndPosition; i++) {
						dataList.add(i+startPosition, mList.get(i));
						Log.d("CEXX", "==========1 dataList.size() : " + dataList.size());
					}
				}
				// Records the new slice size so that the start positions of later pages stay
				// correct.
				lst.set(1,mList.size());
			}
		}
		} else if(reqId == 0){//相当于第二次获取到数据
			if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC) || flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)) {//第二次获取到数据
				if(requestTime == 1){
					dataList = new ArrayList();
					dataList.addAll(mList);
					lst.set(1, mList.size());
				} else if(requestTime == 2) {//第三次获取到数据
					int startPosition = 0;
					Log.d("CEXX", "==========endPosition : " + startPosition);
					int endPosition = (Integer) lst.get(1);
					int currentEndPosition = mList.size();
					if (currentEndPosition <= endPosition) {
						for(int i = 0; i < currentEndPosition; i++) {
							dataList.set(i+startPosition, mList.get(i));
						}
						for(int i = currentEndPosition; i < endPosition; i++) {
							dataList.remove(currentEndPosition+startPosition);
							Log.d("CEXX", "==========0 dataList.size() : " + dataList.size());
						}
					} else {
						for(int i = 0; i < endPosition; i++) {
							dataList.set(i+startPosition, mList.get(i));
						}
						for(int i = endPosition; i < currentEndPosition; i++) {
							dataList.add(i+startPosition, mList.get(i));
							Log.d("CEXX", "==========1 dataList.size() : " + dataList.size());
						}
					}
					lst.set(1, mList.size());
				}
			}
		}			
		// On a network success, the expected counts of all earlier pages plus this page's size are
		// compared with totalCount. With expected counts of 20 and 20 and totalCount 45, a page 2
		// of 5 items gives 45, which sets allLoaded.
		if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)) {//第三次或第二次获取到数据
			int expectTotalCount = 0;
			for(int i = 0; i < reqId; i++) {
				List lst2 = (List) requestStats.get(i);
				int expectedCountInt = (Integer) lst2.get(2);
				expectTotalCount += expectedCountInt;
			}
			if(mList.size()+expectTotalCount >= totalCount){
				allLoaded = true;
				completeReqId = reqId;
			}
		}
		// When the final page's second delivery completes loading, any items beyond that page's
		// slice are cut off. The records of later requests are also removed, stopping at the first
		// id that has no record.
		if (requestTime == 2 && allLoaded && flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)){//第三次获取到的数据
			int startRemovePosition = 0;
			for(int i = 0; i <= reqId; i++) {
				List lst1 = (List) requestStats.get(i);
				int endPosInt = (Integer) lst1.get(1);
				startRemovePosition = startRemovePosition + endPosInt;
			}
			
			int removeCount = dataList.size();
			// Each removal happens at startRemovePosition, and removeCount minus
			// startRemovePosition items are dropped. An IndexOutOfBoundsException is printed and
			// does not stop the loop.
			for(int i = startRemovePosition; i < removeCount; i++) {
				try {
					dataList.remove(startRemovePosition);
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
			
			int id = reqId + 1;
			while(true) {
				List lstId = (List) requestStats.get(id);
				if(lstId == null) break;
				requestStats.remove(id);
				id++;
			}
		}
		// itemSum follows the merged list, but the adapter gets a copy capped at totalCount. For
		// example, 50 merged items with totalCount 45 are shown as 45.
		itemSum = dataList.size();
		ArrayList tList = new ArrayList();
		tList.addAll(dataList);
		int tSum = tList.size();
		if (totalCount != -1){//合并调整数据量
			if (tSum > totalCount) {
				for (int i = totalCount; i < tSum; i++) {
					tList.remove(totalCount);
				}
			}
		}
		displayCount = tList.size();
		if (flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC) || flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_NET_SUC)) {
			// Later pages replace the adapter contents and update the progress views. Page 0 also
			// attaches the scroll bar and the empty view.
			if (reqId > 0) {//第二页
				if (!stopped) {
				appAdapter.setApps(tList);
				if (itemSum == 0) {
					progressBar.setVisibility(GONE);
					progressText.setText(R.string.data_load_failed);
				} else {
					progressLayout.setVisibility(GONE);
				}
				}
			} else if (!stopped) {
				if (tList != null) {
					HiLog.d("ItemSum:" + itemSum);
					appAdapter.setScrollBar(scrollBar);
					appAdapter.setEmptyView(progressLayout);
					appAdapter.setApps(tList);
				}
				if (itemSum == 0) {
					progressBar.setVisibility(GONE);
					progressText.setText(R.string.data_load_failed);
				} else {
					// For page 0, the progress layout is hidden here only for the related (5) and
					// like (11) layouts.
					if (scrollType == 5 || scrollType == 11) {
						progressLayout.setVisibility(GONE);
					}
				}
			}
		}
		// A cache hit keeps hasMore on, and so does a second delivery when the cache did not
		// succeed. allLoaded overrides both.
		if(flag.equals(DataRetrieveListener2.FlagResult.FLAG_FROM_CACHE_SUC)){
			hasMore = true;
		} else if((Integer)lst.get(3) == 0 && requestTime == 2){
			hasMore = true;
		}
		if (allLoaded) {
			hasMore = false;
		}
		}
	}
	
	/**
	 * When loading more, results are appended and itemSum grows by the count added. A first search
	 * replaces dataList and takes totalCount from the reply. In both cases hasMore compares the
	 * adapter count with totalCount.
	 */
	void onSearchReply(AppListReply reply, HashMap params,boolean isLoadingMore) {
		if (isLoadingMore) {//搜索更多
			loadingLayout.setVisibility(View.GONE);
			ArrayList addList = new ArrayList();
			List list = reply.getList();
			if (list == null || list.size() == 0) {
			} else {
				addList.addAll(list);
			}
			HiLog.d("returnList=====" + addList.size());
			dataList.addAll(addList);
			if (dataList.size() != 0) {
				appAdapter.setApps(dataList);
				itemSum = itemSum + addList.size();
				displayCount = itemSum;
			}
			Log.d("CEXX", "showSearchAppInfos 0---> dataCount : "
					+ totalCount);
			Log.d("CEXX",
					"showSearchAppInfos 0---> mAdapter.getCount() : "
							+ appAdapter.getCount());
			if(appAdapter.getCount() < totalCount){
				hasMore = true;
			} else {
				hasMore = false;
			}
		} else {//搜索数据
			dataList = new ArrayList();
			List list = reply.getList();
			if (list != null) {
				dataList.addAll(list);
			}
			totalCount = reply.getTotalCount();
			HiLog.d("firstList=====" + dataList.size());
			if (dataList != null) {
				itemSum = dataList.size();
				displayCount = itemSum;
			}
			HiLog.d("dataCount:" + totalCount + "=====firstList:" + dataList.size());
			HiLog.d("scrollType=====" + scrollType);
			// dataList and itemSum are updated even when stopped is set. Only the adapter and view
			// updates are skipped.
			if (stopped) {
				return;
			}
			if (dataList != null) {
				HiLog.d("ItemSum:" + itemSum);
				appAdapter.setScrollBar(scrollBar);
				appAdapter.setEmptyView(progressLayout);
				appAdapter.setApps(dataList);
			}
			Log.d("CEXX", "showSearchAppInfos 1---> dataCount : " + totalCount);
			Log.d("CEXX", "showSearchAppInfos 1---> mAdapter.getCount() : "
					+ appAdapter.getCount());
			if (appAdapter.getCount() < totalCount) {
				hasMore = true;
			}else {
				hasMore = false;
			}
			if (itemSum == 0) {
				progressBar.setVisibility(GONE);
				progressText.setText(R.string.data_load_failed);
			} else {
				progressLayout.setVisibility(GONE);
			}
		}
	}
	
	/**
	 * Ranking is a single page, so hasMore stays as load left it.
	 */
	void onHotRankingReply(AppListReply replay, HashMap params) {
		dataList = new ArrayList();
		List list = replay.getList();
		if (list != null) {
			dataList.addAll(list);
		}
		if (dataList != null) {
			itemSum = dataList.size();
			displayCount = itemSum;
		}
		if (stopped) {
			return;
		}
		if (dataList != null) {
			HiLog.d("ItemSum:" + itemSum);
			appAdapter.setScrollBar(scrollBar);
			appAdapter.setEmptyView(progressLayout);
			appAdapter.setApps(dataList);
		}
		if (itemSum == 0) {
			progressBar.setVisibility(GONE);
			progressText.setText(R.string.data_load_failed);
		} else {
			progressLayout.setVisibility(GONE);
		}
	}
	
    ScrollStateCallback countListener;

    /**
     * Resets the paging state that the replies depend on: totalCount -1, a new requestStats,
     * counter 0, allLoaded false and completeReqId -1. It then issues the first request and shows
     * the loading text.
     */
    public void load(HashMap params, int requestType, String sourceKey ,long time) {
        totalCount = -1;
        this.params = params;
        this.requestType = requestType;
        this.sourceKey = sourceKey;
        this.loadTime = time;
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setText(R.string.data_loading);
		requestStats = new HashMap();
		requestCounter = 0;
		allLoaded = false;
		completeReqId = -1;
        /**显示数*/
        displayCount = 0;
        // hasMore is cleared after the request is issued. Within this class, only the reply
        // handlers turn it back on.
        if (scrollType == 8) {
            requestComments(params, requestType, false);
            hasMore = false;
        }else {
            verifyItemStatus(params, requestType, false);
            hasMore = false;
        }
    }
    
    /**
     * Runs FocusFirstItemTask for this view 500 ms later on the shared static handler.
     */
    public void showMessage() {
    	HiLog.i("-7-dev---showFirstFocus--");
		handler.postDelayed(new FocusFirstItemTask(this), 500);
    }


    /**
     * The parameters of the last load call.
     */
    HashMap params;

    /**
     * 设置监听
     */
    public void setCountListener(ScrollStateCallback countListener) {
        this.countListener = countListener;
    }
    /**
     * A BACK key press sets stopped before the event is passed on, so replies that arrive later
     * leave the views untouched.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                stopped = true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
