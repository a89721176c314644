package com.zalmevik.hitv.hicloud.account;

/**
 * BorderView_* are indexes into BorderView for TypedArray reads after obtainStyledAttributes.
 */
public final class R$styleable {
    public static final int BorderView_border = 0;
    public static final int BorderView_borderColor = 1;
    public static final int BorderView_borderWith = 2;
    /**
     * The order must match the indexes above. Index 2 reads 0x7f010002, which is
     * R$attr.borderWith.
     */
    public static final int[] BorderView = { 0x7f010000, 0x7f010001, 0x7f010002 };
}
