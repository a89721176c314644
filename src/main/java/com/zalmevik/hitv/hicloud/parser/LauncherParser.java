package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.launcher.CategoryList;
import com.zalmevik.hitv.hicloud.bean.launcher.ContentList;
import com.zalmevik.hitv.hicloud.bean.launcher.VideoInfo;

import java.io.IOException;

/**
 * Reads the launcher server's XML answers into their beans (error_code and error_name). An empty
 * answer gives null.
 */
public class LauncherParser {

	public static CategoryList parseCategoryList(String data) throws IOException {
		return PsLogXmlParser.read(data, new CategoryList());
	}

	public static ContentList parseContentList(String data) throws IOException {
		return PsLogXmlParser.read(data, new ContentList());
	}

	public static VideoInfo parseVideoInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new VideoInfo());
	}
}
