package com.zalmevik.hitv.hicloud.account;

/**
 * Layout ids for setContentView or LayoutInflater.inflate. bindlogin here (0x7f03001f) and
 * R$dimen.bindlogin (0x7f0b0009) share a name but are different resources. Swapping them compiles,
 * and the error only shows at runtime.
 */
public final class R$layout {
    public static final int bank_recharge = 0x7f03001c;
    public static final int bindlogin = 0x7f03001f;
    public static final int blog_bind = 0x7f030020;
    public static final int blog_item = 0x7f030021;
    public static final int codenext = 0x7f030028;
    public static final int common_fragment = 0x7f030029;
    public static final int contract_dialog = 0x7f03002a;
    public static final int customer_pic = 0x7f03002b;
    public static final int dialog_layout = 0x7f030031;
    public static final int directlogin = 0x7f030032;
    public static final int findpasswd = 0x7f030035;
    public static final int findpassword_email = 0x7f030036;
    public static final int findpassword_mobile = 0x7f030037;
    public static final int list_choice_item = 0x7f03004e;
    public static final int list_dialog = 0x7f03004f;
    public static final int logon = 0x7f030050;
    public static final int logout = 0x7f030051;
    public static final int main = 0x7f030052;
    public static final int main_item = 0x7f030053;
    public static final int phone_recharge = 0x7f030054;
    public static final int pic_item = 0x7f030055;
    public static final int recharge_input = 0x7f030069;
    public static final int recharge_layout = 0x7f03006a;
    public static final int register = 0x7f03006b;
    public static final int register_choose = 0x7f03006c;
    public static final int resetpassword = 0x7f03006d;
    public static final int resetpassword_choose = 0x7f03006e;
    public static final int saveconfirm = 0x7f03006f;
    public static final int selfservice_account = 0x7f030074;
    public static final int selfservice_balance = 0x7f030075;
    public static final int setpassword = 0x7f030076;
    public static final int verifymobile = 0x7f03007a;
}
