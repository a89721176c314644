package com.zalmevik.store.tv.grid;

/**
 * The strings start empty rather than null. A status of -1 means no status has been set yet.
 */
public class AppStoreConfig {
    public String title = "";// 标题
    public String description = "";// 描述
    public String iconUrl = "";// 图片url
    public int status = -1;// 状态
}
