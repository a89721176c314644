package com.zalmevik.hitv.hicloud.bean.adengine;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The ad engine's authorisation answer; nothing reads more than its error.
 */
public class AdAuthResultInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
