/*
 * Pairs a partner's long id with its name; both are plain fields, the id defaulting to 0 and the
 * name to null until set.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * A partner of the store.
 */
public class Partner implements Serializable {

	private static final long serialVersionUID = 1L;

	private long partnerId;
	private String partnerName;

	public long getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(long partnerId) {
		this.partnerId = partnerId;
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
}
