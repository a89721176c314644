/*
 * Holds the signed-on customer's profile: login name, name, nickname, contact details with their
 * verification flags, an identity document type and number, a picture URL and a register type.
 * Each field is a plain value with a getter and a setter. It extends ReplyInfo, so the reply code
 * and error travel with it.
 */
package com.zalmevik.hitv.hicloud.bean.account;

/**
 * The signed-on customer's profile.
 */
public class CustomerInfo extends ReplyInfo {
	private static final long serialVersionUID = 1L;
	private String loginName;
	private String name;
	private String nickName;
	private String email;
	/**
	 * The verification flags start false and idType starts at 0, while every String field starts
	 * null.
	 */
	private boolean emailVerified;
	private String mobilePhone;
	private boolean mobileVerified;
	private String phoneNumber;
	private int idType;
	private String idNumber;
	private String picUrl;
	/**
	 * This is an Integer starting at 0. setRegisterType accepts null, and after that, unboxing
	 * getRegisterType to int throws NullPointerException.
	 */
	private Integer registerType = 0;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isEmailVerified() {
		return emailVerified;
	}

	public void setEmailVerified(boolean emailVerified) {
		this.emailVerified = emailVerified;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public boolean isMobileVerified() {
		return mobileVerified;
	}

	public void setMobileVerified(boolean mobileVerified) {
		this.mobileVerified = mobileVerified;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public int getIdType() {
		return idType;
	}

	public void setIdType(int idType) {
		this.idType = idType;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Integer getRegisterType() {
		return registerType;
	}

	public void setRegisterType(Integer registerType) {
		this.registerType = registerType;
	}
}
