/*
 * Storage service client that maps each file, directory, disk and recycle-bin operation to a
 * server path under the api prefix. The client is a process-wide singleton that is refreshed with
 * the caller's HiSDKInfo. Read-style calls use GET, with the caller's params URL-encoded into the
 * query string by buildUrlWithParams. Mutating calls use POST, with only the fixed session params
 * in the URL from buildUrl and the caller's map passed as the body. Every reply goes through a
 * ResponseParser method, and any exception there is printed and turned into a null result. The
 * three list calls also rewrite each entry's picture URL through buildPicUrl.
 */
package com.zalmevik.hitv.hicloud.service.impl;

import com.zalmevik.hitv.hicloud.bean.global.HiSDKInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DirInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DiskUsageInfo;
import com.zalmevik.hitv.hicloud.bean.storage.DownUrlInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileBaseInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileCountInfos;
import com.zalmevik.hitv.hicloud.bean.storage.FileDetailInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileInfo;
import com.zalmevik.hitv.hicloud.bean.storage.FileList;
import com.zalmevik.hitv.hicloud.bean.storage.StatusInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UpdateInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploadMetaInfo;
import com.zalmevik.hitv.hicloud.bean.storage.UploaderInfo;
import com.zalmevik.hitv.hicloud.http.HiCloudHttpClient;
import com.zalmevik.hitv.hicloud.parser.ResponseParser;
import com.zalmevik.hitv.hicloud.service.HiCloudStorageService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StorageServiceImpl extends HiCloudStorageService {

	/**
	 * Volatile so the double-checked locking in getInstance publishes a fully constructed object
	 * to other threads.
	 */
	private static volatile HiCloudStorageService instance;

	protected StorageServiceImpl(HiSDKInfo hiSDKInfo) {
		super(hiSDKInfo);
	}

	@Override
	protected void initApiPrefix() {
		super.initApiPrefix();
		getHiSDKInfo().setPrefix("api");
	}

	protected String buildUrl(String metodUrl) {
		HiSDKInfo hiSDKInfo = getHiSDKInfo();
		StringBuilder urlParam = new StringBuilder();
		urlParam.append("language_id").append("=").append(hiSDKInfo.getLanguageId()).append("&")
				.append("appPakageName").append("=").append(hiSDKInfo.getPackageName()).append("&")
				.append("oauthToken").append("=").append(hiSDKInfo.getToken()).append("&")
				.append("version").append("=").append(hiSDKInfo.getVersion()).append("&")
				.append("format").append("=");
		// Format code "0" selects xml and any other value selects json; a null format would throw
		// NullPointerException from equals.
		if (hiSDKInfo.getFormat().equals("0")) {
			urlParam.append("xml");
		} else {
			urlParam.append("json");
		}
		StringBuilder url = new StringBuilder();
		url.append("http://").append(hiSDKInfo.getDomainName()).append("/")
				.append(hiSDKInfo.getPrefix()).append("/").append(metodUrl).append("?")
				.append(urlParam);

		return url.toString();
	}

	/**
	 * Builds the same URL as buildUrl but puts the caller's params first, each followed by an
	 * ampersand, and the fixed session parameters last. Keys are appended as given and values are
	 * URL-encoded in UTF-8. For example, {dirId="a b"} gives ...?dirId=a+b&language_id=...
	 */
	protected String buildUrlWithParams(String metodUrl, Map params) {
		HiSDKInfo hiSDKInfo = getHiSDKInfo();
		StringBuilder urlParam = new StringBuilder();
		urlParam.append("language_id").append("=").append(hiSDKInfo.getLanguageId()).append("&")
				.append("appPakageName").append("=").append(hiSDKInfo.getPackageName()).append("&")
				.append("oauthToken").append("=").append(hiSDKInfo.getToken()).append("&")
				.append("version").append("=").append(hiSDKInfo.getVersion()).append("&")
				.append("format").append("=");
		if (hiSDKInfo.getFormat().equals("0")) {
			urlParam.append("xml");
		} else {
			urlParam.append("json");
		}
		StringBuilder url = new StringBuilder();
		url.append("http://").append(hiSDKInfo.getDomainName()).append("/")
				.append(hiSDKInfo.getPrefix()).append("/").append(metodUrl).append("?");
		// A null map adds nothing, and the result then equals buildUrl's output.
		if (params != null) {
			Set<Map.Entry<String, String>> entrySet = params.entrySet();
			for (Map.Entry<String, String> entry : entrySet) {
				String key = entry.getKey();
				String value = entry.getValue();
				try {
					// A null value becomes an empty string, so the pair still appears as key= in
					// the query.
					value = value == null ? "" : URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				url.append(key).append("=").append(value).append("&");
			}
		}

		url.append(urlParam);

		return url.toString();
	}

	/**
	 * The first caller constructs the instance with its HiSDKInfo. Every later call passes its own
	 * HiSDKInfo to refresh on the shared instance, so all holders of the singleton see the most
	 * recently supplied session data.
	 */
	public static HiCloudStorageService getInstance(HiSDKInfo hiSDKInfo) {
		if (instance == null) {
			synchronized (StorageServiceImpl.class) {
				if (instance == null) {
					instance = new StorageServiceImpl(hiSDKInfo);
				} else {
					instance.refresh(hiSDKInfo);
				}
			}
		} else {
			instance.refresh(hiSDKInfo);
		}
		return instance;
	}

	@Override
	public UploaderInfo getUploaderInfo(HashMap params) {
		String metodUrl = "sys/uploaderIp";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		UploaderInfo uploaderInfo = null;
		try {
			uploaderInfo = ResponseParser.parseUploaderInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploaderInfo;
	}

	@Override
	public UploadMetaInfo saveUploadMetaInfo(HashMap params) {
		String metodUrl = "file/upload_meta";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		UploadMetaInfo uploadMetaInfo = null;
		try {
			uploadMetaInfo = ResponseParser.parseUploadMetaInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uploadMetaInfo;
	}

	@Override
	public StatusInfo deleteFile(HashMap params) {
		String metodUrl = "file/del";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public StatusInfo updateFileMetaData(HashMap params) {
		String metodUrl = "file/update";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public FileList getFileList(HashMap params) {
		String metodUrl = "dir/content";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		FileList fileList = null;
		try {
			fileList = ResponseParser.parseFileList(resultStr);
			
			// Entries without base info or without a picture URL are left as parsed. fileList is
			// assigned before this loop, so an exception raised here still returns the list with
			// only some URLs rewritten.
			if(fileList != null && fileList.getFileInfos() != null){
				for(FileInfo fileInfo : (List<FileInfo>) fileList.getFileInfos()){
					FileBaseInfo fileBaseInfo = fileInfo.getFileBaseInfo();
					if(fileBaseInfo != null){
						String filePicUrl = fileBaseInfo.getFilePicUrl();
						if(filePicUrl != null){
							fileBaseInfo.setFilePicUrl(buildPicUrl(filePicUrl));
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileList;
	}

	@Override
	public FileList searchFileList(HashMap params) {
		String metodUrl = "file/so";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		FileList fileList = null;
		try {
			fileList = ResponseParser.parseFileList(resultStr);
			
			if(fileList != null && fileList.getFileInfos() != null){
				for(FileInfo fileInfo : (List<FileInfo>) fileList.getFileInfos()){
					FileBaseInfo fileBaseInfo = fileInfo.getFileBaseInfo();
					if(fileBaseInfo != null){
						String filePicUrl = fileBaseInfo.getFilePicUrl();
						if(filePicUrl != null){
							fileBaseInfo.setFilePicUrl(buildPicUrl(filePicUrl));
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileList;
	}

	@Override
	public DownUrlInfo obtainEffectiveUrl(HashMap params) {
		String metodUrl = "file/dlurl";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		DownUrlInfo fileList = null;

		try {
			fileList = ResponseParser.parseDownUrlInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileList;
	}

	@Override
	public FileCountInfo getFileCount(HashMap params) {
		String metodUrl = "dir/content_count";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		FileCountInfo fileCountInfo = null;

		try {
			fileCountInfo = ResponseParser.parseFileCountInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileCountInfo;
	}

	@Override
	public FileCountInfos getShareFileCounts(HashMap params) {
		String metodUrl = "file/shared";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		FileCountInfos fileCountInfos = null;
		try {
			fileCountInfos = ResponseParser.parseFileCountInfos(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileCountInfos;
	}

	@Override
	public FileCountInfos getUnReadFileInfo(HashMap params) {
		String metodUrl = "file/unreads";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		FileCountInfos fileCountInfos = null;
		try {
			fileCountInfos = ResponseParser.parseFileCountInfos(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileCountInfos;
	}

	@Override
	public UpdateInfo copyFile(HashMap params) {
		String metodUrl = "file/cp";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		UpdateInfo updateInfo = null;
		try {
			updateInfo = ResponseParser.parseUpdateInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateInfo;
	}

	@Override
	public StatusInfo moveFile(HashMap params) {
		String metodUrl = "file/mv";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public FileDetailInfo getFileDetail(HashMap params) {
		String metodUrl = "file/info";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		FileDetailInfo fileDetailInfo = null;
		try {
			fileDetailInfo = ResponseParser.parseFileDetailInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fileDetailInfo;
	}

	@Override
	public UpdateInfo makeDir(HashMap params) {
		String metodUrl = "dir/mkdir";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		UpdateInfo updateInfo = null;
		try {
			updateInfo = ResponseParser.parseMakeDirInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateInfo;
	}

	@Override
	public StatusInfo updateDirMetaData(HashMap params) {
		String metodUrl = "dir/update";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public StatusInfo deleteDir(HashMap params) {
		String metodUrl = "dir/del";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public DirInfo getDirDetail(HashMap params) {
		String metodUrl = "dir/info";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		DirInfo dirInfo = null;
		try {
			dirInfo = ResponseParser.parseDirInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dirInfo;
	}

	@Override
	public UpdateInfo copyDir(HashMap params) {
		String metodUrl = "dir/cp";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		UpdateInfo updateInfo = null;
		try {
			updateInfo = ResponseParser.parseUpdateInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return updateInfo;
	}

	@Override
	public StatusInfo moveDir(HashMap params) {
		String metodUrl = "dir/mv";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public DiskUsageInfo getDiskUsageInfo(HashMap params) {
		String metodUrl = "disk/du";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		DiskUsageInfo diskUsageInfo = null;
		try {
			diskUsageInfo = ResponseParser.parseDiskUsageInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return diskUsageInfo;
	}

	@Override
	public FileList getRubbishFileList(HashMap params) {
		String metodUrl = "rub/list";
		String urlStr = buildUrlWithParams(metodUrl, params);
		String resultStr = HiCloudHttpClient.get(urlStr, null);

		FileList fileList = null;
		try {
			fileList = ResponseParser.parseFileList(resultStr);
			
			if(fileList != null && fileList.getFileInfos() != null){
				for(FileInfo fileInfo : (List<FileInfo>) fileList.getFileInfos()){
					FileBaseInfo fileBaseInfo = fileInfo.getFileBaseInfo();
					if(fileBaseInfo != null){
						String filePicUrl = fileBaseInfo.getFilePicUrl();
						if(filePicUrl != null){
							fileBaseInfo.setFilePicUrl(buildPicUrl(filePicUrl));
						}
					}
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return fileList;
	}

	@Override
	public StatusInfo clearRubbish(HashMap params) {
		String metodUrl = "rub/clr";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public StatusInfo recoveryRubbish(HashMap params) {
		String metodUrl = "rub/recover";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public StatusInfo deleteRubbishFile(HashMap params) {
		String metodUrl = "rub/file_clr";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public StatusInfo recoveryRubbishFile(HashMap params) {
		String metodUrl = "rub/file_recover";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public StatusInfo clearRubbishDir(HashMap params) {
		String metodUrl = "rub/dir_clr";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

	@Override
	public StatusInfo recoveryRubbishDir(HashMap params) {
		String metodUrl = "rub/dir_recover";
		String urlStr = buildUrl(metodUrl);
		String resultStr = HiCloudHttpClient.post(urlStr, null, params);

		StatusInfo statusInfo = null;
		try {
			statusInfo = ResponseParser.parseStatusInfo(resultStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusInfo;
	}

}
