/*
 * Blocking HTTP GET helpers. open connects with a 10 s connect timeout and a 20 s read timeout,
 * and throws IOException for any status other than 200. The callers then stream the body through
 * copy, either into memory as UTF-8 text or into a file with percentage progress. Each caller
 * disconnects the connection when it is done.
 */
package com.obraria.browse.downloadhtml;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步的网络读取与下载（在后台线程中调用）
 */
public class NetworkTool {

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		// getResponseCode sends the request and waits for the status, so a failed status is
		// reported before any body is read. Any status but 200 is an error, 204 and 206 included.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw new IOException("HTTP " + conn.getResponseCode() + ": " + url);
		}
		return conn;
	}

	/** GET 地址内容（UTF-8） */
	public static String getContent(String url) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A total of -1 and a null handler mean no progress is reported.
			copy(in, out, -1, null);
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** 下载到 destPath，报告进度（百分比），完成后 sendFinishMessage */
	public static void DownloadFile(String url, String destPath, MessageHandler handler) throws IOException {
		HttpURLConnection conn = open(url);
		try {
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(destPath);
			try {
				// getContentLength is -1 when the server sends no length, and then copy reports no
				// progress.
				copy(in, out, conn.getContentLength(), handler);
			} finally {
				out.close();
				in.close();
			}
		} finally {
			conn.disconnect();
		}
		// Reached only after the copy and the closes succeed; an exception skips it.
		if (handler != null)
			handler.sendFinishMessage();
	}

	private static void copy(InputStream in, OutputStream out, int total, MessageHandler handler) throws IOException {
		byte[] b = new byte[8192];
		long done = 0;
		int last = -1;
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
			done += n;
			// done is a long, so done * 100 can't overflow. A message goes out only when the whole
			// percent changes. With 10,000,000 bytes, the first 8192-byte read gives 0 and is
			// sent, and the following reads send nothing until 100,000 bytes give 1.
			if (handler != null && total > 0 && (int) (done * 100 / total) != last) {
				last = (int) (done * 100 / total);
				handler.sendProgressMessage(last);
			}
		}
	}
}
