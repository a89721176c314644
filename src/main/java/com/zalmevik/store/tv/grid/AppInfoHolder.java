package com.zalmevik.store.tv.grid;

import com.zalmevik.hitv.hicloud.bean.appstore.entity.AppInfo;

import java.io.Serializable;

/**
 * 应用程序信息
 */
public class AppInfoHolder implements Serializable{
    /**
     * This id is fixed, so serialized holders stay readable while the fields are unchanged.
     * appInfo is serialized with the holder.
     */
    private static final long serialVersionUID = 1L;

    private AppInfo appInfo;
    private int index;
    /**
     * @return the appInfo
     */
    public AppInfo getAppInfo() {
        return appInfo;
    }
    /**
     * @param appInfo the appInfo to set
     */
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
    /**
     * @return the index
     */
    public int getIndex() {
        return index;
    }
    /**
     * @param index the index to set
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
