package com.zalmevik.cde.store.res;

/**
 * 资源文件
 */
public final class R {
    public static final class drawable {
        /**
         * Drawable ids as compile-time int constants. Callers inline these values, so changing one
         * needs those callers recompiled to take effect.
         */
        public drawable() {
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

    /**
     * Compile-time constants, inlined into callers; changes need recompiling them.
     */
    public static final class string {
        public string() {
        }

        public static final int app_store_name = 2131230746;
        public static final int disclaimer_content = 2131230747;

    }
}
