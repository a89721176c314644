/*
 * Adds a raw picture-info list, null until set, to the shared ReplyInfo reply fields.
 */
package com.zalmevik.hitv.hicloud.bean.account;

import java.io.Serializable;
import java.util.List;

public class PicList extends ReplyInfo implements Serializable {
	private static final long serialVersionUID = 4754330618898675939L;
	private List picInfoList;

	public void setPicInfoList(List picInfoList) {
		this.picInfoList = picInfoList;
	}

	public List getPicInfoList() {
		return picInfoList;
	}
}
