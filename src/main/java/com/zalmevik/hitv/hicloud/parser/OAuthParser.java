package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.account.OAuthInfo;

import java.io.IOException;

/**
 * Reads an OAuth grant's XML reply (reply, error_code, error_name). An empty answer gives null.
 */
public class OAuthParser {

	public static OAuthInfo parseOAuthInfo(String data) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		return f == null ? null : AccountReplyParser.fill(new OAuthInfo(), f);
	}
}
