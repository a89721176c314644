/*
 * Groups an ad code and the owner of its ad position with a raw ad list, all null until set.
 */
package com.zalmevik.hitv.hicloud.bean.adengine;

import java.io.Serializable;
import java.util.List;

public class MixedAdInfoList implements Serializable {
	private static final long serialVersionUID = -5431316945707883989L;

	private String adCode;

	private String adPositionOwner;

	private List adInfoList;

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public String getAdPositionOwner() {
		return adPositionOwner;
	}

	public void setAdPositionOwner(String adPositionOwner) {
		this.adPositionOwner = adPositionOwner;
	}

	/**
	 * The accessor pair is named getAdInfo and setAdInfo while the field is adInfoList, so tools
	 * that go by bean property names see a property called adInfo.
	 */
	public List getAdInfo() {
		return adInfoList;
	}

	public void setAdInfo(List adInfoList) {
		this.adInfoList = adInfoList;
	}
}
