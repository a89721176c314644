/*
 * Declares the abstract account API of the SDK: sign-on and registration, name and contact
 * validation, password recovery, customer data, blog and third-party binding, balance, bill and
 * charge queries, card deposits, app authorization and token refresh. Callers get an instance
 * through getService, which passes the SDK info to AccountServiceImpl.getInstance, and then call
 * the abstract operations on it. Many operations come in two overloads: one with positional
 * arguments and one taking a raw HashMap of request fields. Several positional forms are marked
 * deprecated while a same-named HashMap form remains.
 */
package com.zalmevik.hitv.hicloud.service;

import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.BalanceReply;
import com.zalmevik.hitv.hicloud.bean.account.BillDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.BillListReply;
import com.zalmevik.hitv.hicloud.bean.account.BillReply;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.account.ChargeListReply;
import com.zalmevik.hitv.hicloud.bean.account.ConsumptionDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.ContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.GetUriReply;
import com.zalmevik.hitv.hicloud.bean.account.OrderPasswordStatus;
import com.zalmevik.hitv.hicloud.bean.account.PicList;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.StringReply;
import com.zalmevik.hitv.hicloud.bean.account.ThirdPlatformType;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.service.impl.AccountServiceImpl;

import java.util.HashMap;

public abstract class HiCloudAccountService extends HiCloudBaseService {

    /**
     * Protected, so instances come only from subclasses; the SDK info is handed unchanged to
     * HiCloudBaseService.
     */
    protected HiCloudAccountService(HiSDKInfo hiSDKIno) {
        super(hiSDKIno);
    }

    /**
     * Static factory; because of the declared return type, AccountServiceImpl.getInstance must
     * yield a HiCloudAccountService for the given SDK info.
     */
    public static HiCloudAccountService getService(HiSDKInfo hiSDKInfo) {
        return AccountServiceImpl.getInstance(hiSDKInfo);
    }

    /**
     * Deprecated positional sign-on; the HashMap overload below carries the same operation with
     * named fields.
     */
    @Deprecated
    public abstract SignonReplyInfo signon(String userName, String password, String email, String mobile);

    /**
     * The direct, plain and bind sign-on variants share the SignonReplyInfo reply type, so callers
     * read the outcome the same way whichever one they use.
     */
    public abstract SignonReplyInfo signonDirect(HashMap param);

    public abstract SignonReplyInfo signon(HashMap param);

    public abstract SignonReplyInfo signonBind(HashMap param);

    /**
     * Parameter order is password, phone, userName, userId, userName2; a call that swaps them
     * still compiles because all five are Strings.
     */
    @Deprecated
    public abstract SignonReplyInfo register(String password, String phone, String userName, String userId, String userName2);

    public abstract SignonReplyInfo register(HashMap param);

    public abstract SignonReplyInfo registerBind(HashMap param);

    /**
     * Quick registration returns SignonReplyInfo like sign-on, not the plain ReplyInfo used by the
     * validation calls.
     */
    public abstract SignonReplyInfo quickregister(String password, String phone, String userName, String userId);

    public abstract SignonReplyInfo quickregister(HashMap param);

    public abstract ReplyInfo validateUserName(String password, String userName);

    public abstract ReplyInfo validateUserName(HashMap param);

    public abstract ReplyInfo validateNickName(String password, String userName);

    public abstract ReplyInfo validateNickName(HashMap param);

    public abstract ReplyInfo modifyPassword(String password, String userName, String email);

    public abstract ReplyInfo modifyPassword(HashMap param);

    @Deprecated
    public abstract ReplyInfo findPassword(String token, String userType, String nickName);

    public abstract ReplyInfo findPassword(HashMap param);

    /**
     * The four similarly spelled recovery calls (Email, ByEmail, Code, ByCode) are distinct
     * abstract methods that each need their own implementation, so callers must pick the exact
     * name.
     */
    public abstract ReplyInfo findPassswordEmail(HashMap param);

    public abstract ReplyInfo findPassswordByEmail(HashMap param);

    public abstract ReplyInfo findPassswordCode(HashMap param);

    public abstract ReplyInfo findPassswordByCode(HashMap param);

    public abstract ReplyInfo validateMobile(HashMap param);

    @Deprecated
    public abstract ReplyInfo validateEmail(String fromTime, String toTime);

    public abstract ReplyInfo validateEmail(HashMap param);

    public abstract CustomerInfo getCustomerInfo();

    public abstract CustomerInfo getCustomerInfo(String customerId);

    public abstract ReplyInfo updateCustomerInfo(HashMap param);

    /**
     * Same ReplyInfo type as the import, written fully qualified; this call takes no arguments, as
     * does verifyMobileCode.
     */
    public abstract com.zalmevik.hitv.hicloud.bean.account.ReplyInfo verifyEmail();

    public abstract ReplyInfo logout(String token, String delete);

    public abstract ReplyInfo logout(HashMap param);

    @Deprecated
    public abstract StringReply bindBlog(String content, int page, String email, String mobile, String NickName);

    public abstract StringReply bindBlog(HashMap param);

    public abstract ReplyInfo unbindBlog(String startTime, int endTime);

    public abstract ReplyInfo unbindBlog(HashMap param);

    public abstract BlogStatusReply getBinders();

    /**
     * Returns a bare String rather than a reply bean, so interpreting the response is left to the
     * caller.
     */
    public abstract String getBindInfo(int i);

    public abstract BlogStatusReply getBlogBindStatus(String token);

    /**
     * Balance can be requested for a named sub-account or, in the no-argument form, without naming
     * one.
     */
    public abstract BalanceReply getBalance(String subAccountID);

    public abstract BalanceReply getBalance();

    public abstract BillDetailReply getBillDetail(HashMap param);

    public abstract BillListReply getBillList(HashMap param);

    /**
     * Positional bill detail query: a time range as two longs, a page number and page count for
     * paging, and a bill type; the HashMap form getBillDetail returns the same BillDetailReply.
     */
    public abstract BillDetailReply getBillDetailByDate(String subAccountID, long fromTime, long endTime,
                                                        int pageNumber, int pageCount, int billType);

    public abstract ContactInfo getContactInfo(HashMap param);

    public abstract ChargeListReply getChargeList(String subAccountID,
                                                  long fromTime, long endTime, int pageNumber, int pageCount,
                                                  int chargeType);

    public abstract ChargeListReply getChargeList(HashMap param);

    public abstract GetUriReply getUri(String vid, int sourceType, String type);

    public abstract GetUriReply getUri(HashMap param);

    public abstract com.zalmevik.hitv.hicloud.bean.account.ReplyInfo verifyMobileCode();

    public abstract ReplyInfo verifyMobile(HashMap param);

    public abstract AppCodeReply appAuth(String account, String password);

    public abstract AppCodeReply appAuth(HashMap param);

    public abstract AppCodeSSO appAuthSSO(HashMap hashMap);

    public abstract ConsumptionDetailReply getConsumptionDetailList(HashMap param);

    /**
     * The deposit amount is a double; the HashMap overload takes the same request as a map named
     * para.
     */
    public abstract BillReply bankCardDeposit(String subAccountId, String postcard,
                                              String smsCharset, String bankID, String situation, double qty);

    public abstract BillReply bankCardDeposit(HashMap para);

    public abstract BillReply phoneCardDeposit(String subAccountId, String postcard,
                                               String situation, double qty);

    public abstract BillReply phoneCardDeposit(HashMap para);

    /**
     * Token refresh exists with no argument, with an explicit token, and as refreshToken2 with a
     * map; all three return SignonReplyInfo.
     */
    public abstract SignonReplyInfo refreshToken();

    public abstract SignonReplyInfo refreshToken(String token);

    public abstract SignonReplyInfo refreshToken2(HashMap param);

    /**
     * Although the parameter is named token, it is a HashMap of request fields.
     */
    public abstract BlogAccessInfo getBindAccess(HashMap token);

    public abstract BlogStatusReply getThirdPlatformList(ThirdPlatformType thirdPlatformType);

    public abstract BlogStatusReply getBlogBindStatus();

    public abstract OrderPasswordStatus getOrderPasswordStatus();

    public abstract ReplyInfo modifyOrderPassword(HashMap param);

    public abstract PicList getCustomerPicList();

    public abstract PicList getCustomerPicList(String token);

    /**
     * Returns a raw String and takes a type code and a long timestamp alongside the user name.
     */
    public abstract String bindAccount(String userName, int type, long timestamp);

}
