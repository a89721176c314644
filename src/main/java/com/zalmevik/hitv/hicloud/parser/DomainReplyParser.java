package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.basp.DomainReplyInfo;

import java.io.IOException;

/**
 * Reads the BASP server's service domain answer (error_code and error_name). An empty answer gives null.
 */
public class DomainReplyParser {

	public static DomainReplyInfo parse(String data) throws IOException {
		return PsLogXmlParser.read(data, new DomainReplyInfo());
	}
}
