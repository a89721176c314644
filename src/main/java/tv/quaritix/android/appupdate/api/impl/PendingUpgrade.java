package tv.quaritix.android.appupdate.api.impl;

/**
 * Holds a found package file; filePath is null when none was found.
 */
public class PendingUpgrade {
    int state;
    String fileName;
    String filePath;
    String md5;
    final InternalApiImpl controller;

    public PendingUpgrade(final InternalApiImpl controller) {
        this.controller = controller;
    }
}
