/*
 * Builds an AppUpgradeReply from the update server's XML via AccountReplyParser.read, setting
 * reply and error the same way AccountReplyParser.fill does for other beans.
 */
package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.upgrade.AppUpgradeReply;

import java.io.IOException;

/**
 * Reads the update server's XML answer (reply, error_code, error_name, updateFlag, versionCode,
 * versionName, desc, downloadUrl, size). An empty answer gives null.
 */
public class UpgradeReplyParser {

	public static AppUpgradeReply parseAppUpgradeReply(String data) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		if (f == null) {
			return null;
		}
		AppUpgradeReply reply = new AppUpgradeReply();
		reply.setReply(f.getInt("reply"));
		if (f.values.containsKey("error_code")) {
			ErrorInfo error = new ErrorInfo();
			error.setErrorCode(f.get("error_code"));
			error.setErrorName(f.get("error_name"));
			reply.setError(error);
		}
		// Numbers absent from the answer become 0, so a missing updateFlag element also gives 0.
		reply.setUpdateFlag(f.getInt("updateFlag"));
		reply.setVersionCode(f.getInt("versionCode"));
		reply.setVersionName(f.get("versionName"));
		reply.setDesc(f.get("desc"));
		reply.setDownloadUrl(f.get("downloadUrl"));
		// size uses getLong, so packages larger than the int range still parse.
		reply.setSize(f.getLong("size"));
		return reply;
	}
}
