package com.zalmevik.hitv.hicloud.bean.appstore;

/**
 * The result value of an operation ("0" done) or of a query such as a count or a grade.
 */
public class CommonResultReply extends AppStoreDataReply {

	private static final long serialVersionUID = 1L;

	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
