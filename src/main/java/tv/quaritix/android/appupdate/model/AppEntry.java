package tv.quaritix.android.appupdate.model;

import android.graphics.drawable.Drawable;

public class AppEntry {
    private String name;
    private String packageName;
    private String url;
    private boolean installed;
    private int size;
    private Drawable icon;
    private Drawable banner;
    private String path;
    private String label;

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the icon
     */
    public Drawable getIcon() {
        return icon;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }


    /**
     * @return the banner
     */
    public Drawable getBanner() {
        return banner;
    }

    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @param url the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @return the installed flag
     */
    public boolean isInstalled() {
        return installed;
    }

    /**
     * @return the size
     */
    public int getSize() {
        return size;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }
}
