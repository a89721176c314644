/*
 * Groups an ad code with a raw ad list. Both stay null until set, and the getter returns the
 * stored list itself, so a caller's changes to it show here.
 */
package com.zalmevik.hitv.hicloud.bean.adengine;

import java.io.Serializable;
import java.util.List;

public class AdInfoList implements Serializable {
	private static final long serialVersionUID = 5240133460967754748L;
	private String adCode;
	private List adInfoList;

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public List getAdInfoList() {
		return adInfoList;
	}

	public void setAdInfoList(List adInfoList) {
		this.adInfoList = adInfoList;
	}
}
