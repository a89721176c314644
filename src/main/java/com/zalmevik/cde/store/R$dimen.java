package com.zalmevik.cde.store;

/**
 * Dimension resource IDs, listed by name rather than by value. Each int is a lookup key, not a
 * size. The measurement comes from Resources and can differ by device configuration. Example:
 * setpasspadding = 2131427328 = 0x7F0B0000, that is package 0x7F, type 0x0B, entry 0; bindlogin =
 * 2131427337 is entry 9.
 */
public final class R$dimen {
    public static final int bank_recharge_money_count = 2131427340;
    public static final int bank_recharge_padding = 2131427341;
    public static final int bindlogin = 2131427337;
    public static final int commondialog_button_textsize = 2131427362;
    public static final int commondialog_button_width = 2131427363;
    public static final int commondialog_layoutmargin2 = 2131427360;
    public static final int commondialog_layoutwidth = 2131427358;
    public static final int commondialog_textsize = 2131427361;
    public static final int commondialog_title_textsize = 2131427359;
    public static final int commondialogpad_btn_right = 2131427367;
    public static final int commondialogpad_message_bottom = 2131427364;
    public static final int commondialogpad_message_left = 2131427365;
    public static final int commondialogpad_message_top = 2131427366;
    public static final int commondialogtv_button_left = 2131427373;
    public static final int commondialogtv_linear_bottom = 2131427372;
    public static final int commondialogtv_message_left = 2131427371;
    public static final int commondialogtv_message_top = 2131427370;
    public static final int commondialogtv_title_bottom = 2131427368;
    public static final int commondialogtv_title_left = 2131427369;
    public static final int customerinfopadding = 2131427331;
    public static final int errordialog_button_marginright = 2131427351;
    public static final int errordialog_button_textsize = 2131427349;
    public static final int errordialog_button_width = 2131427350;
    public static final int errordialog_layoutmargin = 2131427345;
    public static final int errordialog_layoutmargin2 = 2131427346;
    public static final int errordialog_layoutmargin3 = 2131427347;
    public static final int errordialog_layoutwidth = 2131427343;
    public static final int errordialog_pad_dividerpadding = 2131427355;
    public static final int errordialog_pad_layoutmargin = 2131427353;
    public static final int errordialog_pad_layoutmargin2 = 2131427354;
    public static final int errordialog_pad_layoutwidth = 2131427352;
    public static final int errordialog_textsize = 2131427348;
    public static final int errordialog_title_textsize = 2131427344;
    public static final int errordialog_tv_top = 2131427356;
    public static final int errordialog_tv_top1 = 2131427357;
    public static final int findpasswdpadding = 2131427329;
    public static final int forget_btn_width = 2131427336;
    public static final int login_btn_width = 2131427334;
    public static final int loginpadding = 2131427333;
    public static final int money_uint = 2131427339;
    public static final int phone_recharge_padding = 2131427342;
    public static final int register_btn_width = 2131427335;
    public static final int register_padding = 2131427338;
    public static final int resetpasspadding = 2131427330;
    public static final int saveconfirmpadding = 2131427332;
    /**
     * setpasspadding comes last in the listing but holds entry 0, because entries are sorted by
     * name and IDs do not follow that order.
     */
    public static final int setpasspadding = 2131427328;
}
