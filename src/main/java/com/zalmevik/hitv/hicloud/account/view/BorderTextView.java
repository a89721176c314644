/*
 * TextView that draws lines on the sides picked by a BorderView bit mask after drawing its text.
 * The mask, color and width come only from XML attributes in the three-argument constructor; the
 * one-argument constructor leaves all of them at 0, so nothing is drawn. The flag values and
 * drawing steps match BorderLinearLayout.
 */
package com.zalmevik.hitv.hicloud.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalmevik.hitv.hicloud.account.R;

public class BorderTextView extends TextView {
	private Paint paint;
	/*自己需要的参数*/
	private Rect bounds;
	private int borderColor;
	private int borderWidth;
	public static final int BORDER_NONE = 0;
	public static final int BORDER_LEFT = 1;
	public static final int BORDER_RIGHT = 1<<1;
	public static final int BORDER_TOP = 1<<2;
	public static final int BORDER_BOTTOM = 1<<3;

	private int border = BORDER_NONE;

	public BorderTextView(Context context) {
		super(context);
		paint = new Paint();
		bounds = new Rect();
	}
	
	public BorderTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BorderTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Unlike the layout variant, there is no setWillNotDraw call, and the attributes are the
		// only way the border is set.
		TypedArray mTypeArray = context.getTheme().obtainStyledAttributes(
				attrs, R.styleable.BorderView, 0, 0);
		try {
            border = mTypeArray.getInt(R.styleable.BorderView_border, 0);
            borderColor = mTypeArray.getColor(R.styleable.BorderView_borderColor, Color.rgb(74, 78, 56));
            borderWidth = mTypeArray.getDimensionPixelSize(R.styleable.BorderView_borderWith, 1);

            paint = new Paint();
            bounds = new Rect();
        } finally {
            mTypeArray.recycle();
        }
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);

		canvas.save();
		// Each set bit draws one line inside the clip bounds, and save/restore keep the canvas
		// state unchanged for later drawing.
		canvas.getClipBounds(bounds);
		if ((border & BORDER_TOP) > 0)
			canvas.drawLine(bounds.left, bounds.top, bounds.right - 1,bounds.top, paint);
		if ((border & BORDER_LEFT) > 0)
			canvas.drawLine(bounds.left, bounds.top, bounds.left,bounds.bottom - 1, paint);
		if ((border & BORDER_RIGHT) > 0)
			canvas.drawLine(bounds.right - 1, bounds.top,bounds.right - 1, bounds.bottom - 1, paint);
		if ((border & BORDER_BOTTOM) > 0)
			canvas.drawLine(bounds.left, bounds.bottom - 1, bounds.right - 1,bounds.bottom - 1, paint);
		canvas.restore();
	}
}
