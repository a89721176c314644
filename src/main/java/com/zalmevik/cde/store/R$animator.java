package com.zalmevik.cde.store;

/**
 * fragment_enter = 2131034112 = 0x7F050000: package 0x7F, type 0x05, entry 0.
 */
public final class R$animator {
    public static final int fragment_enter = 2131034112;
    public static final int fragment_exit = 2131034113;
}
