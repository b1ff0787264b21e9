/*
 * Holds custom permission name strings as constants in a nested permission class.
 */
package com.obraria;

/**
 * 定义准确权限
 */
public final class Manifest {
	public static final class permission {
		public static final String SENDMAIL = "oem.permission.SENDMAIL";// 发送邮件权限
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";// 百度地图授权

	}
}
