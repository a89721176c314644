package com.zalmevik.hitv.hicloud.account;

/**
 * Raw resource id, opened with Resources.openRawResource as an unprocessed stream.
 */
public final class R$raw {
    public static final int contract = 0x7f060000;
}
