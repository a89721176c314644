/*
 * Horizontal tab bar for key-driven navigation: addItem inserts TextView tabs into navLayout, and
 * selectItem colours the chosen tab, scrolls it into view, resizes cursorLayout1 by the tab index
 * and notifies the listener. dispatchKeyEvent turns D-pad left and right into selectItem calls
 * that wrap at both ends, fades the cursor out on down and, when up is released, refocuses the
 * current tab, reports it and fades the cursor back in. currentIndex, previousIndex, itemCount and
 * cursorShown are shared by these paths, and initView must run first because it builds the
 * animations and finds the child layouts.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.hitv.logging.HiLog;
import com.zalmevik.store.tv.HiAppStore;
import com.zalmevik.store.tv.R;

import java.util.HashMap;

public class NavigationBar extends LinearLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private ImageView cursorImage;
    private LayoutInflater inflater;

    private NavigationBarItemListener itemSelectListener;

    private final String logTag = "NavigationBar";
    /**
     * Fallback only; initView replaces it with the navbartextwidth dimension.
     */
    private int textWidth = 172;	// pixel
    private int textSize = 0;

    private HorizontalScrollView scrollView;
    LinearLayout navLayout;
    private int itemCount = 0;
    /**
     * -1 means nothing is selected yet; getChildAt(-1) returns null, so tab lookups with it do
     * nothing.
     */
    private int currentIndex = -1;
    private int previousIndex = -1;

    boolean focusAnimEnabled = true;
    private final long fadeDuration = 600;
    private final long slideDuration = 400;
    private float focusAlpha = 1.0f;	// specify the alpha of cursor.
    private LinearLayout cursorLayout, cursorLayout1;

    /**
     * Both are set to the time of each key event passing through dispatchKeyEvent.
     */
    private long lastKeyTime = 0;
    private long keyTime = 0;

    /**
     * Extra pixels added to cursorLayout1's width at every index.
     */
    private int cursorPadding = 4;
    /**
     * Starts false, so addItem runs no layout animations until setAnimOn(true).
     */
    private boolean animOn = false;
    private AlphaAnimation showAnim;
    private AlphaAnimation hideAnim;

    private Handler handler = new Handler();

    /**
     * Tag (the tab text) of the tab last selected or left with the down key.
     */
    String indexTag = "";
    private boolean cursorShown = true;

    int focusColor = 0;
    int unfocusColor = 0;

    public NavigationBar(Context context) {
        super(context);
        initView(context);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public String getIndexTag() {
        return indexTag;
    }

    public void setIndexTag(String indexTag) {
        this.indexTag = indexTag;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        lastKeyTime = System.currentTimeMillis();
        keyTime = lastKeyTime;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Log.d(logTag, "on click pre index:" + currentIndex +" " + itemCount);
            // At the ends the selection wraps: left on tab 0 goes to itemCount - 1, right on the
            // last tab goes to 0. Returning true keeps the framework from also moving focus.
            if (currentIndex == 0 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                selectItem(itemCount - 1, true);
                return true;
            } else if ((currentIndex == itemCount - 1) && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
                selectItem(0, true);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                Log.d("DELAY_TIME", "DELAY_TIME  key left begin");
                selectItem(currentIndex - 1, true);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Log.d("DELAY_TIME", "DELAY_TIME  key right begin");
                selectItem(currentIndex + 1, true);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                View tabView = null;
                if (currentIndex < navLayout.getChildCount())
                    tabView = navLayout.getChildAt(currentIndex);
                if (tabView != null) {
                    indexTag = String.valueOf(((TextView) tabView).getTag());
                    cursorLayout.startAnimation(hideAnim);
                    cursorShown = false;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // On key down only focus returns to the current tab; the listener and the cursor
                // are handled when the key is released.
                if (currentIndex < navLayout.getChildCount()) {
                    View tabView = navLayout.getChildAt(currentIndex);
                    if (tabView != null)
                        tabView.requestFocus();
                }
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            // Releasing up refocuses the current tab and reports it through onItemSelected, and
            // the cursor fades back in even when no tab was found.
            if (currentIndex < navLayout.getChildCount()) {
                View tabView = navLayout.getChildAt(currentIndex);
                if (tabView != null) {
                    tabView.requestFocus();
                    if (this.itemSelectListener != null) {
                        this.itemSelectListener.onItemSelected(tabView,
                                currentIndex, 0);
                    }
                }
            }
            cursorLayout.startAnimation(showAnim);
            cursorShown = true;
        }
        return super.dispatchKeyEvent(event);
    }

    // generate inflate tab widget layout
    private void initView(Context context) {
        this.context = context;
        addView(
                LayoutInflater.from(this.context).inflate(
                        R.layout.horizontalhcrollview, null),
                new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        this.navLayout = ((LinearLayout) findViewById(R.id.appmanage_layer1));
        // Each child fades in while sliding from one of its own widths to the right over 400 ms.
        AnimationSet set = new AnimationSet(true);
        Animation fade = new AlphaAnimation(0.0f, 1.0f);
        fade.setDuration(slideDuration);
        set.addAnimation(fade);
        Animation slide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slide.setDuration(slideDuration);
        set.addAnimation(slide);

        // A delay of 0.5 starts each child half a duration, 200 ms, after the previous one; the
        // same controller drives navLayout and cursorLayout.
        layoutAnim = new LayoutAnimationController(set, 0.5f);
        set.setAnimationListener(new NavigationBarAnimationListener(this));

        navLayout.setLayoutAnimation(layoutAnim);
        this.cursorLayout = ((LinearLayout) findViewById(R.id.cursorlayout));
        cursorLayout.setLayoutAnimation(layoutAnim);
        navLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cursorLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.cursorLayout1 = ((LinearLayout) findViewById(R.id.cursorlayout1));
        this.scrollView = ((HorizontalScrollView) findViewById(R.id.horizontalLiear));
        this.cursorImage = ((ImageView) findViewById(R.id.cursor));


        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.cursorLayout.getLayoutParams();
        context.getApplicationContext().getResources().getDisplayMetrics();
        Resources resource = context.getResources();
        textWidth = resource.getDimensionPixelSize(R.dimen.navbartextwidth);
        // Turns the pixel text size into scaled units for setTextSize(float), rounded: 36px at
        // density 1.5 gives 24.
        textSize = (int)(resource.getDimensionPixelSize(R.dimen.navbartextsize)/HiAppStore.density + 0.5);
        HiLog.d(logTag, "widthtextSize：" + textWidth+ " " + textSize);

        this.cursorLayout.setLayoutParams(params);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.inflater = LayoutInflater.from(this.context);
        // Index 0 gives a width of just cursorPadding, the same as selectItem computes for tab 0.
        int width = 0 * textWidth + cursorPadding;
        LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursorLayout1.getLayoutParams();
        cursorParams.width = width;
        cursorLayout1.setLayoutParams(cursorParams);

        // fillAfter keeps the final alpha, so a faded-out cursor stays hidden until showAnim runs
        // again.
        showAnim = new AlphaAnimation(0, focusAlpha);
        showAnim.setFillAfter(true);
        showAnim.setDuration(fadeDuration);
        hideAnim = new AlphaAnimation(focusAlpha, 0);
        hideAnim.setFillAfter(true);
        hideAnim.setDuration(fadeDuration);

        focusColor = this.context.getResources().getColor(R.color.navbar_focus_color);
        unfocusColor = this.context.getResources().getColor(R.color.navbar_unfocus_color);
    }

    LayoutAnimationController layoutAnim = null;
    /**
     * Selects and notifies as a key press would, then always fades the cursor in, even if it is
     * already shown.
     */
    public void setSelection(int position) {
        selectItem(position, true);
        cursorLayout.startAnimation(showAnim);
        cursorShown = true;
    }

    public void selectItem(int position, boolean withAnimation) {
        // The indices change even when position has no tab, so a later left or right key starts
        // from that value.
        previousIndex = currentIndex;
        currentIndex = position;
        Log.d("DELAY_TIME", "DELAY_TIME  setSelection begin");
        if (position < navLayout.getChildCount()) {
            View tabView = navLayout.getChildAt(position);
            if (tabView != null) {
                TextView textview = (TextView) tabView;
                textview.setTextColor(focusColor);
                if (withAnimation) {
                    // The listener hears onItemClick only for animated selections that change the
                    // index, so picking the same tab again is silent.
                    if (currentIndex != previousIndex && itemSelectListener != null)
                        itemSelectListener.onItemClick(tabView, position, 0);
                    tabView.requestFocus();
                }
                int left 	= textview.getLeft();
                int right 	= textview.getRight();
                int scroll	= scrollView.getScrollX();
                int width 	= scrollView.getWidth();
                HiLog.d("TextView getVisibility:" + left + " " + right + " " + textview
                        .getLeft() + " " + scroll + " " + width);
                // Scroll so the tab is visible. Example: scroll 0, width 688, tab from 688 to 860
                // scrolls to 172.
                if (left < scroll)
                    scrollView.smoothScrollTo(left, 0);
                else if (right > scroll + width)
                    scrollView.smoothScrollTo(right - width, 0);
                // Every other tab goes back to unfocusColor, so only the selected one keeps
                // focusColor.
                for (int index = 0; index < navLayout.getChildCount(); ++index) {
                    View childView = navLayout.getChildAt(index);
                    if (childView != null) {
                        TextView text = (TextView) childView;
                        if (!tabView.equals(text)) {
                            text.setTextColor(unfocusColor);
                        }
                    }
                }
                indexTag = String.valueOf(tabView.getTag());
                // Both branches set the same width, currentIndex * textWidth + cursorPadding; tab
                // 2 with 172px tabs and padding 4 gives 348. Picking the same index again only
                // fades the cursor in.
                if ((currentIndex - previousIndex) > 0) {
                    int cursorWidth = currentIndex * textWidth + cursorPadding;
                    LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursorLayout1.getLayoutParams();
                    cursorParams.width = cursorWidth;
                    cursorLayout1.setLayoutParams(cursorParams);
                } else if ((currentIndex - previousIndex) < 0) {
                    int cursorWidth = currentIndex * textWidth + cursorPadding;
                    LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursorLayout1.getLayoutParams();
                    cursorParams.width = cursorWidth;
                    cursorLayout1.setLayoutParams(cursorParams);
                }else{
                    cursorLayout.startAnimation(showAnim);
                    cursorShown = true;
                }
                // An animated selection made while the cursor is hidden, e.g. after a down key,
                // brings it back.
                if (withAnimation && !cursorShown) {
                    cursorLayout.startAnimation(showAnim);
                    cursorShown = true;
                }
            }
        }
        Log.d("DELAY_TIME", "DELAY_TIME  setSelection end");
    }

    public void hideCursor() {
        // The flag stops the fade-out from replaying when the cursor is already hidden.
        if (cursorShown) {
            cursorLayout.startAnimation(hideAnim);
            cursorShown = false;
        }
    }

    /**
     * Removes childCount - start views, always at position 1, so child 0 stays: with tabs a, b, c,
     * d and start 2, b then c go, leaving a and d. The cursor layout is then resized to itemCount
     * * textWidth.
     */
    public void removeItems(int start) {
        int childCount = navLayout.getChildCount();
        if (childCount > start) {
            for (int i = 0; i < (childCount - start); i++) {
                navLayout.removeViewAt(1);
            }
            itemCount = navLayout.getChildCount();
            LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursorLayout.getLayoutParams();
            cursorParams.width = itemCount * textWidth;
            cursorLayout.setLayoutParams(cursorParams);
        }
    }
    /**
     * Maps the String form of each category index to its tab text.
     */
    HashMap<String, String> navNames 	= new HashMap<String, String>();
    /**
     * When true, addItem runs only navLayout's layout animation, not the cursor's.
     */
    boolean suppressAnim				= false;
    // insert nav view
    public synchronized void addItem(int index, String text, boolean hasCategory) {
        String navIndex 		= String.valueOf(index);
        // check if all views need to be removed because of new items
        if (hasCategory && !navNames.containsKey(navIndex)){
            navNames.put(navIndex, text);
        }else if(hasCategory){
            int nameCount 	  = navNames.size();
            int navChildCount = navLayout.getChildCount();
            if ( nameCount < navChildCount){
                navNames.clear();
                for (int i = 0; i < nameCount; i++) {
                    navLayout.removeViewAt(1);
                }
                itemCount  = itemCount - nameCount;
                navNames.put(navIndex, text);
                Log.d(logTag,"remove all views nameList" + nameCount +" navIndex:"+ navIndex);
            }
        }

        LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursorLayout.getLayoutParams();
        TextView textView = new TextView(this.context);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        textView.setWidth(textWidth);
        textView.setTextSize(textSize);
        textView.setTextColor(unfocusColor);
        textView.setPadding(5,0,5,0);
        // The text doubles as the tag, which selectItem and the down key copy into indexTag.
        textView.setTag(text);
        textView.setFocusable(true);
        textView.setOnClickListener(this);
        textView.setOnFocusChangeListener(new NavigationBarFocusListener(this, textView, index));
        // The tab goes in at index, and later children shift right.
        navLayout.addView(textView, index);
        if (animOn) {
            if(!suppressAnim)
                cursorLayout.startLayoutAnimation();
            navLayout.startLayoutAnimation();
        }
        itemCount = navLayout.getChildCount();
        // cursorLayout spans all tabs; 5 tabs of 172px give 860px.
        cursorParams.width = itemCount * textWidth;
        this.cursorLayout.setLayoutParams(cursorParams);
    }

    public void setOnCustomItemSelectListener(
            NavigationBarItemListener listener) {
        // Only one listener is kept; a new call replaces the old one.
        this.itemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView parents, View view, int position, long arg) {
        if (this.itemSelectListener != null)
            this.itemSelectListener.onItemLongClick(view, position, arg);
    }

    @Override
    public void onClick(View view) {
        // Finds the clicked tab's index by scanning the children, then selects it with
        // notification and focus.
        for (int i = 0; i < navLayout.getChildCount(); i++) {
            View tabView = navLayout.getChildAt(i);
            if (view != null && view.equals(tabView)) {
                selectItem(i, true);
                HiLog.d(logTag, "on item click" + i);
                return;
            }
        }
    }

    /**
     * Disabling makes the fades instant and clears both layout animations; enabling restores the
     * fade durations but does not put the layout animations back.
     */
    public void setAnimOn(boolean enabled) {
        if (enabled) {
            showAnim.setDuration(fadeDuration);
            hideAnim.setDuration(fadeDuration);
        } else {
            showAnim.setDuration(0);
            hideAnim.setDuration(0);
            navLayout.setLayoutAnimation(null);
            cursorLayout.setLayoutAnimation(null);
        }
        animOn = enabled;
    }


}
