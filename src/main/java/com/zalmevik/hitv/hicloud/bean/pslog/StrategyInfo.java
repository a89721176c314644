package com.zalmevik.hitv.hicloud.bean.pslog;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;

/**
 * The personalisation server's single-strategy reply; nothing reads more than its error.
 */
public class StrategyInfo extends BaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
