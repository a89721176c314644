package com.zalmevik.datareport;

/**
 * 提供token的接口
 */
public interface TokenProvider {

	/**
	 * 提供token接口
	 */
	String getToken();
}
