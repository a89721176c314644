package com.zalmevik.hitv.hicloud.account;

/**
 * Dimension ids. All share the 0x7f0b prefix and differ in the low 16 bits. Entry order follows
 * the resource table, not field order: setpasspadding is 0x7f0b0000 although it is listed last.
 */
public final class R$dimen {
    public static final int bank_recharge_money_count = 0x7f0b000c;
    public static final int bank_recharge_padding = 0x7f0b000d;
    public static final int bindlogin = 0x7f0b0009;
    public static final int customerinfopadding = 0x7f0b0003;
    public static final int findpasswdpadding = 0x7f0b0001;
    public static final int forget_btn_width = 0x7f0b0008;
    public static final int login_btn_width = 0x7f0b0006;
    public static final int loginpadding = 0x7f0b0005;
    public static final int money_uint = 0x7f0b000b;
    public static final int phone_recharge_padding = 0x7f0b000e;
    public static final int register_btn_width = 0x7f0b0007;
    public static final int register_padding = 0x7f0b000a;
    public static final int resetpasspadding = 0x7f0b0002;
    public static final int saveconfirmpadding = 0x7f0b0004;
    public static final int setpasspadding = 0x7f0b0000;
}
