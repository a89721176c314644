/*
 * Response bean adding a raw list of file or folder entries and a file count to the BaseInfo
 * fields.
 */
package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 某个类型下的用户文件或文件夹列表响应的实体<br>
 */
public class FileList extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -5316115254220297511L;

	private List fileInfos;

	private int fileCount;

	public int getFileCount() {
		return fileCount;
	}

	/**
	 * Stores the count as given, without checking it against the size of fileInfos.
	 */
	public void setFileCount(int fileCount) {
		this.fileCount = fileCount;
	}

	public List getFileInfos() {
		return fileInfos;
	}

	public void setFileInfos(List fileInfos) {
		this.fileInfos = fileInfos;
	}

}
