/*
 * Shows one of four app-management lists on a TV screen, picked by the integer extra "AppManager":
 * 0 lists downloading tasks, 1 installed apps, 2 apps with updates and 3 finished downloads.
 * onCreate and applyIntentMode clamp that value and pass it to switchMode, which rebuilds a page
 * only when the value differs from lastMode. Each show*Page method stops the previous page's
 * refreshing, empties itemListLayer and shows the loading layer, then fills the list inline,
 * through a Runnable posted to handler, or through a loader thread. Item views sit in
 * itemListLayer from child index 1 on, so the loops read getChildAt(i + 1) for i below itemCount.
 * Public methods such as onAppChanged, handleToggleAll and handleMenuOption act on the shown page
 * through the shared itemCount, focusIndex, mode and flag fields.
 */
package com.zalmevik.store.tv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevik.cde.store.bean.AppInfoUpgrade;
import com.zalmevik.cde.store.common.DialogManager;
import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.bean.DownloadTask;
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;
import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.hitv.util.HiCommonService;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.view.AppManage_ItemDownloaded;
import com.zalmevik.store.tv.view.AppManage_ItemDownloading;
import com.zalmevik.store.tv.view.AppManage_ItemInstall;
import com.zalmevik.store.tv.view.AppManage_ItemUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unchecked warnings are suppressed because raw List and Map types are cast element by element.
 */
@SuppressWarnings("unchecked")
public class AppManageActivity extends BaseMainActivity 
{
   
	/**
	 * Set to this activity in onCreate; the static button-style methods read colors through it, so
	 * they need onCreate to have run first.
	 */
	static Context appContext = null;
    
    /**
     * Child index in itemListLayer that should take focus; switchMode resets it to 0 on a page
     * change and focusCurrentItem clamps it before use.
     */
    public static int focusIndex = 0;
    /**
     * Default only; onCreate replaces it with the appmanage_scrollItemHeight dimension.
     */
    private static int itemHeight = 125;
    static int itemMarginTop = 0;
    /**
     * Decoded in onCreate and recycled and nulled in onDestroy; being static, it is shared by
     * every instance of this activity.
     */
    public static Bitmap defaultIcon = null;
    public Button mainButton, secondaryButton;
    
    LinearLayout noDataLayer, loadingLayer;
    LinearLayout itemListLayer;
    LayoutInflater inflater;
    LinearLayout installedItemView;
    LinearLayout spareLayout;
    LinearLayout.LayoutParams itemLayoutParams;
    TextView messageText;
    private RelativeLayout startAllLayout;
    private TextView titleText;
    
    // mode for update page, downloading page,  install page
    private int currentMode = 1;
    /**
     * Starts at -1, which matches no mode, so the first switchMode always builds a page; each
     * show*Page method sets it before loading.
     */
    int lastMode = -1;
    Handler handler;
    
    // flag of start-to-stop-all button
    private boolean allStarted = true;
    
    // flag to indicate refresh permission status of update page
    volatile boolean updateRefreshable = true;
    
    // flag to indicate refresh permission status of install page
    volatile boolean installRefreshable = true;
    
    
    boolean actionEnabled = true;
    
    
    boolean listEnabled = true;
        
    boolean allUpdating = false;
    
    // guards against a second confirm while cancel-all (ToggleThread) or delete-all (DeleteAllTasksThread) runs
    boolean canToggle = true;
    /**
     * Checked by no code in this class.
     */
    boolean deleteAllEnabled = true;
    int currentItemHeight = 0;
    
    
    private int screenLongSide = 0;
    private int screenShortSide = 0;
    
    /**
     * Mode codes; the finished-downloads page has no named constant and appears as the literal 3.
     */
    private final int modeDownloading = 0;
    private final int modeInstall = 1;
    private final int modeUpdate = 2;
 

    /**
     * Number of item views, not counting the child at index 0; every item loop uses it as its
     * bound.
     */
    volatile int itemCount = 0;  // total    item count

    
    
    public void setItemCount(int count)
    {
        this.itemCount = count;
    }
    
    /**
     * Set by stopRefreshing; only showDownloadingPage resets it to false.
     */
    boolean refreshCancelled = false;

    
    // MODE LISTENER
    public void handleToggleAll( int p_mode)
    {
        
        // In mode 0, allStarted true means the button offers "start all"; in mode 2, allUpdating
        // true means updates are running. Each branch acts and then flips its flag, so the next
        // call does the opposite. Modes 1 and 3 fall to default and change nothing.
        switch(p_mode)
        {
            // 1 - Start or Stop download
            case modeDownloading:
                // 启动下载 
                if (allStarted) 
                {
                    // 全部启动和全部暂停都由handle 调用per task start/stop
                    HiCommonService.getInstance().getDownloadService().startAllDownloadTask();
                    
                    // Besides the service call, each available item view is told to start so its
                    // own display follows.
                    for (int i = 0; i < itemCount; i++)
                    {
                        AppManage_ItemDownloading aItem = (AppManage_ItemDownloading)itemListLayer.getChildAt(i + 1);
                        if (aItem != null && aItem.isAvailable())
                        {
                            aItem.startDownload();
                        }
                    }
                    
                    mainButton.setText(R.string.appmanage_stop_all);
                    
                    //补发安装中状态文件
                    List<DownloadTask> tasks = HiCommonService.getInstance().getDownloadContext().getUnfinishedTasks();
                    // For every unfinished task whose subscriber id, as text, equals the fixed
                    // value below, a separate ReportInstallThread is started for that task; tasks
                    // with a null id are skipped.
                    if(tasks.size()>0){
                        for(int i = 0;i<tasks.size();i++){
                            DownloadTask task = tasks.get(i);
                            Long subscriberId = task.getSubscriberId();
                            if(subscriberId != null && "1234567890".equalsIgnoreCase(subscriberId.toString())){
                                Thread t = new ReportInstallThread(this, task);
                                t.start();
                            }
                        }
                    }
                } 
                else 
                {
                    // 先更改底层的下载状态
                    HiCommonService.getInstance().getDownloadService().pauseAllDownloadTask();
                    // 再更改界面
                    mainButton.setText(R.string.appmanage_start_all); 
                }
                
                allStarted = !allStarted;
                break;
            
            // 3- Start or Stop update
            case modeUpdate:
                // Running updates are paused in the service and in each item; otherwise only each
                // available item's refreshProgress is called, and no service call is made.
                if (allUpdating) 
                {
                    HiCommonService.getInstance().getDownloadService().pauseAllDownloadTask();
                    mainButton.setText(R.string.appmanage_update_all);
                    for (int i = 0; i < itemCount; i++)
                    {
                        AppManage_ItemUpdate aItem = (AppManage_ItemUpdate)itemListLayer.getChildAt(i + 1);
                        if (aItem != null && aItem.isAvailable())
                        {
                            aItem.pauseUpdate();
                        }
                        
                    }
                } 
                else 
                {
                    for (int i = 0; i < itemCount; i++)
                    {
                        AppManage_ItemUpdate aItem = (AppManage_ItemUpdate)itemListLayer.getChildAt(i + 1);
                        if (aItem != null && aItem.isAvailable())
                        {
                            aItem.refreshProgress();
                        }
                    }
                    mainButton.setText(R.string.appmanage_stop_all);
                }
                allUpdating = !allUpdating;
                break;
            default:
                break;
        }
    }
    
    // MODE LISTENER
    public void handleMenuOption( int p_option )
    {
        // Modes 0 and 2 ask for confirmation before cancel-all and option 3 before delete-all;
        // mode 1 and any other value do nothing.
        switch ( p_option )
        {
            // 1 - Cancel All
            case modeDownloading:
            	// 让用户确认是否全部取消
            	showCancelAllDialog();
                break;
             
            // 3 - Cancel All Update
            case modeUpdate:
            	showCancelAllDialog();
                break;
                
            // 4 - Delete All
            case 3:
            	showDeleteAllDialog();
            break;
        }
    }
    
    // confirm & cancel all downloading
    public void showCancelAllDialog(){
		// The listener gets this activity so the user's answer can act on the page; the dialog is
		// shown through the shared DialogManager.
		DialogManager.getInstance(appContext).showCommonDialog(
				new ToggleDialogListener(this),R.string.warn,R.string.sure_cancel_all);
    }
    
    public void showDeleteAllDialog(){
		DialogManager.getInstance(appContext).showCommonDialog(
				new AppManageDialogListener(this),R.string.warn,R.string.sure_delete_all);
    }
    
    
    /**
     * onNewIntent
     */
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the following onResume, through applyIntentMode, read
        // the new intent's "AppManager" extra.
        setIntent(intent);
    }

    public static void setButtonFocusedStyle(Button aButton)
    {
        // Focused text color and background; a button that is not clickable gets gray text,
        // whatever color was set before.
        aButton.setTextColor(appContext.getResources().getColor(R.color.appmanage_button__color));
    	aButton.setBackgroundResource(R.drawable.clicked_button);
        
    	if (!aButton.isClickable())
    	{
    		aButton.setTextColor(Color.GRAY);
    	}
    }
    
    public static void setButtonUnfocusedStyle(Button aButton)
    {
    	// Unfocused counterpart of setButtonFocusedStyle, with the same gray override for
    	// non-clickable buttons.
    	aButton.setTextColor(appContext.getResources().getColor(R.color.appmanage_button_unfocuscolor));
    	aButton.setBackgroundResource(R.drawable.unclicked_button);
    	
    	if (!aButton.isClickable())
    	{
    		aButton.setTextColor(Color.GRAY);
    	}
    }
    /**
     * onCreate
     */
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.appmanage_main2);
        inflater = LayoutInflater.from( this );
        appContext = this;
        titleText = (TextView)findViewById(R.id.appmanageTitle);
        startAllLayout = (RelativeLayout) findViewById(R.id.startAllBackground);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        screenLongSide = dm.widthPixels;
        screenShortSide = dm.heightPixels;
        
        // Swaps the values so the long side is never smaller than the short one, whatever the
        // orientation: a 1080 x 1920 reading gives long 1920 and short 1080.
        if (screenLongSide < screenShortSide)
        {
            int temp = screenShortSide;
            screenShortSide = screenLongSide;
            screenLongSide = temp;
        }
        
        Resources res = appContext.getResources();  

        // get default icon
        defaultIcon = BitmapFactory.decodeResource(res, R.drawable.defaultsmallicon);
        
        // get item height and margin
        itemHeight = res.getDimensionPixelSize(R.dimen.appmanage_scrollItemHeight);
        itemMarginTop = res.getDimensionPixelSize(R.dimen.appmanage_item_marginTop);
        // The same height feeds itemLayoutParams and is passed to the install items built in
        // onAppChanged.
        currentItemHeight = itemHeight; 
        
        // One params object is reused for every item view added; showDownloadedPage sets its
        // topMargin before each add.
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, currentItemHeight);
        
        itemListLayer = (LinearLayout) findViewById( R.id.appmanage_layer1 );
        noDataLayer = (LinearLayout) findViewById( R.id.appmanage_layer2 );
        noDataLayer.setVisibility(View.INVISIBLE);
        loadingLayer = (LinearLayout) findViewById( R.id.appmanage_layer3 );
        loadingLayer.setVisibility( View.INVISIBLE );
        
        messageText = (TextView) findViewById( R.id.appmanage_message_text );
        mainButton = (Button)findViewById(R.id.mybutton1);
        secondaryButton = (Button)findViewById(R.id.mybutton2);
        
        Intent intent = getIntent();
        
        Bundle bundle = intent.getExtras();
        if( bundle != null )
        {
            // Clamp: a negative value becomes 0, and the top is 2 when HiAppStore.PERMISSION
            // equals PERMISSION_GRANTED, else 3. For example, 5 becomes 2 with the permission and
            // 3 without it, so page 3 is only reachable without it; a missing bundle gives 1.
            currentMode = bundle.getInt( "AppManager", 1 );
            currentMode = (currentMode < 0 ? 0 : currentMode);
            if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED)
            {
                currentMode = (currentMode > 2 ? 2 : currentMode);
            }
            else
            {
                currentMode = (currentMode > 3 ? 3 : currentMode);
            }
        } else {
        	currentMode = 1;
        }
        
         
        // Created before switchMode, because showDownloadingPage posts its loader to it.
        handler = new AppManageHandler(this);

        IntentFilter aFilter = new IntentFilter();
        // installReceiver hears these three actions; it is unregistered in onDestroy.
        aFilter.addAction("com.zalmevik.appstore.SCILENT_INSTALL");
        aFilter.addAction("android.intent.action.EXIT_PROCESS.AppStore3_TV");
        aFilter.addAction(DownloadContext.DOWNLOADFINISHEDBROADCAST);
        this.registerReceiver( installReceiver, aFilter );
        // Each of the two buttons gets its own key, click and focus listener, all holding this
        // activity.
        mainButton.setOnKeyListener(new AppManageKeyListener2(this));
        mainButton.setOnClickListener(new AppManageClickListener(this));
        mainButton.setOnFocusChangeListener(new AppManageFocusListener(this));
        secondaryButton.setOnKeyListener( new AppManageKeyListener(this) );
        secondaryButton.setOnClickListener(new TabClickListener(this));
        secondaryButton.setOnFocusChangeListener(new TabFocusListener(this));
        
        IntentFilter filter2 = new IntentFilter();
        // Package broadcasts carry a package: data URI, so the filter needs this scheme to match
        // them.
        filter2.addDataScheme("package");
        filter2.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter2.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter2.addAction(Intent.ACTION_PACKAGE_REMOVED);
        this.registerReceiver( packageReceiver, filter2 );
        
        // Sets the title and the bottom bar; on page 3 only the secondary (delete-all) button
        // stays visible.
        if( currentMode == modeUpdate)
        {
            titleText.setText(R.string.appmanage_update);
            startAllLayout.setVisibility(View.VISIBLE);
        }
        else if( currentMode == modeInstall)
        {
            titleText.setText(R.string.appmanage_install);
            startAllLayout.setVisibility(View.GONE);
        }
        else if ( currentMode == modeDownloading )
        {
            titleText.setText(R.string.appmanage_downloading);
            startAllLayout.setVisibility(View.VISIBLE);
        }
        else if ( currentMode == 3 )
        {
            titleText.setText(R.string.appmanage_downloaded);
            startAllLayout.setVisibility(View.VISIBLE);
            mainButton.setVisibility(View.INVISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        }        
        // switchMode builds the page; because lastMode then equals currentMode, the
        // applyIntentMode call from the following onResume finds the same mode and does not
        // rebuild.
        switchMode( currentMode );
	      lastMode = currentMode;
    }

    
    public List removeDuplicatePackages(List list) {
        
        // Keeps the first entry for each package name and removes later ones from the given list
        // in place; that same list is returned.
        Map m = new HashMap();
        for(int i=0;i<list.size();i++) {
            AppInfoUpgrade bean = (AppInfoUpgrade)list.get(i);
            if(!m.containsKey(bean.getAppInfo().getPackageName())) {
                m.put(bean.getAppInfo().getPackageName(), bean.getAppInfo().getPackageName());
            }else{
                HiLog.d("AppManageActivity", "diff upgradeAppList remove:"+bean.getAppInfo().getPackageName());
                list.remove(i);
                // Steps back after a removal so the element that slid into slot i is still
                // checked: for [a, b, a, c] the second a is removed at i = 2, and i returns to 2
                // for c.
                --i;
            }
        }
        m.clear();
        return list;
    }
    
    
    /**
     * Values outside 0 to 3 change nothing; asking for the page already shown only resets
     * currentMode, keeping focusIndex and the current list.
     */
    public void switchMode( int p_mode )
    {
        if ( p_mode == modeUpdate)
        {
            currentMode = modeUpdate;
            
            if (lastMode != modeUpdate)
            {
                focusIndex = 0;
                showUpdatePage();
            }
        }
        else if ( p_mode == modeInstall)
        {
            currentMode = modeInstall;
            
            if (lastMode != modeInstall)
            {
                focusIndex = 0;
                showInstallPage();
            }
        }
        else if ( p_mode == modeDownloading )
        {
            currentMode = modeDownloading;

            if (lastMode != modeDownloading) 
            {
                focusIndex = 0;
                showDownloadingPage();
            }
        }
        else if ( p_mode == 3 )
        {
            currentMode = 3;

            if (lastMode != 3) 
            {
                focusIndex = 0;
                showDownloadedPage();
            }
        }
    }
    
    
    @Override
    protected void onStart() {
        ((HiAppStore) getApplicationContext()).index = 8;
        super.onStart();
    }

    /**
     * onResume
     */
    public void onResume()
    {
        super.onResume();
        Intent intent = getIntent();
        // Runs after onCreate and after every return to the activity; onPause stored currentMode
        // in the intent, so resuming picks the same page and skips the rebuild.
        applyIntentMode(intent);
    }
    
	public void applyIntentMode(Intent intent)
	{
		if (intent != null)
        {
            // Same clamp as onCreate, with 1 when the extra is absent; the clamped value is
            // written back so later reads see it.
            int option = intent.getIntExtra("AppManager", 1);
            option = (option < 0 ? 0 : option);
            
            if (HiAppStore.PERMISSION == PackageManager.PERMISSION_GRANTED)
            {
                option = option > 2 ? 2 : option;
            }
            else
            {
                option = (option > 3 ? 3 : option);
            }
            
            intent.putExtra("AppManager", option);
            setIntent(intent);

            switchMode(option);
            
            // Only the title follows the mode here; startAllLayout visibility is set only in
            // onCreate.
            if( currentMode == modeUpdate)
            {
                titleText.setText(R.string.appmanage_update);
            }
            else if( currentMode == modeInstall)
            {
                titleText.setText(R.string.appmanage_install);
            }
            else if ( currentMode == modeDownloading )
            {
                titleText.setText(R.string.appmanage_downloading);
            }            
            else if ( currentMode == 3 )
            {
                titleText.setText(R.string.appmanage_downloaded);
            }        
        }
	}


    public void onPause()
    {
        // Swaps in an intent carrying just the current mode, so onResume returns to this page
        // rather than the one first requested.
        Intent aIntent = new Intent();

        Bundle b = new Bundle();
        b.putInt("AppManager", currentMode);
        
        aIntent.putExtras(b);
        setIntent(aIntent);
        super.onPause();
    }

    
    /**
     * The install page hides both buttons, page 3 shows only the secondary one and the other pages
     * show both; an empty list then hides both.
     */
    final void updateButtonVisibility()
    {
        if (lastMode == modeInstall)
        {
            mainButton.setVisibility(View.INVISIBLE);
            secondaryButton.setVisibility(View.INVISIBLE);
        } 
        else if (lastMode == 3)
        {
     	   mainButton.setVisibility(View.INVISIBLE);
           secondaryButton.setVisibility(View.VISIBLE);
        }
        else
        {
            mainButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.VISIBLE);
        }
        
        if (itemCount <= 0)
        {
            mainButton.setVisibility(View.INVISIBLE);
            secondaryButton.setVisibility(View.INVISIBLE);
        }
    }
    
    public void focusCurrentItem()
    {
        if (itemListLayer == null)
        {
            return;
        }
        // With itemCount 3, a focusIndex of 5 becomes 3 and 0 becomes 1; with an empty list the
        // index is only capped at 0.
        if (focusIndex >= itemCount)
        {
            focusIndex = itemCount;
        }
        if (focusIndex < 1 && itemCount > 0)
        {
            focusIndex = 1;
        }

        // Child 0 is the spacer when present, which is not focusable, so an empty list takes no
        // item focus.
        if (itemListLayer.getChildAt(focusIndex) != null)
        {
           itemListLayer.getChildAt(focusIndex).requestFocus();
        }
    }
    
    public void refreshStartAllButton()
    {
        // The button names the action it would take: "stop all" while some task is downloading,
        // otherwise "start all"; allStarted follows the same rule.
        if (HiCommonService.getInstance().getDownloadContext().isDownloadingTaskExist())
        {
            //  存在下载过程中的任务， 按钮态置为暂停所有
            allStarted = false;
            mainButton.setText(R.string.appmanage_stop_all);
        }
        else
        {
            allStarted = true;
            mainButton.setText(R.string.appmanage_start_all); 
        }
    }
    
    /**
     * onDestroy
     */
    protected void onDestroy()
    {
        // Both receivers registered in onCreate are unregistered here, and any shown dialog is
        // hidden.
        super.onDestroy();
        HiLog.d("AppManageActivity", "appmanage onDestory");
        unregisterReceiver( installReceiver );
        unregisterReceiver(packageReceiver);
        
        DialogManager.getInstance(this).hideDialog();
        
        if (defaultIcon != null && !defaultIcon.isRecycled())
        {
            // The static icon is nulled after recycling so no later reader gets a recycled bitmap.
            defaultIcon.recycle();
            defaultIcon = null;
        }
        // Clears the running flag on downloading or update item views still in the list.
        stopRefreshing();
    }

    
    public List getInstalledAppList(){
        ArrayList appList1 = AndroidUtil.getAllAppList(appContext, 0);
        
        // Drops preset apps whose manage flag is false; apps absent from presetAppsMap are always
        // kept. The index steps back after each removal, as in removeDuplicatePackages.
        for(int i=0;i<appList1.size();i++){
            AppInfoUpgrade bean = (AppInfoUpgrade)appList1.get(i);
            String packageName = bean.getAppInfo().getPackageName();
            if(HiAppStore.presetAppsMap.containsKey(packageName)){//预置软件
                AppInfo presetApp = (AppInfo)HiAppStore.presetAppsMap.get(packageName);
                if(!presetApp.isManageFlag()){//不是可管理的
                    appList1.remove(i);
                    --i;
                }
            }
        }
        return appList1;
    }
    
    
    
    
    /**
     * Interrupted and set to null by stopRefreshing whenever a page change begins.
     */
    Thread refreshThread = null;
    
    
    /***************************下载页面刷新************************************/
    public void showDownloadingPage()
    {
        // The old page's refreshing is stopped first, then refreshCancelled is reset so the new
        // load is not treated as cancelled.
        stopRefreshing();
        refreshCancelled = false;
        lastMode = modeDownloading;
        itemListLayer.removeAllViews();
        itemListLayer.setVisibility(View.INVISIBLE);
        noDataLayer.setVisibility(View.INVISIBLE);
        loadingLayer.setVisibility(View.VISIBLE);
        // 刷新总的界面按钮态
        if (HiCommonService.getInstance().getDownloadContext().isDownloadingTaskExist())
        {
            // 存在下载过程中的任务， 按钮态置为暂停所有
            allStarted = false;
            mainButton.setText(R.string.appmanage_stop_all);
        }
        else
        {
            allStarted = true;
            mainButton.setText(R.string.appmanage_start_all); 
        }
        // 设置最后一个按钮文字
        secondaryButton.setText(R.string.appmanage_cancel_all);
        // The list is built later by a message on handler rather than inside this call.
        handler.post(new DownloadListLoader(this));
    }
    
    
    /***************************已下载页面************************************/
    public void showDownloadedPage()
    {
        // 处理开始
        stopRefreshing();
        // Unlike the other pages, this one is built synchronously from the finished tasks.
        lastMode = 3;
        itemListLayer.removeAllViews();
        noDataLayer.setVisibility(View.INVISIBLE);
        itemListLayer.setVisibility(View.INVISIBLE);
        loadingLayer.setVisibility(View.VISIBLE);
        mainButton.setVisibility(View.INVISIBLE);
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setText(R.string.appmanage_delete_all);
        // 设置完相关的标题，加载按钮等动作后，接下来生成页面元素
        List tasks = HiCommonService.getInstance().getDownloadContext().getFinishedTasks();
        itemCount = tasks.size();
        
        // With no finished tasks, updateButtonVisibility hides both buttons and the no-data
        // message is shown.
        if (tasks.size() == 0)
        {
            updateButtonVisibility();
            itemListLayer.setVisibility(View.INVISIBLE);
            noDataLayer.setVisibility(View.VISIBLE);
            messageText.setText(AppManageActivity.this.getResources().getText(R.string.applist_no_data));
            
        }
        else
        {
            itemListLayer.setVisibility(View.VISIBLE);
            noDataLayer.setVisibility(View.INVISIBLE);
            // 添加一个空白的占位View
            addSpacerView();
            
            for (int i = 0; i < tasks.size(); i++)
            {
                LinearLayout item = (LinearLayout) inflater.inflate(R.layout.appmanage_item_downloaded,null);
                DownloadTask appItem = (DownloadTask)tasks.get(i);
                ((AppManage_ItemDownloaded)item).setTask(appItem);
                // The shared params object gets the item top margin before each add.
                this.itemLayoutParams.topMargin = itemMarginTop;
                itemListLayer.addView(item, itemLayoutParams);
            }
            
            showItemList();
        }
        
        // The loading layer is hidden in both branches.
        loadingLayer.setVisibility(View.INVISIBLE);
        HiLog.i("AppManageActivity", "mPackageList11111:"+tasks.size());
    }

    
    /*********************************安装页面******************************/
    public void showInstallPage()
    {
        // While an install load is running the call returns at once, leaving lastMode unchanged.
        if (installRefreshable == false)
        {
            return;
        }
        
        HiLog.d("AppManageActivity", "intall list begin");
        
    	stopRefreshing();
        
        // Cleared before the loader starts, so a second call during loading returns early and
        // onAppChanged leaves the install list alone.
        installRefreshable = false;
        lastMode = modeInstall;
        
        itemListLayer.setVisibility(View.INVISIBLE);
        noDataLayer.setVisibility(View.INVISIBLE);
        loadingLayer.setVisibility(View.VISIBLE);
        itemListLayer.removeAllViews();
        updateButtonVisibility();
        
        HiLog.d("AppManageActivity", "intall list thread begin ");
        InstalledListLoader installedListLoader = new InstalledListLoader(this);
        installedListLoader.start();
    }
    
    /********************************更新页面*******************************/
    public void showUpdatePage()
    {

        // Same guard as the install page: while an update check is running, a new one is not
        // started.
        if (updateRefreshable == false)
        {
            return;
        }

        stopRefreshing();
        
        updateRefreshable = false;

        lastMode = modeUpdate;
        itemListLayer.removeAllViews();

        itemListLayer.setVisibility(View.INVISIBLE);
        noDataLayer.setVisibility(View.INVISIBLE);
        loadingLayer.setVisibility(View.VISIBLE);

        secondaryButton.setText(R.string.appmanage_cancel_all);
        mainButton.setText(R.string.appmanage_update_all);
        updateButtonVisibility();
        // Starts the update check on a separate loader thread.
        startUpdateCheck();
    }
    
    public void showItemList()
    {
        updateButtonVisibility();
        itemListLayer.setVisibility(View.VISIBLE);
        noDataLayer.setVisibility(View.INVISIBLE);
        
        // Called last, so focus is requested after the list is made visible.
        focusCurrentItem();
    }
    
    public void addSpacerView()
    {
        // Non-focusable view with a height of minus the item top margin; it takes child index 0.
        LinearLayout spareLayout = new LinearLayout(this);
        spareLayout.setFocusable(false);
        LinearLayout.LayoutParams spareLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, -itemMarginTop);
        itemListLayer.addView(spareLayout, spareLayoutParams);
    }
    
    public void deleteViewAndFormat(View p_view)
    {
        // 移除这一项内容
        itemListLayer.removeView(p_view);
        // 更新所有的按钮状态
        refreshStartAllButton();
        
        // 更新条目数量
        setItemCount(itemCount - 1);
        // Called after the count drops, so a focus index past the new end is pulled back onto the
        // last remaining item.
        focusCurrentItem();
        int index = focusIndex + 1;
        showItemList();
        // When the last item goes, the buttons are hidden and the no-data message replaces the
        // list.
        if (itemCount == 0)
        {
            updateButtonVisibility();
            itemListLayer.setVisibility(View.INVISIBLE);
            noDataLayer.setVisibility(View.VISIBLE);
            messageText.setText(AppManageActivity.this.getResources().getText(R.string.applist_no_data));

        }
    }
    
    public void onAppChanged(long p_AppId, String packageName) {
        
        // 更新页面
        if (lastMode == modeUpdate) 
        {
            // While the update list is loading, changes are ignored.
            if (updateRefreshable == false)
            {
                return;
            }
            
            // An item matches by app id or package name; the first match is removed and the method
            // returns, so at most one item goes per call.
            for (int i = 0; i < itemCount; i++)
            {
                View view = itemListLayer.getChildAt(i + 1);
                if (lastMode != modeUpdate)
                {
                    return;
                }
                if (view != null && view instanceof AppManage_ItemUpdate)
                {                
                    AppManage_ItemUpdate temp = (AppManage_ItemUpdate)view;

                    // 1. 移除这个条目
                    if (temp.getAppId() == p_AppId || temp.getPackageName().equals(packageName))
                    {
                        // The flag is checked again right before removal.
                        if (updateRefreshable == true)
                        {
                            deleteViewAndFormat(temp);
                        }
                        return;
                    }                
                }
            }
            
        } 
        // 安装页面
        else if (lastMode == modeInstall) 
        {
        	HiLog.i("AppManageActivity", "install page refresh");
            if (installRefreshable == false)
            {
                return;
            }
            
            // The loop also stops if the page changes while it runs.
            for (int i = 0; i < itemCount && lastMode == modeInstall; i++)
            {
                if (installRefreshable == false)
                {
                    return;
                }
                
                View view = itemListLayer.getChildAt(i + 1);
                if (view != null && view instanceof AppManage_ItemInstall)
                {                
                    AppManage_ItemInstall temp = (AppManage_ItemInstall)view;
     
                    // A package already listed needs no new row.
                    if (temp.getPackageName().equals(packageName))
                    {
                    	HiLog.i("AppManageActivity", "already have this application,not to refresh" + temp.getPackageName());
                        return;
                    }                
                }
            }
            
            HiLog.i("AppManageActivity", "dont have this application & will to refresh");
            
                try {
                    // Only a package that is still installed gets a row; for a missing one
                    // getPackageInfo throws NameNotFoundException, which is caught below.
                    if(appContext.getPackageManager().getPackageInfo(packageName, 0)!=null){
                        installedItemView = (LinearLayout) inflater.inflate( R.layout.appmanage_item_installed, null );
                        // Defaults for a package not in presetAppsMap; a preset entry replaces the
                        // whole object, so its own manage flag decides whether the row is added.
                        AppInfo t = new AppInfo();
                        t.setManageFlag(true);
                        t.setRunFlag(true);
                        t.setUninstallFlag(true);
                        t.setUpdateFlag(true);
                        
                        t.setPackageName(packageName);
                        if(HiAppStore.presetAppsMap.get(packageName)!=null){
                            t = (AppInfo)HiAppStore.presetAppsMap.get(packageName);
                        }
                        
                        AppInfoUpgrade item = AndroidUtil.getLocalAppInfoUpgrade(t, appContext, 1);
                        // When no local info can be built, nothing is added.
                        if (item == null) {
                            return;
                        }
                        ((AppManage_ItemInstall) installedItemView).bindApp( item, currentItemHeight,  0);
                        // Re-checks installRefreshable, since a reload may have started; the new
                        // row goes at the end and itemCount grows by one.
                        if(installRefreshable && t.isManageFlag()){
                            itemListLayer.addView( installedItemView, itemLayoutParams );
                            ++itemCount;
                            showItemList();
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
        } 
        // 下载中页面
        else if (lastMode == modeDownloading) 
        {
            // Removes the first downloading row that matches by app id or package name.
            for (int i = 0; i < itemCount; i++)
            {
                View view = itemListLayer.getChildAt(i + 1);
                if (lastMode != modeDownloading)
                {
                    return;
                }
                if (view != null && view instanceof AppManage_ItemDownloading)
                {                
                    AppManage_ItemDownloading temp = (AppManage_ItemDownloading)view;

                    // 1. 移除这个条目
                    if (temp.getAppId() == p_AppId || temp.getPackageName().equals(packageName))
                    {
                        deleteViewAndFormat(temp);
                        return;
                    }                
                }
            }
            
        } 
        // 已下载页面
        else if (lastMode == 3) 
        {
            // Same removal for the finished-downloads page.
            for (int i = 0; i < itemCount; i++)
            {
                View view = itemListLayer.getChildAt(i + 1);
                if (lastMode != 3)
                {
                    return;
                }
                if (view != null && view instanceof AppManage_ItemDownloaded)
                {                
                    AppManage_ItemDownloaded temp = (AppManage_ItemDownloaded)view;

                    // 1. 移除这个条目
                    if (temp.getAppId() == p_AppId || temp.getPackageName().equals(packageName))
                    {
                        deleteViewAndFormat(temp);
                        return;
                    }                
                }
            }
            
        }   
    }
    
    
   void startUpdateCheck() 
   {
        final AppManageActivity Cur = this;
        // The loader gets this activity to fill the update page.
        UpdateListLoader updateList = new UpdateListLoader(Cur);
        updateList.start();
    }
    
    
    void stopRefreshing()
    {
        // Marks any loading in progress as cancelled before the page is cleared.
        refreshCancelled = true;

        if (refreshThread != null)
        {
            refreshThread.interrupt();
            refreshThread = null;
        }
        
        // Clears running on each downloading item view; children that are missing are skipped, and
        // the loop ends at the first child of another type.
        if (lastMode == modeDownloading)
        {
            for (int i = 0; i < itemCount; i++)
            {
                if (itemListLayer == null || itemListLayer.getChildCount() <= i + 1 || itemListLayer.getChildAt(i + 1) == null)
                {
                    continue;
                }
                View view = itemListLayer.getChildAt(i + 1);
                if (view instanceof AppManage_ItemDownloading)
                {                
                    AppManage_ItemDownloading updateItem = (AppManage_ItemDownloading) view;
                    updateItem.running = false;
                } else {
                    break;
                }
            }
        }
        
        // Same as above for update item views.
        if (lastMode == modeUpdate)
        {
            for (int i = 0; i < itemCount; i++)
            {
                if (itemListLayer == null || itemListLayer.getChildCount() <= i + 1 || itemListLayer.getChildAt(i + 1) == null)
                {
                    continue;
                }
                View view = itemListLayer.getChildAt(i + 1);
                if (view instanceof AppManage_ItemUpdate)
                {                
                    AppManage_ItemUpdate updateItem = (AppManage_ItemUpdate) view;
                    updateItem.running = false;
                } 
                else 
                {
                    break;
                }
            }
        }
    }

    /**
     * Built when the field is initialized, registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver installReceiver = new AppManageReceiver(this);

    BroadcastReceiver packageReceiver  = new PackageChangeReceiver(this);

}
