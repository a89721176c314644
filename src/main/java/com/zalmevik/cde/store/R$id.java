package com.zalmevik.cde.store;

/**
 * View ID constants, listed by name. A lookup by one of these IDs only finds a view in a tree that
 * contains it, and returns null otherwise. Several layouts can use the same ID, so the layout that
 * was inflated decides which view comes back. Each value must match the packaged resource table;
 * an edited value finds a different view or none.
 */
public final class R$id {
    public static final int account_cancel = 2131362376;
    public static final int account_email_verify = 2131362399;
    public static final int account_logout = 2131362402;
    public static final int account_ok = 2131362375;
    public static final int account_passret = 2131362401;
    public static final int account_phone_verify = 2131362396;
    public static final int balance_balance = 2131362404;
    public static final int balance_title = 2131362403;
    public static final int bank_button01 = 2131361969;
    public static final int bank_button02 = 2131361972;
    public static final int bank_cardamount = 2131361968;
    public static final int bank_cardnum = 2131361964;
    public static final int bank_cellnum = 2131361966;
    public static final int bank_idnum = 2131361965;
    public static final int bank_layout = 2131362341;
    public static final int bank_lookup = 2131361971;
    public static final int bank_textview1 = 2131361967;
    public static final int bind_account_tv = 2131361976;
    public static final int blog_button = 2131361991;
    public static final int blog_img = 2131361987;
    public static final int blog_list = 2131361986;
    public static final int blog_name = 2131361989;
    public static final int blog_name_container = 2131361988;
    public static final int blog_register_btn = 2131361983;
    public static final int blog_root = 2131361984;
    public static final int blog_user = 2131361990;
    public static final int bottom = 2131361796;
    /**
     * Names that differ only by a zero are different IDs. button01 = 2131362408 = 0x7F0A0268 and
     * button1 = 2131362036 = 0x7F0A00F4. editText01 and editText1 differ in the same way. Mixing
     * them up finds another view or null.
     */
    public static final int button01 = 2131362408;
    public static final int button02 = 2131362409;
    public static final int button1 = 2131362036;
    public static final int button2 = 2131362037;
    public static final int buttonPanel = 2131361944;
    public static final int button_cancel = 2131361994;
    public static final int button_sure = 2131361993;
    public static final int cancelbutton = 2131361982;
    public static final int choice_list = 2131362219;
    public static final int code_sent_btn = 2131362004;
    public static final int code_sent_tv = 2131362003;
    public static final int commondialog_background = 2131361995;
    public static final int commondialog_message = 2131361992;
    public static final int commondialog_title = 2131361996;
    public static final int container = 2131362005;
    public static final int contractContainer = 2131362007;
    public static final int contract_scroll = 2131362006;
    public static final int contractbutton = 2131362008;
    public static final int dialog_img = 2131362023;
    public static final int dialog_progress = 2131362024;
    public static final int dialog_root = 2131362009;
    /**
     * dialog_title is also a name in R$string, with a different value (2131230975). Pass this one
     * to view lookups and that one to text lookups.
     */
    public static final int dialog_title = 2131361985;
    public static final int dialog_txt = 2131362025;
    public static final int direct_blog_name = 2131362027;
    public static final int direct_login = 2131362029;
    public static final int direct_login_img = 2131362026;
    public static final int direct_name = 2131362028;
    public static final int editText01 = 2131362405;
    public static final int editText02 = 2131362406;
    public static final int editText03 = 2131362407;
    public static final int editText1 = 2131362035;
    public static final int email_editText1 = 2131362398;
    public static final int errordialog_background = 2131361997;
    public static final int head_img = 2131362235;
    public static final int id_editText1 = 2131362400;
    public static final int left = 2131361793;
    public static final int list_item_ctv = 2131362218;
    public static final int login_titletv = 2131362373;
    public static final int loginbutton = 2131361981;
    public static final int loginnameText = 2131361977;
    public static final int logout_button1 = 2131362224;
    public static final int logout_button2 = 2131362225;
    public static final int logout_title = 2131362222;
    public static final int logout_tv1 = 2131362223;
    public static final int main_img = 2131362227;
    public static final int main_text = 2131362228;
    public static final int menu_item = 2131362226;
    public static final int mobile_editText1 = 2131362397;
    public static final int name_editText1 = 2131362392;
    public static final int nametext = 2131362220;
    public static final int nickname_editText1 = 2131362391;
    /**
     * none, left, right, top and bottom hold entries 0 to 4 of this type in that order (none =
     * 2131361792 = 0x7F0A0000). This does not follow the alphabetical listing.
     */
    public static final int none = 2131361792;
    public static final int passwordText = 2131361979;
    public static final int phone_button01 = 2131362233;
    public static final int phone_button02 = 2131362234;
    public static final int phone_cardamount = 2131362232;
    public static final int phone_cardnum = 2131362229;
    public static final int phone_cardpass = 2131362230;
    public static final int phone_editText2 = 2131362393;
    public static final int phone_editText3 = 2131362395;
    public static final int phone_layout = 2131362339;
    public static final int phone_textview1 = 2131362231;
    public static final int phone_tv2 = 2131362394;
    public static final int pics_grid = 2131362010;
    public static final int present_content = 2131362345;
    public static final int present_loading = 2131362343;
    public static final int present_scroll = 2131362344;
    public static final int recharge_bank_img = 2131362342;
    public static final int recharge_input_title = 2131362334;
    /**
     * recharge_max also exists in R$string as 2131230970. The two are unrelated resources, and the
     * IDs cannot be swapped.
     */
    public static final int recharge_max = 2131361970;
    public static final int recharge_phone_img = 2131362340;
    public static final int registerContract = 2131362361;
    public static final int registerLabel1 = 2131362348;
    public static final int registerLabel2 = 2131362356;
    public static final int registerLabel3 = 2131362359;
    public static final int registerLabel4 = 2131362351;
    public static final int registerLabel5 = 2131362354;
    public static final int register_agree = 2131362360;
    public static final int register_contract_text = 2131362363;
    public static final int register_email = 2131362364;
    public static final int register_email_layout = 2131362349;
    public static final int register_loginname = 2131362366;
    public static final int register_loginname_layout = 2131362346;
    public static final int register_mobile = 2131362365;
    public static final int register_mobile_layout = 2131362352;
    public static final int registerbutton = 2131362221;
    public static final int registerbutton1 = 2131362362;
    public static final int registerbutton2 = 2131362358;
    public static final int registerconfirm = 2131362357;
    public static final int registeremail = 2131362350;
    public static final int registermobile = 2131362353;
    public static final int registername = 2131362347;
    public static final int registerpassword = 2131362355;
    public static final int reset_byemail = 2131362038;
    public static final int reset_byemail_tv = 2131362039;
    public static final int reset_bymobile = 2131362040;
    public static final int reset_bymobile_tv = 2131362041;
    public static final int reset_cancel = 2131362371;
    public static final int reset_confirm = 2131362369;
    public static final int reset_newpass = 2131362368;
    public static final int reset_resend = 2131362372;
    public static final int reset_sure = 2131362370;
    public static final int reset_verifycode = 2131362367;
    public static final int right = 2131361794;
    public static final int save_txt = 2131362374;
    public static final int setpass_titletv = 2131361963;
    public static final int textView1 = 2131362390;
    public static final int textView2 = 2131361978;
    public static final int textView3 = 2131361980;
    public static final int textView_errorcode = 2131361999;
    public static final int textView_errorcode1 = 2131361998;
    public static final int textView_errorname = 2131362000;
    public static final int top = 2131361795;
    public static final int tvpay_amount = 2131362336;
    public static final int tvpay_cancel = 2131362338;
    public static final int tvpay_rmb = 2131362335;
    public static final int tvpay_sure = 2131362337;
}
