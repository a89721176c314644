package com.zalmevik.cde.store;

/**
 * These three values fill R$styleable.BorderView in this same order.
 */
public final class R$attr {
    public static final int border = 2130771968;
    public static final int borderColor = 2130771969;
    public static final int borderWith = 2130771970;
}
