package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.sns.UploadInfo;

import java.io.IOException;

/**
 * Reads the blog uploader's answer to an upload (error_code and error_name). An empty answer gives null.
 */
public class UploadInfoParser {

	public UploadInfo parse(String data) throws IOException {
		return PsLogXmlParser.read(data, new UploadInfo());
	}
}
