/*
 * A TextView that claims focus at all times, so a marquee can keep scrolling.
 */
package tv.quaritix.android.appupdate.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class scrollTextView extends TextView {
	// Always report focus so the marquee keeps scrolling.
	@Override
	public boolean isFocused() {
		return true;
	}

	/**
	 * These constructors match TextView's, so the view can be built in code or inflated from
	 * layout XML.
	 */
	public scrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public scrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public scrollTextView(Context context) {
		super(context);
	}
}
