package com.zalmevik.cde.store.res;

/**
 * Compile-time constants, inlined into callers; changes need recompiling them.
 */
public final class R$string {
    public R$string() {
    }

    public static final int app_store_name = 2131230746;
    public static final int disclaimer_content = 2131230747;

}
