/*
 * Makes one blocking GET for a QQ wallet order and reports the status and body in a Bundle instead
 * of throwing. HttpURLConnection throws on Android's main thread, so callers must run it on
 * another thread. The address is percent-encoded by ascii first.
 */
package com.obraria.pay.qqpay;

import android.content.Context;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * QQ钱包下单请求：doGet 返回 http_status（连接失败时为 -1）与 http_body
 */
public class HttpUtil {

	public HttpUtil(Context context) {
	}

	public Bundle doGet(String url) {
		Bundle data = new Bundle();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ascii(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			data.putInt("http_status", conn.getResponseCode());
			// Status 400 and above is read from the error stream, so a failed request still
			// returns its body; a null stream leaves the body empty.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			data.putByteArray("http_body", out.toByteArray());
		} catch (IOException e) {
			// -1 replaces any status already stored, and no body is stored.
			data.putInt("http_status", -1);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
		return data;
	}

	/** 与 Android 的 HttpURLConnection 一样，把地址中的非 ASCII 字符和空格按 UTF-8 编码 */
	private static String ascii(String url) {
		StringBuilder sb = new StringBuilder();
		// Bytes of 0x80 and above are negative in Java, which is what b < 0 catches: "a b" becomes
		// "a%20b", and 'é' (UTF-8 C3 A9) becomes "%C3%A9".
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			if (b < 0 || b == ' ')
				sb.append(String.format("%%%02X", b & 0xff));
			else
				sb.append((char) b);
		}
		return sb.toString();
	}
}
