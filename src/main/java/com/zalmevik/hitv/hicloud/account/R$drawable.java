package com.zalmevik.hitv.hicloud.account;

/**
 * Drawable ids, all in the 0x7f02 range. An id resolves only against the resource table built with
 * it. Callers embed these compile-time constants in switch cases and annotations, so any
 * renumbering needs every reading class rebuilt.
 */
public final class R$drawable {
    /**
     * Fields are sorted by name, not by id. Every value in this class is distinct, so no two
     * fields name the same drawable.
     */
    public static final int account_focus = 0x7f020002;
    public static final int account_icon = 0x7f020003;
    public static final int account_unfocus = 0x7f020004;
    public static final int balance_focus = 0x7f020017;
    public static final int balance_icon = 0x7f020018;
    public static final int balance_unfocus = 0x7f020019;
    public static final int bank_focus = 0x7f02001a;
    public static final int bank_logo = 0x7f02001b;
    public static final int bank_unfocus = 0x7f02001c;
    public static final int bankcard_recharge_link_selector = 0x7f02001d;
    public static final int bill_focus = 0x7f02002d;
    public static final int bill_icon = 0x7f02002e;
    public static final int bill_unfocus = 0x7f02002f;
    public static final int bind_focus = 0x7f020030;
    public static final int bind_icon = 0x7f020031;
    public static final int bind_unfocus = 0x7f020032;
    public static final int button = 0x7f020034;
    public static final int buttonfocus = 0x7f020036;
    public static final int check_focus = 0x7f02003c;
    public static final int check_no = 0x7f02003d;
    public static final int check_unfocus = 0x7f02003e;
    public static final int check_yes = 0x7f02003f;
    public static final int checkfocus = 0x7f020040;
    public static final int checkstatus = 0x7f020041;
    public static final int common_focus = 0x7f020048;
    public static final int commonbutton = 0x7f020049;
    public static final int commonfocus = 0x7f02004a;
    public static final int default_blog = 0x7f020053;
    public static final int default_head = 0x7f020055;
    public static final int dialog3_bg = 0x7f020060;
    public static final int dialog_bg = 0x7f020061;
    public static final int failed = 0x7f02006d;
    public static final int icon = 0x7f020079;
    public static final int input_focus = 0x7f02007b;
    public static final int input_selector = 0x7f02007c;
    public static final int input_unfocus = 0x7f02007d;
    public static final int list_bg = 0x7f020084;
    public static final int list_selector = 0x7f020086;
    /**
     * loading and loading001 are separate ids; using one never selects the other.
     */
    public static final int loading = 0x7f020088;
    public static final int loading001 = 0x7f020089;
    public static final int login_focus = 0x7f02008a;
    public static final int login_icon = 0x7f02008b;
    public static final int login_unfocus = 0x7f02008c;
    public static final int logo = 0x7f02008d;
    public static final int logout_focus = 0x7f02008e;
    public static final int logout_icon = 0x7f02008f;
    public static final int logout_unfocus = 0x7f020090;
    public static final int main_bk = 0x7f020091;
    public static final int main_focus = 0x7f020092;
    public static final int main_selector = 0x7f020093;
    public static final int modify_password_focus = 0x7f020098;
    public static final int modify_password_icon = 0x7f020099;
    public static final int modify_password_unfocus = 0x7f02009a;
    public static final int partner = 0x7f0200a1;
    public static final int phone_focus = 0x7f0200a4;
    public static final int phone_logo = 0x7f0200a5;
    public static final int phone_unfocus = 0x7f0200a6;
    public static final int recharge_focus = 0x7f0200f5;
    public static final int recharge_history_focus = 0x7f0200f6;
    public static final int recharge_history_icon = 0x7f0200f7;
    public static final int recharge_history_unfocus = 0x7f0200f8;
    public static final int recharge_icon = 0x7f0200f9;
    public static final int recharge_unfocus = 0x7f0200fa;
    public static final int spinner_focus = 0x7f02010a;
    public static final int spinner_list_bg = 0x7f02010b;
    public static final int spinner_status = 0x7f02010c;
    public static final int spinner_unfocus = 0x7f02010d;
    public static final int split = 0x7f02010e;
    public static final int success = 0x7f020110;
}
