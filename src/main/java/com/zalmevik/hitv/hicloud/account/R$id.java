package com.zalmevik.hitv.hicloud.account;

/**
 * View ids for findViewById. findViewById returns null when the inflated layout has no view with
 * the given id, so an id from another layout fails only at runtime.
 */
public final class R$id {
    public static final int account_cancel = 0x7f0a0248;
    public static final int account_email_verify = 0x7f0a025f;
    public static final int account_logout = 0x7f0a0262;
    public static final int account_ok = 0x7f0a0247;
    public static final int account_passret = 0x7f0a0261;
    public static final int account_phone_verify = 0x7f0a025c;
    public static final int balance_balance = 0x7f0a0264;
    public static final int balance_title = 0x7f0a0263;
    /**
     * bank_button01 is a distinct id from button01 and phone_button01; the prefix is part of the
     * name.
     */
    public static final int bank_button01 = 0x7f0a00b1;
    public static final int bank_button02 = 0x7f0a00b4;
    public static final int bank_cardamount = 0x7f0a00b0;
    public static final int bank_cardnum = 0x7f0a00ac;
    public static final int bank_cellnum = 0x7f0a00ae;
    public static final int bank_idnum = 0x7f0a00ad;
    public static final int bank_layout = 0x7f0a0225;
    public static final int bank_lookup = 0x7f0a00b3;
    public static final int bank_textview1 = 0x7f0a00af;
    public static final int bind_account_tv = 0x7f0a00b8;
    public static final int blog_button = 0x7f0a00c7;
    public static final int blog_img = 0x7f0a00c3;
    public static final int blog_list = 0x7f0a00c2;
    public static final int blog_name = 0x7f0a00c5;
    public static final int blog_name_container = 0x7f0a00c4;
    public static final int blog_register_btn = 0x7f0a00bf;
    public static final int blog_root = 0x7f0a00c0;
    public static final int blog_user = 0x7f0a00c6;
    /**
     * none, left, right, top and bottom hold the lowest entries, 0 to 4, of this type.
     */
    public static final int bottom = 0x7f0a0004;
    /**
     * button01 (0x7f0a0268) and button1 (0x7f0a00f4) are different ids, and so are editText01 and
     * editText1. The leading zero matters.
     */
    public static final int button01 = 0x7f0a0268;
    public static final int button02 = 0x7f0a0269;
    public static final int button1 = 0x7f0a00f4;
    public static final int button2 = 0x7f0a00f5;
    public static final int buttonPanel = 0x7f0a0098;
    public static final int cancelbutton = 0x7f0a00be;
    public static final int choice_list = 0x7f0a01ab;
    public static final int code_sent_btn = 0x7f0a00d4;
    public static final int code_sent_tv = 0x7f0a00d3;
    public static final int container = 0x7f0a00d5;
    public static final int contractContainer = 0x7f0a00d7;
    public static final int contract_scroll = 0x7f0a00d6;
    public static final int contractbutton = 0x7f0a00d8;
    public static final int dialog_img = 0x7f0a00e7;
    public static final int dialog_progress = 0x7f0a00e8;
    public static final int dialog_root = 0x7f0a00d9;
    public static final int dialog_txt = 0x7f0a00e9;
    /**
     * This shares its name with R$string.dialog_title (0x7f0800ff) but is a different id. Both are
     * plain ints, so passing the wrong one compiles.
     */
    public static final int dialog_title = 0x7f0a00c1;
    public static final int direct_blog_name = 0x7f0a00eb;
    public static final int direct_login = 0x7f0a00ed;
    public static final int direct_login_img = 0x7f0a00ea;
    public static final int direct_name = 0x7f0a00ec;
    public static final int editText01 = 0x7f0a0265;
    public static final int editText02 = 0x7f0a0266;
    public static final int editText03 = 0x7f0a0267;
    public static final int editText1 = 0x7f0a00f3;
    public static final int email_editText1 = 0x7f0a025e;
    public static final int head_img = 0x7f0a01bb;
    public static final int id_editText1 = 0x7f0a0260;
    public static final int left = 0x7f0a0001;
    public static final int list_item_ctv = 0x7f0a01aa;
    public static final int login_titletv = 0x7f0a0245;
    public static final int loginbutton = 0x7f0a00bd;
    public static final int loginnameText = 0x7f0a00b9;
    public static final int logout_button1 = 0x7f0a01b0;
    public static final int logout_button2 = 0x7f0a01b1;
    public static final int logout_title = 0x7f0a01ae;
    public static final int logout_tv1 = 0x7f0a01af;
    public static final int main_img = 0x7f0a01b3;
    public static final int main_text = 0x7f0a01b4;
    public static final int menu_item = 0x7f0a01b2;
    public static final int mobile_editText1 = 0x7f0a025d;
    public static final int name_editText1 = 0x7f0a0258;
    public static final int nametext = 0x7f0a01ac;
    public static final int nickname_editText1 = 0x7f0a0257;
    public static final int none = 0x7f0a0000;
    public static final int passwordText = 0x7f0a00bb;
    public static final int phone_button01 = 0x7f0a01b9;
    public static final int phone_button02 = 0x7f0a01ba;
    public static final int phone_cardamount = 0x7f0a01b8;
    public static final int phone_cardnum = 0x7f0a01b5;
    public static final int phone_cardpass = 0x7f0a01b6;
    public static final int phone_editText2 = 0x7f0a0259;
    public static final int phone_editText3 = 0x7f0a025b;
    public static final int phone_layout = 0x7f0a0223;
    public static final int phone_textview1 = 0x7f0a01b7;
    public static final int phone_tv2 = 0x7f0a025a;
    public static final int pics_grid = 0x7f0a00da;
    public static final int present_content = 0x7f0a0229;
    public static final int present_loading = 0x7f0a0227;
    public static final int present_scroll = 0x7f0a0228;
    public static final int recharge_bank_img = 0x7f0a0226;
    public static final int recharge_input_title = 0x7f0a021e;
    public static final int recharge_max = 0x7f0a00b2;
    public static final int recharge_phone_img = 0x7f0a0224;
    public static final int registerContract = 0x7f0a0239;
    public static final int registerLabel1 = 0x7f0a022c;
    public static final int registerLabel2 = 0x7f0a0234;
    public static final int registerLabel3 = 0x7f0a0237;
    public static final int registerLabel4 = 0x7f0a022f;
    public static final int registerLabel5 = 0x7f0a0232;
    public static final int register_agree = 0x7f0a0238;
    public static final int register_contract_text = 0x7f0a023b;
    public static final int register_email = 0x7f0a023c;
    public static final int register_email_layout = 0x7f0a022d;
    public static final int register_loginname = 0x7f0a023e;
    public static final int register_loginname_layout = 0x7f0a022a;
    public static final int register_mobile = 0x7f0a023d;
    public static final int register_mobile_layout = 0x7f0a0230;
    public static final int registerbutton = 0x7f0a01ad;
    public static final int registerbutton1 = 0x7f0a023a;
    public static final int registerbutton2 = 0x7f0a0236;
    public static final int registerconfirm = 0x7f0a0235;
    public static final int registeremail = 0x7f0a022e;
    public static final int registermobile = 0x7f0a0231;
    public static final int registername = 0x7f0a022b;
    public static final int registerpassword = 0x7f0a0233;
    public static final int reset_byemail = 0x7f0a00f6;
    public static final int reset_byemail_tv = 0x7f0a00f7;
    public static final int reset_bymobile = 0x7f0a00f8;
    public static final int reset_bymobile_tv = 0x7f0a00f9;
    public static final int reset_cancel = 0x7f0a0243;
    public static final int reset_confirm = 0x7f0a0241;
    public static final int reset_newpass = 0x7f0a0240;
    public static final int reset_resend = 0x7f0a0244;
    public static final int reset_sure = 0x7f0a0242;
    public static final int reset_verifycode = 0x7f0a023f;
    public static final int right = 0x7f0a0002;
    public static final int save_txt = 0x7f0a0246;
    public static final int setpass_titletv = 0x7f0a00ab;
    public static final int textView1 = 0x7f0a0256;
    public static final int textView2 = 0x7f0a00ba;
    public static final int textView3 = 0x7f0a00bc;
    public static final int top = 0x7f0a0003;
    public static final int tvpay_amount = 0x7f0a0220;
    public static final int tvpay_cancel = 0x7f0a0222;
    public static final int tvpay_rmb = 0x7f0a021f;
    public static final int tvpay_sure = 0x7f0a0221;
}
