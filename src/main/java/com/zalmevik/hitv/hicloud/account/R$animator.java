package com.zalmevik.hitv.hicloud.account;

/**
 * Animator ids; each value only means something in the resource table it was built with.
 */
public final class R$animator {
    public static final int fragment_enter = 0x7f050000;
    public static final int fragment_exit = 0x7f050001;
}
