package com.zalmevik.cde.store.res;

public final class R$drawable {
    /**
     * Drawable ids as compile-time int constants. Callers inline these values, so changing one
     * needs those callers recompiled to take effect.
     */
    public R$drawable() {
    }

    public static final int activity_history_bg_1160_614 = 2130837510;
    public static final int activity_history_bg_380_302 = 2130837511;
    public static final int activity_history_bg_380_614 = 2130837512;
    public static final int activity_history_bg_575_302 = 2130837513;
    public static final int activity_history_bg_575_614 = 2130837514;
    public static final int activity_history_bg_770_302 = 2130837515;
    public static final int bg_album_default = 2130837536;
    public static final int defaulticon = 2130837590;
    public static final int defaultshot = 2130837591;
    public static final int defaultsmallicon = 2130837592;
    public static final int market_icon = 2130837652;
    public static final int startpic = 2130837775;

}
