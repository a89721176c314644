package com.zalmevik.hitv.hicloud.appstore.xml;

/**
 * Apps looked up by package name: an app list in the format of AppListParser.
 */
public class AppPackageInfoParser extends AppListParser {
}
