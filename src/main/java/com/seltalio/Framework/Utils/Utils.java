/*
 * Examples: toRMB rounds half up, so "0.125" becomes "0.13". isNumeric accepts "12", "12.", "12.5"
 * and ".5" but rejects "", "-1" and "1e3". isPhoneNumberValid needs 11 digits: a 1, then 3 to 9,
 * e.g. "13812345678".
 */
package com.seltalio.Framework.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	/**
	 * 金额（元）保留两位小数，如 "12.5" → "12.50"，"1.0E7" → "10000000.00"；不是数字时原样返回
	 */
	public static String toRMB(String money) {
		try {
			return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return money;
		}
	}

	/** 当前时间，如 2015-06-01 12:30:45 */
	public static String getCurrentTimeLength() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 是否为金额数字（可带小数点） */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+(\\.\\d*)?|\\.\\d+");
	}

	/** 是否为 11 位手机号码 */
	public static boolean isPhoneNumberValid(String phoneNumber) {
		return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
	}
}
