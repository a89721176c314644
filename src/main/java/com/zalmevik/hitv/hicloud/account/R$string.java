package com.zalmevik.hitv.hicloud.account;

/**
 * String ids for getString. getString throws Resources.NotFoundException for an id that is not in
 * the table. These constants are copied into callers at compile time, so they must be rebuilt
 * together with the resources.
 */
public final class R$string {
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
