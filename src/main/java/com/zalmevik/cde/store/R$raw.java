package com.zalmevik.cde.store;

public final class R$raw {
    /**
     * The stream that openRawResource returns must be closed by the reader.
     */
    public static final int contract = 2131099648;
}
