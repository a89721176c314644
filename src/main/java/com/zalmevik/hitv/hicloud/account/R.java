package com.zalmevik.hitv.hicloud.account;

public final class R {
    /**
     * Animator ids; each value only means something in the resource table it was built with.
     */
    public static final class animator {
        public static final int fragment_enter = 0x7f050000;
        public static final int fragment_exit = 0x7f050001;
    }

    /**
     * Array ids. Fields are sorted by name, not id: phone_amount_list is entry 0 and bill_date_list is
     * entry 1.
     */
    public static final class array {
        public static final int bill_date_list = 0x7f0c0001;
        public static final int phone_amount_list = 0x7f0c0000;
    }

    /**
     * Attribute ids. R$styleable.BorderView repeats these three values in the same order.
     */
    public static final class attr {
        public static final int border = 0x7f010000;
        public static final int borderColor = 0x7f010001;
        public static final int borderWith = 0x7f010002;
    }

    /**
     * Color ids. These static final ints are copied into callers at compile time, so a changed value
     * reaches only code recompiled against it.
     */
    public static final class color {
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

    /**
     * Dimension ids. All share the 0x7f0b prefix and differ in the low 16 bits. Entry order follows
     * the resource table, not field order: setpasspadding is 0x7f0b0000 although it is listed last.
     */
    public static final class dimen {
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

    /**
     * Drawable ids, all in the 0x7f02 range. An id resolves only against the resource table built with
     * it. Callers embed these compile-time constants in switch cases and annotations, so any
     * renumbering needs every reading class rebuilt.
     */
    public static final class drawable {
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

    /**
     * View ids for findViewById. findViewById returns null when the inflated layout has no view with
     * the given id, so an id from another layout fails only at runtime.
     */
    public static final class id {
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

    /**
     * Layout ids for setContentView or LayoutInflater.inflate. bindlogin here (0x7f03001f) and
     * R$dimen.bindlogin (0x7f0b0009) share a name but are different resources. Swapping them compiles,
     * and the error only shows at runtime.
     */
    public static final class layout {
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

    /**
     * Raw resource id, opened with Resources.openRawResource as an unprocessed stream.
     */
    public static final class raw {
        public static final int contract = 0x7f060000;
    }

    /**
     * String ids for getString. getString throws Resources.NotFoundException for an id that is not in
     * the table. These constants are copied into callers at compile time, so they must be rebuilt
     * together with the resources.
     */
    public static final class string {
        public static final int account_email = 0x7f0800b3;
        public static final int account_failed = 0x7f0800ba;
        public static final int account_idcard = 0x7f0800b4;
        public static final int account_idval = 0x7f08011d;
        public static final int account_mobile = 0x7f0800a6;
        public static final int account_mobile_notnull = 0x7f080119;
        public static final int account_name = 0x7f0800a3;
        public static final int account_nickcantnull = 0x7f08011a;
        public static final int account_nickname = 0x7f0800a4;
        public static final int account_order = 0x7f0800b6;
        public static final int account_phone = 0x7f0800a5;
        public static final int account_phonelen1 = 0x7f08011b;
        public static final int account_phonelen2 = 0x7f08011c;
        public static final int account_phonerecharge_phonelimit = 0x7f080118;
        public static final int account_pic = 0x7f0800b5;
        public static final int account_save = 0x7f0800b7;
        public static final int account_succ = 0x7f0800bb;
        public static final int account_username = 0x7f0800a2;
        public static final int account_usercantnull = 0x7f080117;
        public static final int alipay_choose = 0x7f0800fc;
        public static final int alipay_choose_card = 0x7f0800fe;
        public static final int alipay_choose_title = 0x7f0800fd;
        public static final int alipay_recharge_amount = 0x7f0800fb;
        public static final int app_name = 0x7f080057;
        public static final int app_title = 0x7f080058;
        public static final int balance_number = 0x7f0800bd;
        public static final int balance_number_s = 0x7f0800bc;
        public static final int balance_unit1 = 0x7f0800be;
        public static final int bank_accountnull = 0x7f080122;
        public static final int bank_accountval = 0x7f080125;
        public static final int bank_cardnum = 0x7f0800d9;
        public static final int bank_cellnum = 0x7f0800db;
        public static final int bank_idnull = 0x7f080123;
        public static final int bank_idnum = 0x7f0800da;
        public static final int bank_idval = 0x7f080126;
        public static final int bank_lookup = 0x7f0800dd;
        public static final int bank_phonenull = 0x7f080124;
        public static final int bank_phoneval = 0x7f080127;
        public static final int bank_sumval = 0x7f080128;
        public static final int bank_texts = 0x7f0800dc;
        public static final int bank_url = 0x7f0800de;
        public static final int bill_date1 = 0x7f0800ca;
        public static final int bill_date2 = 0x7f0800cb;
        public static final int bill_date3 = 0x7f0800cc;
        public static final int bill_itemdate = 0x7f0800c5;
        public static final int bill_itemname = 0x7f0800c4;
        public static final int bill_itemprice = 0x7f0800c6;
        public static final int bill_itemremark = 0x7f0800c8;
        public static final int bill_itemtype = 0x7f0800c7;
        public static final int bill_list_title = 0x7f0800c9;
        public static final int bill_total = 0x7f0800c2;
        public static final int bill_total1 = 0x7f0800c3;
        public static final int bind_failed = 0x7f0800f5;
        public static final int bind_success = 0x7f0800f4;
        public static final int blog_bind = 0x7f0800f2;
        public static final int blog_unbind = 0x7f0800f3;
        public static final int cancel = 0x7f0800a1;
        public static final int choose_email = 0x7f080085;
        public static final int choose_mobile = 0x7f080086;
        public static final int choose_name = 0x7f080087;
        public static final int close = 0x7f080078;
        public static final int coderesend = 0x7f0800af;
        public static final int codesent = 0x7f0800ae;
        public static final int default_loginname = 0x7f08009e;
        public static final int dialog_title = 0x7f0800ff;
        /**
         * emailFormatVal and emailVal are separate strings with adjacent ids. Check the right one is
         * chosen for each failed check.
         */
        public static final int emailFormatVal = 0x7f080107;
        public static final int emailVal = 0x7f080106;
        public static final int email_notnull = 0x7f080108;
        public static final int emailchange = 0x7f0800aa;
        public static final int emailsend = 0x7f0800ac;
        /**
         * The error_code_N ids cannot be computed from N. They follow table order rather than numeric
         * order: 201062 is 0x7f08003f, 201063 is 0x7f08004a, and 201504 is 0x7f080040. Mapping a
         * numeric code to a message needs an explicit lookup, and a code with no field here has no
         * message.
         */
        public static final int error_code_100001 = 0x7f08001e;
        public static final int error_code_100002 = 0x7f08001f;
        public static final int error_code_100007 = 0x7f080020;
        public static final int error_code_100008 = 0x7f080021;
        public static final int error_code_100011 = 0x7f080022;
        public static final int error_code_100016 = 0x7f080023;
        public static final int error_code_100026 = 0x7f080024;
        public static final int error_code_100027 = 0x7f080025;
        public static final int error_code_100028 = 0x7f080026;
        public static final int error_code_100032 = 0x7f080027;
        public static final int error_code_100040 = 0x7f080028;
        public static final int error_code_100041 = 0x7f080029;
        public static final int error_code_201005 = 0x7f08002a;
        public static final int error_code_201008 = 0x7f08002b;
        public static final int error_code_201009 = 0x7f08002c;
        public static final int error_code_201010 = 0x7f08002d;
        public static final int error_code_201011 = 0x7f08002e;
        public static final int error_code_201013 = 0x7f08002f;
        public static final int error_code_201014 = 0x7f080030;
        public static final int error_code_201015 = 0x7f080031;
        public static final int error_code_201016 = 0x7f080032;
        public static final int error_code_201023 = 0x7f080033;
        public static final int error_code_201024 = 0x7f080034;
        public static final int error_code_201028 = 0x7f080035;
        public static final int error_code_201034 = 0x7f080036;
        public static final int error_code_201035 = 0x7f080037;
        public static final int error_code_201036 = 0x7f080038;
        public static final int error_code_201039 = 0x7f080039;
        public static final int error_code_201040 = 0x7f08003a;
        public static final int error_code_201042 = 0x7f08003b;
        public static final int error_code_201046 = 0x7f08003c;
        public static final int error_code_201058 = 0x7f08003d;
        public static final int error_code_201061 = 0x7f08003e;
        public static final int error_code_201062 = 0x7f08003f;
        public static final int error_code_201063 = 0x7f08004a;
        public static final int error_code_201064 = 0x7f08004b;
        public static final int error_code_201504 = 0x7f080040;
        public static final int error_code_201505 = 0x7f080041;
        public static final int error_code_201506 = 0x7f080042;
        public static final int error_code_201507 = 0x7f080043;
        public static final int error_code_201509 = 0x7f080044;
        public static final int error_code_201603 = 0x7f080045;
        public static final int error_code_201604 = 0x7f080046;
        public static final int error_code_201605 = 0x7f080047;
        public static final int error_code_201606 = 0x7f080048;
        public static final int error_code_201607 = 0x7f080049;
        /**
         * In this group table order differs from numeric order as well. 202011 is 0x7f08004c, which
         * comes before 202006 at 0x7f08004e.
         */
        public static final int error_code_202006 = 0x7f08004e;
        public static final int error_code_202007 = 0x7f08004f;
        public static final int error_code_202010 = 0x7f080051;
        public static final int error_code_202011 = 0x7f08004c;
        public static final int error_code_202012 = 0x7f08004d;
        public static final int error_code_202014 = 0x7f080052;
        public static final int error_code_202015 = 0x7f080050;
        public static final int error_code_202025 = 0x7f080053;
        public static final int error_code_210003 = 0x7f080054;
        public static final int error_code_210006 = 0x7f080055;
        public static final int error_code_210015 = 0x7f080056;
        /**
         * error_code_999 (0x7f08001d) and error_code_netlost (0x7f08001c) sit before every numbered
         * code in the table.
         */
        public static final int error_code_999 = 0x7f08001d;
        public static final int error_code_netlost = 0x7f08001c;
        public static final int findpass_email = 0x7f08009f;
        public static final int head_info = 0x7f0800b8;
        public static final int head_select = 0x7f0800b9;
        public static final int history_alipay = 0x7f0800ed;
        public static final int history_bank = 0x7f0800e6;
        public static final int history_cash = 0x7f0800e8;
        public static final int history_chargecount = 0x7f0800e4;
        public static final int history_credit = 0x7f0800e7;
        public static final int history_failed = 0x7f0800f0;
        public static final int history_fastpay = 0x7f0800ec;
        public static final int history_itemamount = 0x7f0800df;
        public static final int history_itemchannel = 0x7f0800e2;
        public static final int history_itemdate = 0x7f0800e1;
        public static final int history_itemmean = 0x7f0800e0;
        public static final int history_itemstatus = 0x7f0800e3;
        public static final int history_others = 0x7f0800e9;
        public static final int history_pay = 0x7f0800ea;
        public static final int history_phone = 0x7f0800e5;
        public static final int history_processing = 0x7f0800f1;
        public static final int history_success = 0x7f0800ef;
        public static final int history_tvpay = 0x7f0800eb;
        public static final int history_unionpay = 0x7f0800ee;
        public static final int into_content = 0x7f080059;
        public static final int loginFailed = 0x7f080112;
        public static final int loginSuccess = 0x7f080111;
        public static final int logining = 0x7f080114;
        public static final int loginnameBlank = 0x7f08010a;
        public static final int loginnameChar = 0x7f080104;
        public static final int loginnameChar1 = 0x7f080102;
        public static final int loginnameChar2 = 0x7f080103;
        public static final int loginnameDuplicate = 0x7f08010b;
        public static final int loginnameVal = 0x7f080101;
        public static final int logon_bind = 0x7f08007a;
        public static final int logon_bind_pro = 0x7f08007e;
        public static final int logon_bind_title = 0x7f08007f;
        public static final int logon_cancel = 0x7f08008c;
        public static final int logon_choose = 0x7f080083;
        public static final int logon_direct = 0x7f080082;
        public static final int logon_direct_logined = 0x7f080081;
        public static final int logon_direct_name = 0x7f080080;
        public static final int logon_forget = 0x7f080092;
        public static final int logon_nothave = 0x7f080088;
        public static final int logon_ok = 0x7f08008b;
        public static final int logon_partners_failed = 0x7f080095;
        public static final int logon_passwd = 0x7f08007d;
        public static final int logon_register = 0x7f080089;
        public static final int logon_title = 0x7f080079;
        public static final int logon_username = 0x7f08007b;
        public static final int logon_username_hint = 0x7f08007c;
        public static final int logout_current = 0x7f0800c0;
        public static final int logout_current_s = 0x7f0800bf;
        public static final int logout_failed = 0x7f08011e;
        public static final int logout_hint = 0x7f0800c1;
        public static final int logout_succ = 0x7f08011f;
        public static final int main_acc = 0x7f080060;
        public static final int main_alipay = 0x7f080068;
        public static final int main_balance = 0x7f080062;
        public static final int main_bankcard = 0x7f080066;
        public static final int main_bill = 0x7f080061;
        public static final int main_blog = 0x7f08006a;
        public static final int main_changeuser = 0x7f08005c;
        public static final int main_chargehis = 0x7f080069;
        public static final int main_fastpay = 0x7f080064;
        public static final int main_findpass = 0x7f08005d;
        public static final int main_logout = 0x7f08006b;
        public static final int main_passret = 0x7f08005e;
        public static final int main_phonecard = 0x7f080065;
        public static final int main_recharge = 0x7f080063;
        public static final int main_register = 0x7f08005a;
        public static final int main_reset = 0x7f08005f;
        public static final int main_signon = 0x7f08005b;
        public static final int main_tvpay = 0x7f080067;
        public static final int mobilechange = 0x7f0800ab;
        public static final int mobileverified = 0x7f0800ad;
        public static final int next = 0x7f0800b2;
        public static final int no_presentplan = 0x7f0800f8;
        public static final int noverify = 0x7f0800a8;
        /**
         * nextpage (0x7f0800cd) and prepage (0x7f0800ce) break the alphabetical field order. Their ids
         * still follow the table.
         */
        public static final int nextpage = 0x7f0800cd;
        public static final int prepage = 0x7f0800ce;
        /**
         * The suffixes do not map to id order. object_type_9 is 0x7f0800cf, _1 is 0x7f0800d0 and _30
         * is 0x7f0800d1, so an id cannot be derived from the type number.
         */
        public static final int object_type_1 = 0x7f0800d0;
        public static final int object_type_30 = 0x7f0800d1;
        public static final int object_type_9 = 0x7f0800cf;
        public static final int passwordBlank = 0x7f080109;
        public static final int passwordConfirmVal = 0x7f080105;
        public static final int passwordSpecial = 0x7f08010c;
        public static final int passwordVal = 0x7f080100;
        public static final int partnerlogin = 0x7f08008a;
        public static final int password_findpasswd = 0x7f080096;
        public static final int password_findpasswd_email = 0x7f080093;
        public static final int password_findpasswd_mobile = 0x7f080094;
        public static final int password_noemail = 0x7f080098;
        public static final int password_reg = 0x7f080099;
        public static final int password_success = 0x7f080097;
        public static final int phone_amount = 0x7f0800d5;
        public static final int phone_amount_choice = 0x7f0800d2;
        public static final int phone_cardlimit = 0x7f080120;
        public static final int phone_cardnum = 0x7f0800d3;
        public static final int phone_cardpass = 0x7f0800d4;
        public static final int phone_passnull = 0x7f080121;
        public static final int phone_texts = 0x7f0800d6;
        public static final int presentplan_wrong = 0x7f0800f9;
        public static final int recharge_failed = 0x7f0800d8;
        public static final int recharge_max = 0x7f0800fa;
        public static final int recharge_success = 0x7f0800d7;
        public static final int registerFailed = 0x7f08010e;
        public static final int registerSuccess = 0x7f08010d;
        public static final int registering = 0x7f080115;
        public static final int register_agree = 0x7f080077;
        public static final int register_cancel = 0x7f080074;
        public static final int register_commit = 0x7f080073;
        public static final int register_confirm = 0x7f08006f;
        public static final int register_contract = 0x7f080076;
        public static final int register_email = 0x7f080070;
        public static final int register_email_hint = 0x7f08008e;
        public static final int register_lookup = 0x7f080075;
        public static final int register_mobile = 0x7f080071;
        public static final int register_mobile_hint = 0x7f080091;
        public static final int register_name_hint = 0x7f08008d;
        public static final int register_ok = 0x7f080072;
        public static final int register_passwd = 0x7f08006e;
        public static final int register_passwd_hint = 0x7f08008f;
        public static final int register_sure_hint = 0x7f080090;
        public static final int register_title = 0x7f08006c;
        public static final int register_username = 0x7f08006d;
        public static final int reset_choose = 0x7f080084;
        public static final int setpassword_confirm = 0x7f08009c;
        public static final int setpassword_new = 0x7f08009b;
        public static final int setpassword_old = 0x7f08009a;
        public static final int setpassword_success = 0x7f08009d;
        public static final int sockettimeout = 0x7f080113;
        public static final int sumval_ltz = 0x7f080129;
        public static final int sumval_mtm = 0x7f08012a;
        public static final int sure = 0x7f0800a0;
        public static final int title_verifycode = 0x7f0800b0;
        public static final int unbind_failed = 0x7f0800f7;
        public static final int unbind_success = 0x7f0800f6;
        public static final int verified = 0x7f0800a9;
        public static final int verify = 0x7f0800a7;
        public static final int verifycode = 0x7f0800b1;
        public static final int verifycodeerror = 0x7f080110;
        public static final int verifycodenull = 0x7f08010f;
        public static final int waiting = 0x7f080116;
    }

    /**
     * Style ids. Names mix case, and Resources.getIdentifier matches names exactly, so EditTextStyle
     * and edittextstyle are not the same.
     */
    public static final class style {
        public static final int EditTextStyle = 0x7f090004;
        public static final int buttonstyle = 0x7f090005;
        public static final int dialog_nodim = 0x7f090003;
        public static final int labelstyle = 0x7f090007;
        public static final int mydialog = 0x7f090002;
        public static final int starstyle = 0x7f090008;
        public static final int titlestyle = 0x7f090006;
    }

    /**
     * BorderView_* are indexes into BorderView for TypedArray reads after obtainStyledAttributes.
     */
    public static final class styleable {
        public static final int BorderView_border = 0;
        public static final int BorderView_borderColor = 1;
        public static final int BorderView_borderWith = 2;
        /**
         * The order must match the indexes above. Index 2 reads 0x7f010002, which is
         * R$attr.borderWith.
         */
        public static final int[] BorderView = { 0x7f010000, 0x7f010001, 0x7f010002 };
    }
}
