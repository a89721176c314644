package com.zalmevik.hitv.hicloud.bean.global;

/**
 * An answer that carries one string value (for example an app key).
 */
public class BasicStringReply extends BaseInfo {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
