/*
 * isEmpty treats null and "" alike; escape and URLAddPar build new strings and don't change their
 * input.
 */
package com.obraria.utils;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** 转义为 JSON 字符串的内容（不含两边的引号） */
	public static String escape(String s) {
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '"':
				sb.append("\\\"");
				break;
			case '\\':
				sb.append("\\\\");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < 0x20 || c == '\u2028' || c == '\u2029') {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/** 在地址后加参数："a=1&b=2" 以 ? 或 & 接上 */
	public static String URLAddPar(String url, String par) {
		if (isEmpty(par))
			return url;
		// Examples: URLAddPar("x?a=1", "&b=2") gives "x?a=1&b=2", and URLAddPar("x", "?b=2") gives
		// "x?b=2".
		while (par.startsWith("&") || par.startsWith("?"))
			par = par.substring(1);
		if (url.endsWith("?") || url.endsWith("&"))
			return url + par;
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + par;
	}
}
