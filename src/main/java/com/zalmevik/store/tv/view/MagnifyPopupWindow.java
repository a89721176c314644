/*
 * Shows an enlarged snapshot of the magnify view's focused view in a popup that takes neither
 * focus nor touches, framed by a glow that starts pulsing after a delay. show() calls
 * updateLayout(), which sizes the window from the focused view times the scale plus the glow
 * margins and snapshots the view. Except for TYPE_DIRECT, it also fills a bottom strip with a name
 * and either a count or a play-mode icon. lastShowTime is a token shared with
 * GlowAnimationStarter: show() posts a delayed starter carrying it, and hide() or disabling
 * animation change it so stale starters do nothing. Old snapshots pass through lastBitmap and are
 * recycled on the next dismiss or refresh.
 */
package com.zalmevik.store.tv.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevik.store.tv.R;
import com.zalmevik.store.tv.crashreport.BitmapUtil;

class MagnifyPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {
    private boolean animationEnabled;
    /**
     * Holds the snapshot replaced by the latest refresh or hide, kept until the next
     * recycleBitmap() so the bitmap the image view is showing is not the one recycled.
     */
    private Bitmap lastBitmap;
    /**
     * Token taken from System.currentTimeMillis() at the last show or stop, -1 before either;
     * GlowAnimationStarter starts the glow only if it still equals the time it was posted with.
     */
    long lastShowTime;
    private RelativeLayout magnifyContainer;
    /**
     * Snapshot currently set on magnifyImage, replaced by each updateLayout() call.
     */
    private Bitmap magnifiedBitmap;
    private ImageView magnifyImage;
    final MagnifyView magnifyView;
    private TextView nameText;
    private RelativeLayout rootLayout;
    /**
     * Focused view size times scale, in unrounded pixels; recomputed by each updateLayout() and
     * read by show() for the offsets.
     */
    private float scaledHeight;
    private float scaledWidth;
    private ImageView playModeIcon;
    private int playModeHeight;
    /**
     * Glow margins, read from dimension resources in the constructor. The image container is inset
     * by them so the glow frame shows around it, and they are added to the window size.
     */
    private int glowLeft;
    private int glowTop;
    private int glowRight;
    private int glowBottom;
    private int textHeight;
    private int textSize;
    private int paddingLeft;
    private int paddingRight;
    private TextView countText;
    /**
     * Glow frame behind the image; package-private so GlowAnimationStarter can start its
     * animation.
     */
    ImageView focusGlow;

    Animation glowAnimation;
    /**
     * Share of the info strip's width given to the name; the count gets the remaining 0.25.
     */
    private final float textWeight;
    private LinearLayout infoLayout;

    public MagnifyPopupWindow(MagnifyView magnifyView) {
        this.magnifyView = magnifyView;
        this.textWeight = 0.75f;
        this.glowLeft = -1;
        this.glowTop = -1;
        this.glowRight = -1;
        this.glowBottom = -1;
        this.animationEnabled = true;
        this.lastShowTime = -1;

        // With no background, no focus and no touch, the popup only draws over the screen, and key
        // and touch events go to the window beneath where the focused view lives.
        setBackgroundDrawable(null);
        setFocusable(false);
        setTouchable(false);

        this.magnifyImage = new ImageView(magnifyView.context);
        this.magnifyImage.setScaleType(ImageView.ScaleType.FIT_XY);

        this.playModeIcon = new ImageView(magnifyView.context);
        this.playModeIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        this.countText = new TextView(magnifyView.context);
        this.countText.setTextColor(magnifyView.context.getResources().getColor(R.color.category_item_text_color));
        this.countText.setGravity(Gravity.RIGHT);
        this.countText.setSingleLine(true);
        this.countText.setEllipsize(TextUtils.TruncateAt.END);

        this.nameText = new TextView(magnifyView.context);
        this.nameText.setTextColor(magnifyView.context.getResources().getColor(R.color.category_item_text_color));
        this.nameText.setGravity(Gravity.CENTER_VERTICAL);
        this.nameText.setSingleLine(true);
        this.nameText.setEllipsize(TextUtils.TruncateAt.END);

        this.infoLayout = new LinearLayout(magnifyView.context);
        this.infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.infoLayout.setBackgroundColor(magnifyView.context.getResources().getColor(R.color.category_item_text_bg_color));

        this.magnifyContainer = new RelativeLayout(magnifyView.context);
        // -1 is MATCH_PARENT, so the snapshot fills the container and FIT_XY stretches it to the
        // scaled size.
        this.magnifyContainer.addView(this.magnifyImage, -1, -1);
        // The strip and icon are added after the image so they draw on top of it; all start hidden
        // until updateLayout() chooses what to show.
        this.magnifyContainer.addView(this.infoLayout);
        this.magnifyContainer.addView(this.playModeIcon);

        this.playModeIcon.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.GONE);
        this.countText.setVisibility(View.INVISIBLE);
        this.nameText.setVisibility(View.INVISIBLE);

        this.focusGlow = new ImageView(magnifyView.context);
        this.focusGlow.setBackgroundResource(R.drawable.photo_focus);

        // Fades between full and 20% opacity, 1000 ms each way, reversing each cycle and repeating
        // without end (-1 is INFINITE) until clearAnimation() stops it.
        this.glowAnimation = new AlphaAnimation(1.0F, 0.2F);
        this.glowAnimation.setDuration(1000L);
        this.glowAnimation.setRepeatCount(-1);
        this.glowAnimation.setRepeatMode(Animation.REVERSE);

        Resources resources = magnifyView.context.getResources();
        this.glowLeft = resources.getDimensionPixelSize(R.dimen.magnify_glow_left);
        this.glowTop = resources.getDimensionPixelSize(R.dimen.magnify_glow_top);
        this.glowRight = resources.getDimensionPixelSize(R.dimen.magnify_glow_right);
        this.glowBottom = resources.getDimensionPixelSize(R.dimen.magnify_glow_bottom);

        this.rootLayout = new RelativeLayout(magnifyView.context);
        // The glow fills the root and the image container sits on it inset by the glow margins, so
        // only a border of the glow stays visible around the snapshot.
        this.rootLayout.addView(this.focusGlow, -1, -1);
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(-1, -1);
        params.setMargins(this.glowLeft,this.glowTop,this.glowRight,this.glowBottom);
        this.rootLayout.addView(this.magnifyContainer, params);

        setContentView(this.rootLayout);

        // Routes every dismiss, including the one in hide(), to onDismiss() for bitmap recycling.
        setOnDismissListener(this);
    }

    /**
     * Does nothing when no view is focused. The layout must be updated first, since the offsets
     * below read the scaled size it computes.
     */
    public void show() {
        if (this.magnifyView.focusedView != null) {
            this.updateLayout();//更新布局
            if (animationEnabled) {
                // Exact float comparison: only a scale of exactly 1.075F picks AnimForMagnify0.
                // Style 0 means the popup appears and disappears with no window animation.
                if (magnifyView.scale == 1.075F) {
                    setAnimationStyle(R.style.AnimForMagnify0);
                } else {
                    setAnimationStyle(R.style.AnimForMagnify1);
                }
            } else {
                setAnimationStyle(0);
            }

            // Centres the scaled image on the focused view. Example: a 200x100 view at scale 1.1
            // gives 220x110; with glowLeft and glowTop of 10, offsetX = -(220-200)/2 - 10 = -20
            // and offsetY = -100 - (110-100)/2 - 10 = -115 before rounding.
            float offsetX = -(this.scaledWidth - (float) this.magnifyView.focusedView.getWidth()) / 2.0F - (float) this.glowLeft;
            float offsetY = -((float) this.magnifyView.focusedView.getHeight()) - (this.scaledHeight - (float) this.magnifyView.focusedView.getHeight()) / 2.0F - (float) this.glowTop;
            // showAsDropDown places the popup's top-left at the anchor's bottom-left plus the
            // offsets, so -115 puts the window 15 px above the view's top and the image 5 px above
            // it, matching the 5 px it grows on each side.
            showAsDropDown(this.magnifyView.focusedView, (int) (offsetX + 0.5F), (int) (offsetY + 0.5F));

            // A new token is taken on each show, so a starter posted by an earlier show finds a
            // different value and does nothing.
            if (this.animationEnabled) {
                this.lastShowTime = System.currentTimeMillis();
                scheduleAnimation(this.lastShowTime);
            }
        }
    }

    /**
     * Stops the glow and resets the overlay views to hidden before dismissing, so the next show
     * starts from the same state.
     */
    public void hide() {
        stopAnimation();
        this.playModeIcon.setVisibility(View.GONE);
        this.infoLayout.setVisibility(View.GONE);
        this.countText.setVisibility(View.INVISIBLE);
        this.nameText.setVisibility(View.INVISIBLE);
        // dismiss() triggers onDismiss(), which recycles the snapshot saved by the previous hide
        // or refresh. The snapshot just shown then becomes lastBitmap for the next recycle.
        if (isShowing()) {
            dismiss();
            this.lastBitmap = this.magnifiedBitmap;
        }
    }

    /**
     * Re-snapshots the focused view while the popup stays up. The old lastBitmap is recycled, the
     * bitmap still on screen is kept as lastBitmap, and only then does updateLayout() swap in a
     * new snapshot, so no shown bitmap is recycled.
     */
    public void refresh() {
        if (this.magnifyView.focusedView != null) {
            recycleBitmap();
            this.lastBitmap = this.magnifiedBitmap;
            this.updateLayout();
        }
    }

    /**
     * Disabling removes the window animation and stops the glow, and the token change also cancels
     * any pending starter. Enabling takes effect on the next show().
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
        if (!this.animationEnabled) {
            this.setAnimationStyle(0);
            this.stopAnimation();
        }

    }

    /**
     * Called on every dismiss; frees the snapshot held in lastBitmap.
     */
    public void onDismiss() {
        recycleBitmap();
    }

    /**
     * The isRecycled() check makes repeated calls harmless, since lastBitmap is not cleared after
     * recycling.
     */
    private void recycleBitmap() {
        if (this.lastBitmap != null && !this.lastBitmap.isRecycled()) {
            this.lastBitmap.recycle();
            Log.d("CEXX", "MagnifyView ---> MagnifyPopupWindow ---> bitmapRecycle() ---> bitmap recycle");
        }

    }

    /**
     * Reads focusedView without a null check; show() and refresh() check it before calling.
     */
    private void updateLayout() {
        this.scaledWidth = (float) this.magnifyView.focusedView.getWidth() * this.magnifyView.scale;
        this.scaledHeight = (float) this.magnifyView.focusedView.getHeight() * this.magnifyView.scale;
        // Window size adds the glow margins to the rounded scaled size, e.g. 220x110 with 10 px
        // margins gives 240x130.
        this.setWidth((int) (this.scaledWidth + 0.5) + this.glowLeft + this.glowRight);
        this.setHeight((int) (this.scaledHeight + 0.5) + this.glowTop + this.glowBottom);
        // A new snapshot on every call; refresh() moves the previous one to lastBitmap before
        // calling.
        this.magnifiedBitmap = BitmapUtil.viewToBitmap(this.magnifyView.focusedView);
        if (this.magnifiedBitmap != null) {
            //缩放显示后最终显示的图标
            this.magnifyImage.setImageBitmap(this.magnifiedBitmap);
        } else {
            this.magnifyImage.setImageBitmap(new BitmapDrawable().getBitmap());
        }

        // TYPE_DIRECT shows the bare snapshot; every other type gets the info strip, with sizes
        // picked below.
        if (this.magnifyView.displayType.equals(MagnifyType.TYPE_DIRECT)) {
            this.playModeIcon.setVisibility(View.GONE);
            this.infoLayout.setVisibility(View.GONE);
            this.countText.setVisibility(View.INVISIBLE);
            this.nameText.setVisibility(View.INVISIBLE);
        } else {
            Resources resources = this.magnifyView.context.getResources();
            // Home types map small, middle and big to the l0, l1 and l2 dimensions.
            if (this.magnifyView.displayType.equals(MagnifyType.TYPE_HOME_SMALL)) {
                this.textHeight = resources.getDimensionPixelSize(R.dimen.magnify_home_textview_height_l0);
                this.textSize = resources.getDimensionPixelSize(R.dimen.magnify_home_textsize_l0);
                this.paddingLeft = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_left_l0);
                this.paddingRight = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_right_l0);
            } else if (this.magnifyView.displayType.equals(MagnifyType.TYPE_HOME_MIDDLE)) {
                this.textHeight = resources.getDimensionPixelSize(R.dimen.magnify_home_textview_height_l1);
                this.textSize = resources.getDimensionPixelSize(R.dimen.magnify_home_textsize_l1);
                this.paddingLeft = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_left_l1);
                this.paddingRight = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_right_l1);
            } else if (this.magnifyView.displayType.equals(MagnifyType.TYPE_HOME_BIG)) {
                this.textHeight = resources.getDimensionPixelSize(R.dimen.magnify_home_textview_height_l2);
                this.textSize = resources.getDimensionPixelSize(R.dimen.magnify_home_textsize_l2);
                this.paddingLeft = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_left_l2);
                this.paddingRight = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_right_l2);
            } else if (!this.magnifyView.displayType.equals(MagnifyType.TYPE_GAME_SMALL) && !this.magnifyView.displayType.equals(MagnifyType.TYPE_SOFTWARE_SMALL) && !this.magnifyView.displayType.equals(MagnifyType.TYPE_COLUMN_SMALL)) {
                if (this.magnifyView.displayType.equals(MagnifyType.TYPE_GAME_BIG) || this.magnifyView.displayType.equals(MagnifyType.TYPE_SOFTWARE_BIG) || this.magnifyView.displayType.equals(MagnifyType.TYPE_COLUMN_BIG)) {
                    this.textHeight = resources.getDimensionPixelSize(R.dimen.magnify_game_textview_height_l1);
                    this.textSize = resources.getDimensionPixelSize(R.dimen.magnify_game_textsize_l1);
                    this.paddingLeft = resources.getDimensionPixelSize(R.dimen.magnify_game_padding_left_l1);
                    this.paddingRight = resources.getDimensionPixelSize(R.dimen.magnify_game_padding_right_l1);
                } else if (this.magnifyView.displayType.equals(MagnifyType.TYPE_MACTIVITY_BIG)) {
                    this.textHeight = resources.getDimensionPixelSize(R.dimen.magnify_home_textview_height_l2);
                    this.textSize = resources.getDimensionPixelSize(R.dimen.magnify_home_textsize_l2);
                    this.paddingLeft = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_left_l2);
                    this.paddingRight = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_right_l2);
                } else if (this.magnifyView.displayType.equals(MagnifyType.TYPE_MACTIVITY_SMALL)) {
                    this.textHeight = resources.getDimensionPixelSize(R.dimen.magnify_home_textview_height_l1);
                    this.textSize = resources.getDimensionPixelSize(R.dimen.magnify_home_textsize_l1);
                    this.paddingLeft = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_left_l1);
                    this.paddingRight = resources.getDimensionPixelSize(R.dimen.magnify_home_padding_right_l1);
                }
            } else {
                this.textHeight = resources.getDimensionPixelSize(R.dimen.magnify_game_textview_height_l0);
                this.textSize = resources.getDimensionPixelSize(R.dimen.magnify_game_textsize_l0);
                this.paddingLeft = resources.getDimensionPixelSize(R.dimen.magnify_game_padding_left_l0);
                this.paddingRight = resources.getDimensionPixelSize(R.dimen.magnify_game_padding_right_l0);
            }

            // Zero width with weights splits the strip's space inside its padding 75/25 between
            // name and count.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, this.textHeight);
            params.weight = this.textWeight;
            LinearLayout.LayoutParams paramsCount = new LinearLayout.LayoutParams(0, this.textHeight);
            paramsCount.weight = 1 - this.textWeight;
            // Children are added only once; later calls just swap their layout params, since
            // adding a view that already has a parent throws.
            if (this.infoLayout.getChildCount() == 0) {
                this.infoLayout.addView(this.nameText, params);
                this.infoLayout.addView(this.countText, paramsCount);
            } else {
                this.nameText.setLayoutParams(params);
                this.countText.setLayoutParams(paramsCount);
            }

            // Unit 0 is COMPLEX_UNIT_PX, so the pixel dimension from resources is used as-is.
            this.nameText.setTextSize(0, (float) this.textSize);
            this.nameText.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(-1, this.textHeight);
            // Rule 12 is ALIGN_PARENT_BOTTOM, pinning the full-width strip to the snapshot's
            // bottom edge.
            infoLayoutParams.addRule(12);
            this.infoLayout.setLayoutParams(infoLayoutParams);
            this.infoLayout.setPadding(this.paddingLeft, 0, this.paddingRight, 0);
            this.infoLayout.setVisibility(View.VISIBLE);

            int recommendedType;
            // Activity types take their title from activityItem; all others read the recommended
            // info.
            if (!this.magnifyView.displayType.equals(MagnifyType.TYPE_MACTIVITY_BIG) && !this.magnifyView.displayType.equals(MagnifyType.TYPE_MACTIVITY_SMALL)) {
                this.nameText.setText(this.magnifyView.recommendedInfo.getName());
                recommendedType = this.magnifyView.recommendedInfo.getRecommendedType();
                // Type 30 shows the play-mode icon, while 33, 40 and 41 show the count. Any other
                // type hides both icon and count.
                if (recommendedType == 30) {
                    this.playModeHeight = resources.getDimensionPixelSize(R.dimen.magnify_playmode_height);
                    RelativeLayout.LayoutParams playModeParams = new RelativeLayout.LayoutParams(-2, this.playModeHeight);
                    // -2 is WRAP_CONTENT, and rules 11 and 12 are ALIGN_PARENT_RIGHT and
                    // ALIGN_PARENT_BOTTOM. The bottom margin centres the icon in the strip: a 40
                    // px strip and a 24 px icon give (40-24)/2 = 8.
                    playModeParams.addRule(11);
                    playModeParams.addRule(12);
                    playModeParams.setMargins(0, 0, this.paddingRight, (this.textHeight - this.playModeHeight) / 2);
                    // Play modes 1 to 4 each pick their own icon; any other value falls back to
                    // the controller icon.
                    switch (this.magnifyView.recommendedInfo.getPlayMode()) {
                        case 1:
                            this.playModeIcon.setImageResource(R.drawable.controller);
                            break;
                        case 2:
                            this.playModeIcon.setImageResource(R.drawable.mouse);
                            break;
                        case 3:
                            this.playModeIcon.setImageResource(R.drawable.phone);
                            break;
                        case 4:
                            this.playModeIcon.setImageResource(R.drawable.mousecontroller);
                            break;
                        default:
                            this.playModeIcon.setImageResource(R.drawable.controller);
                    }

                    this.playModeIcon.setLayoutParams(playModeParams);
                    this.playModeIcon.setVisibility(View.VISIBLE);
                    this.countText.setVisibility(View.INVISIBLE);
                } else if (recommendedType == 33 || recommendedType == 40 || recommendedType == 41) {
                    this.countText.setText(this.magnifyView.recommendedInfo.getObjectCount() + resources.getString(R.string.ge));
                    this.playModeIcon.setVisibility(View.GONE);
                    this.countText.setVisibility(View.VISIBLE);
                } else {
                    this.playModeIcon.setVisibility(View.GONE);
                    this.countText.setVisibility(View.INVISIBLE);
                }
            } else {
                // The count is GONE rather than INVISIBLE, so its weight drops out and the name
                // takes the whole strip width.
                this.nameText.setText(this.magnifyView.activityItem.title);
                this.playModeIcon.setVisibility(View.GONE);
                this.countText.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Posts on the shared MagnifyView handler with a 3000 ms delay; the starter compares the token
     * it carries with lastShowTime when it runs.
     */
    private void scheduleAnimation(long time) {
        MagnifyView.handler.postDelayed(new GlowAnimationStarter(this, time), 3000L);
    }

    /**
     * Replacing the token invalidates any starter still pending, and clearAnimation() stops a glow
     * that is already running.
     */
    private void stopAnimation() {
        this.lastShowTime = System.currentTimeMillis();
        this.focusGlow.clearAnimation();
    }
}
