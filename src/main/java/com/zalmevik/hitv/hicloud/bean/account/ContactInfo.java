/*
 * Holds the account's e-mail address and mobile phone number, each with a flag saying whether it
 * is verified. Both flags start false.
 */
package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;

/**
 * Where a password reset can be sent: the account's e-mail and mobile phone.
 */
public class ContactInfo extends ReplyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both strings start as the empty string, so their getters return an empty string rather than
	 * null until a setter stores another value, null included.
	 */
	private String email = "";
	private boolean emailVerified;
	private String mobilePhone = "";
	private boolean mobileVerified;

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
}
