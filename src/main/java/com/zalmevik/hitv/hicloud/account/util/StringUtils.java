/*
 * Static string helpers for account input checks, zero padding and reading Android system
 * properties. The property readers reach android.os.SystemProperties by reflection and fall back
 * to "" or the given default when any step throws. getTimeZone builds on getProp to turn the
 * device time zone into a whole-hour offset string.
 */
package com.zalmevik.hitv.hicloud.account.util;

import java.lang.reflect.Method;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * 功能：判断用户名的合法性
	 * @param loginname
	 * @return
	 */
	public static boolean validateLoginname(String loginname){
		// The whole name must start and end with a letter or digit and be at least two characters
		// long, so "a_b" passes while "a" and "_ab" fail.
		String regex = "[a-zA-Z0-9]+[a-zA-Z0-9_\\-\\.@]*[a-zA-Z0-9]+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(loginname);
		return matcher.matches();
	}
	/**
	 * 功能：判断密码是否符合规范
	 * @param password
	 * @return
	 */
	public static boolean validatePassword(String password){
		boolean valid = false; 
		String baseString = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789`~!@#$%^&()-_=+[]{}|:;\"\\'<,>?/";
		// Passwords shorter than six characters fail before any character is checked.
		if(password ==null || password.equals("")|| password.length() < 6 || "".equals(password)){
			return valid;
		}else{
			for (int i = 0, len = password.length(); i < len; i++) {
				// Any character outside baseString, such as a space or '*', rejects the password.
				if (baseString.indexOf(password.charAt(i)) == -1) {
					return valid;
				}
			}
			valid = true;
		}
		return valid;
	}
	/**
	 * 功能：判断是否为合法邮箱
	 * @param email
	 * @return
	 */
	public static boolean isEmail(String email) {
		String sim = "^[\\-\\.\\w]+@[\\.\\-\\w]+(\\.\\w+)+$";
		Pattern simple = Pattern.compile(sim);
		boolean matches = simple.matcher(email).matches();
		if(matches){
			String reg = "^([a-z]|[A-Z]|[0-9])[0-9a-zA-Z_@\\-\\.]+$";
			return Pattern.matches(reg, email);
		}else{
			return false;
		}
	}
	/**
	 * 功能：判断字符是否为ASCII码
	 * @param text
	 * @return
	 */
	public static boolean isAlphaNumber(String text){
		// The + needs at least one character, so an empty string returns false.
		String regex = "^[\\x00-\\xFF]+";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		return matcher.matches();

	}
	/**
	 * 将字符串指定的长度不足的左边用"0"补齐
	 * @param str
	 * @param len
	 * @return
	 */
	public static String leftPadding(String str, int len) {
		int length = str.length();
		// Prepends one "0" per pass until the length reaches len, so ("7", 3) gives "007"; a
		// string already at or over len comes back unchanged.
		while (length < len) {
			StringBuffer sb = new StringBuffer();
			sb.append("0").append(str);
			str = sb.toString();
			length = str.length();
		}
		return str;
	}
	
	public static String getTimeZone(){
		String s = StringUtils.getProp("persist.sys.timezone");
		if (s.length() == 0)
			s = "Asia/Shanghai";

		TimeZone tz = TimeZone.getTimeZone(s);
		String gtmString = "";
		try{
			// Integer division by one hour drops minutes, so a +5:30 zone (19,800,000 ms) gives
			// "5"; a raw offset ignores daylight saving.
			gtmString = String.valueOf(tz.getRawOffset()/(60*60*1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// "8" is returned only when the offset step threw and left the string empty.
		return ((gtmString == null) || gtmString.equals("")) ? "8" : gtmString;
	}

	public static final String getProp(String name) {
		String value = "";
		try {
			Class cls = Class.forName("android.os.SystemProperties");
			Method method = cls.getMethod("get", new Class[] { String.class });
			// The static get is invoked with a null receiver; a failed lookup leaves value as "".
			value = (String) method.invoke(null, new Object[] { name });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static final String getProp(String name, String defaultValue) {
		String value = defaultValue;

		try {
			Class cls = Class.forName("android.os.SystemProperties");
			Method method = cls.getMethod("get",
					new Class[] { String.class, String.class });
			// A failure at any step returns defaultValue unchanged.
			value = (String) method.invoke(null, new Object[] { name,
					defaultValue });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static final int getIntProp(String name, int defaultValue) {
		int value = defaultValue;

		try {
			Class cls = Class.forName("android.os.SystemProperties");
			Method method = cls.getMethod("getInt",
					new Class[] { String.class, int.class });
			value = (Integer) method.invoke(null, new Object[] { name,
					defaultValue });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
