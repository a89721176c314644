/*
 * Adds a raw play list to the BaseInfo fields. The list is held by reference and is null until
 * set.
 */
package com.zalmevik.hitv.hicloud.bean.adengine;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

public class MixedAdPlayList extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 6909116743885674493L;
	private List playList;

	public List getPlayList() {
		return playList;
	}

	public void setPlayList(List playList) {
		this.playList = playList;
	}
}
