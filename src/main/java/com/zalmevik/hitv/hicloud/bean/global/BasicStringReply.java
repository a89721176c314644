package com.zalmevik.hitv.hicloud.bean.global;

/**
 * An answer that carries one string value (for example an app key).
 */
public class BasicStringReply extends BaseInfo {

    private String reply;

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
