/*
 * Shows a category as a ten-slot album of recommended items, with magnified focus, reflections and
 * badges. loadCategory records the page and a thread queue, then either fetches recommendations
 * through the service handler into dataListener or reuses recomList. processRecommendList queues
 * one image load per item and badges the slots whose package differs from the list it handled
 * last. Focus changes go to magnifyItem, clicks to onItemClick (which reads recomList through
 * getInfoByPosition), and the first child draw after a reset starts a reflection thread.
 * setMagnifyView must be called before any slot gains focus, and release must be called to undo
 * the receiver registered during construction.
 */
package com.zalmevik.store.tv.view;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.TextUtils;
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
import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppCategory;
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

/**
 * 精品推荐页面专区栏目专辑模式
 */
public class Preview_AlbumView extends FrameLayout {
    private LayoutInflater inflater;

    /**
     * Image downloader rooted at the picture cache path, created once in init.
     */
    PresetImageDownloader imageCache;

    Context context;

    // 图片宽度
    int albumWidth = 0;

    // 长图高度
    int longHeight = 0;

    // 短图高度
    int shortHeight = 0;

    /**
     * Thread queue supplied by loadCategory; processRecommendList queues image loads on it, so
     * loadCategory must run before any list is processed.
     */
    private BlockThreadQueue taskQueue;

    // 专辑View列表
    private ArrayList albumViews = new ArrayList();

    // 推荐位数据缓存
    ArrayList recomList = new ArrayList();

    // 不可见时待显示角标的推荐位
    ArrayList pendingInfos = new ArrayList();

    // 是否需要重绘
    boolean needsRefresh = true;

    /**
     * Request id passed with each getColumnRecommendedList call; loadCategory sets it equal to
     * pageId.
     */
    int pageRequestId = 0;

    private AppStoreServiceHandler serviceHandler;

    private int focusIndex = 0;

    // 屏幕可见性
    boolean visible = true;

    /**
     * Category name from loadCategory, copied into the "vspName" extra of list-screen intents.
     */
    private String vspName = null;

    /**
     * prevPageId and pageId both start at -1; loadCategory shifts the old id into prevPageId, and
     * a differing pair discards cached data and refetches.
     */
    private int prevPageId = -1;

    private int pageId = -1;

    /**
     * Set by loadCategory; onItemClick reads its list mode and id, so clicks before the first
     * loadCategory would dereference null.
     */
    private AppCategory category;

    /**
     * Slot last opened as an app detail page (type 30); showBadge re-requests focus only for this
     * slot.
     */
    private int markPosition = -1;

    /**
     * Receiver for package added/removed broadcasts, registered in init and unregistered in
     * release.
     */
    private BroadcastReceiver packageReceiver = new PackageChangeReceiver2(this);

    /**
     * The ten slots correspond to position codes 1 to 10 in this order; slots 1 and 7 use row 2
     * (big magnify), all others row 3.
     */
    RecommendView previewView1;

    RecommendView previewView2;

    RecommendView previewView3;

    RecommendView previewView4;

    RecommendView previewView5;

    RecommendView previewView6;

    RecommendView previewView7;

    RecommendView previewView8;

    RecommendView previewView9;

    RecommendView previewView10;

    /**
     * Reflection images looked up in init; loadReflection takes one of these to fill from a slot's
     * picture.
     */
    ImageView reflectionView1;

    ImageView reflectionView2;

    ImageView reflectionView3;

    ImageView reflectionView4;

    /**
     * Supplied through setMagnifyView; magnifyItem uses it without a null check, while showBadge
     * checks for null.
     */
    MagnifyView magnifyView;

    // 上一次处理过的推荐位数据
    private ArrayList primaryList;

    // 用于缓存已经加载的页面的数据
    HashMap loadedPages = new HashMap();

    /**
     * Handler bound to this view; any message it receives is processed on the thread that created
     * the view.
     */
    Handler handler = new AlbumUpdateHandler(this);

    /**
     * Stored by setTurnListener; nothing in this class calls it.
     */
    ProgressCallback turnListener;

    /**
     * Receives results of getColumnRecommendedList calls made by loadCategory.
     */
    private DataRetrieveListener dataListener = new RecommendDataListener(this);

    /**
     * Every constructor runs init, so each instance inflates the layout and registers the package
     * receiver.
     */
    public Preview_AlbumView(Context context) {
        super(context);
        init(context);
    }

    public Preview_AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public Preview_AlbumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 图片加载后延迟刷新对应的View
     * 
     * @param view
     *            : 推荐位View
     * @param type
     *            : 类型
     * @param position
     *            : 位置
     */
    void onImageLoaded(View view, int type, int position) {
        // Waits 300 ms on the slot's own message queue before refreshing its magnified state,
        // giving the new image time to settle into the view.
        view.postDelayed(new FocusMagnifyRefreshRunnable(this, view, type, position), 300L);
        HiLog.d("位置" + position + "图片已加载");
    }

    /**
     * 初始化
     * 
     * @param context
     *            : 上下文
     */
    private void init(Context context) {
        // A null previous list makes the first processRecommendList treat every item as changed,
        // so every slot gets its badge.
        this.primaryList = null;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Attaching to this view makes the inflated slots its children, which the findViewById
        // calls below depend on.
        inflater.inflate(R.layout.preview_album_view, this, true);
        imageCache = new PresetImageDownloader(AndroidUtil.getPicCachePath());
        // Slot dimensions are read in pixels from resources.
        albumWidth = this.context.getResources().getDimensionPixelSize(R.dimen.preview_album_width);
        longHeight = this.context.getResources().getDimensionPixelSize(R.dimen.preview_album_longheight);
        shortHeight = this.context.getResources().getDimensionPixelSize(R.dimen.preview_album_shortheight);
        previewView1 = (RecommendView) findViewById(R.id.preview_view_1);
        previewView2 = (RecommendView) findViewById(R.id.preview_view_2);
        previewView3 = (RecommendView) findViewById(R.id.preview_view_3);
        previewView4 = (RecommendView) findViewById(R.id.preview_view_4);
        previewView5 = (RecommendView) findViewById(R.id.preview_view_5);
        previewView6 = (RecommendView) findViewById(R.id.preview_view_6);
        previewView7 = (RecommendView) findViewById(R.id.preview_view_7);
        previewView8 = (RecommendView) findViewById(R.id.preview_view_8);
        previewView9 = (RecommendView) findViewById(R.id.preview_view_9);
        previewView10 = (RecommendView) findViewById(R.id.preview_view_10);
        reflectionView1 = (ImageView) findViewById(R.id.preview_album_reflection1);
        reflectionView2 = (ImageView) findViewById(R.id.preview_album_reflection2);
        reflectionView3 = (ImageView) findViewById(R.id.preview_album_reflection3);
        reflectionView4 = (ImageView) findViewById(R.id.preview_album_reflection4);
        // List order equals slot order, so list index i holds the slot for position code i + 1.
        this.albumViews.add(previewView1);
        this.albumViews.add(previewView2);
        this.albumViews.add(previewView3);
        this.albumViews.add(previewView4);
        this.albumViews.add(previewView5);
        this.albumViews.add(previewView6);
        this.albumViews.add(previewView7);
        this.albumViews.add(previewView8);
        this.albumViews.add(previewView9);
        this.albumViews.add(previewView10);
        // Click and key listeners receive the 1-based position, the same number getInfoByPosition
        // looks up.
        for (int i = 0; i < albumViews.size(); i++) {
            Log.i("Preview_AlbumView：", "mAlbumList.get(i)" + this.albumViews.get(i));
            this.bindItemListeners((RecommendView) this.albumViews.get(i), i + 1);
        }

        // Row 2 for slots 1 and 7 selects TYPE_COLUMN_BIG in magnifyItem; row 3 selects
        // TYPE_COLUMN_SMALL.
        this.setFocusListener(previewView1, 2, 1);
        this.setFocusListener(previewView2, 3, 2);
        this.setFocusListener(previewView3, 3, 3);
        this.setFocusListener(previewView4, 3, 4);
        this.setFocusListener(previewView5, 3, 5);
        this.setFocusListener(previewView6, 3, 6);
        this.setFocusListener(previewView7, 2, 7);
        this.setFocusListener(previewView8, 3, 8);
        this.setFocusListener(previewView9, 3, 9);
        this.setFocusListener(previewView10, 3, 10);
        // Shared service instance obtained from the application context rather than the view's
        // context.
        this.serviceHandler = AppStoreServiceHandler.getInstance((Application) this.context.getApplicationContext());

        // Package broadcasts carry a package: data URI, so the filter needs the "package" scheme
        // or no add/remove intent would match.
        IntentFilter filter = new IntentFilter();
        filter.addDataScheme("package");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        this.context.registerReceiver(packageReceiver, filter);
    }

    /**
     * 刷新栏目信息
     * 
     * @param pool
     *            : 线程池
     * @param category
     *            : 栏目信息
     * @param pageId
     *            : 刷新id
     */
    public void loadCategory(BlockThreadQueue pool, AppCategory category, int pageId) {
        this.taskQueue = pool;
        this.prevPageId = this.pageId;
        this.pageId = pageId;
        this.pageRequestId = pageId;
        // Marks the view visible again so processRecommendList does not stop early on a flag left
        // false by an earlier hide.
        this.visible = true;
        this.category = category;
        vspName = category.getCategoryName();

        // Request parameters depend on list mode: mode 2 sends columncode "topic", mode 5 sends
        // the category id as text, other modes send an empty map.
        HashMap para = new HashMap();
        if (category.getListMode() == 2) {
            para.put("columncode", "topic");
        } else if (category.getListMode() == 5) {
            para.put("columncode", Long.toString(category.getCategoryId()));
        }

        // A new page clears cached pages and the previous list, restores placeholder backgrounds
        // and hides badges before refetching; needsRefresh makes the next draw start a fresh
        // reflection thread.
        if (this.pageId != this.prevPageId) {
            this.needsRefresh = true;
            this.loadedPages.clear();
            this.primaryList = null;
            for (int index = 0; index < this.albumViews.size(); index++) {
                // Index 0 and 6 are the big slots 1 and 7, which take the icon placeholder; the
                // rest take the screenshot placeholder.
                if (index == 0 || index == 6) {
                    ((RecommendView) albumViews.get(index)).setBackgroundResource(R.drawable.defaulticon);
                } else {
                    ((RecommendView) albumViews.get(index)).setBackgroundResource(R.drawable.defaultshot);
                }
                ((RecommendView) albumViews.get(index)).hideMark();
            }
            serviceHandler.getColumnRecommendedList(para, pageRequestId, dataListener);
        } else {
            if (recomList != null && recomList.size() > 0) {
                processRecommendList(recomList);
            } else {
                serviceHandler.getColumnRecommendedList(para, pageRequestId, dataListener);
            }
        }
        HiLog.d("VSP专区=" + vspName + "  ListMode()=" + category.getListMode() + "  CategoryId=" + category.getCategoryId() + "  pageRequestId="
                + pageRequestId);
    }

    /**
     * 处理推荐位数据
     * 
     * @param list
     *            : 推荐位内容
     */
    void processRecommendList(ArrayList list) {
        int length = list.size();
        HiLog.d("获取的推荐位数据数量：" + length);
        // Stops at the first item met while hidden, before primaryList is replaced, so the next
        // pass compares against the older list again.
        for (int i = 0; i < length; i++) {
            if (!this.visible) {
                return;
            }
            RecommendedInfo recomInfo = (RecommendedInfo) list.get(i);
            // 子项的位置信息
            int index = Integer.parseInt(recomInfo.getPositionCode());
            taskQueue.executeTask(new RecommendedImageLoader(this, recomInfo, index));
            // Only slots whose content differs from the previous pass get their badge redrawn; an
            // unchanged slot keeps the badge it already has.
            if (isChangedRecommend(recomInfo)) {
                HiLog.d("过滤，设置标签");
                showBadge(recomInfo, index);
            }
        }

        // Saved only after a full pass, becoming the baseline for the next isChangedRecommend
        // checks.
        this.primaryList = list;
    }

    /**
     * 判断推荐位是否改变
     * 
     * @param recomInfo
     *            : 推荐信息
     * @return true:改变 flase:没改变
     */
    private boolean isChangedRecommend(RecommendedInfo recomInfo) {
        // Result is true when there is no previous list, or when the same position code previously
        // held a different or null package; e.g. slot "3" going from package a to b gives true. A
        // position code absent from the previous list gives false.
        boolean changed = false;
        if (primaryList == null) {
            HiLog.d("过滤，primaryRecomList为空");
            changed = true;
        } else {
            HiLog.d("过滤，primaryRecomList不为空");
            for (Iterator it = primaryList.iterator(); it.hasNext();) {
                RecommendedInfo info = (RecommendedInfo) it.next();
                if (TextUtils.equals(recomInfo.getPositionCode(), info.getPositionCode())) {
                    if (recomInfo.getPackageName() != null && recomInfo.getPackageName().equals(info.getPackageName())) {
                        changed = false;
                    } else {
                        changed = true;
                    }
                    break;
                }
            }
        }
        return changed;
    }

    /**
     * 设置焦点监听
     * 
     * @param view
     *            : Recom的一个View
     * @param row
     *            : 行
     */
    private void setFocusListener(View view, int row, int index) {
        // Each slot gets its own listener carrying its position and row, which later reach
        // magnifyItem.
        view.setOnFocusChangeListener(new AlbumFocusListener(this, index, row));
    }

    /**
     * 放大动作处理
     * 
     * @param view
     *            : 视图
     * @param row
     *            : 行
     * @param index
     *            : 标示
     * @param hasFocus
     *            : 获取焦点
     */
    final void magnifyItem(View view, int row, int index, boolean hasFocus) {
        // A slot without data only gets the plain magnify display; rows other than 2 and 3 get no
        // magnify call at all.
        RecommendedInfo recommend = getInfoByPosition(index);
        if (recommend == null) {
            this.magnifyView.display(view, hasFocus);
            HiLog.d("放大，recomInfo==null hasFocus=" + hasFocus);
            return;
        }

        if (hasFocus) {
            HiLog.d("光标改动后的刷新放大");
        }
        HiLog.d("放大，index=" + index + "   type=" + recommend.getRecommendedType() + "  name=" + recommend.getName());
        if (row == 2) {
            this.magnifyView.displayForRecommend(MagnifyType.TYPE_COLUMN_BIG, recommend, view, hasFocus);
        } else if (row == 3) {
            this.magnifyView.displayForRecommend(MagnifyType.TYPE_COLUMN_SMALL, recommend, view, hasFocus);
        }
    }

    /**
     * 绑定监听
     * 
     * @param view
     *            : Recom的View
     * @param index
     *            : 标示
     */
    private void bindItemListeners(RecommendView view, int index) {
        // A missing slot view is logged and left without listeners instead of failing the whole
        // init.
        if (view == null) {
            HiLog.d("第" + index + "个View是空");
            return;
        }
        view.setOnClickListener(new AlbumClickListener(this, index));
        view.setOnKeyListener(new AlbumKeyListener(this, index));
    }

    /**
     * 点击事件
     * 
     * @param index
     *            : 推荐位信息
     */
    public void onItemClick(int index) {
        RecommendedInfo info = getInfoByPosition(index);
        if (info != null) {
            // Types choose the target: 30 opens app details, 33 and 40 open the game/software
            // list, 41 opens that list with vspTag set; any other type does nothing.
            switch (info.getRecommendedType()) {
            case 30:
                Intent i = new Intent(context, AppDetailActivity.class);
                i.putExtra("appId", info.getId());
                markPosition = index;
                // List mode 2 reports -3 as category and navigation id; mode 5 uses the real
                // category id; other modes add neither extra.
                if (category.getListMode() == 2) {
                    i.putExtra("category_id", -3L);
                    i.putExtra("navigation", String.valueOf(-3L));
                } else if (category.getListMode() == 5) {
                    i.putExtra("category_id", category.getCategoryId());
                    i.putExtra("navigation", String.valueOf(category.getCategoryId()));
                }
                i.putExtra("recommend_bit_code", info.getPositionCode());
                context.startActivity(i);
                break;
            case 33:
            case 40:
                Intent game = new Intent();
                game.putExtra("type", 1);
                game.putExtra("vspName", vspName);
                game.putExtra("recommended_info", info);
                if (category.getListMode() == 2) {
                    game.putExtra("navigation", String.valueOf(-3L));
                } else if (category.getListMode() == 5) {
                    game.putExtra("navigation", String.valueOf(category.getCategoryId()));
                }
                game.setClass(context, GameSoftwareListActivity.class);
                context.startActivity(game);
                break;
            case 41:
                // This local intent shadows the category field, which is why the field is reached
                // through this.category below.
                Intent category = new Intent();
                category.putExtra("type", 1);
                category.putExtra("vspTag", true);
                category.putExtra("vspName", vspName);
                category.putExtra("recommended_info", info);
                // Unlike types 33 and 40, navigation here is always the category id, regardless of
                // list mode.
                category.putExtra("navigation", String.valueOf(this.category.getCategoryId()));
                category.setClass(context, GameSoftwareListActivity.class);
                context.startActivity(category);
                break;
            }
        } else {
            HiLog.e("Preview_AlbumView：", "推荐值为空");
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // drawChild runs once per child per frame; clearing the flag ensures only one reflection
        // thread starts per refresh.
        if (this.needsRefresh) {
            ReflectDrawThread thread = new ReflectDrawThread(this);
            thread.start();
            this.needsRefresh = false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * 显示内容
     * 
     * @param reflectionView
     *            : 倒影图片
     * @param recomView
     *            : 推荐位View
     * @param index
     *            : 标示
     */
    public void loadReflection(ImageView reflectionView, RecommendView recomView, int index) {
        // Starts a new thread on every call; the thread receives this view, the slot, its position
        // and the target reflection view.
        new ReflectionBitmapThread(this, recomView, index, reflectionView).start();
    }

    /**
     * 根据标示获取对应推荐位数据
     * 
     * @param index
     *            : 标示
     * @return RecommendedInfo 对应推荐位的数据
     */
    public RecommendedInfo getInfoByPosition(int index) {
        // Only positions 1 to 10 are searched; the first item whose code equals the decimal index
        // (ignoring case) is returned, e.g. index 7 matches "7". Out-of-range or unmatched
        // positions give null.
        if (index > 0 && index <= 10) {
            for (int i = 0; i < recomList.size(); i++) {
                RecommendedInfo recomInfo = (RecommendedInfo) recomList.get(i);
                if (recomInfo.getPositionCode() != null && recomInfo.getPositionCode().equalsIgnoreCase(String.valueOf(index))) {
                    return recomInfo;
                }
            }
        }
        return null;
    }

    /**
     * 设置焦点，精品推荐显示后默认焦点
     * 
     * @param focus
     *            : 焦点
     */
    public void setFocus(int focus) {
        // Focus value 0 selects slot 1 and 1 selects slot 8; any other value changes nothing.
        if (focus == 0) {
            HiLog.d("mPreviewAlbumView1=" + previewView1);
            if (previewView1 != null) {
                previewView1.requestFocus();
                HiLog.d("mPreviewAlbumView1=获取焦点");
            }
        } else if (focus == 1) {
            HiLog.d("mPreviewAlbumView8=" + previewView8);
            if (previewView8 != null) {
                previewView8.requestFocus();
                HiLog.d("mPreviewAlbumView1=获取焦点");
            }
        }
    }

    /**
     * 设置回调,滚动处理
     * 
     * @param listener
     *            : 回调
     */
    public void setTurnListener(ProgressCallback listener) {
        this.turnListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        HiLog.d("test,onVisibilityChanged");
        // The visibility value may belong to an ancestor; on becoming visible, badges held back
        // while hidden are shown, then the pending list is emptied so none repeat.
        if (visibility == View.VISIBLE) {
            this.visible = true;
            for (Iterator it = pendingInfos.iterator(); it.hasNext();) {
                RecommendedInfo recomInfo = (RecommendedInfo) it.next();
                // Each pending item's position code must parse as an integer here as well.
                showBadge(recomInfo, Integer.parseInt(recomInfo.getPositionCode()));
            }
            pendingInfos.clear();
        } else {
            this.visible = false;
        }
        // The superclass call comes after this view's own handling.
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * 设置放大view
     * 
     * @param view
     *            : Magnifyview
     */
    public void setMagnifyView(MagnifyView view) {
        this.magnifyView = view;
    }

    /**
     * 显示标签
     * 
     * @param recomInfo
     *            : 推荐信息
     * @param positionCode
     *            : 位置
     */
    void showBadge(RecommendedInfo recomInfo, int positionCode) {
        HiLog.d("角标，positionCode=" + positionCode + ",markPosition=" + markPosition);
        // Each case updates the badge of slot N; if N is the last clicked slot and still focused,
        // focus is requested again 300 ms later. Slots 1, 2, 7, 8 and 10 also relayout their
        // grandparent first, so both parent levels must be views.
        switch (positionCode) {
        case 1:
            previewView1.updateMark(recomInfo, 1);
            if (markPosition == 1 && previewView1.isFocused()) {
                previewView1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((View) previewView1.getParent().getParent()).requestLayout();
                        previewView1.requestFocus();
                    }
                }, 300);
            }
            break;
        case 2:
            previewView2.updateMark(recomInfo, 1);
            if (markPosition == 2 && previewView2.isFocused()) {
                previewView2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	((View) previewView2.getParent().getParent()).requestLayout();
                        previewView2.requestFocus();
                    }
                }, 300);
            }
            break;
        case 3:
            previewView3.updateMark(recomInfo, 1);
            if (markPosition == 3 && previewView3.isFocused()) {
                previewView3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewView3.requestFocus();
                    }
                }, 300);
            }
            break;
        case 4:
            previewView4.updateMark(recomInfo, 1);
            if (markPosition == 4 && previewView4.isFocused()) {
                previewView4.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewView4.requestFocus();
                    }
                }, 300);
            }
            break;
        case 5:
            previewView5.updateMark(recomInfo, 1);
            if (markPosition == 5 && previewView5.isFocused()) {
                previewView5.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewView5.requestFocus();
                    }
                }, 300);
            }
            break;
        case 6:
            previewView6.updateMark(recomInfo, 1);
            if (markPosition == 6 && previewView6.isFocused()) {
                previewView6.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewView6.requestFocus();
                    }
                }, 300);
            }
            break;
        case 7:
            previewView7.updateMark(recomInfo, 1);
            if (markPosition == 7 && previewView7.isFocused()) {
                previewView7.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	((View) previewView7.getParent().getParent()).requestLayout();
                        previewView7.requestFocus();
                    }
                }, 300);
            }
            break;
        case 8:
            previewView8.updateMark(recomInfo, 1);
            if (markPosition == 8 && previewView8.isFocused()) {
                previewView8.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	((View) previewView8.getParent().getParent()).requestLayout();
                        previewView8.requestFocus();
                    }
                }, 300);
            }
            break;
        case 9:
            previewView9.updateMark(recomInfo, 1);
            if (markPosition == 9 && previewView9.isFocused()) {
                previewView9.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previewView9.requestFocus();
                    }
                }, 300);
            }
            break;
        case 10:
            previewView10.updateMark(recomInfo, 1);
            if (markPosition == 10 && previewView10.isFocused()) {
                previewView10.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	((View) previewView10.getParent().getParent()).requestLayout();
                        previewView10.requestFocus();
                    }
                }, 300);
            }
            break;
        }
        // Any magnified state is released after every badge update, including for positions
        // outside 1 to 10 that match no case.
        if (magnifyView != null) {
            magnifyView.releaseMagnify();
        }
    }

    /**
     * 释放广播接收
     */
    public void release() {
        // Undoes the registration made in init; Android throws IllegalArgumentException if this
        // runs when the receiver is not registered, so it should run once per instance.
        context.unregisterReceiver(packageReceiver);
    }

}
