/*
 * Maps log-server answers onto beans through AccountReplyParser.read, with its own fill that sets
 * only the error and reads no reply element. read(data, info) is the generic path that
 * DomainReplyParser, LauncherParser, ResponseParser and UploadInfoParser also use: the caller
 * builds the bean and gets the same object back, or null for an empty answer.
 */
package com.zalmevik.hitv.hicloud.parser;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;
import com.zalmevik.hitv.hicloud.bean.global.ErrorInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.HeartbeatInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.PsRegisterInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.ReportLogInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.StrategyInfo;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads the log server's XML answers. Every answer may carry error_code and error_name; the strategy
 * list holds one item (logId, logControl) per log kind. An empty answer gives null.
 */
public class PsLogXmlParser {

	static <T extends BaseInfo> T fill(T info, AccountReplyParser.Fields f) {
		// The test is on presence, not content: an empty error_code element still yields an
		// ErrorInfo, with an empty code and name.
		if (f.values.containsKey("error_code")) {
			ErrorInfo error = new ErrorInfo();
			error.setErrorCode(f.get("error_code"));
			error.setErrorName(f.get("error_name"));
			info.setErrorInfo(error);
		}
		return info;
	}

	/** The answer's error into info; null for an empty answer. */
	public static <T extends BaseInfo> T read(String data, T info) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		return f == null ? null : fill(info, f);
	}

	public static AppStrategyInfoList parseAppStrategyList(String data) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		if (f == null) {
			return null;
		}
		AppStrategyInfoList list = fill(new AppStrategyInfoList(), f);
		list.setResultCode(f.get("resultCode"));
		// logVersion, duration and fileSize use values.get directly, so an absent element leaves
		// null here, whereas resultCode and totalSwitch become "".
		list.setLogVersion(f.values.get("logVersion"));
		list.setDuration(f.values.get("duration"));
		list.setFileSize(f.values.get("fileSize"));
		list.setTotalSwitch(f.get("totalSwitch"));
		List<AppStrategyInfo> strategies = new ArrayList<AppStrategyInfo>();
		// Each item adds one strategy in document order; a missing logId or logControl becomes "".
		for (Map<String, String> item : f.items) {
			AppStrategyInfo strategy = new AppStrategyInfo();
			strategy.setLogId(AccountReplyParser.Fields.get(item, "logId"));
			strategy.setLogControl(AccountReplyParser.Fields.get(item, "logControl"));
			strategies.add(strategy);
		}
		list.setAppStrategyList(strategies);
		return list;
	}

	public static ReportLogInfo parseReportLog(String data) throws IOException {
		AccountReplyParser.Fields f = AccountReplyParser.read(data);
		if (f == null) {
			return null;
		}
		ReportLogInfo info = fill(new ReportLogInfo(), f);
		info.setStatus(f.get("status"));
		info.setResultCode(f.get("resultCode"));
		info.setLogUpdate(f.get("logUpdate"));
		return info;
	}

	public static ReportLogInfo parseException(String data) throws IOException {
		// Exception reports share the report answer's form, so the same fields are read.
		return parseReportLog(data);
	}

	public static StatusInfo parseStatus(String data) throws IOException {
		// Status, heartbeat, register and strategy answers carry only the error into their beans.
		return read(data, new StatusInfo());
	}

	public static HeartbeatInfo parseHeartbeat(String data) throws IOException {
		return read(data, new HeartbeatInfo());
	}

	public static PsRegisterInfo parseRegister(String data) throws IOException {
		return read(data, new PsRegisterInfo());
	}

	public static StrategyInfo parseStrategy(String data) throws IOException {
		return read(data, new StrategyInfo());
	}
}
