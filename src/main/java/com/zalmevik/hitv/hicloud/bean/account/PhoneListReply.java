/*
 * Adds a raw phone list, null until setPhoneList is called, to the shared ReplyInfo reply fields.
 */
package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;
import java.util.List;

public class PhoneListReply extends ReplyInfo implements Serializable {

	private static final long serialVersionUID = -8090633350177010562L;
	
	private List phoneList;

	public List getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(List phoneList) {
		this.phoneList = phoneList;
	}
}
