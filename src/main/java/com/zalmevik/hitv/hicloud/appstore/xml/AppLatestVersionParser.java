package com.zalmevik.hitv.hicloud.appstore.xml;

/**
 * The latest versions of apps: an app list (see AppListParser) whose appinfos carry appid, pkname,
 * version, versionname, downloadurl and packagesize.
 */
public class AppLatestVersionParser extends AppListParser {
}
