/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): HTTP requests with
 * HttpURLConnection on a background thread; the callbacks run on the main thread (onStart at
 * once, then onLoading while a body is uploaded, then onSuccess with the body as text, or
 * onFailure when no answer comes or the status is 300 or more).
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

	private static final ExecutorService POOL = Executors.newCachedThreadPool();
	private final int timeout;

	public HttpUtils() {
		this(15 * 1000);
	}

	/** timeout: connect and read timeout in ms. */
	public HttpUtils(int timeout) {
		this.timeout = timeout;
	}

	/** Answers are never cached here, so there is no expiry to set. */
	public HttpUtils configDefaultHttpCacheExpiry(long expiry) {
		return this;
	}

	public <T> void send(HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Returns nothing, unlike xUtils 2, whose send gives back an HttpHandler that can cancel the
	 * request.
	 */
	public <T> void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				String body;
				try {
					body = request(method, url, params, callBack, main);
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.toString(), e), e.getMessage());
						}
					});
					return;
				}
				@SuppressWarnings("unchecked")
				final T result = (T) body;
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.onSuccess(new ResponseInfo<T>(result));
					}
				});
			}
		});
	}

	private String request(HttpMethod method, String url, RequestParams params,
			final RequestCallBack<?> callBack, Handler main) throws IOException {
		String form = params == null ? "" : params.formString();
		if (method == HttpMethod.GET && form.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection c = (HttpURLConnection) new URL(ascii(url)).openConnection();
		c.setConnectTimeout(timeout);
		c.setReadTimeout(timeout);
		c.setRequestMethod(method.name());
		if (method == HttpMethod.POST) {
			final byte[] out;
			if (params != null && params.isMultipart()) {
				String boundary = "xutils" + Long.toHexString(System.nanoTime());
				out = params.multipartBody(boundary);
				c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			} else {
				out = form.getBytes("UTF-8");
				c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			}
			c.setDoOutput(true);
			c.setFixedLengthStreamingMode(out.length);
			OutputStream os = c.getOutputStream();
			for (int done = 0; done < out.length;) {
				int n = Math.min(8192, out.length - done);
				os.write(out, done, n);
				done += n;
				final long current = done;
				// onLoading is only called while a POST body is written, never while the answer is
				// read, unlike xUtils 2, which also reports download progress with isUploading
				// false.
				main.post(new Runnable() {
					@Override
					public void run() {
						callBack.onLoading(out.length, current, true);
					}
				});
			}
			os.close();
		}
		int status = c.getResponseCode();
		InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
		String body = read(in, c.getContentType());
		String message = c.getResponseMessage();
		c.disconnect();
		if (status >= 300) {
			throw new IOException("HTTP " + status + " " + message + ": " + body);
		}
		return body;
	}

	/** As xUtils' URI builder sends it: what a URL can't carry as it stands (Chinese text, spaces) goes as UTF-8 %XX. */
	static String ascii(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(Charset.forName("UTF-8"))) {
			int c = b & 0xff;
			sb.append(c > 0x20 && c < 0x7f ? String.valueOf((char) c) : String.format("%%%02X", c));
		}
		return sb.toString();
	}

	private static String read(InputStream in, String contentType) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		in.close();
		String charset = "UTF-8";
		if (contentType != null && contentType.toLowerCase().contains("charset=")) {
			charset = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).replaceAll("[;\"\\s].*", "");
		}
		return new String(out.toByteArray(), Charset.isSupported(charset) ? Charset.forName(charset) : Charset.forName("UTF-8"));
	}
}
