/*
 * Response bean whose only own field is a raw list of file or folder count entries, alongside the
 * inherited BaseInfo fields.
 */
package com.zalmevik.hitv.hicloud.bean.storage;

import com.zalmevik.hitv.hicloud.bean.global.BaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 用户文件或文件夹的数量响应的实体<br>
 */
public class FileCountInfos extends BaseInfo implements Serializable {

	private static final long serialVersionUID = -6886221300190931129L;

	/**
	 * Untyped, so callers cast each element.
	 */
	private List fileCountInfos;

	public List getFileCountInfos() {
		return fileCountInfos;
	}

	public void setFileCountInfos(List fileCountInfos) {
		this.fileCountInfos = fileCountInfos;
	}

}
