/*
 * Draws a vertical scroll indicator: a track drawable filling the view, and a thumb whose height
 * and offset follow the position and count passed to updateThumb. The view size is read on the
 * first draw that finds it unknown. The thumb is then recomputed once, because an updateThumb call
 * made before layout worked with a zero height.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zalmevik.hitv.logging.HiLog;

public class ScrollBarView extends View {

	/**
	 * Lower bound in pixels, so a long list still leaves a thumb large enough to see.
	 */
	private final int minThumbHeight = 40;
	
	private int thumbHeight = 200;
	
	private int thumbOffset;
	
	private int viewHeight;
	
	private int viewWidth;
	
	private Drawable thumbDrawable;
	
	private Drawable trackDrawable;
	
	private Paint paint = new Paint();
	
	private final int strokeWidth = 3;
	
	private int scrollCount;
	
	private int scrollPosition;
	
	// the thumb is recomputed once on the first draw, when the view size is known
	private boolean needsInit = true;
	
	

	public ScrollBarView(Context context) {
		super(context);
		initView(context);
	}

	public ScrollBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ScrollBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.argb(128, 32, 32, 32));
		setWillNotDraw(false);
	}

	public void setDrawables(Drawable thumbDrawable, Drawable trackDrawable) {
		this.thumbDrawable = thumbDrawable;
		this.trackDrawable = trackDrawable;
	}

	public void updateThumb(int scrollPosition, int scrollCount) {
		this.scrollPosition = scrollPosition;
		this.scrollCount = scrollCount;
		// No pages hides the thumb, and one page fills the track; this also keeps the division by
		// scrollCount - 1 away from zero.
		if(scrollCount == 0) {
			this.thumbHeight = 0;
			thumbOffset = 0;
		} else if(1 == scrollCount) {
			this.thumbHeight = viewHeight;
			thumbOffset = 0;
		} else {
			// Example: viewHeight 400 and scrollCount 5 give a thumb of 80. Position 2 puts it at
			// (400-80)*2/4 = 160, and the last position, 4, puts it at 320, flush with the bottom.
			this.thumbHeight = viewHeight / scrollCount;
			thumbHeight = thumbHeight >= minThumbHeight ? thumbHeight : minThumbHeight;
			thumbOffset = (viewHeight - thumbHeight) * scrollPosition / (scrollCount - 1);
		}
		this.invalidate();
	}
	


	@Override
	protected void onDraw(Canvas canvas) {
		if(viewHeight == 0 || viewWidth == 0) {
			viewHeight = this.getHeight();
			viewWidth = this.getWidth();
			if(needsInit) {
				needsInit = !needsInit;
				updateThumb(scrollPosition, scrollCount);
			}
		}
		if (trackDrawable != null) {
			trackDrawable.setBounds(0, 0, viewWidth, viewHeight);
			trackDrawable.draw(canvas);
		}
		if (thumbDrawable != null) {
			thumbDrawable.setBounds(0, thumbOffset, viewWidth, thumbOffset + thumbHeight);
			thumbDrawable.draw(canvas);
		}
		HiLog.d("ScrollBarView", "onDraw :"+ 0 + "," + thumbOffset + "," + viewWidth + "," + (thumbOffset + thumbHeight));
		super.onDraw(canvas);
	}

}
