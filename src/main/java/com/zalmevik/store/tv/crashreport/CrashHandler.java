/*
 * Installs itself as the process-wide default uncaught-exception handler and, on a crash, starts a
 * toast thread, builds a comma-separated text report and hands it to DataReporter, which uploads
 * it on another thread. It then sleeps three seconds so those threads can run, calls
 * AppUtils.onExit and kills its own process. init must be called before any crash, since the
 * report reads the stored context and the handler is not registered until then.
 */
package com.zalmevik.store.tv.crashreport;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.zalmevik.cde.store.util.AndroidUtil;
import com.zalmevik.cde.store.util.CDEConst;
import com.zalmevik.hitv.logging.HiLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/** 系统默认的UncaughtException处理类 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** CrashHandler实例 */
	private static CrashHandler instance;
	/** 程序的Context对象 */
	Context context;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	/**
	 * 初始化
	 */
	public void init(Context context) {
		this.context = context;
		// The previous default handler must be read before the next line replaces it with this, or
		// it would be lost.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// handleException returns false only for a null throwable, so the previous handler runs
		// only in that case; with no previous handler even a null throwable takes the else branch.
		if (!handleException(ex) && defaultHandler != null) {
			HiLog.i("--zyl7a--系统默认的异常处理器来处理异常-- ");
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {

			HiLog.i("--zyl7a-- 自定义异常处理器--");

			try {
				// The pause gives the toast thread and the report thread started in
				// handleException time to run before the process is killed below.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				HiLog.i("--zyl7--Error--");
			}
			AppUtils.onExit(context);
			android.os.Process.killProcess(android.os.Process.myPid());

		}
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成. 开发者可以根据自己的情况来自定义异常处理逻辑
	 * 
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		HiLog.i("--zyl7a--handleException --");
		// 使用Toast来显示崩溃提示
		new CrashToastThread(this).start();
		HiLog.i("--zyl7a--22222222handleException --");

		reportCrash(ex);

		return true;
	}

	private void reportCrash(Throwable ex) {

		String exceptionType = ex.toString();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);

		// After the full trace of ex, each cause's own trace is appended in turn, from the direct
		// cause down to the root cause.
		Throwable throwable = ex.getCause();

		while (throwable != null) {
			throwable.printStackTrace(pw);
			throwable = throwable.getCause();
		}

		pw.close();
		String exceptionMsg = sw.toString();
		long exceptionTime = AndroidUtil.getCurrentUTCTime();

		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Fields are key:value pairs joined by commas, but exceptionMsg itself holds the
		// multi-line stack trace, which may also contain commas.
		String strContent = "exceptiontype:" + exceptionType + "," + "exceptionmsg:" + exceptionMsg + ","
				+ "exceptiontime:" + exceptionTime + "," + "versionname:" + pi.versionName + "," + "versioncode:"
				+ pi.versionCode + "," + "deviceid:" + CDEConst.DEVICEID + "," + "androidversion:"
				+ String.valueOf(Build.VERSION.SDK_INT) + "," + "ipaddress:" + CDEConst.LocalIpAddress;

		HiLog.e("--zyl7a--exceptionLog is " + strContent);
		// 上报异常日志
		DataReporter.getInstance(context).reportEvent(strContent);
	}

}
