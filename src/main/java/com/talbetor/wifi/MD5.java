/*
 * Lowercases the digest string returned by WifiUtils.MD5.
 */
package com.talbetor.wifi;

import com.obraria.utils.WifiUtils;

/**
 * MD5 摘要，返回 32 位小写十六进制串。
 */
public class MD5 {

	public static String md5(String str) {
		return WifiUtils.MD5(str).toLowerCase();
	}
}
