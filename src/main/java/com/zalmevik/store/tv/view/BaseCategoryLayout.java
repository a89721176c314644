/*
 * Lays out a vertical LinearLayout: a content area taking six sevenths of the height above a row
 * of four equal image views. buildLayout stores width, height and margin and replaces any earlier
 * area and row. It then has the new ContentLayout call the subclass's layoutContent to fill that
 * area. Click and focus events reaching this listener are cast to CategoryItem and passed to
 * whichever item listeners are set. nextId hands out view ids from an atomic counter that
 * concurrent callers share.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalmevik.cde.store.common.BlockThreadQueue;
import com.zalmevik.store.tv.common.ProgressCallback;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseCategoryLayout extends LinearLayout implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {

    Context context;
    protected ContentLayout container;
    protected LinearLayout row;
    protected ImageView firstImage;
    protected ImageView secondImage;
    protected ImageView thirdImage;
    protected ImageView fourthImage;
    /**
     * These stay at -1 until buildLayout sets them, and ContentLayout reads them when it lays out
     * its children.
     */
    protected float width = -1;
    protected float height = -1;
    protected float margin = -1;
    protected float rowWeight;
    protected float containerWeight;
    protected BlockThreadQueue queue;
    protected ProgressCallback turnListener;
    protected OnEdgeKeyListener edgeKeyListener;
    private OnItemClickListener itemClickListener;
    private OnItemFocusChangeListener itemFocusListener;
    private final AtomicInteger idCounter = new AtomicInteger(1);
    public BaseCategoryLayout(Context context) {
        super(context);
        this.context=context;
        initLayout();
    }

    private void initLayout() {
        this.setOrientation(LinearLayout.VERTICAL);
        // the image row takes one seventh of the height
        rowWeight=(float) 1/ 7;
        // The content area gets the remaining six sevenths, which matches the height*6/7 that
        // ContentLayout passes to layoutContent.
        containerWeight=1f- rowWeight;
    }

    public void buildLayout(int width, int height, int margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
        // On a rebuild the old area and row are removed first so the new ones don't stack below
        // them, and each new ContentLayout runs layoutContent afresh.
        if (container != null) {
            removeView(container);
            removeView(row);
        }
        container = new ContentLayout(this);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        firstImage = new ImageView(context);
        secondImage = new ImageView(context);
        thirdImage = new ImageView(context);
        fourthImage = new ImageView(context);
        firstImage.setScaleType(ImageView.ScaleType.FIT_START);
        secondImage.setScaleType(ImageView.ScaleType.FIT_START);
        thirdImage.setScaleType(ImageView.ScaleType.FIT_START);
        fourthImage.setScaleType(ImageView.ScaleType.FIT_START);
        // The four images share the width less three gaps, and adding 0.5 before the cast rounds
        // it. For example, width 1000 and margin 20 give (1000-60)/4+0.5=235.5, which casts to
        // 235.
        int widthParam = (int) ((this.width - 3 * margin) / 4 + 0.5F);
        int heightParam = LayoutParams.MATCH_PARENT;
        LayoutParams mlp = new LayoutParams(widthParam, heightParam);
        mlp.setMargins(0, 0, (int) margin, 0);
        row.addView(firstImage, mlp);
        mlp = new LayoutParams(widthParam, heightParam);
        mlp.setMargins(0, 0, (int) margin, 0);
        row.addView(secondImage, mlp);
        mlp = new LayoutParams(widthParam, heightParam);
        mlp.setMargins(0, 0, (int) margin, 0);
        row.addView(thirdImage, mlp);
        mlp = new LayoutParams(widthParam, heightParam);
        row.addView(fourthImage, mlp);

        // A height of 0 with a weight lets this LinearLayout split its height six to one between
        // the content area and the row.
        LayoutParams clp = new LayoutParams(LayoutParams.MATCH_PARENT, 0,
                containerWeight);
        LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, 0,
                rowWeight);
        addView(container, clp);
        addView(row, rlp);
        container.layoutChildren();

    }

    public abstract void setFocus(int position);

    /**
     * 
     * Sets the block thread queue.
     * 
     * @param blockThreadQueue
     */
    public void setBlockThreadQueue(BlockThreadQueue blockThreadQueue) {
        queue = blockThreadQueue;
    }

    @Override
    public void onClick(View arg0) {
        // The cast throws ClassCastException unless the view is a CategoryItem, and with no
        // listener set the click is ignored.
        CategoryItem item = (CategoryItem) arg0;
        if (null != itemClickListener) {
            itemClickListener.onItemClick(item);
        }
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        CategoryItem item = (CategoryItem) arg0;
        if (null != itemFocusListener) {
            itemFocusListener.onItemFocusChanged(item, arg1);
        }
    }

    protected int nextId() {
        int id;
        int nextId;
        // This is a compare-and-set loop that retries if another thread changed the counter. It
        // returns the old value, so ids run from 1 to 0xffffff: at 0xffffff it returns 0xffffff
        // and resets the counter to 1, so 0 never comes out.
        do {
            id = idCounter.get();
            nextId = id + 1;
            if (nextId > 0xffffff) {
                nextId = 1;
            }
        } while (!idCounter.compareAndSet(id, nextId));
        return id;
    }

    protected abstract void layoutContent(RelativeLayout layout,float width,float height,float margin);

    /**
     * This is an empty hook that ContentLayout calls once with null on its first child draw.
     */
    public void onItemBound(View view){

    }

    public void setTurnListener(ProgressCallback turnListener) {
        this.turnListener = turnListener;
    }

    public void setMOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    public void setMOnItemFocusChangedListener(OnItemFocusChangeListener onItemFocusChangedListener){
        itemFocusListener=onItemFocusChangedListener;
    }

    public void setEdgeKeyEventListener(OnEdgeKeyListener edgeKeyEventListener){
        edgeKeyListener=edgeKeyEventListener;
    }
}
