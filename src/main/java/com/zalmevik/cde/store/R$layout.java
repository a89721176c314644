package com.zalmevik.cde.store;

/**
 * Layout resource IDs. Values for this type start at 0x7F030000, so bank_recharge = 2130903068 =
 * 0x7F03001C. bindlogin here and R$dimen.bindlogin share a name but not a value.
 */
public final class R$layout {
    public static final int bank_recharge = 2130903068;
    public static final int bindlogin = 2130903071;
    public static final int blog_bind = 2130903072;
    public static final int blog_item = 2130903073;
    /**
     * The pad and tv dialog layouts are separate resources. Any view ID read after inflating one
     * of them must exist in that variant too, or the lookup returns null.
     */
    public static final int cde_commondialog_pad = 2130903074;
    public static final int cde_commondialog_tv = 2130903075;
    public static final int cde_errordialog_pad = 2130903076;
    public static final int cde_errordialog_tv = 2130903077;
    public static final int cde_spiner_shape = 2130903078;
    public static final int codenext = 2130903080;
    public static final int common_fragment = 2130903081;
    public static final int contract_dialog = 2130903082;
    public static final int customer_pic = 2130903083;
    public static final int dialog_layout = 2130903089;
    public static final int directlogin = 2130903090;
    public static final int findpasswd = 2130903093;
    public static final int findpassword_email = 2130903094;
    public static final int findpassword_mobile = 2130903095;
    public static final int list_choice_item = 2130903118;
    public static final int list_dialog = 2130903119;
    public static final int logon = 2130903120;
    public static final int logout = 2130903121;
    public static final int main = 2130903122;
    public static final int main_item = 2130903123;
    public static final int phone_recharge = 2130903124;
    public static final int pic_item = 2130903125;
    public static final int recharge_input = 2130903145;
    public static final int recharge_layout = 2130903146;
    public static final int register = 2130903147;
    public static final int register_choose = 2130903148;
    public static final int resetpassword = 2130903149;
    public static final int resetpassword_choose = 2130903150;
    public static final int saveconfirm = 2130903151;
    public static final int selfservice_account = 2130903156;
    public static final int selfservice_balance = 2130903157;
    public static final int setpassword = 2130903158;
    public static final int verifymobile = 2130903162;
}
