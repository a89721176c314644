/*
 * Holds the device's identifiers and model as seven String fields with getters and setters;
 * nothing here fills, checks or formats them, so each is null until set.
 */
package com.zalmevik.hitv.hicloud.bean.appstore.entity;

import java.io.Serializable;

/**
 * The device identity reported to the store.
 */
public class DeviceInfo implements Serializable {

	/**
	 * With this fixed serialVersionUID, renaming a field makes values saved under the old name
	 * load as null instead of failing.
	 */
	private static final long serialVersionUID = 1L;

	private String deviceId;
	private String mac;
	private String imei;
	private String imsi;
	private String androidid;
	private String serial;
	private String model;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getAndroidid() {
		return androidid;
	}

	public void setAndroidid(String androidid) {
		this.androidid = androidid;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
