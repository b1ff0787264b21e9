/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): the parameters of a request.
 * Text parameters go into the query string of a GET, or a form body of a POST; a stream
 * parameter turns the POST into multipart/form-data.
 */
package com.lidroid.xutils.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> texts = new ArrayList<String[]>();
	private final List<Object[]> streams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		texts.add(new String[] { name, value == null ? "" : value });
	}

	/** A file part; the stream is read to its end when the request is sent (length is not needed). */
	public void addBodyParameter(String name, InputStream stream, long length, String fileName) {
		streams.add(new Object[] { name, stream, fileName });
	}

	/** name=value&... of the text parameters, URL-encoded in UTF-8. */
	public String formString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] p : texts) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	public boolean isMultipart() {
		return !streams.isEmpty();
	}

	/** The multipart/form-data body of every parameter, parts separated by the boundary. */
	public byte[] multipartBody(String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (String[] p : texts) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
			out.write(p[1].getBytes("UTF-8"));
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Object[] s : streams) {
			String fileName = s[2] == null ? "file" : String.valueOf(s[2]);
			fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + s[0] + "\"; filename=\""
					+ fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = (InputStream) s[1];
			if (in != null) {
				byte[] b = new byte[8192];
				for (int n; (n = in.read(b)) > 0;) {
					out.write(b, 0, n);
				}
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		return out.toByteArray();
	}
}
