package com.zalmevik.hitv.hicloud.account;

/**
 * Attribute ids. R$styleable.BorderView repeats these three values in the same order.
 */
public final class R$attr {
    public static final int border = 0x7f010000;
    public static final int borderColor = 0x7f010001;
    public static final int borderWith = 0x7f010002;
}
