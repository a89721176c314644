/*
 * Popup for list items that shows the list view's focused view enlarged by its scale, centred over
 * it, with a glow frame that pulses after a delay. updateLayout() sizes the window to the rounded
 * scaled size plus the glow margins and snapshots the view; show() then positions it. lastShowTime
 * is the token checked by ListGlowAnimationStarter and is changed by each show and stop, so stale
 * starters do nothing. Snapshots move to lastBitmap on hide or refresh and are recycled on the
 * next dismiss or refresh.
 */
package com.zalmevik.store.tv.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.BitmapUtil;

class MagnifyPopupWindowForList extends PopupWindow implements PopupWindow.OnDismissListener {
    private boolean animationEnabled;
    private Bitmap lastBitmap;
    /**
     * Token read by ListGlowAnimationStarter; -1 until the first show or stop.
     */
    long lastShowTime;
    private RelativeLayout magnifyContainer;
    private Bitmap magnifiedBitmap;
    private ImageView magnifyImage;
    final MagnifyViewForList listView;
    private RelativeLayout rootLayout;
    /**
     * Scaled sizes are rounded to whole pixels here, and totalWidth and totalHeight add the glow
     * margins to them.
     */
    private int scaledHeight;
    private int scaledWidth;
    private int totalHeight;
    private int totalWidth;
    private int glowLeft;
    private int glowTop;
    private int glowRight;
    private int glowBottom;
    ImageView focusGlow;

    Animation glowAnimation;

    public MagnifyPopupWindowForList(MagnifyViewForList magnifyViewForList) {
        this.animationEnabled = true;
        this.glowLeft = -1;
        this.glowTop = -1;
        this.glowRight = -1;
        this.glowBottom = -1;
        this.lastShowTime = -1;
        this.listView = magnifyViewForList;
        this.focusGlow = new ImageView(magnifyViewForList.context);
        this.focusGlow.setBackgroundResource(R.drawable.photo_focus);
        this.glowAnimation = new AlphaAnimation(1.0f, 0.2f);
        this.glowAnimation.setDuration(1000);
        this.glowAnimation.setRepeatCount(-1);
        this.glowAnimation.setRepeatMode(Animation.REVERSE);
        this.magnifyImage = new ImageView(magnifyViewForList.context);
        this.magnifyImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.magnifyContainer = new RelativeLayout(magnifyViewForList.context);
        this.magnifyContainer.addView(this.magnifyImage, -1, -1);
        this.rootLayout = new RelativeLayout(magnifyViewForList.context);
        this.rootLayout.addView(this.focusGlow, -1, -1);
        this.rootLayout.addView(this.magnifyContainer);
        setContentView(this.rootLayout);
        setOnDismissListener(this);
        // With clipping off, the enlarged popup may extend past the screen edges instead of being
        // pushed back inside them.
        setClippingEnabled(false);
        setFocusable(false);
        setTouchable(false);
    }

    /**
     * Expects focusedView to be set, since updateLayout() and the offsets read it without a check.
     */
    public void show() {
        updateLayout();
        if (this.animationEnabled) {
            if (this.listView.scale == 1.075F) {
                setAnimationStyle(R.style.AnimForMagnify3);
            } else {
                setAnimationStyle(R.style.AnimForMagnify4);
            }
        } else {
            setAnimationStyle(0);
        }
        // Centres the window on the view. Example: 200x100 at scale 1.1 with 10 px glow margins
        // gives 240x130, so x = -(240-200)/2 = -20 and y = (130-100)/2 - 130 = -115. From the
        // view's bottom-left, that puts the top 15 px above the view.
        int i = -(this.totalWidth - this.listView.focusedView.getWidth()) / 2;
        int height = -this.totalHeight;
        showAsDropDown(this.listView.focusedView, i, (this.totalHeight - this.listView.focusedView.getHeight()) / 2 + height);
        if (this.animationEnabled) {
            this.lastShowTime = System.currentTimeMillis();
            scheduleAnimation(this.lastShowTime);
        }
    }

    /**
     * Recycles the older snapshot, keeps the one on screen in lastBitmap, then snapshots again, so
     * no shown bitmap is recycled.
     */
    public void refresh() {
        if (this.listView.focusedView != null) {
            Log.d("CEXX", "MagnifyViewForList ---> refresh");
            recycleBitmap();
            this.lastBitmap = this.magnifiedBitmap;
            updateLayout();
        }
    }

    /**
     * dismiss() runs onDismiss(), recycling the previous lastBitmap before the just-shown snapshot
     * replaces it.
     */
    public void hide() {
        stopAnimation();
        if (isShowing()) {
            dismiss();
            this.lastBitmap = this.magnifiedBitmap;
        }
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        if (!this.animationEnabled) {
            setAnimationStyle(0);
            stopAnimation();
        }
    }

    public void onDismiss() {
        recycleBitmap();
    }

    /**
     * The isRecycled() check makes repeat calls no-ops, since lastBitmap is not cleared.
     */
    final void recycleBitmap() {
        if (this.lastBitmap != null && !this.lastBitmap.isRecycled()) {
            this.lastBitmap.recycle();
        }
    }

    private void updateLayout() {
        Resources resources = this.listView.context.getResources();
        // Glow margins are re-read from resources on every layout update.
        this.glowLeft = resources.getDimensionPixelSize(R.dimen.magnify_glow_left);
        this.glowTop = resources.getDimensionPixelSize(R.dimen.magnify_glow_top);
        this.glowRight = resources.getDimensionPixelSize(R.dimen.magnify_glow_right);
        this.glowBottom = resources.getDimensionPixelSize(R.dimen.magnify_glow_bottom);
        this.scaledWidth = (int) ((((float) this.listView.focusedView.getWidth()) * this.listView.scale) + 0.5d);
        this.scaledHeight = (int) ((((float) this.listView.focusedView.getHeight()) * this.listView.scale) + 0.5d);
        this.totalWidth = (this.scaledWidth + this.glowLeft) + this.glowRight;
        this.totalHeight = (this.scaledHeight + this.glowTop) + this.glowBottom;
        setWidth(this.totalWidth);
        setHeight(this.totalHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.scaledWidth, this.scaledHeight);
        // Rule 13 is CENTER_IN_PARENT: the container keeps the scaled size and sits centred over
        // the glow, leaving the margins as a frame.
        layoutParams.addRule(13);
        this.magnifyContainer.setLayoutParams(layoutParams);
        this.magnifiedBitmap = BitmapUtil.viewToBitmap(this.listView.focusedView);
        this.magnifyImage.setImageBitmap(this.magnifiedBitmap);
    }

    /**
     * Uses a 3000 ms delay on the shared MagnifyViewForList handler.
     */
    private void scheduleAnimation(long time) {
        MagnifyViewForList.handler.postDelayed(new ListGlowAnimationStarter(this, time), 3000);
    }

    /**
     * Changing the token cancels pending starters, and clearAnimation() stops a running glow.
     */
    private void stopAnimation() {
        this.lastShowTime = System.currentTimeMillis();
        this.focusGlow.clearAnimation();
    }
}
