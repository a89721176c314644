/*
 * Central holder for the app's shared services. getInstance(Context, ...) builds an instance with
 * the caller's remote and environment services, a database service bound to the context, and fresh
 * download, app and download-context objects. Later code reaches that same instance through the
 * no-argument getInstance, so the full form must run first.
 */
package com.zalmevik.hitv.util;

import android.content.Context;

import com.zalmevik.hitv.appmanage.service.AppService;
import com.zalmevik.hitv.appmanage.service.impl.AppServiceImpl;
import com.zalmevik.hitv.database.service.DbService;
import com.zalmevik.hitv.database.service.impl.DbServiceImpl;
import com.zalmevik.hitv.download.bean.DownloadContext;
import com.zalmevik.hitv.download.service.DownloadService;
import com.zalmevik.hitv.download.service.impl.DownloadServiceImpl;
import com.zalmevik.hitv.environment.EnvironmentService;
import com.zalmevik.hitv.remoteservice.service.RemoteService;

/**
 * 下载、安装、数据库、环境和远端上报服务的单例入口，由 Application 以 getInstance(Context, ...) 创建
 */
public class HiCommonService {

	private static HiCommonService instance;

	private final Context context;
	private final RemoteService remoteService;
	private final EnvironmentService environmentService;
	private final DbService dbService;
	/**
	 * Field initialisers run before the constructor body, so these three objects exist before
	 * dbService is built with the context.
	 */
	private final DownloadService downloadService = new DownloadServiceImpl();
	private final AppService appService = new AppServiceImpl();
	/**
	 * Shared by every caller that goes through this instance, so download state kept here is
	 * common to all of them.
	 */
	private final DownloadContext downloadContext = new DownloadContext();

	private HiCommonService(Context context, RemoteService remoteService, EnvironmentService environmentService) {
		this.context = context;
		this.remoteService = remoteService;
		this.environmentService = environmentService;
		this.dbService = new DbServiceImpl(context);
	}

	public static synchronized HiCommonService getInstance(Context context, RemoteService remoteService,
			EnvironmentService environmentService) {
		// Every call replaces the stored instance with a new one that has new services; objects
		// taken from an earlier instance keep pointing at the old services.
		instance = new HiCommonService(context, remoteService, environmentService);
		return instance;
	}

	/**
	 * 未初始化时返回 null
	 */
	public static HiCommonService getInstance() {
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public RemoteService getRemoteService() {
		return remoteService;
	}

	public EnvironmentService getEnvironmentService() {
		return environmentService;
	}

	public DbService getDbService() {
		return dbService;
	}

	public DownloadService getDownloadService() {
		return downloadService;
	}

	public AppService getAppService() {
		return appService;
	}

	public DownloadContext getDownloadContext() {
		return downloadContext;
	}
}
