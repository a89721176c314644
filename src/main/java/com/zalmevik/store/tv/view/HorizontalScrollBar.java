/*
 * Draws one thumb segment of a horizontal bar: setProgress stores position and slot count and
 * redraws, and onDraw places the foreground drawable in slot progress of max equal slots.
 */
package com.zalmevik.store.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalScrollBar extends View {
	private int progress;
	private int max;
	private Drawable foreground;
	

	public HorizontalScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public HorizontalScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollBar(Context context) {
		super(context);
	}
	
	public void setProgress(int progress,int max){
		this.progress=progress;
		this.max=max;
		invalidate();
	}
	@Override
	public void setForeground(Drawable drawable){
		this.foreground=drawable;
		invalidate();
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn when max is zero or less, progress is negative or no drawable is set;
		// with width 300, max 5 and progress 2 the bounds run from 120 to 180.
		if(max<=0){
			return;
		}
		if(progress>-1){
			if(foreground!=null){
				int width=getWidth();
				foreground.setBounds(width*progress/max, 0, width*(progress+1)/max,getHeight());
				foreground.draw(canvas);
			}
		}
	}
}
