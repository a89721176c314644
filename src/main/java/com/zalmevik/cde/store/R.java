package com.zalmevik.cde.store;

public final class R {
    /**
     * fragment_enter = 2131034112 = 0x7F050000: package 0x7F, type 0x05, entry 0.
     */
    public static final class animator {
        public static final int fragment_enter = 2131034112;
        public static final int fragment_exit = 2131034113;
    }

    /**
     * Listed by name, not value; phone_amount_list is entry 0 (0x7F0C0000).
     */
    public static final class array {
        public static final int bill_date_list = 2131492865;
        public static final int multiThreadPartners = 2131492866;
        public static final int phone_amount_list = 2131492864;
    }

    /**
     * These three values fill R$styleable.BorderView in this same order.
     */
    public static final class attr {
        public static final int border = 2130771968;
        public static final int borderColor = 2130771969;
        public static final int borderWith = 2130771970;
    }

    /**
     * These are color resource IDs, not ARGB values; resolve each through Resources before drawing
     * with it.
     */
    public static final class color {
        public static final int blue_focus = 2131165211;
        public static final int blue_text = 2131165212;
        public static final int button_textcolor = 2131165250;
        public static final int common_gray = 2131165213;
        public static final int common_red = 2131165214;
        public static final int main_offline = 2131165209;
        public static final int main_textcolor = 2131165251;
        public static final int recharge_textcolor = 2131165252;
        public static final int red = 2131165210;
    }

    /**
     * Dimension resource IDs, listed by name rather than by value. Each int is a lookup key, not a
     * size. The measurement comes from Resources and can differ by device configuration. Example:
     * setpasspadding = 2131427328 = 0x7F0B0000, that is package 0x7F, type 0x0B, entry 0; bindlogin =
     * 2131427337 is entry 9.
     */
    public static final class dimen {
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

    /**
     * Drawable resource IDs. These are static final int constants, so Java copies each value into
     * every class that reads it when that class is built. Changing a value here without rebuilding
     * those classes leaves them holding the old number. Example: account_focus = 2130837506 =
     * 0x7F020002, that is package 0x7F, type 0x02, entry 2.
     */
    public static final class drawable {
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

    /**
     * View ID constants, listed by name. A lookup by one of these IDs only finds a view in a tree that
     * contains it, and returns null otherwise. Several layouts can use the same ID, so the layout that
     * was inflated decides which view comes back. Each value must match the packaged resource table;
     * an edited value finds a different view or none.
     */
    public static final class id {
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

    /**
     * Layout resource IDs. Values for this type start at 0x7F030000, so bank_recharge = 2130903068 =
     * 0x7F03001C. bindlogin here and R$dimen.bindlogin share a name but not a value.
     */
    public static final class layout {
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

    public static final class raw {
        /**
         * The stream that openRawResource returns must be closed by the reader.
         */
        public static final int contract = 2131099648;
    }

    /**
     * String resource IDs, listed by name; values for this type start at 0x7F080000. Each int selects
     * text through getString or setText(int) and is never the text itself. As static final int
     * constants, these values are copied into every class that reads them when that class is built, so
     * changing one here without rebuilding those classes leaves them holding the old value. Example:
     * app_store_name = 2131230746 = 2131230720 + 26 = 0x7F08001A.
     */
    public static final class string {
        public static final int account_email = 2131230899;
        public static final int account_failed = 2131230906;
        public static final int account_idcard = 2131230900;
        public static final int account_idval = 2131231005;
        public static final int account_mobile = 2131230886;
        public static final int account_mobile_notnull = 2131231001;
        public static final int account_name = 2131230883;
        public static final int account_nickcantnull = 2131231002;
        public static final int account_nickname = 2131230884;
        public static final int account_order = 2131230902;
        public static final int account_phone = 2131230885;
        public static final int account_phonelen1 = 2131231003;
        public static final int account_phonelen2 = 2131231004;
        public static final int account_phonerecharge_phonelimit = 2131231000;
        public static final int account_pic = 2131230901;
        public static final int account_save = 2131230903;
        public static final int account_succ = 2131230907;
        public static final int account_usercantnull = 2131230999;
        public static final int account_username = 2131230882;
        public static final int alipay_choose = 2131230972;
        public static final int alipay_choose_card = 2131230974;
        public static final int alipay_choose_title = 2131230973;
        public static final int alipay_recharge_amount = 2131230971;
        /**
         * Names are sorted by character code: uppercase sorts before '_', and '_' sorts before
         * lowercase. So appDetail_* comes before app_name, and emailFormatVal comes before
         * email_notnull and emailchange.
         */
        public static final int appDetail_AppBuy = 2131231102;
        public static final int appDetail_BuyError = 2131231101;
        public static final int appDetail_DiscussContentLimited = 2131231098;
        public static final int appDetail_DiscussFailed = 2131231095;
        public static final int appDetail_DiscussSuccess = 2131231094;
        public static final int appDetail_DownloadLimited = 2131231100;
        public static final int appDetail_DownloadPrepare = 2131231105;
        public static final int appDetail_DownloadSuccess = 2131231099;
        public static final int appDetail_GradeApp = 2131231086;
        public static final int appDetail_GradeAppFailed = 2131231097;
        public static final int appDetail_GradeAppSuccess = 2131231096;
        public static final int appDetail_NoGrade = 2131231092;
        public static final int appDetail_TextNull = 2131231093;
        public static final int appDetail_dialog_title = 2131231027;
        public static final int appDetail_download = 2131231056;
        public static final int appDetail_free = 2131231055;
        public static final int appDetail_install = 2131231057;
        public static final int appPayError = 2131231085;
        public static final int appPayment = 2131231084;
        public static final int appPayment_payCode = 2131231103;
        public static final int appSure_or_no = 2131231083;
        public static final int app_name = 2131230807;
        public static final int app_store_name = 2131230746;
        public static final int app_title = 2131230808;
        public static final int appmanage_button_uninstallupdate = 2131231082;
        public static final int appmanage_cancel_all = 2131231037;
        public static final int appmanage_delete_all = 2131231039;
        public static final int appmanage_downloaded = 2131231031;
        public static final int appmanage_downloading = 2131231030;
        public static final int appmanage_install = 2131231029;
        public static final int appmanage_item_appname = 2131231032;
        public static final int appmanage_item_versionnumb = 2131231033;
        public static final int appmanage_start_all = 2131231036;
        public static final int appmanage_stop_all = 2131231035;
        public static final int appmanage_uninstall_button = 2131231034;
        public static final int appmanage_update = 2131231028;
        public static final int appmanage_update_all = 2131231038;
        public static final int appstore_category = 2131231081;
        public static final int balance_number = 2131230909;
        public static final int balance_number_s = 2131230908;
        public static final int balance_unit1 = 2131230910;
        public static final int bank_accountnull = 2131231010;
        public static final int bank_accountval = 2131231013;
        public static final int bank_cardnum = 2131230937;
        public static final int bank_cellnum = 2131230939;
        public static final int bank_idnull = 2131231011;
        public static final int bank_idnum = 2131230938;
        public static final int bank_idval = 2131231014;
        public static final int bank_lookup = 2131230941;
        public static final int bank_phonenull = 2131231012;
        public static final int bank_phoneval = 2131231015;
        public static final int bank_sumval = 2131231016;
        public static final int bank_texts = 2131230940;
        public static final int bank_url = 2131230942;
        public static final int bill_date1 = 2131230922;
        public static final int bill_date2 = 2131230923;
        public static final int bill_date3 = 2131230924;
        public static final int bill_itemdate = 2131230917;
        public static final int bill_itemname = 2131230916;
        public static final int bill_itemprice = 2131230918;
        public static final int bill_itemremark = 2131230920;
        public static final int bill_itemtype = 2131230919;
        public static final int bill_list_title = 2131230921;
        public static final int bill_total = 2131230914;
        public static final int bill_total1 = 2131230915;
        public static final int bind_failed = 2131230965;
        public static final int bind_success = 2131230964;
        public static final int blog_bind = 2131230962;
        public static final int blog_unbind = 2131230963;
        public static final int cancel = 2131230881;
        public static final int choose_email = 2131230853;
        public static final int choose_mobile = 2131230854;
        public static final int choose_name = 2131230855;
        public static final int close = 2131230840;
        public static final int coderesend = 2131230895;
        public static final int codesent = 2131230894;
        public static final int common_cancel = 2131231026;
        public static final int common_name = 2131231183;
        public static final int common_ok = 2131231025;
        public static final int default_loginname = 2131230878;
        public static final int dialog_title = 2131230975;
        public static final int disclaimer_content = 2131230747;
        /**
         * The upper-case part of each download_ name is only part of the name. The ID is an unrelated
         * resource number, so any code value has to be mapped to its constant explicitly.
         */
        public static final int download_APPDOWNLOADPATHERROR = 2131231073;
        public static final int download_DATABASEERROR = 2131231065;
        public static final int download_ERRORAPPSIZE = 2131231071;
        public static final int download_ERRORDOWNLOADURL = 2131231075;
        public static final int download_EXISTAPPDOWNLOADPATHERROR = 2131231079;
        public static final int download_FILEWRITEERROR = 2131231076;
        public static final int download_FLASHANDSDCARDNOTENOUGH = 2131231078;
        public static final int download_FLASHNOTENOUGHANDNOSDCARD = 2131231077;
        public static final int download_LOCALFILEERROR = 2131231061;
        public static final int download_NETWORKCONNECTERROR = 2131231063;
        public static final int download_NETWORKSTATEERROR = 2131231062;
        public static final int download_NODOWNLOADLEFTSPACE = 2131231074;
        public static final int download_NOLEFTSPACE = 2131231060;
        public static final int download_NULLAPPNAME = 2131231068;
        public static final int download_NULLAPPVERSION = 2131231070;
        public static final int download_NULLDOWNLOADURL = 2131231072;
        public static final int download_NULLPACKNAME = 2131231069;
        public static final int download_OTHERERROR = 2131231067;
        public static final int download_PACKNAMEAPPVERSIONCONFLICT = 2131231066;
        public static final int download_REACHTASKLIMIT = 2131231058;
        public static final int download_RESOURCEFREE = 2131231064;
        public static final int download_SDCARDERROR = 2131231059;
        public static final int emailFormatVal = 2131230983;
        public static final int emailVal = 2131230982;
        public static final int email_notnull = 2131230984;
        public static final int emailchange = 2131230890;
        public static final int emailsend = 2131230892;
        public static final int error_code = 2131231043;
        /**
         * The number in an error_code_ name is text inside the name and has no arithmetic link to the
         * value. error_code_100001 = 2131230750 = 0x7F08001E. Turning a numeric code into a message
         * therefore needs an explicit mapping from code to constant.
         */
        public static final int error_code_100001 = 2131230750;
        public static final int error_code_100002 = 2131230751;
        public static final int error_code_100007 = 2131230752;
        public static final int error_code_100008 = 2131230753;
        public static final int error_code_100011 = 2131230754;
        public static final int error_code_100016 = 2131230755;
        public static final int error_code_100026 = 2131230756;
        public static final int error_code_100027 = 2131230757;
        public static final int error_code_100028 = 2131230758;
        public static final int error_code_100032 = 2131230759;
        public static final int error_code_100040 = 2131230760;
        public static final int error_code_100041 = 2131230761;
        public static final int error_code_201005 = 2131230762;
        public static final int error_code_201008 = 2131230763;
        public static final int error_code_201009 = 2131230764;
        public static final int error_code_201010 = 2131230765;
        public static final int error_code_201011 = 2131230766;
        public static final int error_code_201013 = 2131230767;
        public static final int error_code_201014 = 2131230768;
        public static final int error_code_201015 = 2131230769;
        public static final int error_code_201016 = 2131230770;
        public static final int error_code_201023 = 2131230771;
        public static final int error_code_201024 = 2131230772;
        public static final int error_code_201028 = 2131230773;
        public static final int error_code_201034 = 2131230774;
        public static final int error_code_201035 = 2131230775;
        public static final int error_code_201036 = 2131230776;
        public static final int error_code_201039 = 2131230777;
        public static final int error_code_201040 = 2131230778;
        public static final int error_code_201042 = 2131230779;
        public static final int error_code_201046 = 2131230780;
        public static final int error_code_201058 = 2131230781;
        public static final int error_code_201061 = 2131230782;
        public static final int error_code_201062 = 2131230783;
        /**
         * error_code_201063 holds entry 0x4A, while error_code_201062 holds 0x3F and error_code_201504
         * holds 0x40. Values do not rise with the names, so never step from one error ID to the next
         * by adding 1.
         */
        public static final int error_code_201063 = 2131230794;
        public static final int error_code_201064 = 2131230795;
        public static final int error_code_201504 = 2131230784;
        public static final int error_code_201505 = 2131230785;
        public static final int error_code_201506 = 2131230786;
        public static final int error_code_201507 = 2131230787;
        public static final int error_code_201509 = 2131230788;
        public static final int error_code_201603 = 2131230789;
        public static final int error_code_201604 = 2131230790;
        public static final int error_code_201605 = 2131230791;
        public static final int error_code_201606 = 2131230792;
        public static final int error_code_201607 = 2131230793;
        public static final int error_code_202006 = 2131230798;
        public static final int error_code_202007 = 2131230799;
        public static final int error_code_202010 = 2131230801;
        public static final int error_code_202011 = 2131230796;
        public static final int error_code_202012 = 2131230797;
        public static final int error_code_202014 = 2131230802;
        public static final int error_code_202015 = 2131230800;
        public static final int error_code_202025 = 2131230803;
        public static final int error_code_210003 = 2131230804;
        public static final int error_code_210006 = 2131230805;
        public static final int error_code_210015 = 2131230806;
        /**
         * error_code_netlost (0x7F08001C) and error_code_999 (0x7F08001D) hold lower entries than the
         * six-digit codes, even though they are listed after them.
         */
        public static final int error_code_999 = 2131230749;
        public static final int error_code_netlost = 2131230748;
        public static final int error_connect_err = 2131231041;
        public static final int error_install_errorpath = 2131231045;
        public static final int error_install_exception = 2131231047;
        public static final int error_install_filenotexist = 2131231046;
        public static final int error_name = 2131231044;
        public static final int error_run_cantgetactivity = 2131231052;
        public static final int error_run_fail = 2131231051;
        public static final int error_run_noapk = 2131231050;
        public static final int error_title = 2131231042;
        public static final int error_uninstall_exception = 2131231049;
        public static final int error_uninstall_packagecantnull = 2131231048;
        public static final int findpass_email = 2131230879;
        public static final int head_info = 2131230904;
        public static final int head_select = 2131230905;
        public static final int history_alipay = 2131230957;
        public static final int history_bank = 2131230950;
        public static final int history_cash = 2131230952;
        public static final int history_chargecount = 2131230948;
        public static final int history_credit = 2131230951;
        public static final int history_failed = 2131230960;
        public static final int history_fastpay = 2131230956;
        public static final int history_itemamount = 2131230943;
        public static final int history_itemchannel = 2131230946;
        public static final int history_itemdate = 2131230945;
        public static final int history_itemmean = 2131230944;
        public static final int history_itemstatus = 2131230947;
        public static final int history_others = 2131230953;
        public static final int history_pay = 2131230954;
        public static final int history_phone = 2131230949;
        public static final int history_processing = 2131230961;
        public static final int history_success = 2131230959;
        public static final int history_tvpay = 2131230955;
        public static final int history_unionpay = 2131230958;
        public static final int hitvappstore_epg_fail = 2131231054;
        public static final int hitvappstore_free = 2131231080;
        public static final int hitvappstore_quit = 2131231053;
        public static final int hitvappstore_quit_description = 2131231104;
        public static final int hitvappstore_set = 2131231040;
        public static final int into_content = 2131230809;
        public static final int loginFailed = 2131230994;
        public static final int loginSuccess = 2131230993;
        public static final int logining = 2131230996;
        public static final int loginnameBlank = 2131230986;
        public static final int loginnameChar = 2131230980;
        public static final int loginnameChar1 = 2131230978;
        public static final int loginnameChar2 = 2131230979;
        public static final int loginnameDuplicate = 2131230987;
        public static final int loginnameVal = 2131230977;
        public static final int logon_bind = 2131230842;
        public static final int logon_bind_pro = 2131230846;
        public static final int logon_bind_title = 2131230847;
        public static final int logon_cancel = 2131230860;
        public static final int logon_choose = 2131230851;
        public static final int logon_direct = 2131230850;
        public static final int logon_direct_logined = 2131230849;
        public static final int logon_direct_name = 2131230848;
        public static final int logon_forget = 2131230866;
        public static final int logon_nothave = 2131230856;
        public static final int logon_ok = 2131230859;
        public static final int logon_partners_failed = 2131230869;
        public static final int logon_passwd = 2131230845;
        public static final int logon_register = 2131230857;
        public static final int logon_title = 2131230841;
        public static final int logon_username = 2131230843;
        public static final int logon_username_hint = 2131230844;
        public static final int logout_current = 2131230912;
        public static final int logout_current_s = 2131230911;
        public static final int logout_failed = 2131231006;
        public static final int logout_hint = 2131230913;
        public static final int logout_succ = 2131231007;
        public static final int main_acc = 2131230816;
        public static final int main_alipay = 2131230824;
        public static final int main_balance = 2131230818;
        public static final int main_bankcard = 2131230822;
        public static final int main_bill = 2131230817;
        public static final int main_blog = 2131230826;
        public static final int main_changeuser = 2131230812;
        public static final int main_chargehis = 2131230825;
        public static final int main_fastpay = 2131230820;
        public static final int main_findpass = 2131230813;
        public static final int main_logout = 2131230827;
        public static final int main_passret = 2131230814;
        public static final int main_phonecard = 2131230821;
        public static final int main_recharge = 2131230819;
        public static final int main_register = 2131230810;
        public static final int main_reset = 2131230815;
        public static final int main_signon = 2131230811;
        public static final int main_tvpay = 2131230823;
        public static final int mobilechange = 2131230891;
        public static final int mobileverified = 2131230893;
        public static final int networkorsystemerror = 2131231019;
        public static final int next = 2131230898;
        public static final int nextpage = 2131230925;
        public static final int no_presentplan = 2131230968;
        public static final int noverify = 2131230888;
        /**
         * Sorting as text puts 1, 30 and 9 in that order. By value the order is object_type_9
         * (2131230927), then _1 (2131230928), then _30 (2131230929).
         */
        public static final int object_type_1 = 2131230928;
        public static final int object_type_30 = 2131230929;
        public static final int object_type_9 = 2131230927;
        public static final int open_button = 2131231021;
        public static final int partner_goapk = 2131231087;
        public static final int partner_jifeng = 2131231088;
        public static final int partnerlogin = 2131230858;
        public static final int passwordBlank = 2131230985;
        public static final int passwordConfirmVal = 2131230981;
        public static final int passwordSpecial = 2131230988;
        public static final int passwordVal = 2131230976;
        public static final int password_findpasswd = 2131230870;
        public static final int password_findpasswd_email = 2131230867;
        public static final int password_findpasswd_mobile = 2131230868;
        public static final int password_noemail = 2131230872;
        public static final int password_reg = 2131230873;
        public static final int password_success = 2131230871;
        public static final int phone_amount = 2131230933;
        public static final int phone_amount_choice = 2131230930;
        public static final int phone_cardlimit = 2131231008;
        public static final int phone_cardnum = 2131230931;
        public static final int phone_cardpass = 2131230932;
        public static final int phone_passnull = 2131231009;
        public static final int phone_texts = 2131230934;
        public static final int prepage = 2131230926;
        public static final int presentplan_wrong = 2131230969;
        /**
         * preset_0 through preset_58 happen to be consecutive: preset_n = 2131231108 + n. Examples:
         * preset_10 = 2131231118 and preset_58 = 2131231166 = 0x7F0801BE. This holds only for the
         * values listed here. Adding or removing string resources can shift them, so index arithmetic
         * must be checked against this list. In the listing, preset_10 follows preset_1 because names
         * are sorted as text.
         */
        public static final int preset_0 = 2131231108;
        public static final int preset_1 = 2131231109;
        public static final int preset_10 = 2131231118;
        public static final int preset_11 = 2131231119;
        public static final int preset_12 = 2131231120;
        public static final int preset_13 = 2131231121;
        public static final int preset_14 = 2131231122;
        public static final int preset_15 = 2131231123;
        public static final int preset_16 = 2131231124;
        public static final int preset_17 = 2131231125;
        public static final int preset_18 = 2131231126;
        public static final int preset_19 = 2131231127;
        public static final int preset_2 = 2131231110;
        public static final int preset_20 = 2131231128;
        public static final int preset_21 = 2131231129;
        public static final int preset_22 = 2131231130;
        public static final int preset_23 = 2131231131;
        public static final int preset_24 = 2131231132;
        public static final int preset_25 = 2131231133;
        public static final int preset_26 = 2131231134;
        public static final int preset_27 = 2131231135;
        public static final int preset_28 = 2131231136;
        public static final int preset_29 = 2131231137;
        public static final int preset_3 = 2131231111;
        public static final int preset_30 = 2131231138;
        public static final int preset_31 = 2131231139;
        public static final int preset_32 = 2131231140;
        public static final int preset_33 = 2131231141;
        public static final int preset_34 = 2131231142;
        public static final int preset_35 = 2131231143;
        public static final int preset_36 = 2131231144;
        public static final int preset_37 = 2131231145;
        public static final int preset_38 = 2131231146;
        public static final int preset_39 = 2131231147;
        public static final int preset_4 = 2131231112;
        public static final int preset_40 = 2131231148;
        public static final int preset_41 = 2131231149;
        public static final int preset_42 = 2131231150;
        public static final int preset_43 = 2131231151;
        public static final int preset_44 = 2131231152;
        public static final int preset_45 = 2131231153;
        public static final int preset_46 = 2131231154;
        public static final int preset_47 = 2131231155;
        public static final int preset_48 = 2131231156;
        public static final int preset_49 = 2131231157;
        public static final int preset_5 = 2131231113;
        public static final int preset_50 = 2131231158;
        public static final int preset_51 = 2131231159;
        public static final int preset_52 = 2131231160;
        public static final int preset_53 = 2131231161;
        public static final int preset_54 = 2131231162;
        public static final int preset_55 = 2131231163;
        public static final int preset_56 = 2131231164;
        public static final int preset_57 = 2131231165;
        public static final int preset_58 = 2131231166;
        public static final int preset_6 = 2131231114;
        public static final int preset_7 = 2131231115;
        public static final int preset_8 = 2131231116;
        public static final int preset_9 = 2131231117;
        public static final int recharge_failed = 2131230936;
        /**
         * recharge_max also exists in R$id as 2131361970. That is a view ID, not text, so the two
         * cannot be swapped.
         */
        public static final int recharge_max = 2131230970;
        public static final int recharge_success = 2131230935;
        public static final int registerFailed = 2131230990;
        public static final int registerSuccess = 2131230989;
        public static final int register_agree = 2131230839;
        public static final int register_cancel = 2131230836;
        public static final int register_commit = 2131230835;
        public static final int register_confirm = 2131230831;
        public static final int register_contract = 2131230838;
        public static final int register_email = 2131230832;
        public static final int register_email_hint = 2131230862;
        public static final int register_lookup = 2131230837;
        public static final int register_mobile = 2131230833;
        public static final int register_mobile_hint = 2131230865;
        public static final int register_name_hint = 2131230861;
        public static final int register_ok = 2131230834;
        public static final int register_passwd = 2131230830;
        public static final int register_passwd_hint = 2131230863;
        public static final int register_sure_hint = 2131230864;
        public static final int register_title = 2131230828;
        public static final int register_username = 2131230829;
        public static final int registering = 2131230997;
        public static final int reset_choose = 2131230852;
        public static final int retry_button = 2131231024;
        public static final int setpassword_confirm = 2131230876;
        public static final int setpassword_new = 2131230875;
        public static final int setpassword_old = 2131230874;
        public static final int setpassword_success = 2131230877;
        public static final int sockettimeout = 2131230995;
        public static final int start_button = 2131231023;
        public static final int stop_button = 2131231022;
        public static final int sumval_ltz = 2131231017;
        public static final int sumval_mtm = 2131231018;
        public static final int sure = 2131230880;
        public static final int sure_cancel_all = 2131231091;
        public static final int sure_delete_all = 2131231090;
        public static final int title_verifycode = 2131230896;
        public static final int unbind_failed = 2131230967;
        public static final int unbind_success = 2131230966;
        public static final int updateMessage = 2131231107;
        public static final int updateTitle = 2131231106;
        public static final int update_button = 2131231020;
        public static final int verified = 2131230889;
        public static final int verify = 2131230887;
        public static final int verifycode = 2131230897;
        public static final int verifycodeerror = 2131230992;
        public static final int verifycodenull = 2131230991;
        public static final int waiting = 2131230998;
        public static final int warn = 2131231089;
    }

    /**
     * Style resource IDs; dialog_nodim = 2131296259 = 0x7F090003, entry 3 of this type.
     */
    public static final class style {
        public static final int EditTextStyle = 2131296260;
        public static final int buttonstyle = 2131296261;
        public static final int cde_dialogStyle = 2131296266;
        public static final int cde_mydialog = 2131296265;
        public static final int dialog_nodim = 2131296259;
        public static final int labelstyle = 2131296263;
        public static final int mydialog = 2131296258;
        public static final int starstyle = 2131296264;
        public static final int textAppearanceStyle = 2131296267;
        public static final int windowTranslucentStyle = 2131296268;
    }

    /**
     * Index constants must match positions in BorderView, which repeats the R$attr values.
     */
    public static final class styleable {
        public static final int[] BorderView = {2130771968, 2130771969, 2130771970};
        public static final int BorderView_border = 0;
        public static final int BorderView_borderColor = 1;
        public static final int BorderView_borderWith = 2;
    }
}
