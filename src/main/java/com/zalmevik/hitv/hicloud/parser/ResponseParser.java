/*
 * Maps each storage answer to its bean by building an empty bean and handing it to
 * PsLogXmlParser.read, which copies only error_code and error_name. No other element of a storage
 * answer is copied, so callers can learn only whether and how a call failed. A null return means
 * the answer was empty, and an IOException means it was malformed.
 */
package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.storage.DirInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DiskUsageInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DownUrlInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfos;
import com.zalmevik.hitv.hicloud.bean.storage.FileDetailInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileList;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploadMetaInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploaderInfo;

import java.io.IOException;

/**
 * Reads the storage server's XML answers into their beans (error_code and error_name). An empty
 * answer gives null.
 */
public class ResponseParser {

	/**
	 * Each method passes a new bean, so no result object is shared between calls.
	 */
	public static UploaderInfo parseUploaderInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new UploaderInfo());
	}

	public static UploadMetaInfo parseUploadMetaInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new UploadMetaInfo());
	}

	public static StatusInfo parseStatusInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new StatusInfo());
	}

	/**
	 * File list, file count, directory and disk usage answers go through the same error-only path,
	 * and their list items are not read.
	 */
	public static FileList parseFileList(String data) throws IOException {
		return PsLogXmlParser.read(data, new FileList());
	}

	public static DownUrlInfo parseDownUrlInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new DownUrlInfo());
	}

	public static FileCountInfo parseFileCountInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new FileCountInfo());
	}

	public static FileCountInfos parseFileCountInfos(String data) throws IOException {
		return PsLogXmlParser.read(data, new FileCountInfos());
	}

	public static UpdateInfo parseUpdateInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new UpdateInfo());
	}

	/**
	 * A folder creation answer is read into the same bean type as an update answer.
	 */
	public static UpdateInfo parseMakeDirInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new UpdateInfo());
	}

	public static FileDetailInfo parseFileDetailInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new FileDetailInfo());
	}

	public static DirInfo parseDirInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new DirInfo());
	}

	/**
	 * An answer without error_code returns a bean with no error set, the same as for every other
	 * storage answer.
	 */
	public static DiskUsageInfo parseDiskUsageInfo(String data) throws IOException {
		return PsLogXmlParser.read(data, new DiskUsageInfo());
	}
}
