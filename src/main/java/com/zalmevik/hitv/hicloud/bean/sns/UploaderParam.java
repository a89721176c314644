package com.zalmevik.hitv.hicloud.bean.sns;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The blog uploader's parameters answer; nothing reads more than its error.
 */
public class UploaderParam extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
