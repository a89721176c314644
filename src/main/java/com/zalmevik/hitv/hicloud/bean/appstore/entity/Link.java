package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * A link of a list page to its parent (index 0) or own (index 1) category or album.
 */
public class Link implements Serializable {

	private static final long serialVersionUID = 1L;

	private int index;
	private String name;
	private LinkType type;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public LinkType getType() {
		return type;
	}

	public void setType(LinkType type) {
		this.type = type;
	}
}
