package com.zalmevik.hitv.hicloud.bean.storage;

import java.io.Serializable;

/**
 * A stored file's base data: its picture's address.
 */
public class FileBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String filePicUrl;

	public String getFilePicUrl() {
		return filePicUrl;
	}

	public void setFilePicUrl(String filePicUrl) {
		this.filePicUrl = filePicUrl;
	}
}
