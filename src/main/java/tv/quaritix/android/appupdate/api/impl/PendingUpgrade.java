package tv.quaritix.android.appupdate.api.impl;

/**
 * Holds a found package file; packageName is null when none was found.
 */
public class PendingUpgrade {
    int versionCode;
    String appName;
    String packageName;
    String dependAppName;
    final InternalApiImpl controller;

    public PendingUpgrade(final InternalApiImpl controller) {
        this.controller = controller;
    }
}
