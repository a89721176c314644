package com.zalmevik.cde.store;

/**
 * These are color resource IDs, not ARGB values; resolve each through Resources before drawing
 * with it.
 */
public final class R$color {
    public static final int blue_focus = 2131165211;
    public static final int blue_text = 2131165212;
    public static final int button_textcolor = 2131165250;
    public static final int common_gray = 2131165213;
    public static final int common_red = 2131165214;
    public static final int main_offline = 2131165209;
    public static final int main_textcolor = 2131165251;
    public static final int recharge_textcolor = 2131165252;
    public static final int red = 2131165210;
}
