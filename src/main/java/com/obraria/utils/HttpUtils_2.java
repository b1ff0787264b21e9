/*
 * Two network helpers: one checks the active connection, the other parses query parameters into an
 * ordered map.
 */
package com.obraria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络工具
 */
public class HttpUtils_2 {

	/** 是否有可用的网络连接 */
	public static boolean isNetworkConnected(Context context) {
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 地址（或 a=b&c=d）中的参数 */
	public static Map<String, Object> toQueryParams(String url) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		if (StringUtils.isEmpty(url))
			return params;
		String query = url;
		int q = url.indexOf('?');
		if (q >= 0) {
			query = url.substring(q + 1);
		} else if (url.indexOf("://") >= 0 || url.startsWith("/")) {
			return params;
		}
		int hash = query.indexOf('#');
		if (hash >= 0)
			query = query.substring(0, hash);
		for (String pair : query.split("&")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			String name = eq >= 0 ? pair.substring(0, eq) : pair;
			String value = eq >= 0 ? pair.substring(eq + 1) : "";
			params.put(decode(name), decode(value));
		}
		return params;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}
