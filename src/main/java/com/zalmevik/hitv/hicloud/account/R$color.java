package com.zalmevik.hitv.hicloud.account;

/**
 * Color ids. These static final ints are copied into callers at compile time, so a changed value
 * reaches only code recompiled against it.
 */
public final class R$color {
    public static final int blue_focus = 0x7f07001b;
    public static final int blue_text = 0x7f07001c;
    public static final int button_textcolor = 0x7f070042;
    public static final int common_gray = 0x7f07001d;
    public static final int common_red = 0x7f07001e;
    public static final int main_offline = 0x7f070019;
    public static final int main_textcolor = 0x7f070043;
    public static final int recharge_textcolor = 0x7f070044;
    public static final int red = 0x7f07001a;
}
