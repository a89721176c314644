/*
 * Attribute ID arrays for custom views, each followed by index constants into its array; for
 * example, BorderView_borderColor = 1 picks the second ID in BorderView. An array and its indexes
 * must change together, or lookups by index return the wrong attribute.
 */
package com.zalmevik.store.tv;

public final class StyleableIds {

	public static final int[] BorderView = {2130771968, 2130771969, 2130771970};
	public static final int BorderView_borderColor = 1;
	public static final int BorderView_borderWith = 2;
	public static final int BorderView_border = 0;
	public static final int[] CategoryItemAttrs = {2130771982};
	public static final int CategoryItemAttrs_category_item_type = 0;
	public static final int[] JazzyViewPager = {2130771978, 2130771979, 2130771980, 2130771981};
	public static final int JazzyViewPager_fadeEnabled = 1;
	public static final int JazzyViewPager_outlineColor = 3;
	public static final int JazzyViewPager_outlineEnabled = 2;
	public static final int JazzyViewPager_style = 0;
	/**
	 * This array holds seven IDs, so its index constants must stay within 0 to 6.
	 */
	public static final int[] ScrollViewValue = {2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
	public static final int ScrollViewValue_ColumnSum = 1;
	public static final int ScrollViewValue_Flag = 4;
	public static final int ScrollViewValue_ItemSum = 0;
	public static final int ScrollViewValue_backgroundBitmap = 2;
	public static final int ScrollViewValue_frontgroundBitmap = 3;
	public static final int ScrollViewValue_progressbarWidth = 5;
	public static final int ScrollViewValue_typepro = 6;

}
