/*
 * A new SimpleDateFormat is made on each call because the class is not thread-safe; the time is
 * local and precise to the minute.
 */
package com.obraria.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class VeDate {

	/** 当前时间，yyyy-MM-dd HH:mm */
	public static String getStringDate1() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
