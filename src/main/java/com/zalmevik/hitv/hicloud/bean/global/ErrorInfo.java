package com.zalmevik.hitv.hicloud.bean.global;

import java.io.Serializable;

/**
 * The error a server answer carries: its code and its name (description).
 */
public class ErrorInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String errorCode;
    private String errorName;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorName() {
        return errorName;
    }

    public void setErrorName(String errorName) {
        this.errorName = errorName;
    }
}
