/*
 * Date helpers: the current moment, a day-only format, and conversion of a UTC server timestamp
 * into the calendar day at a client offset.
 */
package com.zalmevik.hitv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class CalculateDate {

	public static Date today() {
		return new Date();
	}

	public static String formatYYYY_MM_DD(Date date) {
		// A new SimpleDateFormat is built on each call because the class keeps mutable state and
		// is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 将服务器时间（UTC，"yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd"）换算到客户端时区（相对 GMT 的小时数），
	 * 返回 "yyyy-MM-dd"；无法解析时返回 null
	 */
	public static String getSimpleClientDate(String serverDate, String timeZone) {
		// Order matters: SimpleDateFormat.parse accepts trailing text, so trying the date-only
		// pattern first would also match a full timestamp and lose its time, which can change the
		// client's day.
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" };
		for (String pattern : patterns) {
			SimpleDateFormat parser = new SimpleDateFormat(pattern);
			parser.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				// A null serverDate throws from trim; only ParseException moves on to the next
				// pattern.
				Date date = parser.parse(serverDate.trim());
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				String offset = timeZone == null ? "" : timeZone.trim();
				// "8" becomes "GMT+8" and "-5" stays "GMT-5"; for example, 23:30 UTC with offset 8
				// lands on the next day. TimeZone.getTimeZone falls back to GMT for an ID it
				// cannot read.
				formatter.setTimeZone(TimeZone.getTimeZone("GMT" + (offset.startsWith("-") ? offset : "+" + offset)));
				return formatter.format(date);
			} catch (ParseException e) {
				// 尝试下一种格式
			}
		}
		return null;
	}
}
