/*
 * Describes one stored object that may be a file or a folder: an id for each kind, base info for
 * each kind, shared extended info, a raw media list, an object type string and a meta id. Nothing
 * here ties objectType to which of fileBaseInfo or folderBaseInfo is filled, so readers should
 * check both for null.
 */
package com.zalmevik.hitv.hicloud.bean.storage;

import java.io.Serializable;
import java.util.List;

/**
 * 文件或文件夹信息<br>
 */
public class FileInfo implements Serializable {

	private static final long serialVersionUID = 5740498535273694416L;

	// 文件ID
	private String objectId;
	// 文件夹ID
	private String folderId;
	// 文件基本信息
	private FileBaseInfo fileBaseInfo;
	// 文件夹基本信息
	private FolderBaseInfo folderBaseInfo;
	// 文件夹或文件的扩展信息
	private FileExternInfo fileExternInfo;
	// 媒体信息
	private List mediaInfos;
	// 文件类型
	private String objectType;
	private String objectMetaId;

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getObjectMetaId() {
		return objectMetaId;
	}

	public void setObjectMetaId(String objectMetaId) {
		this.objectMetaId = objectMetaId;
	}

	public List getMediaInfos() {
		return mediaInfos;
	}

	/**
	 * Stores the given reference without copying, so the caller and this object share the same
	 * list.
	 */
	public void setMediaInfos(List mediaInfos) {
		this.mediaInfos = mediaInfos;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public FileBaseInfo getFileBaseInfo() {
		return fileBaseInfo;
	}

	public void setFileBaseInfo(FileBaseInfo fileBaseInfo) {
		this.fileBaseInfo = fileBaseInfo;
	}

	public FolderBaseInfo getFolderBaseInfo() {
		return folderBaseInfo;
	}

	public void setFolderBaseInfo(FolderBaseInfo folderBaseInfo) {
		this.folderBaseInfo = folderBaseInfo;
	}

	public FileExternInfo getFileExternInfo() {
		return fileExternInfo;
	}

	public void setFileExternInfo(FileExternInfo fileExternInfo) {
		this.fileExternInfo = fileExternInfo;
	}

}
