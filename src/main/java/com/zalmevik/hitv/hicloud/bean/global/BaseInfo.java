package com.zalmevik.hitv.hicloud.bean.global;

/**
 * Base of the cloud beans: the error of the answer they were read from, null when there was none.
 */
public class BaseInfo {

    private ErrorInfo errorInfo;

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
