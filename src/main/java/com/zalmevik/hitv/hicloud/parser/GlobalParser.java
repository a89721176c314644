package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.global.BasicStringReply;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;

import java.io.IOException;

/**
 * Reads the cloud's replies that every service shares, in the account server's XML (see
 * AccountReplyParser): an empty answer gives null, a malformed one an IOException.
 */
public class GlobalParser {

	/** The reply's one string value (result) and the error the server names. */
	public static BasicStringReply parseBasicStringReply(String data) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		if (f == null) {
			return null;
		}
		BasicStringReply reply = new BasicStringReply();
		reply.setResult(f.get("result"));
		if (f.values.containsKey("error_code")) {
			ErrorInfo error = new ErrorInfo();
			error.setErrorCode(f.get("error_code"));
			error.setErrorName(f.get("error_name"));
			reply.setErrorInfo(error);
		}
		return reply;
	}
}
