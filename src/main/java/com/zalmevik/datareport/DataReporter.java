/*
 * Copies report settings from a parameter map into the shared ReportGlobals and ReportConstants,
 * sets up a cache directory of four report files, and appends filtered log lines to them, passing
 * the chosen file index to ReportFileStore.reportBySize once ReportGlobals.logReportReady is set.
 * Exception logs go to a separate error file whose path and time are kept in SharedPreferences.
 * startReporting reads that saved path and, if the file exists, runs ReportRetryTask, which calls
 * reportPendingLog to gzip the file and send it through the cloud log service. The constructor
 * needs a Context, and startReporting must assign ReportGlobals.logDir before either write method
 * builds its path.
 */
package com.zalmevik.datareport;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.zalmevik.report.config.ReportConstants;
import com.zalmevik.datareport.report.ReportFileStore;
import com.zalmevik.report.state.ReportGlobals;
import com.zalmevik.datareport.strategy.StrategyFetcher;
import com.zalmevik.datareport.util.LogUtil2;
import com.zalmevik.datareport.util.Md5Hasher;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfo;
import com.zalmevik.hitv.hicloud.bean.pslog.AppStrategyInfoList;
import com.zalmevik.hitv.hicloud.bean.pslog.ReportLogInfo;
import com.zalmevik.hitv.hicloud.util.DeviceConfig;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class DataReporter {

	private Context context;
	/**
	 * Set from DeviceConfig in the constructor, then replaced by a non-empty deviceIdKey entry;
	 * being static, the last DataReporter built decides the value.
	 */
	public static String deviceId = "";
	private String packageName = "";
	/**
	 * Static so ReportBroadcastReceiver and ReportRetryTask can fetch a fresh token without a
	 * DataReporter; when null, startReporting skips the token step.
	 */
	public static TokenProvider tokenProvider = null;// token提供类
	private SharedPreferences prefs;// 保存日志路径和时间

	/**
	 * Loaded from prefs in startReporting; ReportRetryTask deletes this file after a successful
	 * upload.
	 */
	String pendingLogPath = null;
	// 对外提供参数
	private String tokenDomainName = "";// token服务的域名
	private String logDomainName = "";// 上报日志的域名
	private String appKey = "";// 应用key，同时用作日志文件名前缀
	private String appSecret = "";// 应用secret

	// 默认参数
	private String logDirName = "logfiles";// 缓存日志的文件夹
	private String errorLogName = "errorfile.log";// 异常日志的文件名
	/**
	 * Gzipped byte count of the last log read by readLogFile, sent as logSize.
	 */
	private String logSize = "0";
	private String logTime = "197001010101";// 默认时间
	private String reportFileName = "";// 上报errorlog时的文件命名

	/**
	 * Each non-empty setting is copied into the shared globals, so it applies to every reporter;
	 * an empty appKey instead takes ReportConstants.appId, which buildFileName then uses. Without
	 * a Context the constructor stops early, leaving prefs null and the globals untouched.
	 */
	public DataReporter(HashMap params) {
		if (params != null) {
			context = (Context) params.get(ReportGlobals.contextKey);
			tokenDomainName = (String) params.get(ReportGlobals.tokenDomainNameKey);
			logDomainName = (String) params.get(ReportGlobals.logDomainNameKey);
			appKey = (String) params.get(ReportGlobals.appKeyName);
			appSecret = (String) params.get(ReportGlobals.appSecretName);
		}
		if (context == null) {
			LogUtil2.logDebug("DataReport", " context is null !!!!!!!! ");
			return;
		}
		// 设置对外部分参数
		deviceId = DeviceConfig.getDeviceId(context);
		// Also set here so code reading DataReportApplication.getAppContext gets this Context.
		DataReportApplication.setAppContext(context);
		prefs = context.getSharedPreferences("errorfile",
				Context.MODE_APPEND);

		if (tokenDomainName != null && !tokenDomainName.equals("")) {
			ReportGlobals.tokenDomain = tokenDomainName;
		}
		if (logDomainName != null && !logDomainName.equals("")) {
			ReportGlobals.logDomain = logDomainName;
		}
		if (appKey != null && !appKey.equals("")) {
			ReportConstants.appId = appKey;
		} else {
			appKey = ReportConstants.appId;
		}
		if (appSecret != null && !appSecret.equals("")) {
			ReportConstants.appSecret = appSecret;
		}
		// Checked last so a caller-supplied device id replaces the one from DeviceConfig.
		if (params.get(ReportGlobals.deviceIdKey) != null&&!params.get(ReportGlobals.deviceIdKey).equals("")) {
			deviceId = (String) params.get(ReportGlobals.deviceIdKey);
		}

	}

	/**
	 * 设置获取token的对象
	 */
	public void setTokenProvider(TokenProvider tokenProvider) {
		DataReporter.tokenProvider = tokenProvider;
	}

	/**
	 * Callers treat the empty string returned without a provider as no token.
	 */
	public String getToken() {
		if (tokenProvider != null) {
			return tokenProvider.getToken();
		} else {
			return "";
		}
	}

	/**
	 * With a token provider, an empty token aborts before any paths are set, so the call must be
	 * repeated later; without one, logReportReady keeps its previous value. The paths are rebuilt
	 * on each call from the app's data directory.
	 */
	public void startReporting(String packageName) {
		if (packageName == null) {
			return;
		}
		if (tokenProvider != null) {
			String token = getToken();
			if (TextUtils.isEmpty(token)) {
				return;
			}
			ReportGlobals.setToken(token);
			ReportGlobals.logReportReady = true;
		}

		this.packageName = packageName;
		if (context == null) {
			Log.e("aaaccc", "context is null");
			return;
		}
		// For package "a.b" this gives <data dir of a.b>/logfiles/report1.log to report4.log, plus
		// report_bak.log.
		ReportGlobals.logDir = context.getApplicationInfo().dataDir + "/" + logDirName;
		ReportGlobals.report1Path = ReportGlobals.logDir + "/report1.log";
		ReportGlobals.report2Path = ReportGlobals.logDir + "/report2.log";
		ReportGlobals.report3Path = ReportGlobals.logDir + "/report3.log";
		ReportGlobals.report4Path = ReportGlobals.logDir + "/report4.log";
		ReportGlobals.backupPath = ReportGlobals.logDir + "/report_bak.log";
		ReportGlobals.reportPaths = new String[] { ReportGlobals.report1Path,ReportGlobals.report2Path, ReportGlobals.report3Path,ReportGlobals.report4Path };

		// Runs after logDir is assigned, creating the directory the write methods append into.
		ensureLogDir();

		// 启动上报服务
		ReportService.startReportService();

		// 扫描是否有错误日志需要上报
		Log.d("AAA", "start datareport...");
		if (context == null) {
			Log.e("aaaccc", "context is null");
			return;
		}
		DataReportApplication.setAppContext(context);
		if (prefs != null) {
			pendingLogPath = prefs
					.getString("filePath", null);
			Log.d("AAA", "filePath is " + pendingLogPath);
			// The saved time becomes the time part of the uploaded file name.
			logTime = prefs.getString("time", null);
			Log.d("AAA", "time is " + logTime);
			if (pendingLogPath != null) {
				Log.d("AAA", "filepath is not null");
				File file = new File(pendingLogPath);
				// The upload runs on its own thread, so startReporting returns without waiting for
				// it.
				if (file.exists()) {
					startUploadThread();
				}
			}
		} else {
			Log.d("AAA", "sp is null");
		}

	}

	private void startUploadThread() {
		new Thread(new ReportRetryTask(this)).start();
	}

	/**
	 * 
	 * @Title: reportPendingLog
	 * @Description: 上报异常日志
	 */
	protected ReportLogInfo reportPendingLog() {

		// 读取日志文件
		String log = readLogFile(pendingLogPath);
		// Null means the file could not be read or gave no compressed bytes, and nothing is sent.
		if (log == null) {
			LogUtil2.logDebug("DataReport", " log is null ................");
			return null;
		}
		ReportLogInfo info = reportLogContent(log);

		// A success reply that asks for a strategy update causes one strategy fetch and, if that
		// fetch returns result code 0, a second send of the same gzipped text; the second reply
		// replaces the first.
		if (info != null && info.getResultCode().equals("0")
				&& info.getLogUpdate().equals("1")) {
			Log.d("AAA", " StrategyInfo  update !!!!! ");
			LogUtil2.logDebug("DataReport", " StrategyInfo  update !!!!! ");
			StrategyFetcher appStrategyService = new StrategyFetcher();
			AppStrategyInfoList list = appStrategyService.fetchStrategy();
			if (list != null && list.getResultCode().equals("0")) {
				info = reportLogContent(log);
			}

		}

		if (info != null && info.getResultCode().equals("0")) {
			Log.d("AAA", "  report log sucess !!!!!!!!!!!!!! ");
			LogUtil2.logDebug("DataReport", " report log sucess !!!!!!!!!!!!!! ");
		}
		return info;
	}

	/**
	 * Builds the request from fixed message fields, the strategy log version when known, the
	 * gzipped size and content, a file name and an MD5, then sends it through
	 * ReportGlobals.getCloudLogService(); null or non-zero replies are logged as failures and
	 * still returned.
	 */
	private ReportLogInfo reportLogContent(String log) {
		HashMap params = new HashMap();
		params.put("msgVersion", "3");
		params.put("msgType", "9");
		params.put("msgId", "34");
		// 传输的字符串是否压缩
		params.put("zipFlag", "3");

		if (ReportGlobals.strategyList != null
				&& ReportGlobals.strategyList.getLogVersion() != null) {
			params.put("logVersion", ReportGlobals.strategyList.getLogVersion());

		}
		// 压缩后的日志大小
		params.put("logSize", logSize);

		// 日志文件名
		this.reportFileName = buildFileName();
		params.put("fileName", this.reportFileName);
		params.put("logContent", log);
		// md5校验
		Md5Hasher md5Hasher = new Md5Hasher(log);
		// The hash is computed from the same string that is sent as logContent.
		String md5 = md5Hasher.md5Hex();
		Log.d("CCC", "MD5:" + md5 + "//data is:" + log);
		params.put("md5Sum", md5);
		ReportLogInfo info = ReportGlobals.getCloudLogService()
				.reportException(params);
		if (info != null && info.getResultCode().equals("0")) {
			Log.d("CCC", " report exception log sucess !!!!!!!!!!!!!! ");
			LogUtil2.logDebug("DataReport", " report exception log sucess !!!!!!!!!!!!!! ");
		} else {
			Log.d("CCC", " report exception log failed !!!!!!!!!!!!!! ");
			LogUtil2.logDebug("DataReport", " report exception log failed !!!!!!!!!!!!!! ");
		}
		return info;
	}

	/**
	 * 
	 * @Title: buildFileName
	 * @Description: 构建错误日志文件名
	 * @return String 返回日志文件名
	 */
	private String buildFileName() {
		// For appKey k and deviceId d this gives k_d_ followed by the saved time and .log.
		String name = appKey + "_" + deviceId + "_" + logTime + ".log";
		Log.d("BBB", "FileName is " + name);
		return name;
	}

	/**
	 * Reads the whole file, gzips it in memory and returns the compressed bytes as text; any
	 * exception leaves the result null, and logSize changes only when there were bytes.
	 */
	private String readLogFile(String filePath) {
		ReportFileStore directFileStore = new ReportFileStore();
		InputStream in = null;
		int length = 0;

		String logLines = null;
		try {
			in = new FileInputStream(filePath);
			in = gzipCompress(in);
			// The length comes from ReportFileStore.availableBytes on the in-memory stream that
			// holds the complete gzip output.
			length = directFileStore.availableBytes(in);
			if (length > 0) {
				byte[] buf = new byte[length];
				in.read(buf);
				// ISO-8859-1 maps each byte value 0 to 255 to one char, so the compressed bytes
				// keep their values inside the string.
				logLines = new String(buf, "ISO-8859-1");
				// 记录压缩后日志大小
				logSize = String.valueOf(length);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return logLines;
	}

	/**
	 * Re-encodes the text as UTF-8 inside gzip, buffering all output in memory; line endings
	 * become a single '\n' and a final newline is always added, so "a\r\nb" is compressed as
	 * "a\nb\n".
	 */
	public static InputStream gzipCompress(InputStream in) throws IOException {
		InputStreamReader r = new InputStreamReader(in, "UTF-8");
		BufferedReader br = new BufferedReader(r);

		ByteArrayOutputStream out_stream = new ByteArrayOutputStream();
		OutputStream gzip_out = new GZIPOutputStream(out_stream);
		Writer w = new OutputStreamWriter(gzip_out, "UTF-8");

		String line = br.readLine();
		while (line != null) {
			w.write(line);
			line = br.readLine();
			w.write('\n');
		}
		br.close();
		r.close();
		// Closing the writer flushes it and finishes the gzip stream, which must happen before
		// toByteArray so the gzip trailer is included.
		w.close();
		gzip_out.close();
		out_stream.close();
		// 返回压缩后字节的输入流
		return new ByteArrayInputStream(out_stream.toByteArray());
	}

	private void ensureLogDir() {
		// 确保缓存日志的路径存在
		File logDir = new File(ReportGlobals.logDir);
		if (!logDir.exists()) {
			LogUtil2.logDebug("DataReport", "creat log report path !!!!!!!!!!!!!! ");
			logDir.mkdirs();
		}
	}

	/**
	 * 
	 * @Title: writeLog
	 * @Description: 写日志文件，可上报时按文件大小上报日志
	 * @param log
	 *            日志内容
	 */
	public void writeLog(String log) {
		if (log == null || log.equals("")) {
			return;
		}
		FileOutputStream out = null;
		OutputStreamWriter writer = null;
		ReportFileStore store = new ReportFileStore();
		// 上报开关 为true 允许上报 为false 不允许上报
		if (!ReportGlobals.reportSwitch) {
			Log.d("CCC", "reportSwitch is false");
			return;
		}
		// Nothing is written until a strategy list has loaded and its total switch is not "0".
		if (ReportGlobals.strategyList == null) {
			Log.d("CCC", "appStrategyList is null");
			return;
		}
		if (ReportGlobals.strategyList != null
				&& ReportGlobals.strategyList.getTotalSwitch().equals("0")) {
			Log.d("CCC", "appStrategyList is 0");
			return;
		}

		if (!isLogAllowed(log)) {
			LogUtil2.logDebug("DataReport", "this log can't write!!! ");
			return;
		}
		int reportIndex = 0;
		try {

			String reportName = null;
			// 选择要写入的缓存日志文件
			reportIndex = store.pickOldestReportIndex();
			if (reportIndex == -1) {
				LogUtil2.deleteFile(ReportGlobals.reportPaths[0]);
				reportName = ReportGlobals.reportFileNames[0];
			} else if (reportIndex < 4 && reportIndex > -1) {
				reportName = ReportGlobals.reportFileNames[reportIndex];
			}

			LogUtil2.logDebug("DataReport", "write file name : " + reportName);
			// 采用追加文件方式写入文件
			out = new FileOutputStream(ReportGlobals.logDir+"/"+reportName, true);
			writer = new OutputStreamWriter(new BufferedOutputStream(out),
					"UTF-8");

			writer.write(log);
			writer.write('\n');
			writer.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				writer.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 上报日志
		if (ReportGlobals.logReportReady) {
			// The index is passed as picked, including -1 after the first file was cleared.
			store.reportBySize(reportIndex);
		}

	}

	/**
	 * 
	 * @Title: writeExceptionLog
	 * @Description: 写错误日志文件
	 * @param log
	 *            日志内容
	 * @return 是否写入
	 */
	public boolean writeExceptionLog(String log) {
		if (log == null || log.equals("")) {
			LogUtil2.logDebug("DataReport", "write log is null or ‘’ ");
			return false;
		}
		FileOutputStream out = null;
		OutputStreamWriter writer = null;

		// 14 digits from yyyyMMddHHmmss. The hour is 24-hour, so 3 PM gives "15".
		String nowDate = currentTimeStamp();
		String reportFileName = errorLogName;

		// Every exception log is appended to the one errorfile.log under logDir; only the saved
		// time changes from call to call.
		String errorLogPath = ReportGlobals.logDir+"/"+reportFileName;

		// The path and time are saved before the switch checks, so a later
		// startReporting may still retry this file.
		if (prefs != null) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("filePath", errorLogPath);
			editor.putString("time", nowDate);
			editor.commit();
		}

		// With the switch off, nothing is written, the saved path and time stay, and false is
		// returned.
		if (ReportGlobals.reportSwitch) {
			if (ReportGlobals.strategyList == null) {
				return false;
			}
			if (ReportGlobals.strategyList != null
					&& ReportGlobals.strategyList.getTotalSwitch().equals("0")) {
				return false;
			}

			Log.d("CCC", "write exception file name : " + reportFileName);
			LogUtil2.logDebug("DataReport", "write file name : " + reportFileName);
			boolean written = false;
			try {

				// 采用追加文件方式写入文件
				out = new FileOutputStream(ReportGlobals.logDir+"/"+reportFileName, true);
				writer = new OutputStreamWriter(new BufferedOutputStream(out),"UTF-8");

				writer.write(log);
				writer.write('\n');
				writer.flush();
				written = true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// A failure while closing returns false even after a complete write.
				try {
					writer.close();
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
				// 写入且流关闭成功即返回 true
				return written;
			}
		}
		return false;
	}

	/**
	 * 过滤日志
	 */
	private boolean isLogAllowed(String log) {
		// The first two '|' fields form the log id, and a line needs at least three fields:
		// "A|B|msg" gives id "A|B", while "A|B|" splits into two fields, since split drops
		// trailing empty strings, and is rejected.
		String[] logPars = log.split("\\|");
		if (logPars.length > 2) {
			String logId = logPars[0] + "|" + logPars[1];
			if (ReportGlobals.strategyList != null) {
				List<AppStrategyInfo> strategyList = ReportGlobals.strategyList
						.getAppStrategyList();
				for (int i = 0; i < strategyList.size(); i++) {
					// The first entry with a matching id decides: logControl "1" allows the line
					// and any other value blocks it; ids with no entry are blocked.
					if (logId.equals(strategyList.get(i).getLogId())) {
						if (strategyList.get(i).getLogControl().equals("1")) {
							return true;
						} else {
							return false;
						}
					}
				}
				return false;
			} else {
				// 没有服务器策略数据
				return false;
			}
		}
		return false;
	}

	/**
	 * 当前时间戳
	 */
	private String currentTimeStamp() {
		String timeStamp = "";
		try {
			// The separators are stripped, turning yyyy-MM-dd HH:mm:ss into yyyyMMddHHmmss; on an
			// exception the result stays empty.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 timeStamp = formatter.format(new Date());
			 timeStamp = timeStamp.replace("-", "");
			 timeStamp = timeStamp.replace(" ", "");
			 timeStamp = timeStamp.replace(":", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStamp;
	}

}
