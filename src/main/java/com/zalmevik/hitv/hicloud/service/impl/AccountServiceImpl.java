/*
 * Implements the account operations as HTTP calls: registration and sign-on, token refresh and
 * logout, profile and contact queries, password recovery, deposits, bills, balance and third-party
 * account binding. Most operations follow one path: an overload packs its arguments into a
 * HashMap, the map variant fills in the SDK token when the access-token entry is missing, merges
 * the inherited common parameters, then either encodes the map into a GET URL or posts it, and
 * hands the response text to AccountReplyParser, returning null if parsing throws IOException.
 * Caller maps are changed in place, since defaults, encrypted values and forced filters are
 * written into them. The app secret, registration passwords and emails are encrypted with the
 * shared static key and IV, while sign-on replaces the password with a signature built from MD5
 * digests and a keyed byte stream. One instance is shared through getInstance, which passes each
 * later SDK info to refresh.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import android.text.TextUtils;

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
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.AccountReplyParser;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.util.Encryptor;
import com.zalmevik.hitv.hicloud.util.SDKUtil;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * Instances come from getInstance; the constructor is protected, so code outside the package and
 * its subclasses cannot create extra copies.
 */
public class AccountServiceImpl extends HiCloudAccountService {

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to threads that read it without taking the lock.
     */
    private static volatile HiCloudAccountService instance = null;
    /**
     * Passed with secretIv to Encryptor.encrypt for every value this class encrypts: the app
     * secret, registration passwords and registration emails.
     */
    private static String secretKey = "<ENCRYPTION_KEY>";
    /**
     * Paired with secretKey in each encrypt call; changing either one changes every encrypted
     * parameter the server receives.
     */
    private static String secretIv = "<ENCRYPTION_IV>";
    /**
     * Parameter name used by every request that carries a token; the map variants test this key
     * for null to decide whether to insert the SDK token.
     */
    private static String accessTokenKey = "accessToken";

    protected AccountServiceImpl(HiSDKInfo sdkinfo) {
        super(sdkinfo);
    }

    /**
     * The first call creates the instance under the class lock, and later calls that see it
     * already set pass their info to refresh instead. The creating call does not call refresh, and
     * a thread that loses the race to create returns the instance from inside the lock without
     * applying its own hisdkinfo.
     */
    public static HiCloudAccountService getInstance(HiSDKInfo hisdkinfo) {
        // The unlocked first check lets calls skip synchronization once the instance exists.
        if (instance == null) {
            synchronized (AccountServiceImpl.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AccountServiceImpl(hisdkinfo);
                }
            }
        } else {
            // Later calls reuse the existing instance and hand it the new info through refresh.
            instance.refresh(hisdkinfo);
        }
        return instance;
    }

    /**
     * Wraps the two credentials in a fresh map; the map variant then encrypts appSecret in that
     * map before posting.
     */
    @Override
    public AppCodeReply appAuth(String appKey, String appSecret) {
        HashMap params = new HashMap();
        params.put("appKey", appKey);
        params.put("appSecret", appSecret);

        return appAuth(params);
    }

    @Override
    public AppCodeReply appAuth(HashMap params) {

        AppCodeReply reply = null;

        // The plain secret in the caller's map is overwritten with its encrypted form, so passing
        // the same map to a second call would encrypt the already encrypted value.
        String tmp = (String)params.get("appSecret");
        Encryptor enc = new Encryptor();
        tmp = enc.encrypt(tmp, secretKey, secretIv);
        params.put("appSecret", tmp);

        // Common parameters are merged after encryption, into the same map that is posted.
        addCommonParams(params);
        // Same endpoint and arguments as appAuthSSO; the two differ only in which parser reads the
        // reply.
        String result = HiCloudHttpClient.doPost(buildUrl("aaa/app_signon"), "UTF-8", params, false);
        try {
            // A parse failure is printed and swallowed, leaving reply null, so a caller must treat
            // null as a failed call; the other parsed calls here behave the same way.
            reply = AccountReplyParser.parseAppCodeReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return reply;
    }

    /**
     * Same request as appAuth(HashMap), including the in-place encryption of appSecret, but the
     * reply is parsed into AppCodeSSO.
     */
    @Override
    public AppCodeSSO appAuthSSO(HashMap params) {
        AppCodeSSO ret = null;

        String tmp = (String)params.get("appSecret");
        Encryptor enc = new Encryptor();

        tmp = enc.encrypt(tmp, secretKey, secretIv);
        params.put("appSecret", tmp);

        addCommonParams(params);
        String result = HiCloudHttpClient.doPost(buildUrl("aaa/app_signon"), "UTF-8", params, false);
        try {
            ret = AccountReplyParser.parseAppCodeSSO(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * deviceId is kept so the map variant can derive subscriberType from it; a null email is
     * stored as a null entry, which register(HashMap) leaves unencrypted.
     */
    @Override
    public SignonReplyInfo register(String appCode, String deviceId, String loginName, String password, String email) {
        HashMap params = new HashMap();
        params.put("appCode", appCode);
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("email", email);

        params.put("deviceId", deviceId);

        return register(params);
    }

    /**
     * Same preparation as register(HashMap), with subscriberType from deviceId, an encrypted
     * password and an optional encrypted email, but posted to the register-and-bind endpoint.
     */
    @Override
    public SignonReplyInfo registerBind(HashMap hashmap){
        SignonReplyInfo ret = null;
        addCommonParams(hashmap);

        // These values are read after addCommonParams, so the request uses whatever the map holds
        // at that point.
        String deviceId = (String)hashmap.get("deviceId");
        String pwd = (String)hashmap.get("password");
        String email = (String)hashmap.get("email");

        String subscriberType = resolveSubscriberType(deviceId);
        Encryptor enc = new Encryptor();
        hashmap.put("subscriberType", subscriberType);
        // Only the encrypted password is posted; the plain one in the caller's map is replaced.
        pwd = enc.encrypt(pwd, secretKey, secretIv);
        hashmap.put("password", pwd);
        if(null != email){
            email = enc.encrypt(email, secretKey, secretIv);
            hashmap.put("email", email);
        }
        String result = HiCloudHttpClient.doPost(buildUrl("cam/share/regist_and_bind"), "UTF-8", hashmap, false);
        try {
            ret=AccountReplyParser.parseSignonReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Registers a new user: the password is encrypted, the email is encrypted when present, and
     * subscriberType is derived from deviceId before the map is posted.
     */
    @Override
    public SignonReplyInfo register(HashMap hashmap) {
        SignonReplyInfo ret = null;
        addCommonParams(hashmap);

        String deviceId = (String) hashmap.get("deviceId");
        String pwd = (String) hashmap.get("password");
        String email = (String) hashmap.get("email");

        String subscriberType = resolveSubscriberType(deviceId);
        Encryptor enc = new Encryptor();
        hashmap.put("subscriberType", subscriberType);
        pwd = enc.encrypt(pwd, secretKey, secretIv);
        hashmap.put("password", pwd);

        // A missing or null email is skipped rather than passed to the encryptor, leaving the
        // entry as it was.
        if (null != email) {
            email = enc.encrypt(email, secretKey, secretIv);
            hashmap.put("email", email);
        }

        // Posted with the four-argument doPost and a false flag, as are the other registration,
        // sign-on and app-auth posts; the account-level calls use the three-argument form.
        String result = HiCloudHttpClient.doPost(buildUrl("cam/user/register"), "UTF-8", hashmap, false);
        try {
            ret = AccountReplyParser.parseSignonReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Maps the three characters at indexes 3 to 5 of deviceId to a subscriber type, defaulting to
     * "99". For example "ABC008XYZ" yields "008" and so "8", while "ABC003XYZ" yields "9".
     */
    private String resolveSubscriberType(String deviceId) {
        String subscriberType = "99";
        // Requires at least seven characters, so a six-character deviceId falls back to "99" even
        // though its indexes 3 to 5 exist; null also gives "99".
        if (deviceId != null && deviceId.length() > 6) {
            String tmp = deviceId.substring(3, 6);
            // Comparisons ignore case, so digit codes match exactly and both "00b" and "00B" reach
            // their branch below.
            if ("006".equalsIgnoreCase(tmp)) {
                subscriberType = "6";
            } else if ("007".equalsIgnoreCase(tmp)) {
                subscriberType = "7";
            } else if ("008".equalsIgnoreCase(tmp)) {
                subscriberType = "8";
            } else if ("003".equalsIgnoreCase(tmp)) {
                subscriberType = "9";
            } else if ("010".equalsIgnoreCase(tmp)) {
                subscriberType = "10";
            } else if ("00b".equalsIgnoreCase(tmp)) {
                subscriberType = "7";
            }
        }
        return subscriberType;
    }

    /**
     * Builds the sign-on map with the plain password; signon(HashMap) turns it into a signature
     * and removes it before posting.
     */
    @Override
    public SignonReplyInfo signon(String appCode, String deviceId, String loginName, String password) {
        HashMap params = new HashMap();
        params.put("appCode", appCode);
        params.put("loginName", loginName);
        params.put("password", password);

        params.put("deviceId", deviceId);

        return signon(params);
    }

    @Override
    public SignonReplyInfo signon(HashMap hashmap) {
        SignonReplyInfo ret = null;
        addCommonParams(hashmap);

        String deviceId = (String) hashmap.get("deviceId");
        String loginName = (String) hashmap.get("loginName");
        String password = (String) hashmap.get("password");
        // timeStamp is read after addCommonParams; if it, loginName or password is empty,
        // buildSignature returns an empty string and that empty signature is posted.
        String timeStamp = (String) hashmap.get("timeStamp");

        String signature = buildSignature(loginName, timeStamp, password);
        hashmap.put("signature", signature);
        hashmap.remove("password");

        String subscriberType = resolveSubscriberType(deviceId);
        // The derived code is sent under serviceType here, not subscriberType as in registration.
        hashmap.put("serviceType", subscriberType);
        // signonType is fixed to "0" and overwrites any caller value.
        hashmap.put("signonType", "0");

        // The reply is parsed into SignonReplyInfo, the same type that registration and token
        // refresh return.
        String result = HiCloudHttpClient.doPost(buildUrl("aaa/signon"), "UTF-8", hashmap, false);
        try {
            ret = AccountReplyParser.parseSignonReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Like signon but posts to the bind sign-on endpoint and does not set signonType. The
     * signature step runs only when loginName is present; otherwise any password entry stays in
     * the map and is posted unchanged.
     */
    @Override
    public SignonReplyInfo signonBind(HashMap hashmap) {
        SignonReplyInfo ret = null;
        addCommonParams(hashmap);

        String deviceId = (String) hashmap.get("deviceId");
        String loginName = (String) hashmap.get("loginName");
        String password = (String) hashmap.get("password");
        String timeStamp = (String) hashmap.get("timeStamp");
        if(null != loginName) {
            String signature = buildSignature(loginName, timeStamp, password);
            hashmap.put("signature", signature);
            hashmap.remove("password");
        }
        String subscriberType = resolveSubscriberType(deviceId);
        hashmap.put("serviceType", subscriberType);

        String result = HiCloudHttpClient.doPost(buildUrl("aaa/bind_signon"), "UTF-8", hashmap, false);
        try {
            ret = AccountReplyParser.parseSignonReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Adds bindflag "1" to the caller's map and reuses signonBind for the request.
     */
    @Override
    public SignonReplyInfo signonDirect(HashMap hashmap){
        hashmap.put("bindflag", "1");
        return signonBind(hashmap);
    }

    /**
     * A null accessToken argument is stored as a null entry, which the map variant replaces with
     * the SDK token.
     */
    @Override
    public ReplyInfo validateUserName(String accessToken, String loginName) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("loginName", loginName);

        return validateUserName(params);
    }

    /**
     * GET request: buildUrl with the map encodes every parameter, including the token, into the
     * URL.
     */
    @Override
    public ReplyInfo validateUserName(HashMap hashmap) {
        ReplyInfo ret = null;
        // get returns null both for a missing key and for a key mapped to null, so either case
        // takes the SDK token.
        if (null == hashmap.get(accessTokenKey)) {
            String token = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, token);
        }
        addCommonParams(hashmap);
        String url = buildUrl("cam/user/validate_loginName", hashmap);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same shape as validateUserName, checking an email instead of a login name.
     */
    @Override
    public ReplyInfo validateEmail(String accessToken, String email) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("email", email);

        return validateEmail(params);
    }

    /**
     * Queries the email-validation endpoint by GET with all parameters in the URL; token
     * defaulting works as in validateUserName(HashMap).
     */
    @Override
    public ReplyInfo validateEmail(HashMap hashmap) {
        ReplyInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String token = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, token);
        }
        addCommonParams(hashmap);
        String url = buildUrl("cam/user/validate_email", hashmap);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Map-only check for a mobile number; the caller chooses the parameter names, and this method
     * adds only the token and common parameters.
     */
    @Override
    public ReplyInfo validateMobile(HashMap hashmap) {
        ReplyInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String token = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, token);
        }
        addCommonParams(hashmap);
        String url = buildUrl("cam/user/validate_mobile", hashmap);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Passes nickName under the key "nickName"; the map variant sends it as a query parameter.
     */
    @Override
    public ReplyInfo validateNickName(String accessToken, String nickName) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("nickName", nickName);

        return validateNickName(params);
    }

    /**
     * Same flow as the other validate methods, aimed at the nickname-validation endpoint.
     */
    @Override
    public ReplyInfo validateNickName(HashMap hashmap) {
        ReplyInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String token = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, token);
        }
        addCommonParams(hashmap);
        String url = buildUrl("cam/user/validate_nickname", hashmap);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * findPassword 找回密码
     * @param accessToken
     * @param loginName
     * @param email
     * @return ReplyInfo
     */
    @Override
    public ReplyInfo findPassword(String accessToken, String loginName, String email) {
        // loginName and email both go into the map; findPassword(HashMap) posts them rather than
        // putting them in the URL.
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("loginName", loginName);
        params.put("email", email);
        return findPassword(params);
    }

    /**
     * Unlike the validate methods this posts the parameters, using the buildUrl overload with a
     * boolean flag and the three-argument doPost.
     */
    @Override
    public ReplyInfo findPassword(HashMap hashmap) {
        ReplyInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String token = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, token);
        }
        addCommonParams(hashmap);
        String url = buildUrl("cam/user/retrieve_pin", true);

        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashmap);
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 找回密码 (通过手机获取 checkCode)
     * @param hashMap
     * @return ReplyInfo
     */
    @Override
    public ReplyInfo findPassswordCode(HashMap hashMap) {
        // Requests a check code by GET; the method adds nothing besides the token and common
        // parameters, so the phone details must already be in the caller's map.
        ReplyInfo ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);
        String url = buildUrl("cam/user/retrieve_pin_bymobile", hashMap);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * findPassswordEmail
     * (通过 Email 获取checkCode) /cam/user/send_email_checkcode
    */
    @Override
    public ReplyInfo findPassswordEmail(HashMap hashMap) {
        // Email counterpart of findPassswordCode: a GET with the caller's parameters, the token
        // and the common parameters encoded in the URL.
        ReplyInfo ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);

        String url = buildUrl("cam/user/send_email_checkcode", hashMap);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @brief       findPassswordByCode
     * @details     通过验证码修改密码 /cam/user/change_pwd_bycheckCode
     * @param hashMap
     * @return      ReplyInfo
     */
    @Override
    public ReplyInfo findPassswordByCode(HashMap hashMap) {
        // Posts the check code and new password as the caller supplied them; nothing here encrypts
        // or renames any entry.
        ReplyInfo ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);
        String url = buildUrl("cam/user/change_pwd_bycheckCode", true);
        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashMap);
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @brief       findPassswordByEmail
     * @details     /cam/user/change_pwd_by_email_checkcode
     * @param hashMap
     * @return      ReplyInfo
     */
    @Override
    public ReplyInfo findPassswordByEmail(HashMap hashMap) {
        // Same as findPassswordByCode but for a check code sent by email, posted to its own
        // endpoint.
        ReplyInfo ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);
        String url = buildUrl("cam/user/change_pwd_by_email_checkcode", true);
        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashMap);
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * modifyPassword 主动修改密码
     * @param oldPwd 原密码
     * @param newPwd 新密码
     * @return ReplyInfo
     */
    @Override
    public ReplyInfo modifyPassword(String accessToken, String oldPwd, String newPwd) {
        // oldPwd and newPwd are posted as given; unlike registration, neither is passed through
        // the Encryptor.
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("oldPwd", oldPwd);
        params.put("newPwd", newPwd);
        return modifyPassword(params);
    }

    @Override
    public ReplyInfo modifyPassword(HashMap hashmap) {
        ReplyInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String token = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, token);
        }

        // type is forced to "1" after the token check, overwriting any caller value;
        // modifyOrderPassword posts to the same path but leaves type to the caller.
        hashmap.put("type", "1");

        addCommonParams(hashmap);
        String url = buildUrl("cam/user/change_pwd", true);

        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashmap);
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * This overload does not default the token: a null accessToken is stored and posted as is. It
     * posts with the four-argument doPost and a false flag, as the sign-on calls do.
     */
    @Override
    public SignonReplyInfo refreshToken(String accessToken){
        SignonReplyInfo ret = null;

        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);

        addCommonParams(params);

        String result = HiCloudHttpClient.doPost(buildUrl("aaa/refresh_token"), "UTF-8", params,false);

        try {
            ret = AccountReplyParser.parseSignonReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * refreshToken 刷新账户token
     * @return SignonReplyInfo
     */
    @Override
    public SignonReplyInfo refreshToken() {
        // Refreshes using the token read from the SDK info at call time.
        String accessToken = getHiSDKInfo().getToken();
        return refreshToken(accessToken);
    }

    /**
     * Sends the given token without defaulting it and uses the four-argument doPost, while
     * logout(HashMap) uses the three-argument form.
     */
    @Override
    public ReplyInfo logout(String accessToken, String deviceId) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("deviceId", deviceId);

        addCommonParams(params);
        String result = HiCloudHttpClient.doPost(buildUrl("aaa/logout"), "UTF-8", params, false);

        ReplyInfo ret = null;
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Map variant: fills in the SDK token when absent, then posts to the same logout path.
     */
    @Override
    public ReplyInfo logout(HashMap hashmap) {
        ReplyInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String token = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, token);
        }
        addCommonParams(hashmap);
        String result = HiCloudHttpClient.doPost(buildUrl("aaa/logout"), "UTF-8", hashmap);
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * GET with only the token and common parameters; a null accessToken is not replaced here.
     */
    @Override
    public PicList getCustomerPicList(String accessToken) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        addCommonParams(params);
        String url = buildUrl("cam/user/get_customer_pics", params);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        PicList ret = null;
        try {
            ret = AccountReplyParser.parsePicList(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public PicList getCustomerPicList() {
        String accessToken = getHiSDKInfo().getToken();
        return getCustomerPicList(accessToken);
    }

    /**
     * queryType is fixed to "1", whereas the bill and charge queries use "0".
     */
    @Override
    public CustomerInfo getCustomerInfo(String accessToken) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("queryType", "1");
        addCommonParams(params);
        String url = buildUrl("cam/user/get_customer_info", params);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        CustomerInfo ret = null;
        try {
            ret = AccountReplyParser.parseCustomerInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads the token from the SDK info at call time and delegates to the token overload.
     */
    @Override
    public CustomerInfo getCustomerInfo() {
        String accessToken = getHiSDKInfo().getToken();
        return getCustomerInfo(accessToken);
    }

    /**
     * updateCustomerInfo 更新账户信息
     * @param hashmap params HashMap
     * @return ReplyInfo
     */
    @Override
    public ReplyInfo updateCustomerInfo(HashMap hashmap) {
        // Posts the caller's fields unchanged, with the SDK token filled in when the map lacks
        // one.
        ReplyInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String token = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, token);
        }

        addCommonParams(hashmap);

        String url = buildUrl("cam/user/update_customer", true);

        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashmap);
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * verifyEmail 认证email
     * @return ReplyInfo
     */
    @Override
    public ReplyInfo verifyEmail() {
        // Takes no arguments: the token comes from the SDK info, so the request acts for whichever
        // account that token belongs to.
        HashMap params = new HashMap();
        String accessToken = getHiSDKInfo().getToken();
        params.put(accessTokenKey, accessToken);
        addCommonParams(params);
        String url = buildUrl("cam/user/ask_check_email", params);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        ReplyInfo ret = null;
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * verifyMobileCode 发送手机验证码
     * @return ReplyInfo
     */
    @Override
    public ReplyInfo verifyMobileCode() {
        // Same shape as verifyEmail, aimed at the mobile-check request endpoint.
        HashMap params = new HashMap();
        String accessToken = getHiSDKInfo().getToken();
        params.put(accessTokenKey, accessToken);
        addCommonParams(params);
        String url = buildUrl("cam/user/ask_check_mobile", params);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        ReplyInfo ret = null;
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * verifyMobile 认证手机
     * @param hashmap params HashMap
     * @return ReplyInfo
     */
    @Override
    public ReplyInfo verifyMobile(HashMap hashmap) {
        // Sends the caller's parameters by GET to the mobile-check endpoint, so any code in the
        // map ends up in the URL.
        ReplyInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashmap);
        String url = buildUrl("cam/user/check_mobile", hashmap);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * getContactInfo 获取账户联系信息
     * @param hashmap params HashMap
     * @return ContactInfo
     */
    @Override
    public ContactInfo getContactInfo(HashMap hashmap) {
        // Returns the parsed contact details, or null on a parse failure.
        ContactInfo ret = null;
        if (null == hashmap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashmap);
        String url = buildUrl("cam/user/get_contactInfo", hashmap);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        try {
            ret = AccountReplyParser.parseContactInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * getBinders 获取绑定列表
     * @return BlogStatusReply
     */
    @Override
    public BlogStatusReply getBinders() {
        // Shares its endpoint and parser with getThirdPlatformList, but sends no listType.
        HashMap params = new HashMap();
        String accessToken = getHiSDKInfo().getToken();
        params.put(accessTokenKey, accessToken);
        addCommonParams(params);
        String url = buildUrl("cam/share/get_binderList", params);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        BlogStatusReply ret = null;
        try {
            ret = AccountReplyParser.parseBinderList(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * getBindAccess 获取绑定授权地址
     * @param hashmap params HashMap
     * @return BlogAccessInfo
     */
    @Override
    public BlogAccessInfo getBindAccess(HashMap hashmap) {
        // The request is posted with null instead of "UTF-8" as the charset argument, so the HTTP
        // client's handling of a null charset applies.
        BlogAccessInfo info = null;
        if (null == hashmap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashmap.put(accessTokenKey, accessToken);
        }

        addCommonParams(hashmap);
        String url = buildUrl("cam/share/get_access");
        String result = HiCloudHttpClient.doPost(url, null, hashmap);

        try {
            info = AccountReplyParser.parseBlogAccessInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * phoneCardDeposit 电话卡充值
     * @param accessToken
     * @param cardNumber
     * @param cardPin
     * @param amount
     * @return BillReply
     */
    @Override
    public BillReply phoneCardDeposit(String accessToken, String cardNumber, String cardPin, double amount) {
        // cardPin is stored under the key "cardPwd". The double amount becomes a decimal string,
        // e.g. 12.5 gives "12.5", which the map variant then scales by 1000.
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("cardNumber", cardNumber);
        params.put("cardPwd", cardPin);
        params.put("amount", amount + "");
        return phoneCardDeposit(params);
    }

    @Override
    public BillReply phoneCardDeposit(HashMap hashMap) {
        BillReply ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);

        // Scales the amount by 1000 and truncates toward zero: "12.5" becomes 12500.0 and is sent
        // as "12500", while "0.0004" becomes 0.4 and is sent as "0". The null test on the
        // concatenated string is always true, so any non-null amount is replaced, and a
        // non-numeric amount throws NumberFormatException out of this method.
        String amount = (String) hashMap.get("amount");
        if (null != amount && null != (amount = "" + new Double(Double.parseDouble(amount) * 1000).longValue())) {
            hashMap.put("amount", amount);
        }

        String url = buildUrl("cam/user/deposit_phone_card", true);
        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashMap);
        try {
            ret = AccountReplyParser.parseBillReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }



    @Override
    public BillReply bankCardDeposit(String accessToken, String cardNumber, String cellPhone,
                                     String idCardType, String idNumber, double amount) {
        // Every card and identity field is passed by name to the map variant, with the amount as a
        // decimal string.
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("cardNumber", cardNumber);
        params.put("cellPhone", cellPhone);
        params.put("idCardType", idCardType);
        params.put("idNumber", idNumber);
        params.put("amount", amount + "");

        return bankCardDeposit(params);
    }

    @Override
    public BillReply bankCardDeposit(HashMap hashMap) {
        BillReply ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);

        // Uses the same times-1000 truncating conversion as phoneCardDeposit, e.g. "3.75" becomes
        // "3750".
        String amount = (String) hashMap.get("amount");
        if (null != amount && null != (amount = "" + new Double(Double.parseDouble(amount) * 1000).longValue())) {
            hashMap.put("amount", amount);
        }

        // Posts to deposit_phone_speech, a different path from the phone-card deposit, but parses
        // the same BillReply.
        String url = buildUrl("cam/user/deposit_phone_speech", true);
        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashMap);
        try {
            ret = AccountReplyParser.parseBillReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public ChargeListReply getChargeList(String accessToken, long startDate, long endDate, int rechargeType,
                                         int offset, int pageSize) {
        // Dates and paging values are sent as decimal strings of the given numbers, with no
        // conversion of units.
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("startDate", startDate + "");
        params.put("endDate", endDate + "");
        params.put("rechargeType", rechargeType + "");
        params.put("offset", offset + "");
        params.put("pageSize", pageSize + "");
        return getChargeList(params);
    }

    @Override
    public ChargeListReply getChargeList(HashMap hashMap) {
        ChargeListReply ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }

        // These three filters are fixed to "0" and overwrite any values the caller put in the map.
        hashMap.put("queryType", "0");
        hashMap.put("processStatus", "0");
        hashMap.put("opType", "0");
        addCommonParams(hashMap);
        String url = buildUrl("cam/user/get_customer_recharge", hashMap);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseChargeListReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * getBalance 获取账户余额
     * @param accessToken
     * @return BalanceReply
     */
    @Override
    public BalanceReply getBalance(String accessToken) {
        // balanceType is fixed to "2"; a null accessToken is not replaced with the SDK token in
        // this overload.
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("balanceType", "2");
        addCommonParams(params);
        String url = buildUrl("cam/user/get_balance", params);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        BalanceReply ret = null;
        try {
            ret = AccountReplyParser.parseBalanceReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public BalanceReply getBalance() {
        String accessToken = getHiSDKInfo().getToken();
        return getBalance(accessToken);
    }

    /**
     * getOrderPasswordStatus 获取订阅密码状态
     * @return OrderPasswordStatus
     */
    @Override
    public OrderPasswordStatus getOrderPasswordStatus() {
        // Queries with the SDK token only; there is no overload taking a token.
        String accessToken = getHiSDKInfo().getToken();
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        addCommonParams(params);
        String url = buildUrl("cam/user/get_subscription_pin", params);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        OrderPasswordStatus ret = null;
        try {
            ret = AccountReplyParser.parseOrderPasswordStatus(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * modifyOrderPassword 修改订阅密码 /cam/user/change_pwd
     * @param hashMap params HashMap
     * @return ReplyInfo
     */
    @Override
    public ReplyInfo modifyOrderPassword(HashMap hashMap) {
        // Posts to the same change_pwd path as modifyPassword, but through the single-argument
        // buildUrl and without forcing type, so any type value comes from the caller's map.
        ReplyInfo ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }

        addCommonParams(hashMap);
        String url = buildUrl("cam/user/change_pwd");
        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashMap);
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public BillListReply getBillList(HashMap hashMap) {
        BillListReply ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        // queryType is forced to "0" before the common parameters are added and the GET URL is
        // built.
        hashMap.put("queryType", "0");

        addCommonParams(hashMap);
        String url = buildUrl("cam/user/get_bill", hashMap);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseBillListReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public BillDetailReply getBillDetail(HashMap hashMap) {
        BillDetailReply reply = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);
        // queryType is written after addCommonParams but before buildUrl, so the URL carries "0"
        // whatever earlier step set it.
        hashMap.put("queryType", "0");
        String url = buildUrl("cam/user/get_account_detail", hashMap);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        try {
            reply = AccountReplyParser.parseBillDetailReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return reply;
    }

    /**
     * Builds its own map, so the token is used as given; it queries get_bill_detail, while
     * getBillDetail(HashMap) queries get_account_detail, though both parse into BillDetailReply.
     */
    @Override
    public BillDetailReply getBillDetailByDate(String accessToken, long startDate, long endDate, int objectType,
                                               int offset, int pageSize) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("startDate", startDate + "");
        params.put("endDate", endDate + "");
        params.put("objectType", objectType + "");
        params.put("offset", offset + "");
        params.put("pageSize", pageSize + "");
        params.put("queryType", "0");

        addCommonParams(params);

        String url = buildUrl("cam/user/get_bill_detail", params);

        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        BillDetailReply ret = null;
        try {
            ret = AccountReplyParser.parseBillDetailReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * getConsumptionDetailList 获取消费详情
     * @param hashMap params HashMap
     * @return ConsumptionDetailReply
     */
    @Override
    public ConsumptionDetailReply getConsumptionDetailList(HashMap hashMap) {
        // Same ordering as getBillDetail: queryType "0" is written after the common parameters and
        // is part of the URL.
        ConsumptionDetailReply ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);
        hashMap.put("queryType", "0");
        String url = buildUrl("cam/user/get_consuption_detail", hashMap);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");
        try {
            ret = AccountReplyParser.parseConsumptionDetailReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * GET to the share list path with just the token, parsed by parseBlogStatusReply rather than
     * the binder-list parser.
     */
    @Override
    public BlogStatusReply getBlogBindStatus(String accessToken) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        addCommonParams(params);
        String url = buildUrl("cam/share/get_list", params);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        BlogStatusReply ret = null;
        try {
            ret = AccountReplyParser.parseBlogStatusReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public BlogStatusReply getBlogBindStatus() {
        String accessToken = getHiSDKInfo().getToken();
        return getBlogBindStatus(accessToken);
    }

    /**
     * @param accessToken
     * @param mblogId
     * @param callBackPath
     * @return GetUriReply
     */
    @Override
    public GetUriReply getUri(String accessToken, int mblogId, String callBackPath) {
        // mblogId is sent as its decimal string; callBackPath is stored as given and posted by the
        // map variant.
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("mblogId", mblogId + "");
        params.put("callBackPath", callBackPath);

        return getUri(params);
    }

    /**
     * getUri	获取授权界面URI
     */
    @Override
    public GetUriReply getUri(HashMap hashMap) {
        // Posts with the single-argument buildUrl and parses the reply into GetUriReply.
        GetUriReply ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);
        String url = buildUrl("cam/share/get_uri");
        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashMap);

        try {
            ret = AccountReplyParser.parseGetUriReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 授权码绑定
     */
    @Override
    public StringReply bindBlog(String accessToken, int mblogId, String verifyCode, String requestToken,
                                String requestSecret) {
        // Collects the verification code and the request token pair for bindBlog(HashMap), which
        // posts them to the bind path.
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("mblogId", mblogId + "");
        params.put("verifyCode", verifyCode);
        params.put("requestToken", requestToken);
        params.put("requestSecret", requestSecret);

        return bindBlog(params);
    }

    @Override
    public StringReply bindBlog(HashMap hashMap) {
        StringReply ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);
        String url = buildUrl("cam/share/bind");
        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashMap);

        try {
            // The reply is parsed as a StringReply, not a ReplyInfo.
            ret = AccountReplyParser.parseStringReply(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Unbinds by mblogId; the map variant adds the SDK token when accessToken is null.
     */
    @Override
    public ReplyInfo unbindBlog(String accessToken, int mblogId) {
        HashMap params = new HashMap();
        params.put(accessTokenKey, accessToken);
        params.put("mblogId", mblogId + "");

        return unbindBlog(params);
    }

    @Override
    public ReplyInfo unbindBlog(HashMap hashMap) {
        ReplyInfo ret = null;
        if (null == hashMap.get(accessTokenKey)) {
            String accessToken = getHiSDKInfo().getToken();
            hashMap.put(accessTokenKey, accessToken);
        }
        addCommonParams(hashMap);

        String url = buildUrl("cam/share/unbind");

        String result = HiCloudHttpClient.doPost(url, "UTF-8", hashMap);
        try {
            ret = AccountReplyParser.parseReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns "" when any input is empty. Otherwise the MD5 of the password is the 16-byte key and
     * the MD5 of loginName followed by timeStamp is the data (for "bob" and "123", the digest of
     * "bob123"); rc4Crypt XORs that data with a keystream from the key, and SDKUtil.bytesToString
     * turns the 16 result bytes into the text sent as signature.
     */
    private static String buildSignature(String loginName, String timeStamp, String password) {
        String signature = "";
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(password)) {
            return signature;
        }
        // Neither digest is null for empty input here, since that case returned above; md5Digest
        // yields null only if MD5 is unavailable, which would then fail at key.length in rc4Crypt.
        byte[] key = md5Digest(password);
        byte[] data = md5Digest(loginName + timeStamp);
        byte[] rc4Data = rc4Crypt(key, data);
        return SDKUtil.bytesToString(rc4Data);
    }

    /**
     * Returns null for null or empty input and when MD5 is unavailable; otherwise the 16-byte
     * digest.
     */
    private static byte[] md5Digest(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // names hash as their UTF-8 bytes.
        byte[] data = source.getBytes();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            data = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            data = null;
            e.printStackTrace();
        }
        return data;
    }

    // RC4-like keystream without the swap step; encrypts source in place
    private static byte[] rc4Crypt(byte[] key, byte[] source) {
        // char serves as an unsigned slot; after initRc4Box each entry holds a value from 0 to
        // 255.
        char[] Sbox = new char[256];
        initRc4Box(Sbox, key, key.length);

        byte[] data = source;

        // x advances by one per byte and y by the box value at x; the modulo keeps both within 0
        // to 255.
        int x = 0;
        int y = 0;
        for (int k = 0; k < data.length; k++) {
            x = (x + 1) % 256;
            y = (y + Sbox[x]) % 256;
            // Two box values sum to at most 510, so the modulo keeps the index in range; because
            // the byte is XORed, applying the function twice with the same key restores the input.
            int tmp = (Sbox[x] + Sbox[y]) % 256;
            data[k] = (byte) (data[k] ^ Sbox[tmp]);
        }

        return data;
    }

    /**
     * Fills Sbox with 0 to 255 and then permutes it under the key; key_l must be positive, since i
     * % key_l divides by it.
     */
    private static void initRc4Box(char[] Sbox, byte[] key, int key_l) {
        char[] T_Key = new char[256];
        for (int i = 0; i < 256; i++) {
            Sbox[i] = (char) i;
            // A negative key byte becomes a large char when cast, e.g. (byte)-1 gives 65535, but
            // 65535 % 256 is 255, so the modulo below gives the same result as the unsigned byte.
            T_Key[i] = (char) key[i % key_l];
        }

        // key scheduling
        for (int i = 0, j = 0; i < 256; i++) {
            // j mixes its running value, the current box entry and the repeated key byte; swapping
            // entries keeps Sbox a permutation of 0 to 255.
            j = (j + (int) Sbox[i] + (int) T_Key[i]) % 256;

            // swap
            char temp = Sbox[i];
            Sbox[i] = Sbox[j];
            Sbox[j] = temp;
        }
    }

    /**
     * Returns the raw response text without parsing; an id of zero or below returns null and sends
     * nothing. The token comes from the SDK info.
     */
    @Override
    public String getBindInfo(int thirdPlatformId) {
        String token = null;
        if (thirdPlatformId <= 0) {
            return token;
        }
        token = getHiSDKInfo().getToken();

        HashMap params = new HashMap();
        params.put(accessTokenKey, token);
        params.put("thirdPlatformId", String.valueOf(thirdPlatformId));
        addCommonParams(params);
        return HiCloudHttpClient.doGet(buildUrl("cam/share/get_binderInfo", params), "UTF-8");
    }

    /**
     * expireIn of zero or below returns null without a request; otherwise the raw POST response
     * text is returned unparsed, with the SDK token sent alongside thirdToken.
     */
    @Override
    public String bindAccount(String thirdToken, int thirdPlatformId,
                              long expireIn) {
        String bindToken = null;
        if (expireIn <= 0) {
            return bindToken;
        }
        String token = getHiSDKInfo().getToken();
        HashMap params = new HashMap();
        params.put(accessTokenKey, token);
        params.put("thirdToken", thirdToken);
        params.put("thirdPlatformId", String.valueOf(thirdPlatformId));
        params.put("expireIn", String.valueOf(expireIn));
        addCommonParams(params);
        return HiCloudHttpClient.doPost(buildUrl("cam/share/bind_account"), "UTF-8",
                params);
    }

    /* 获取绑定列表 (non-Javadoc)
     * @see com.zalmevik.hitv.hicloud.service.HiCloudAccountService#getThirdPlatformList(com.zalmevik.hitv.hicloud.bean.account.ThirdPlatformType)
     */
    @Override
    public BlogStatusReply getThirdPlatformList(ThirdPlatformType type) {
        // listType is the enum constant's ordinal, its position in the ThirdPlatformType
        // declaration, so reordering those constants changes the number sent. A null type throws
        // NullPointerException, which the catch below does not handle.
        HashMap params = new HashMap();
        String accessToken = getHiSDKInfo().getToken();
        params.put(accessTokenKey, accessToken);
        try{
            params.put("listType", String.valueOf(type.ordinal()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        addCommonParams(params);
        String url = buildUrl("cam/share/get_binderList", params);
        String result = HiCloudHttpClient.doGet(url, "UTF-8");

        BlogStatusReply ret = null;
        try {
            ret = AccountReplyParser.parseBinderList(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * quickregister 快速注册
     * @return SignonReplyInfo
     */
    @Override
    public SignonReplyInfo quickregister(String appCode, String deviceId, String loginName, String password) {
        // Like register but without an email; the map variant encrypts the password and posts to
        // the quick-register path.
        HashMap hashMap = new HashMap();
        hashMap.put("appCode", appCode);
        hashMap.put("deviceId", deviceId);
        hashMap.put("loginName", loginName);
        hashMap.put("password", password);

        return quickregister(hashMap);
    }

    @Override
    public SignonReplyInfo quickregister(HashMap hashmap) {
        SignonReplyInfo ret = null;
        addCommonParams(hashmap);

        String deviceId = (String)hashmap.get("deviceId");
        String pwd = (String)hashmap.get("password");

        // subscriberType is derived from deviceId exactly as in register, and the caller's
        // password entry is replaced by its encrypted form.
        String subscriberType =resolveSubscriberType(deviceId);

        Encryptor enc = new Encryptor();
        hashmap.put("subscriberType", subscriberType);
        pwd = enc.encrypt(pwd, secretKey, secretIv);
        hashmap.put("password", pwd);

        String result = HiCloudHttpClient.doPost(buildUrl("cam/user/quick_register"), "UTF-8", hashmap, false);

        try {
            ret=AccountReplyParser.parseSignonReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Posts whatever the caller's map holds plus the common parameters; no token is filled in from
     * the SDK info, so the caller must supply every refresh input.
     */
    @Override
    public SignonReplyInfo refreshToken2(HashMap params){
        SignonReplyInfo ret = null;

        addCommonParams(params);

        String result = HiCloudHttpClient.doPost(buildUrl("aaa/refresh_token2"), "UTF-8", params,false);

        try {
            ret = AccountReplyParser.parseSignonReplyInfo(result);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

}
