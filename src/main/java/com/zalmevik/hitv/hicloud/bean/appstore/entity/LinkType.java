package com.zalmevik.hitv.hicloud.bean.appstore.entity;

/**
 * What a Link points at.
 */
public enum LinkType {
	CATEGORY, ALBUM
}
