/*
 * Builds a lowercase device identifier by joining a prefix, read from app metadata or a system
 * property, with a device code. The code comes from one of three paths: a fallback chain over MAC
 * address, telephony IDs, Android ID, serial number and a UUID kept in default SharedPreferences;
 * a sequence property decoded into hex; or the telephony device ID. Codes on the last two paths
 * are then cut to their last digits or zero-padded to 8 or 32 characters. System properties are
 * read through getProp, which turns any failure into an empty string.
 */
package com.zalmevik.cde.store.res.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.regex.Pattern;

public class DeviceUtil {
	/**
	 * Alphabet of 34 symbols used by getDeviceCodeBySeq, where a character's value is its index,
	 * so '0' is 0 and 'A' is 10, and a character not found gives -1.
	 */
	private static String code = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	/**
	 * Compared with characters 3 to 5 of the system-property prefix to choose the telephony device
	 * ID path.
	 */
	private static String DEVICE_SMARTPHONE = "007";

	private DeviceUtil() {
	}

	/*
	 * 返回设备的uuid
	 */
	public static final String getDeviceId(Context ctx) {
		String prefix = "";
		try {
			ApplicationInfo appInfo = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				prefix = appInfo.metaData.getString("device_feature_code");
			} else {
				Log.e("metaData", "metaData is null ");
			}
		} catch (Exception e) {
			Log.e("metaData", "metaData is null ");
			e.printStackTrace();
		}
		String deviceCode = "";
		boolean isHex = false;
		// A metadata prefix is kept only if it is hex, not one repeated character, and exactly 24
		// long; its code then comes from the fallback chain and is not formatted.
		if (DeviceUtil.isSuffixValid(prefix) && prefix.length() == 24) {
			deviceCode = getThirdDeviceCode(ctx);
		} else {
			//用prefix取得设备类型
			prefix = getProp("ro.product.hitdeviceprefix");
			// With no property either, a fixed prefix is used and the code also comes unformatted
			// from the fallback chain.
			if (TextUtils.isEmpty(prefix)) {
				prefix = "862fff00fffefff00000fffe";
				deviceCode = getThirdDeviceCode(ctx);
			} else if (prefix.substring(3, 6).equals(DEVICE_SMARTPHONE)) {
				deviceCode = getPhoneDeviceId(ctx);
				isHex = true;
			} else {
				deviceCode = getDeviceCode(ctx);
				isHex = true;
			}
		}
		int size = 8;
		// The third prefix character sets the code length: '2' gives 32, anything else 8; this
		// only matters when isHex is set.
		if("2".equals(String.valueOf(prefix.charAt(2)))){
			size = 32;
		}

		if (isHex) {
			deviceCode = formatDeviceCode(deviceCode, size);			
		}

		StringBuilder sb = new StringBuilder();
		sb.append(prefix).append(deviceCode);

		return sb.toString().toLowerCase();
	}
	/**
	 * 是否有效
	 **/
	public static boolean isSuffixValid(String suffix) {
		if(TextUtils.isEmpty(suffix)) {
			return false;
		}
		// Colons are removed first, so a MAC such as 00:11:22:33:44:55 is judged on its 12 hex
		// digits; null or empty input returns false.
		suffix = suffix.replace(":", "").toLowerCase();
		String regex = "[0-9a-fA-F]+";
		Pattern macPattern = Pattern.compile(regex);
		if (macPattern.matcher(suffix).matches()) {
			char tmpChar = suffix.charAt(0);
			// A value made of one repeated character, such as 000000000000, is rejected.
			boolean allSameChar = true;
			for (int i = 1; i < suffix.length(); ++i) {
				if (tmpChar != suffix.charAt(i)) {
					allSameChar = false;
					break;
				}
			}
			if (allSameChar) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	/**
	 * 获取设备标识
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getThirdDeviceCode(Context ctx) {
		// Sources are tried in order until one passes isSuffixValid: MAC address, telephony device
		// ID, Android ID, serial number, subscriber ID, then a stored or newly made UUID.
		String macid = getMacAddress(ctx);
		Log.d("device", "tm.getMac()" + macid);
		if (isSuffixValid(macid)) {
			macid = macid.replace(":", "").toLowerCase();
		} else {
			macid = getPhoneDeviceId(ctx);
			Log.d("device", "tm.getDeviceId()" + macid);
			if (!isSuffixValid(macid)) {
				macid = getPhoneAndroidId(ctx);
				Log.d("device", "Secure.ANDROID_ID" + macid);
				// This Android ID value is treated as invalid as well, so the chain moves on to
				// the serial number.
				if (!isSuffixValid(macid) || "9774d56d682e549c".equalsIgnoreCase(macid)) {
					macid = getPhoneSerialNo();
					Log.d("device", "ro.serialno：" + macid);
					if (!isSuffixValid(macid)) {
						macid = getPhoneSubcriberId(ctx);
						// On SDK levels up to ECLAIR_MR1 the subscriber ID is discarded, which
						// sends the chain to the UUID step.
						if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1){
							macid = "" ;
						}
						Log.d("device", "tm.getSubscriberId()" + macid);
						if (!isSuffixValid(macid)) {
							SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx) ;
							SharedPreferences.Editor editor = defaultSharedPreferences.edit() ;
							macid = defaultSharedPreferences.getString("uuidValue", "") ;
							// A stored value that is invalid or shorter than 32 characters is
							// replaced by a new 32-hex-digit UUID and saved, so later calls get
							// the same code.
							if (!isSuffixValid(macid) || macid.length() < 32) {
								macid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
								editor.putString("uuidValue", macid) ;
								editor.commit();
							}
							Log.d("device", "uuidValue" + macid);
						}
					}
				}
			}
		}
		
		// Second check that falls back to the stored or new UUID if the chain still ended on an
		// invalid value.
		if (!isSuffixValid(macid)) {
			
			SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx) ;
			SharedPreferences.Editor editor = defaultSharedPreferences.edit() ;
			
			macid = defaultSharedPreferences.getString("uuidValue", "") ;
			if (TextUtils.isEmpty(macid) || macid.length() < 32) {
				macid = UUID.randomUUID().toString().replace("-", "").toLowerCase();
				editor.putString("uuidValue", macid) ;
				editor.commit();
			}
		}

		if (macid.length() > 32) {
			macid = macid.substring(0, 33);
		}

		return macid;
	}

	/**
	 * 获取手机的deviceId
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getPhoneDeviceId(Context ctx) {
		TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays null when no telephony service is present; isSuffixValid treats null as invalid.
        String deviceId = null;
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }
		return deviceId;
	}
	
	public static String getPhoneSubcriberId(Context ctx){
		TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        if (tm != null) {
        	deviceId = tm.getSubscriberId();
        }
		return deviceId;
	}
	
	/**
	 * 获取手机的serial
	 * @return
	 */
	public static String getPhoneSerialNo(){
		return getProp("ro.serialno") ;
	}
	
	/**
	 * 获取手机的AndroidId
	 * @param ctx
	 * @return
	 */
	public static String getPhoneAndroidId(Context ctx){
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 取得设备的序列号
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getDeviceCode(Context ctx) {
		String deviceCode = "";

		// Tries the ro. property, then the sys. property; a non-empty sequence is decoded,
		// otherwise the MAC is used.
		String deviceSeq = getProp("ro.product.hitdeviceseq"); // 如果取不到就取mac地址
		if(TextUtils.isEmpty(deviceSeq)){
			deviceSeq = getProp("sys.product.hitdeviceseq");
		}
		if (TextUtils.isEmpty(deviceSeq)) {

			String macid = getMacAddress(ctx); // mac地址截取其后八位即可
			if (!TextUtils.isEmpty(macid)) {
				macid = macid.replace(":", "").toLowerCase();
				// Example: 00:11:22:33:44:55 becomes 001122334455, and its last eight digits,
				// 22334455, are kept.
				deviceCode = formatDeviceCode(macid, 8);
			} else {
				// With no MAC either, the code is eight zeros.
				deviceCode = "00000000";
			}
		} else {
			deviceCode = getDeviceCodeBySeq(deviceSeq);
		}

		return deviceCode;
	}

	/**
	 * 取得mac地址
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getMacAddress(Context ctx) {
		String macid = "";
		try {
			// Keeps the first 17 characters of the eth0 address file, the length of a
			// colon-separated MAC; if the file cannot be read, the MAC from the Wi-Fi connection
			// info is used.
			String mac = loadFileAsString("/sys/class/net/eth0/address")
					.substring(0, 17);
			macid = (mac == null ? "" : mac);
		} catch (IOException e) {
			WifiManager wman = ((WifiManager) ctx
					.getSystemService(ctx.WIFI_SERVICE));
			WifiInfo winfo = wman.getConnectionInfo();
			String mac = winfo.getMacAddress();
			macid = (mac == null ? "" : mac);
		}

		return macid;
	}

	/**
	 * 读取文件信息
	 * 
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	public static String loadFileAsString(String filePath) throws IOException {
		StringBuffer retstr = new StringBuffer(1000);

		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		char[] tmpbuff = new char[1024];
		// Reads in 1024-character chunks until end of stream, so the result holds the whole file,
		// including any trailing newline.
		int len = reader.read(tmpbuff);
		while (len != -1) {
			retstr.append(String.valueOf(tmpbuff, 0, len));
			len = reader.read(tmpbuff);
		}
		reader.close();

		return retstr.toString();
	}

	/**
	 * 截取末尾或补零到指定长度
	 * 
	 * @param deviceCode
	 * @return
	 */
	public static String formatDeviceCode(String deviceCode, int codeLength) {
		// Example: ("123456789", 8) keeps the last eight, "23456789"; ("abc", 8) is padded to
		// "00000abc".
		if (deviceCode.length() >= codeLength) {
			return deviceCode.substring(deviceCode.length() - codeLength);
		} else {
			return leftPadding(deviceCode, codeLength);
		}
	}

	/**
	 * 补零
	 * 
	 * @param str
	 * @param length
	 * @return
	 */
	public static String leftPadding(String str, int length) {
		int dif = length - str.length();

		StringBuffer sb = new StringBuffer();
		// If str is already at least length long, dif is zero or negative and str is returned
		// unchanged.
		while (dif-- > 0) {
			sb.append("0");
		}

		sb.append(str);
		return sb.toString();
	}

	/**
	 * 通过序列取得设备标示
	 * 
	 * @param seq
	 * @return
	 */
	public static String getDeviceCodeBySeq(String seq) {
		// The sequence is cut to its last nine characters or left-padded with '0', and each
		// character is then mapped to its index in code.
		seq = formatDeviceCode(seq, 9);
		Long hex = 0L;

		int year = code.indexOf(seq.charAt(0));
		int month = code.indexOf(seq.charAt(1));
		int day = code.indexOf(seq.charAt(2));

		int active = code.indexOf(seq.charAt(3));
		int factory = code.indexOf(seq.charAt(4));

		int offset0 = code.indexOf(seq.charAt(5));
		int offset1 = code.indexOf(seq.charAt(6));
		int offset2 = code.indexOf(seq.charAt(7));
		int offset3 = code.indexOf(seq.charAt(8));

		// The first three values combine as (year-1)*372+(month-1)*31+(day-1), times 34*34*10000;
		// active and factory form a base-34 pair times 10000; the last four add as decimal digits.
		// Example: "111011234" gives 0 + 1*10000 + 1234 = 11234, returned as "2be2".
		hex = ((year - 1) * 372 + (month - 1) * 31 + (day - 1)) * 34 * 34
				* 10000L + ((active * 34 + factory) * 10000L)
				+ ((offset0 * 1000) + offset1 * 100 + offset2 * 10 + offset3);

		return Long.toHexString(hex);
	}

	/**
	 * 读取系统属性
	 * @param key
	 * @return
	 */
	public final static String getProp(String key) {
		String data = "";
		try {
			// android.os.SystemProperties is reached through reflection, and any exception leaves
			// an empty string.
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			data = (String) get.invoke(null, key);
		} catch (Exception e) {
			e.printStackTrace();
			data = "";
		}
		return data;
	}
	
	public static String getPhoneModel(){
		// MODEL is a static field, so the instance only serves to reach Build.MODEL.
		Build builder = new Build() ;
		return builder.MODEL ;
	}
}
