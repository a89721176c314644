/*
 * Wraps the HiCloud account and recharge services, adding one automatic retry to most account
 * calls. A wrapped call runs once, and if checkReply recognizes one of four error codes, getToken
 * signs on again with the app key, secret and device ID from Global. The new token is then placed
 * in the params map, passed directly, or written into the shared HiSDKInfo, and the call is
 * repeated once. If the sign-on fails, the first reply is returned unchanged. Sign-on,
 * registration, refreshToken and every recharge call pass straight through without a retry.
 */
package com.zalmevik.hitv.hicloud.account.common;

import com.zalmevik.hitv.hicloud.account.login.ResignonThread;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeReply;
import com.zalmevik.hitv.hicloud.bean.account.AppCodeSSO;
import com.zalmevik.hitv.hicloud.bean.account.BalanceReply;
import com.zalmevik.hitv.hicloud.bean.account.BillReply;
import com.zalmevik.hitv.hicloud.bean.account.BlogAccessInfo;
import com.zalmevik.hitv.hicloud.bean.account.BlogStatusReply;
import com.zalmevik.hitv.hicloud.bean.account.ChargeListReply;
import com.zalmevik.hitv.hicloud.bean.account.ConsumptionDetailReply;
import com.zalmevik.hitv.hicloud.bean.account.ContactInfo;
import com.zalmevik.hitv.hicloud.bean.account.CustomerInfo;
import com.zalmevik.hitv.hicloud.bean.account.GetUriReply;
import com.zalmevik.hitv.hicloud.bean.account.PicList;
import com.zalmevik.hitv.hicloud.bean.account.ReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.SignonReplyInfo;
import com.zalmevik.hitv.hicloud.bean.account.StringReply;
import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.PaymentInfo;
import com.zalmevik.hitv.hicloud.bean.recharge.RechargeResult;
import com.zalmevik.hitv.hicloud.factory.HiCloudServiceFactory;
import com.zalmevik.hitv.hicloud.service.HiCloudAccountService;
import com.zalmevik.hitv.hicloud.service.RechargeService;

import java.util.HashMap;

public class AccountService {

	private HiCloudAccountService accountService;
	private RechargeService rechargeService;
	
	/**
	 * Both services are built from the same HiSDKInfo.
	 */
	public AccountService( HiSDKInfo info ) {
		accountService = HiCloudServiceFactory.getHiCloudAccountService( info );
		rechargeService = HiCloudServiceFactory.getRechargeService( info );
	}
	
	/**
	 * Writes into the HiSDKInfo held by the account service. verifyEmail, verifyMobileCode and
	 * getBinders take no token argument and rely on this shared value.
	 */
	public void setToken( String token ) {
		HiSDKInfo hiSDKInfo = accountService.getHiSDKInfo();
		hiSDKInfo.setToken( token );
	}
	
	public void setLanguageId( String languageId ) {
		accountService.getHiSDKInfo().setLanguageId( languageId );
	}
	
	/**
	 * Returns true only when reply is 1 and the error code is one of the four listed. A null reply
	 * or any other code means no retry.
	 */
	public boolean checkReply( ReplyInfo reply ) {
		if( reply == null )  return false;
		
		if( reply.getReply() == 1 ) {
			// Parsed in base 10. A non-numeric code throws NumberFormatException, and a reply of 1
			// must carry a non-null error.
			int errcode = Integer.parseInt( reply.getError().getErrorCode(), 10 );
			if( errcode == 100028 || errcode == 100027 ||
				errcode == 100026 || errcode == 100030 ) {
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Signs on with the application credentials and returns the new token, or null if the reply is
	 * null or not 2.
	 */
	private String getToken(){
		String token = null;
		HashMap params = new HashMap();
		params.put("appKey", Global.getAppKey());
		params.put("appSecret", Global.getAppSecret());
		params.put("deviceId", Global.getDeviceId());
		AppCodeSSO reply = appAuthSSO( params );
		if(reply != null && reply.getReply() == 2) {
			SignonReplyInfo signonReplyInfo = reply.toSignonReply(); 
			// On success, the global sign-on info is replaced and ResignonThread is started with
			// no delay before the token is returned.
			Global.setSignonInfo(new SignonInfo(signonReplyInfo, reply.getLoginName()));
			ResignonThread.startAtDelayedTime(0);
			token = reply.getToken();
		}
		return token;
	}
	
	public AppCodeReply appAuth( String appKey, String appSecret ) {
		return accountService.appAuth( appKey, appSecret );
	}
	
	public AppCodeReply appAuth( HashMap params ) {
		return accountService.appAuth( params );
	}
	
	public AppCodeSSO appAuthSSO( HashMap params ) {
		return accountService.appAuthSSO(params);
	}
	
	/**
	 * The registration and sign-on calls below are passed through without a retry.
	 */
	public SignonReplyInfo register( HashMap params )
	{
		return accountService.register( params );
	}
	public SignonReplyInfo registerBind( HashMap params )
	{
		return accountService.registerBind( params );
	}
	public SignonReplyInfo signon( HashMap params )
	{
		return accountService.signon( params );
	}
	public SignonReplyInfo signonBind( HashMap params )
	{
		return accountService.signonBind( params );
	}
	public SignonReplyInfo signonDirect( HashMap params )
	{
		return accountService.signonDirect( params );
	}
	
	public ReplyInfo validateUserName( HashMap params )
	{
		ReplyInfo reply = accountService.validateUserName( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				// The caller's map is changed in place, so after a retry it holds the new token,
				// not the one passed in.
				params.put("accessToken", token);
				reply = accountService.validateUserName( params );
			}
		}
		return reply;
	}
	
	public ReplyInfo validateEmail( HashMap params )
	{
		ReplyInfo reply = accountService.validateEmail( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.validateEmail( params );
			}
		}
		return reply;
	}
	
	public ReplyInfo validateMobile( HashMap params )
	{
		ReplyInfo reply = accountService.validateMobile( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.validateMobile( params );
			}
		}
		return reply;
	}
	
	public ReplyInfo validateNickName( HashMap params )
	{
		ReplyInfo reply = accountService.validateNickName( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.validateNickName( params );
			}
		}
		return reply;
	}
	
	public ReplyInfo findPassword( HashMap params )
	{
		ReplyInfo reply = accountService.findPassword( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.findPassword( params );
			}
		}
		return reply;
	}
	
	public ReplyInfo findPassswordCode( HashMap params )
	{
		ReplyInfo reply = accountService.findPassswordCode( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.findPassswordCode( params );
			}
		}
		return reply;
	}
	
	public ReplyInfo findPassswordByCode( HashMap params )
	{
		ReplyInfo reply = accountService.findPassswordByCode( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.findPassswordByCode( params );
			}
		}
		return reply;
	}
	
	public ReplyInfo modifyPassword( String accessToken, String oldPassword, String newPassword )
	{
		ReplyInfo reply = accountService.modifyPassword( accessToken, oldPassword, newPassword );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				// Methods that take the token as an argument pass the new token directly instead
				// of going through a map.
				reply = accountService.modifyPassword( token, oldPassword, newPassword );
			}
		}
		return reply;
	}
	
	/**
	 * Passed through with no retry.
	 */
	public SignonReplyInfo refreshToken( String accessToken )
	{
		return accountService.refreshToken( accessToken );
	}
	
	public ReplyInfo logout( HashMap params ) {
		ReplyInfo reply = accountService.logout(params);
		// A failure with error code 202010 is rewritten to reply 0 so callers treat it like a
		// success. Every other reply is returned as received.
		if(reply != null && reply.getReply() == 1 && "202010".equals(reply.getError().getErrorCode())) {
			reply.setReply(0);
		}
		return reply;
	}
	
	public PicList getCustomerPicList( String accessToken )
	{
		PicList reply = accountService.getCustomerPicList( accessToken );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				reply = accountService.getCustomerPicList( token );
			}
		}
		return reply;
	}
	
	public CustomerInfo getCustomerInfo( String accessToken )
	{
		CustomerInfo reply = accountService.getCustomerInfo( accessToken );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				reply = accountService.getCustomerInfo( token );
			}
		}
		return reply;
	}
	
	public ReplyInfo updateCustomerInfo( HashMap params )
	{
		ReplyInfo reply = accountService.updateCustomerInfo( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.updateCustomerInfo( params );
			}
		}
		return reply;
	}
	
	public BillReply phoneCardDeposit( String accessToken, String cardNumber, String cardPassword, double amount )
	{
		// The retry resends the same card details and amount.
		BillReply reply = accountService.phoneCardDeposit( accessToken, cardNumber, cardPassword, amount );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				reply = accountService.phoneCardDeposit( token, cardNumber, cardPassword, amount );
			}
		}
		return reply;
	}
	
	public BillReply bankCardDeposit( String accessToken, String cardNumber, String cardPassword, String bankName, String userId, double amount )
	{
		BillReply reply = accountService.bankCardDeposit( accessToken, cardNumber, cardPassword, bankName, userId, amount );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				reply = accountService.bankCardDeposit( token, cardNumber, cardPassword, bankName, userId, amount );
			}
		}
		return reply;
	}
	
	public ChargeListReply getChargeList( String accessToken, long startTime, long endTime, int pageNo, int listCount, int chargeType )
	{
		ChargeListReply reply = accountService.getChargeList( accessToken, startTime, endTime, pageNo, listCount, chargeType );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				reply = accountService.getChargeList( token, startTime, endTime, pageNo, listCount, chargeType );
			}
		}
		return reply;
	}
	
	public BalanceReply getBalance( String accessToken )
	{
		BalanceReply reply = accountService.getBalance( accessToken );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				reply = accountService.getBalance( token );
			}
		}
		return reply;
	}
	
	public ConsumptionDetailReply getConsumptionDetailList( HashMap params )
	{
		ConsumptionDetailReply reply = accountService.getConsumptionDetailList( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.getConsumptionDetailList( params );
			}
		}
		return reply;
	}
	
	public ReplyInfo verifyEmail(  ) {
		// Requires an active sign-on: Global.getSignonInfo() is dereferenced before the request is
		// sent.
		setToken(Global.getSignonInfo().getToken());
		ReplyInfo reply = accountService.verifyEmail();
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				// The new token replaces the shared value for later calls as well, not only this
				// retry.
				setToken(token);
				reply = accountService.verifyEmail();
			}
		}
		return reply;
	}
	
	public ReplyInfo verifyMobileCode() {
		setToken(Global.getSignonInfo().getToken());
		ReplyInfo reply = accountService.verifyMobileCode();
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				setToken(token);
				reply = accountService.verifyMobileCode();
			}
		}
		return reply;
	}
	
	public ReplyInfo verifyMobile( HashMap params ) {
        ReplyInfo reply = accountService.verifyMobile( params );
        if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.verifyMobile( params );
			}
		}
        return reply;
    }
	
	public ContactInfo getContactInfo( HashMap params ) {
        ContactInfo reply = accountService.getContactInfo( params );
        if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.getContactInfo( params );
			}
		}
        return reply;
    }
	
	/**
	 * desc: 获取微博绑定状态
	 */
	public BlogStatusReply getBinders() {
		// Same shared-token pattern as verifyEmail.
		setToken(Global.getSignonInfo().getToken());
		BlogStatusReply reply = accountService.getBinders();
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				setToken(token);
				reply = accountService.getBinders();
			}
		}
		return reply;
	}

	/**
	 * desc: 获取第三方博客授权地址
	 */
	public BlogAccessInfo getBindAccess(HashMap params) {
		BlogAccessInfo reply = accountService.getBindAccess(params);
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.getBindAccess(params);
			}
		}
		return reply;
	}
	
	public GetUriReply getUri( String accessToken, int type, String data )
    {
		GetUriReply reply = accountService.getUri( accessToken, type, data );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				reply = accountService.getUri( token, type, data );
			}
		}
		return reply;
    }
	
	public GetUriReply getUri( HashMap params )
    {
		GetUriReply reply = accountService.getUri( params );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.getUri( params );
			}
		}
		return reply;
    }
	
	/**
	 * desc: 第三方博客绑定
	 */
	public StringReply bindBlog( String accessToken, int type, String verifyCode, String requestToken, String requestSecret )
    {
		// Builds the request map here; the blog type is sent as a decimal string under mblogId. If
		// the retry runs, accessToken in this map is overwritten.
		HashMap params = new HashMap();
		params.put("accessToken", accessToken);
		params.put("mblogId", String.valueOf(type));
		params.put("verifyCode", verifyCode);
		params.put("requestToken", requestToken);
		params.put("requestSecret", requestSecret);
		StringReply reply =  accountService.bindBlog(params);
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				params.put("accessToken", token);
				reply = accountService.bindBlog(params);
			}
		}
		return reply;
    }
	
	/**
	 * desc: 第三方博客解绑
	 */
	public ReplyInfo unbindBlog( String accessToken, int type )
    {
		// Uses the token-argument form of the retry.
		ReplyInfo reply = accountService.unbindBlog(accessToken, type );
		if(checkReply( reply )) {
			String token = getToken();
			if(token != null) {
				reply = accountService.unbindBlog(token, type );
			}
		}
		return reply;
    }
	
	/**
	 * desc: 获取充值索引
	 */
	public PaymentInfo getRechargeConfig()
	{
		// The recharge calls below go to the recharge service without a token check or retry.
		return rechargeService.getRechargeConfig();
	}

	/**
	 * desc: ChinaTvPay 充值
	 */
	public RechargeResult rechargeByChinaTvPay( HashMap params )
	{
        return rechargeService.rechargeByChinaTvPay( params );
	}
	
	/**
	 * desc: 支付宝充值
	 */
	public RechargeResult rechargeByAliPay( HashMap params )
	{
        return rechargeService.rechargeByAliPay( params );
	}
	
	/**
	 * desc: 获取支付宝渠道url
	 */
	public RechargeResult getAliPayChannelUrl()
	{
        return rechargeService.getAliPayChannelUrl();
	}
}
