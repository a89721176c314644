package com.zalmevik.hitv.hicloud.parser;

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
		AppUpgradeReply reply = AccountReplyParser.fill(new AppUpgradeReply(), f);
		reply.setUpdateFlag(f.getInt("updateFlag"));
		reply.setVersionCode(f.getInt("versionCode"));
		reply.setVersionName(f.get("versionName"));
		reply.setDesc(f.get("desc"));
		reply.setDownloadUrl(f.get("downloadUrl"));
		reply.setSize(f.getLong("size"));
		return reply;
	}
}
