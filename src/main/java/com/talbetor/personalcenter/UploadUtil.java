package com.talbetor.personalcenter;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件:以multipart/form-data的POST把一个文件(和附带的参数)传到服务器,
 * 在后台线程中进行,进度和结果交给OnUploadProcessListener
 */
public class UploadUtil {
	/** 上传成功 */
	public static final int UPLOAD_SUCCESS_CODE = 1;
	/** 文件不存在 */
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	/** 服务器出错 */
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;

	private static final String LINE_END = "\r\n";
	private static UploadUtil uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;
	private int connectTimeout = 10 * 1000;
	private int readTimeout = 10 * 1000;

	private UploadUtil() {
	}

	public static UploadUtil getInstance(Context context) {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/**
	 * @param filePath 文件路径
	 * @param fileKey 表单中文件的名称
	 * @param requestURL 上传地址
	 * @param param 附带的参数,可为null
	 */
	public void uploadFile(String filePath, final String fileKey, final String requestURL,
			final Map<String, String> param) {
		final File file = new File(filePath);
		final OnUploadProcessListener listener = onUploadProcessListener;
		if (!file.exists()) {
			sendMessage(listener, UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				toUploadFile(file, fileKey, requestURL, param, listener);
			}
		}).start();
	}

	private void toUploadFile(File file, String fileKey, String requestURL, Map<String, String> param,
			OnUploadProcessListener listener) {
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			conn.setReadTimeout(readTimeout);
			conn.setConnectTimeout(connectTimeout);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			if (param != null) {
				for (Map.Entry<String, String> e : param.entrySet()) {
					dos.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + e.getKey()
							+ "\"" + LINE_END + LINE_END + e.getValue() + LINE_END).getBytes("UTF-8"));
				}
			}
			dos.write(("--" + boundary + LINE_END + "Content-Disposition: form-data; name=\"" + fileKey
					+ "\"; filename=\"" + file.getName() + "\"" + LINE_END
					+ "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));
			if (listener != null) {
				listener.initUpload((int) file.length());
			}
			InputStream is = new FileInputStream(file);
			byte[] bytes = new byte[1024];
			int len, curLen = 0;
			while ((len = is.read(bytes)) != -1) {
				curLen += len;
				dos.write(bytes, 0, len);
				if (listener != null) {
					listener.onUploadProcess(curLen);
				}
			}
			is.close();
			dos.write((LINE_END + "--" + boundary + "--" + LINE_END).getBytes("UTF-8"));
			dos.flush();
			int res = conn.getResponseCode();
			if (res == 200) {
				sendMessage(listener, UPLOAD_SUCCESS_CODE, read(conn.getInputStream()));
			} else {
				sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败:code=" + res);
			}
			conn.disconnect();
		} catch (IOException e) {
			sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败:error=" + e.getMessage());
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	private static void sendMessage(OnUploadProcessListener listener, int responseCode, String message) {
		if (listener != null) {
			listener.onUploadDone(responseCode, message);
		}
	}

	/** 上传的过程和结果 */
	public interface OnUploadProcessListener {
		/** 上传结束:responseCode为UPLOAD_*_CODE,message为服务器返回或出错信息 */
		void onUploadDone(int responseCode, String message);

		/** 已上传的字节数 */
		void onUploadProcess(int uploadSize);

		/** 开始上传,文件的字节数 */
		void initUpload(int fileSize);
	}
}
