/*
 * LinearLayout that draws lines on any chosen sides after its normal drawing. The sides come from
 * a bit mask read from the BorderView attributes or set through setBorder, and onDraw tests each
 * bit in turn. Color, width and mask are read once in the attribute constructor; the one-argument
 * constructor leaves all three at 0.
 */
package com.zalmevik.hitv.hicloud.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalmevik.hitv.hicloud.account.R;

public class BorderLinearLayout extends LinearLayout {	
	private Paint paint;
	/*自己需要的参数*/
	private Rect bound;
	private int borderColor;
	private int borderWidth;
	/**
	 * Side flags combine with |, so BORDER_TOP | BORDER_BOTTOM (12) draws both horizontal lines.
	 */
	public static final int BORDER_NONE = 0;
	public static final int BORDER_LEFT = 1;
	public static final int BORDER_RIGHT = 1<<1;
	public static final int BORDER_TOP = 1<<2;
	public static final int BORDER_BOTTOM = 1<<3;
	private int border = BORDER_NONE;
	
    public BorderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup skips onDraw unless this is turned off, and the borders are drawn there.
        setWillNotDraw(false);
        TypedArray mTypeArray = context.getTheme().obtainStyledAttributes(
        		attrs, R.styleable.BorderView, 0, 0);
        try {
            border = mTypeArray.getInt(R.styleable.BorderView_border, 0);
            // Defaults when unset: no border, color rgb(74, 78, 56) and a width of 1 pixel.
            borderColor = mTypeArray.getColor(R.styleable.BorderView_borderColor, Color.rgb(74, 78, 56));
            borderWidth = mTypeArray.getDimensionPixelSize(R.styleable.BorderView_borderWith, 1);
            
            paint = new Paint();
            bound = new Rect();
        } finally {
            mTypeArray.recycle();
        }
    }
    
    public BorderLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BorderLinearLayout(Context context) {
    	super(context);
    	setWillNotDraw(false);
    	paint = new Paint();
    	bound = new Rect();
    }
    
    @Override  
    protected void onDraw(Canvas canvas) {  
        super.onDraw(canvas);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        
		canvas.save();
		// Lines follow the current clip rectangle, ending at right-1 and bottom-1 so they stay
		// inside the last visible pixel.
		canvas.getClipBounds(bound);
		if((border & BORDER_TOP) >0)
		canvas.drawLine(bound.left, bound.top, bound.right-1, bound.top, paint);
		if((border & BORDER_LEFT) >0)
		canvas.drawLine(bound.left, bound.top, bound.left, bound.bottom-1, paint);
		if((border &BORDER_RIGHT) >0)
		canvas.drawLine(bound.right-1, bound.top, bound.right-1,bound.bottom-1, paint);
		if((border & BORDER_BOTTOM) >0)
		canvas.drawLine(bound.left, bound.bottom-1, bound.right-1,bound.bottom-1, paint);
		canvas.restore();
    }
    
    /**
     * Takes effect on the next draw; nothing here calls invalidate.
     */
    public void setBorder(int border) {
    	this.border = border;
    }
}
