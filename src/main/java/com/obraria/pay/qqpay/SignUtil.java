/*
 * For appKey K and query "b=2&sign=x&a=%31&c=", the hashed text is "a=1&b=2&key=K". sign and the
 * empty c are dropped, %31 decodes to 1, and the TreeMap sorts names. A repeated name keeps its
 * last value.
 */
package com.obraria.pay.qqpay;

import android.net.Uri;

import com.obraria.utils.WifiUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * QQ钱包下单签名：参数（不含 sign 与空值，取解码后的值）按名称排序，以 a=1&b=2&key=商户密钥 拼接后取 MD5，大写十六进制
 */
public class SignUtil {

	public static String getSign(String appKey, String query) {
		Map<String, String> params = new TreeMap<String, String>();
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String value = eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
			if (eq > 0 && value.length() > 0 && !"sign".equals(pair.substring(0, eq)))
				params.put(pair.substring(0, eq), value);
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		sb.append("key=").append(appKey);
		return WifiUtils.MD5(sb.toString());
	}
}
