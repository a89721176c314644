/*
 * Runs the store's TV portal screen: a navigation bar whose items map onto six preview pages held
 * in a paging view, and turns from the pages wrap round the bar. onCreate inflates the previews,
 * links each to a shared magnifier view and to this activity as its turn listener, then starts a
 * web data request and an upgrade check. leftTurn and rightTurn go through selectPage, which
 * reports the time spent on the page being left and then calls switchToPage to scroll the pager
 * and load the target page. switchToPage and reportPageLog share currentIndex, navigationCount,
 * categories and activityAreaMode, and must map the same bar indexes to the same pages.
 */
package com.zalmevik.store.tv.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.datacache.DBDataCache;
import com.zalmevik.cde.store.service.AppStoreServiceHandler;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.adapter.ViewPagerAdapter;
import com.zalmevik.store.tv.common.ProgressCallback;
import com.zalmevik.store.tv.crashreport.ActivityRegistry;
import com.zalmevik.store.tv.crashreport.AppUtils;
import com.zalmevik.store.tv.crashreport.DataReporter;
import com.zalmevik.store.tv.view.ActivityAreaView2;
import com.zalmevik.store.tv.view.AppManagePreview;
import com.zalmevik.store.tv.view.CategoryPreviewView;
import com.zalmevik.store.tv.view.CustomScroller;
import com.zalmevik.store.tv.view.CustomViewPager;
import com.zalmevik.store.tv.view.ExitDialog;
import com.zalmevik.store.tv.view.GamePreviewView;
import com.zalmevik.store.tv.view.MagnifyView;
import com.zalmevik.store.tv.view.NavigationBar;
import com.zalmevik.store.tv.view.Preview_AlbumView;
import com.zalmevik.store.tv.view.Preview_HomepageRecomView;
import com.zalmevik.store.tv.view.Preview_RankView;
import tv.quaritix.android.appupdate.api.UpdateApi;
import tv.quaritix.android.appupdate.api.impl.UpdateApiImpl;
import tv.quaritix.android.appupdate.model.AppEntry;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PortalActivity extends BaseMainActivity implements ProgressCallback
{
    String TAG = "PortalActivity";

    private final int homeIndex = 0;
    private final int rankIndex = 1;

    private final int albumIndex = 2;

    private final int appIndex = 3;

    private final int categoryIndex = 4;
    private final int gridIndex = 5;
    private final int recommendIndex = 6;

    /**
     * Stays -1 until the first selectPage call; onPause and onSaveInstanceState store it under the
     * key "selection".
     */
    int currentIndex = -1;

    int previousIndex = -1;

    private final int defaultMode = 1;

    /**
     * Starts as the length of the navigation string array. switchToPage and reportPageLog treat
     * the last three or four indexes as fixed pages, and look up categories only when this count
     * is larger than that array length.
     */
    int navigationCount = 0;

    ViewPagerAdapter pagerAdapter;

    MagnifyView magnifyView;

    AppManagePreview managePreview;
    Preview_AlbumView albumPreview;
    Preview_HomepageRecomView homepagePreview;
    Preview_RankView rankPreview;
    CategoryPreviewView categoryGridPreview;
    ActivityAreaView2 appPreview;
    GamePreviewView categoryPreview;

    String[] navigationItems;

    NavigationBar navigationBar;

    /**
     * AppCategory entries for the category items of the bar; bar index i maps to entry i - 1,
     * because index 0 is the home page.
     */
    List categories = null;

    AppStoreServiceHandler serviceHandler;
    
    private long lastReportTime = 0;

    private final int animationDelayDefault = 500;
    
    long animationDelay = animationDelayDefault;
    /**
     * Milliseconds used both for the pager scroller and as the delay before a page takes focus; it
     * is 0 when animations are off.
     */
    private int animationDuration = 300;

    Context context;

    /**
     * Bounds of the current reporting window; each reportPageLog call moves the end into the start
     * and reads a new end.
     */
    private long pageStartTime = 0L;
    private long pageEndTime = 0L;

    long createTime = 0L;
    long resumeTime = 0L;

    // 是否显示活动专区页
    boolean activityAreaMode = false;

    int loadCount = 0;

    /**
     * Runs the delayed setFocus callbacks that switchToPage posts.
     */
    Handler handler = new PortalHandler(this);
    
    List pageList;

    private CustomViewPager viewPager;
    /**
     * Loading queue handed to the previews' load calls; it is torn down in onDestroy.
     */
    public BlockThreadQueue threadQueue = new BlockThreadQueue(2, 18);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityRegistry.getInstance().addActivity(this);
        // Set true here and set false again at the end of onDestroy.
        HiAppStore.mApp.setHomeActivityExistFlag(true);
        setContentView(R.layout.portal_main);
        // Both window bounds start at creation time, so the first page report measures from here.
        pageStartTime =  pageEndTime = AndroidUtil.getCurrentUTCTime();
        createTime = resumeTime = System.currentTimeMillis();
        context = this;
        AndroidUtil.saveRunningTasks(this);
        LayoutInflater mlayoutInflater = getLayoutInflater();
        mlayoutInflater=LayoutInflater.from(this);
        managePreview = (AppManagePreview) mlayoutInflater.inflate(R.layout.appmanage_preview_portal, null);
        albumPreview = (Preview_AlbumView)mlayoutInflater.inflate(R.layout.preview_album, null);
        homepagePreview = (Preview_HomepageRecomView)mlayoutInflater.inflate(R.layout.preview_homepage, null);
        rankPreview = (Preview_RankView)mlayoutInflater.inflate(R.layout.preview_rank, null);
        categoryPreview = new GamePreviewView(context);
       
        categoryGridPreview = new CategoryPreviewView(context);
        // One magnifier view is shared by all six previews.
        magnifyView = (MagnifyView)findViewById(R.id.preview_magnify_view);
        homepagePreview.setMagnifyView(magnifyView);
        rankPreview.setMagnifyView(magnifyView);
        albumPreview.setMagnifyView(magnifyView);
        managePreview.setMagnifyView(magnifyView);
        categoryPreview.setMagnifyView(magnifyView);
        categoryGridPreview.setMagnifyView(magnifyView);
        // Registers this activity as the ProgressCallback whose leftTurn and rightTurn the
        // previews call.
        managePreview.setTurnListener(this);
        albumPreview.setTurnListener(this);
        
        homepagePreview.setTurnListener(this);
        // Only the home preview starts loading at creation; the other pages load when switchToPage
        // first shows them.
        homepagePreview.loadData(threadQueue);
        categoryPreview.setTurnListener(this);
        categoryGridPreview.setTurnListener(this);
        rankPreview.setTurnListener(this);

        // Pager positions that switchToPage relies on: 0 home, 1 category list, 2 category grid, 3
        // rank, 4 album, 5 app management.
        pageList =  new ArrayList();
        pageList.add(homepagePreview);
        pageList.add(categoryPreview);
        pageList.add(categoryGridPreview);
        pageList.add(rankPreview);
        pageList.add(albumPreview);
        pageList.add(managePreview);
 
        
        viewPager = (CustomViewPager)findViewById(R.id.preview_viewpagger);
        // With six pages, a limit of five on each side keeps every page attached, so switching
        // pages does not rebuild page views.
        viewPager.setOffscreenPageLimit(5);//设置缓存页数
        pagerAdapter = new ViewPagerAdapter(pageList);
        
        viewPager.setAdapter(pagerAdapter);
        HiLog.d(" mFlipper.getWidth();" + viewPager.getWidth());

        // 初始化nav
        navigationBar = (NavigationBar)findViewById(R.id.mNavigationBar);
                
        // A zero duration turns animations off and also makes the delayed focus calls in
        // switchToPage run without waiting; onResume repeats this check.
        if(AppUtils.isAnimationEnabled())
        {
            animationDuration = 300;
            navigationBar.setAnimOn(true);
            magnifyView.setAnimationEnabled(true);
        }
        else
        {
            animationDuration = 0;
            navigationBar.setAnimOn(false);
            magnifyView.setAnimationEnabled(false);
        }
        
        // 读取导航文本资源
        navigationItems = getResources().getStringArray(R.array.navigation_bar_item);
        for (int i = 0; i < navigationItems.length; i++)
            navigationBar.addItem(i, navigationItems[i], false);
        
        // 原始数量
        navigationCount = navigationItems.length;
        // Read back from the extra that onPause writes. It goes only to the web request; the bar
        // itself is started on item 0 further down.
        int currentSelection = getIntent().getIntExtra("selection", 0);
        navigationBar.setOnCustomItemSelectListener(new PortalNavigationListener(this, navigationBar));
        // service获取数据
        serviceHandler = AppStoreServiceHandler.getInstance((Application)getApplicationContext());
        // A failure to start the request is only logged, and creation goes on.
        try
        {
            HashMap parameters = new HashMap();
            serviceHandler.getAppInfoFromWeb(parameters, currentSelection, new WebAppsLoadedListener(this));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // 升级检测
        UpdateApi api = new UpdateApiImpl(this);
        // The upgrade entry is built from an action string tied to this package, the app name, the
        // login token and the store icon.
        AppEntry entry = new AppEntry();
        entry.setUrl("com.zalmevik.store.tv.QUIT_APP"+getPackageName());
        entry.setName(getString(R.string.app_store_name));
        entry.setPath(HiAppStore.mApp.getToken());
        entry.setIcon(getResources().getDrawable(R.drawable.market_icon));
        api.requestUpgrade(entry, "update.example");
        
        // The bar starts on its first item, tagged with the first navigation text.
        navigationBar.setIndexTag(navigationItems[0]);
        navigationBar.selectItem(0, true);
        new ConfigWaitThread(this).start();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    };

    @Override
    protected void onStart()
    {
        super.onStart();
        // Opens a new time window for the shown page when the screen comes back.
        pageEndTime = AndroidUtil.getCurrentUTCTime();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Animation settings are read again on every resume, so a change made while the portal was
        // hidden takes effect.
        if(AppUtils.isAnimationEnabled())
        {
            animationDuration = 300;
            navigationBar.setAnimOn(true);
            magnifyView.setAnimationEnabled(true);
        }
        else
        {
            animationDuration = 0;
            navigationBar.setAnimOn(false);
            magnifyView.setAnimationEnabled(false);
        }
        // Replaces the ViewPager field mScroller with a CustomScroller set to animationDuration, so
        // page scrolls follow the same timing as the navigation bar. If the field is not found,
        // the exception is only logged and the pager keeps its own scroller.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            CustomScroller scroller = new CustomScroller(viewPager.getContext(), new DecelerateInterpolator());
            scroller.setDuration(animationDuration);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Stores the current page index in this activity's intent under the same key that onCreate
        // reads.
        getIntent().putExtra("selection", currentIndex);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Closes the reporting window for the visible page. onStart then opens a new window, so
        // the time spent stopped is not counted toward any page.
        reportPageLog(currentIndex);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (null != outState)
        {
            outState.putInt("selection", currentIndex);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 当点击返回键时
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back always opens the exit dialog and is consumed, so the default back handling
            // never runs.
            ExitDialog dialog = new ExitDialog(this, R.style.cde_dialogStyle);
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onDestroy()
    {
        // Releases each preview's resources and receivers, hides the shared dialog and stops the
        // loading queue before the home flag is cleared.
        if(homepagePreview != null){
            homepagePreview.release();
        }
        
        if(albumPreview != null){
            albumPreview.release();
        }
        
        if(rankPreview != null){
            rankPreview.release();
        }
        
        if(managePreview != null){
            managePreview.unregisterReceivers();
        }
        DialogManager.getInstance(this).hideDialog();
        threadQueue.destroyThread();
        
        if(categoryPreview != null){
            categoryPreview.unregisterPackageReceiver();
            categoryPreview.release();
        }
        if(categoryGridPreview != null){
            categoryGridPreview.unregisterPackageReceiver();
            categoryGridPreview.reset();
        }
        HiAppStore.mApp.setHomeActivityExistFlag(false);
        super.onDestroy();
        
    }

    @Override
    public void leftTurn()
    {
            // Wraps from the first item to the last: with currentIndex 0 and navigationCount 5 the
            // selection becomes 4. finalState 1 makes the new page call setFocus(1).
            int selection = currentIndex - 1;
            if (selection < 0)
                selection = navigationCount - 1;
            HiLog.d(TAG, "mNavigationBar leftTurn" + selection);
            navigationBar.selectItem(selection, false);
            selectPage(selection, 1);
        
    }

    @Override
    public void rightTurn()
    {
            // Wraps past the last item back to the first: with navigationCount 5, index 4 goes to
            // 0. finalState 0 makes the new page call setFocus(0).
            int selection = currentIndex + 1;
            if (selection > navigationCount - 1)
                selection = 0;
            HiLog.d(TAG, "mNavigationBar rightTurn" + selection);
            navigationBar.selectItem(selection, false);
            selectPage(selection, 0);
    }

    public void selectPage(int newIndex, int finalState)
    {
        // The old index is reported before switching, because reportPageLog names the page by the
        // index it is given and closes that page's time window at this moment.
        previousIndex = currentIndex;
        currentIndex = newIndex;
        reportPageLog(previousIndex);
        
        switchToPage(currentIndex, true, finalState);
    }

    // 切换视图
    final void switchToPage(int update, boolean withAnimation, int finalState)     
    {
        // Clearing focus first stops the old page's focused view from keeping focus while the
        // pager scrolls; without animation, focus is left as it is.
        if (withAnimation)
        {
            // 清除焦点
            View focusView = getCurrentFocus();
            if (focusView != null)
            {
                focusView.clearFocus();
            }
        }
        // In activity-area mode one more fixed item sits before app management, so the fixed items
        // are the last four indexes. With navigationCount 8: 0 home, 4 rank, 5 album, 6 activity
        // area, 7 app management, and 1 to 3 categories.
        if (activityAreaMode)
        {
            if (update == 0)
            {
                viewPager.setCurrentPage(0, true);
                homepagePreview.loadData(threadQueue);
                // Runs after animationDuration so the selection lands once the scroll has
                // finished. A left turn (finalState 1) focuses the page's right side (setFocus(1)),
                // a right turn its left side (setFocus(0)).
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                homepagePreview.setFocus(1);                           
                            }else{
                                homepagePreview.setFocus(0); 
                            }
                        }
                    }, animationDuration);
            }
            else if(update == navigationCount - 4)// 排行榜
            {
                viewPager.setCurrentPage(3, true);
                rankPreview.loadData(threadQueue);
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                rankPreview.setFocus(1);                           
                            }else{
                                rankPreview.setFocus(0); 
                            }
                            
                        }
                    }, animationDuration);
            }
            else if(update == navigationCount - 3){
                // For the fixed album item, albumPreview gets a new category with list mode 2, and
                // update is passed as its position.
                AppCategory category = new AppCategory();
                category.setListMode(2);
                viewPager.setCurrentPage(4, true);
                albumPreview.loadCategory(threadQueue, category, update);
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                albumPreview.setFocus(1);                           
                            }else{
                                albumPreview.setFocus(0); 
                            }
                        }
                    }, animationDuration);
            }
            else if(update == navigationCount - 2)
            {
                viewPager.setCurrentPage(5, true);
                appPreview.startLoading(HiAppStore.mApp, threadQueue);
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                appPreview.setFocus(1);                           
                            }else{
                                appPreview.setFocus(0); 
                            }
                        }
                    }, animationDuration);
            }
            else if(update == navigationCount - 1)
            {
                viewPager.setCurrentPage(6, true);
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                managePreview.setFocus(1);                           
                            }else{
                                managePreview.setFocus(0); 
                            }
                        }
                    }, animationDuration);
            }
            else if(navigationItems.length < navigationCount)
            {
                // Category items start at bar index 1, so entry temp = update - 1 is used; with
                // update 2 the second category is shown. Indexes outside the list change nothing.
                int temp = update - 1;
                HiLog.d(TAG, "tempPosition: "+temp + " " + categories.size()+ " " + update);
                if(temp>=0 && temp < categories.size())
                {
                    // The category's list mode picks the page: 3 gives the list preview at
                    // position 1, 4 the grid preview at position 2, and 2 or 5 the album preview
                    // at position 4. Any other mode leaves the pager where it is.
                    int style = ((AppCategory)categories.get(temp)).getListMode();
                    if(categories != null && style == 3)
                    {
                        viewPager.setCurrentPage(1, true);
                        categoryPreview.loadCategory(HiAppStore.mApp, (AppCategory)categories.get(temp), threadQueue);

                        if (withAnimation) 
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    if(finalState == 1){
                                        categoryPreview.setFocus(1);                           
                                    }else{
                                        categoryPreview.setFocus(0); 
                                    }
                                }
                            }, animationDuration);
                    }
                    else if(categories != null && style == 4)
                    {
                        viewPager.setCurrentPage(2, true);
                        categoryGridPreview.loadCategory(HiAppStore.mApp, (AppCategory)categories.get(temp), threadQueue);

                        if (withAnimation) 
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    if(finalState == 1){
                                        categoryGridPreview.setFocus(1);                           
                                    }else{
                                        categoryGridPreview.setFocus(0); 
                                    }
                                }
                            }, animationDuration);
                    }
                    else if(categories != null && (style == 2 || style == 5))
                    {
                        viewPager.setCurrentPage(4, true);
                        albumPreview.loadCategory(threadQueue, (AppCategory)categories.get(temp), update);

                        if (withAnimation) 
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    if(finalState == 1){
                                        albumPreview.setFocus(1);                           
                                    }else{
                                        albumPreview.setFocus(0); 
                                    }
                                }
                            }, animationDuration);
                    }
                }
            }
        }
        else
        {           
            // In default mode the last three indexes are rank, album and app management. With
            // navigationCount 7: 0 home, 4 rank, 5 album, 6 app management, and 1 to 3 categories.
            if (update == 0)
            {
                viewPager.setCurrentPage(0, true);
                homepagePreview.loadData(threadQueue);
                // Selection is posted animationDuration later so it lands after the scroll. In
                // this mode too a left turn (finalState 1) focuses with 1, a right turn with 0.
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                homepagePreview.setFocus(1);                           
                            }else{
                                homepagePreview.setFocus(0); 
                            }
                        }
                    }, animationDuration);
            }
            else if(update == navigationCount - 3)// 排行榜
            {
                viewPager.setCurrentPage(3, true);
                rankPreview.loadData(threadQueue);
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                rankPreview.setFocus(1);                           
                            }else{
                                rankPreview.setFocus(0); 
                            }
                            
                        }
                    }, animationDuration);
            }
            else if(update == navigationCount - 2){
                AppCategory category = new AppCategory();
                category.setListMode(2);
                viewPager.setCurrentPage(4, true);
                albumPreview.loadCategory(threadQueue, category, update);
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                albumPreview.setFocus(1);                           
                            }else{
                                albumPreview.setFocus(0); 
                            }
                        }
                    }, animationDuration);
            }
            else if(update == navigationCount - 1)
            {
                viewPager.setCurrentPage(5, true);
                if (withAnimation) 
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if(finalState == 1){
                                managePreview.setFocus(1);                           
                            }else{
                                managePreview.setFocus(0); 
                            }
                        }
                    }, animationDuration);
            }
            else if(navigationItems.length < navigationCount)
            {
                // The category lookup and page choice match the activity-area branch, with entry
                // update - 1 and the list mode picking the page.
                int temp = update - 1;
                HiLog.d(TAG, "tempPosition: "+temp + " " + categories.size()+ " " + update);
                if(temp>=0 && temp < categories.size())
                {
                    int style = ((AppCategory)categories.get(temp)).getListMode();
                    if(categories != null && style == 3)
                    {
                        viewPager.setCurrentPage(1, true);
                        categoryPreview.loadCategory(HiAppStore.mApp, (AppCategory)categories.get(temp), threadQueue);

                        if (withAnimation) 
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    if(finalState == 1){
                                        categoryPreview.setFocus(1);                           
                                    }else{
                                        categoryPreview.setFocus(0); 
                                    }
                                }
                            }, animationDuration);
                    }
                    else if(categories != null && style == 4)
                    {
                        viewPager.setCurrentPage(2, true);
                        categoryGridPreview.loadCategory(HiAppStore.mApp, (AppCategory)categories.get(temp), threadQueue);

                        if (withAnimation) 
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    if(finalState == 1){
                                        categoryGridPreview.setFocus(1);                           
                                    }else{
                                        categoryGridPreview.setFocus(0); 
                                    }
                                }
                            }, animationDuration);
                    }
                    else if(categories != null && (style == 2 || style == 5))
                    {
                        viewPager.setCurrentPage(4, true);
                        albumPreview.loadCategory(threadQueue, (AppCategory)categories.get(temp), update);

                        if (withAnimation) 
                            handler.postDelayed(new Runnable()
                            {
                                public void run()
                                {
                                    if(finalState == 1){
                                        albumPreview.setFocus(1);                           
                                    }else{
                                        albumPreview.setFocus(0); 
                                    }
                                }
                            }, animationDuration);
                    }
                }
            }
        }
    }
    
    final void reportPageLog(int currentIndex)
    {
       
        // pageCode 0 marks an index that no branch below maps. Such calls still move the time
        // window but send nothing.
        long pageCode = 0;
        String groupId = "0";
        
        // Uses the same index layout as switchToPage. Fixed pages get the negative codes below;
        // category pages use their category id as both the code and the group id.
        if (activityAreaMode)
        {
            if((currentIndex == 0))
            { // 首页
              pageCode = -2;
            }
            else if (currentIndex == navigationCount - 4)
            {
                pageCode = -4;
            }
            else if (currentIndex == navigationCount - 3)
            {
                pageCode= -3;
            }
            else if (currentIndex == navigationCount - 2)
            {
                pageCode = -8;
            }
            else if (currentIndex == navigationCount - 1)
            { // 应用管理
                pageCode = -7;
            }
            else if(navigationItems.length < navigationCount){
                // Matches the lookup in switchToPage: bar index i is categories entry i - 1.
                int temp = currentIndex - 1;
                if(temp>=0 && temp < categories.size())
                {
                    AppCategory appCategory = (AppCategory) categories.get(temp);
                    groupId = String.valueOf(appCategory.getCategoryId());
                    pageCode = appCategory.getCategoryId();
                }
            }
        }
        else
        {
           
            if((currentIndex == 0))
            { // 首页
              pageCode = -2;
            }
            else if (currentIndex == navigationCount - 3)
            {
                pageCode = -4;
            }
            else if (currentIndex == navigationCount - 2)
            {
                pageCode= -3;
            }
            else if (currentIndex == navigationCount - 1)
            { // 应用管理
                pageCode = -7;
            }
            else if(navigationItems.length < navigationCount){
                int temp = currentIndex - 1;
                if(temp>=0 && temp < categories.size())
                {
                    AppCategory appCategory = (AppCategory) categories.get(temp);
                    groupId = String.valueOf(appCategory.getCategoryId());
                    pageCode = appCategory.getCategoryId();
                }
            }
        }
        
        // The window runs from the previous end to now. With pageEndTime 1000 and a current time
        // of 4000, the page is reported as starting at 1000 with 3000 elapsed.
        pageStartTime = pageEndTime;
        pageEndTime = AndroidUtil.getCurrentUTCTime();
        long pageTime = pageEndTime - pageStartTime;
        
        // Pipe-separated fields in this order: the constants 1.1 and 1005, start time, elapsed
        // time, page code, group id, a constant 0, package name, app version, time zone, login
        // name, local IP and device id.
        String logCode = "1.1" + "|" + "1005" + "|" + pageStartTime + "|" + pageTime + "|" + pageCode + "|" + groupId + "|" +  "0"
                + "|" + HiAppStore.mApp.getPackageName() + "|" + AppUtils.getAppVersionName() + "|" + HiAppStore.mApp.getTimeZone() + "|"
                + HiAppStore.mApp.getLoginName() + "|" + CDEConst.LocalIpAddress + "|" + CDEConst.DEVICEID;
        
        // Nothing is sent for unmapped indexes or while the start time is still 0.
        if(pageCode != 0 && pageStartTime != 0)
            DataReporter.getInstance(this).reportLog(logCode);     
        
    }
    
    /**
     * Last matched key of the 9-5-2-7 sequence, or 0 when nothing is matched.
     */
    private int keySequenceState = 0;
    
    // 按键序列 9-5-2-7 清除缓存
    @Override
    public boolean dispatchKeyEvent(KeyEvent theEvent) 
    {
        // Only key-down events drive the sequence; key-up events fall through to the default
        // dispatch.
        if (theEvent.getAction() == KeyEvent.ACTION_DOWN) 
        {
            // A 9 always restarts the sequence, while 5, 2 and 7 move it forward only after the
            // key before them. All four digits are consumed even when they do not match, so they
            // never reach the focused view.
            if (theEvent.getKeyCode() == KeyEvent.KEYCODE_9) {
                keySequenceState = 9;
                return true;
            } else if (theEvent.getKeyCode() == KeyEvent.KEYCODE_5) {
                if (keySequenceState == 9) {
                    keySequenceState = 5;
                }
                return true;
            } else if (theEvent.getKeyCode() == KeyEvent.KEYCODE_2) {
                if (keySequenceState == 5) {
                    keySequenceState = 2;
                }
                return true;
            } else if (theEvent.getKeyCode() == KeyEvent.KEYCODE_7) {
                if (keySequenceState == 2) {
                        // Clears the whole data cache and shows a long toast (duration 1). The
                        // state stays at 2, so each further 7 clears again until another key
                        // changes the state.
                        DBDataCache.getInstance(HiAppStore.mApp).clearAll();
                        Toast.makeText(context, "9527", 1).show();
                }
                return true;
            } else {
                // Any other key resets the sequence, so 9-5-X-2-7 does not clear the cache.
                keySequenceState = 0;
            }
        }
        return super.dispatchKeyEvent(theEvent);
    }
    
    @Override
    protected void updateNetworkState(boolean isConnected) 
    {
        super.updateNetworkState(isConnected);
        // Passes connectivity on to the app-management page, so its cloud-install hint follows the
        // network state.
        if(managePreview!=null)
            managePreview.setCloudInstallHint(isConnected);
    }
}
