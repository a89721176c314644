package com.zalmevik.cde.store;

/**
 * Drawable resource IDs. These are static final int constants, so Java copies each value into
 * every class that reads it when that class is built. Changing a value here without rebuilding
 * those classes leaves them holding the old number. Example: account_focus = 2130837506 =
 * 0x7F020002, that is package 0x7F, type 0x02, entry 2.
 */
public final class R$drawable {
    public static final int account_focus = 2130837506;
    public static final int account_icon = 2130837507;
    public static final int account_unfocus = 2130837508;
    /**
     * Each size suffix names a separate drawable with its own ID. Choosing a size means choosing
     * the matching constant.
     */
    public static final int activity_history_bg_1160_614 = 2130837510;
    public static final int activity_history_bg_380_302 = 2130837511;
    public static final int activity_history_bg_380_614 = 2130837512;
    public static final int activity_history_bg_575_302 = 2130837513;
    public static final int activity_history_bg_575_614 = 2130837514;
    public static final int activity_history_bg_770_302 = 2130837515;
    public static final int balance_focus = 2130837527;
    public static final int balance_icon = 2130837528;
    public static final int balance_unfocus = 2130837529;
    public static final int bank_focus = 2130837530;
    public static final int bank_logo = 2130837531;
    public static final int bank_unfocus = 2130837532;
    public static final int bankcard_recharge_link_selector = 2130837533;
    public static final int bg_album_default = 2130837536;
    public static final int bill_focus = 2130837549;
    public static final int bill_icon = 2130837550;
    public static final int bill_unfocus = 2130837551;
    public static final int bind_focus = 2130837552;
    public static final int bind_icon = 2130837553;
    public static final int bind_unfocus = 2130837554;
    public static final int button = 2130837556;
    public static final int buttonfocus = 2130837558;
    public static final int cde_button = 2130837559;
    public static final int cde_button_blue = 2130837560;
    public static final int cde_buttonpressed = 2130837561;
    public static final int cde_color_selector = 2130837562;
    public static final int cde_dialog = 2130837563;
    public static final int check_focus = 2130837564;
    public static final int check_no = 2130837565;
    public static final int check_unfocus = 2130837566;
    public static final int check_yes = 2130837567;
    public static final int checkfocus = 2130837568;
    public static final int checkstatus = 2130837569;
    public static final int common_focus = 2130837576;
    public static final int commonbutton = 2130837577;
    public static final int commonfocus = 2130837578;
    public static final int default_blog = 2130837587;
    public static final int default_head = 2130837589;
    public static final int defaulticon = 2130837590;
    public static final int defaultshot = 2130837591;
    public static final int defaultsmallicon = 2130837592;
    public static final int dialog3_bg = 2130837600;
    public static final int dialog_bg = 2130837601;
    public static final int failed = 2130837613;
    /**
     * icon is entry 0x79 (2130837625 − 2130837504). The entries listed here are not consecutive,
     * so never derive one drawable ID from another by arithmetic.
     */
    public static final int icon = 2130837625;
    public static final int input_focus = 2130837627;
    public static final int input_selector = 2130837628;
    public static final int input_unfocus = 2130837629;
    public static final int list_bg = 2130837636;
    public static final int list_selector = 2130837638;
    /**
     * loading (0x7F020088) and loading001 (0x7F020089) are two separate resources with separate
     * IDs.
     */
    public static final int loading = 2130837640;
    public static final int loading001 = 2130837641;
    public static final int login_focus = 2130837642;
    public static final int login_icon = 2130837643;
    public static final int login_unfocus = 2130837644;
    public static final int logo = 2130837645;
    public static final int logout_focus = 2130837646;
    public static final int logout_icon = 2130837647;
    public static final int logout_unfocus = 2130837648;
    public static final int main_bk = 2130837649;
    public static final int main_focus = 2130837650;
    public static final int main_selector = 2130837651;
    public static final int market_icon = 2130837652;
    public static final int modify_password_focus = 2130837656;
    public static final int modify_password_icon = 2130837657;
    public static final int modify_password_unfocus = 2130837658;
    public static final int partner = 2130837665;
    public static final int phone_focus = 2130837668;
    public static final int phone_logo = 2130837669;
    public static final int phone_unfocus = 2130837670;
    public static final int recharge_focus = 2130837749;
    public static final int recharge_history_focus = 2130837750;
    public static final int recharge_history_icon = 2130837751;
    public static final int recharge_history_unfocus = 2130837752;
    public static final int recharge_icon = 2130837753;
    public static final int recharge_unfocus = 2130837754;
    public static final int spinner_focus = 2130837770;
    public static final int spinner_list_bg = 2130837771;
    public static final int spinner_status = 2130837772;
    public static final int spinner_unfocus = 2130837773;
    public static final int split = 2130837774;
    public static final int startpic = 2130837775;
    public static final int success = 2130837776;
}
