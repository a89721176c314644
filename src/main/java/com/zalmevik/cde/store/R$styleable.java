package com.zalmevik.cde.store;

/**
 * Index constants must match positions in BorderView, which repeats the R$attr values.
 */
public final class R$styleable {
    public static final int[] BorderView = {2130771968, 2130771969, 2130771970};
    public static final int BorderView_border = 0;
    public static final int BorderView_borderColor = 1;
    public static final int BorderView_borderWith = 2;
}
