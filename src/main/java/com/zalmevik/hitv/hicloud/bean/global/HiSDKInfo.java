/*
 * Holds the shared request settings as mutable String fields plus a raw HashMap of actions, with
 * plain getters and setters and no synchronisation. Only format has a default; every other field
 * is null until set, so the domain, prefix and device fields must be filled before a request is
 * built from them. The object is not Serializable, and setActions keeps the map it is given rather
 * than a copy.
 */
package com.zalmevik.hitv.hicloud.bean.global;

import java.util.HashMap;

/**
 * The settings every cloud service builds its requests from: the server's domain and path prefix, the
 * device, language and time zone, the signed-on token and the actions the server list named.
 * format "0" asks for XML answers.
 */
public class HiSDKInfo {

    /**
     * Raw HashMap: getActions returns the stored map itself, so changes made through it are seen
     * by every holder of this object; it is null until setActions is called.
     */
    private HashMap actions;
    private String countryCode;
    /**
     * filterFlag has no default, and no value of it is checked here.
     */
    private String domainName;
    private String filterFlag;
    /**
     * The only field with a default; setFormat replaces it, and setting null leaves no fallback.
     */
    private String format = "0";
    private String languageId;
    private String loginName;
    private String machineType;
    private String osType;
    private String osVersion;
    private String packageName;
    /**
     * Nothing here joins prefix to domainName or adds separators between them.
     */
    private String prefix;
    /**
     * sign and timeStamp are stored as given; nothing in this class computes the sign or checks it
     * against the timestamp.
     */
    private String sign;
    private String timeStamp;
    private String timeZone;
    /**
     * Held with no expiry or check; setToken simply replaces it.
     */
    private String token;
    private String tvMode;
    private String version;
    /**
     * zipCode, countryCode and timeZone are free-form Strings; no format or range is checked.
     */
    private String zipCode;

    public HashMap getActions() {
        return actions;
    }

    public void setActions(HashMap actions) {
        this.actions = actions;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getFilterFlag() {
        return filterFlag;
    }

    public void setFilterFlag(String filterFlag) {
        this.filterFlag = filterFlag;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTvMode() {
        return tvMode;
    }

    public void setTvMode(String tvMode) {
        this.tvMode = tvMode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
