package tv.quaritix.android.appupdate.api;

import tv.quaritix.android.appupdate.model.AppEntry;

public interface UpdateApi {
    /**
     * 请求升级
     *
     * @param name      app名字
     * @param domain domain name
     */
    void requestUpgrade(String path, String name, int versionId, String domain, String dependId);

    /**
     * 请求升级
     *
     * @param entry 信息类
     * @param domain domain name
     */
    void requestUpgrade(AppEntry entry, String domain);


}
