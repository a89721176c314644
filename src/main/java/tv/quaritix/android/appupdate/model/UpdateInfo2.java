/*
 * Holds the details of one available app update for display and download: names, images, version,
 * size, checksum and notes, each behind a plain getter and setter that stores the value with no
 * checks.
 */
package tv.quaritix.android.appupdate.model;

import android.graphics.drawable.Drawable;

public class UpdateInfo2 {
    private String appName;
    private Drawable icon;
    /**
     * The only field with an explicit default; the other fields start as null or 0 until they are
     * set.
     */
    private boolean forceUpdate = false;
    private String description;
    private String versionName;
    private Drawable banner;
    private String packageName;
    /**
     * An int, so sizes top out at 2,147,483,647 bytes, unlike the long sizes used by the download
     * classes.
     */
    private int fileSize;
    private int downloads;
    /**
     * Stored exactly as given; nothing in this class checks its length or format.
     */
    private String md5;
    private String releaseNote;
    /**
     * Set separately from versionName, and nothing here keeps the two consistent.
     */
    private int versionCode;
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public Drawable getIcon() {
        return icon;
    }
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
    public boolean isForceUpdate() {
        return forceUpdate;
    }
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getVersionName() {
        return versionName;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    public Drawable getBanner() {
        return banner;
    }
    public void setBanner(Drawable banner) {
        this.banner = banner;
    }
    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public int getFileSize() {
        return fileSize;
    }
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }
    public int getDownloads() {
        return downloads;
    }
    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }
    public String getMd5() {
        return md5;
    }
    public void setMd5(String md5) {
        this.md5 = md5;
    }
    public String getReleaseNote() {
        return releaseNote;
    }
    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
    public int getVersionCode() {
        return versionCode;
    }
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

}
