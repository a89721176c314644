package tv.quaritix.android.appupdate.api.impl;

class PendingUpgrade {
    final InternalApiImpl owner;
    // package name from the apk meta-data
    String filePath;
    // version code from the apk meta-data
    int state;
    // app name from the apk meta-data
    String fileName;
    // name of the app this apk depends on
    String md5;

    PendingUpgrade(InternalApiImpl owner) {
        this.owner = owner;
    }
}
