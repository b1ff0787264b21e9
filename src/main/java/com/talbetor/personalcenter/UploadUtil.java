/*
 * Sends one file plus optional text fields as a multipart POST through an xUtils HttpUtils with a
 * 10-second timeout. It reports to the registered listener: initUpload with the file size on
 * start, onUploadProcess with bytes sent, then onUploadDone with an UPLOAD_*_CODE. The listener
 * must be set before uploadFile, since each call captures the one present at that moment. All
 * callers share one lazily created instance.
 */
package com.talbetor.personalcenter;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 上传文件:以multipart/form-data的POST把一个文件(和附带的参数)传到服务器,
 * 进度和结果交给OnUploadProcessListener
 */
public class UploadUtil {
	/** 上传成功 */
	public static final int UPLOAD_SUCCESS_CODE = 1;
	/** 文件不存在 */
	public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	/** 服务器出错 */
	public static final int UPLOAD_SERVER_ERROR_CODE = 3;

	private static UploadUtil uploadUtil;
	private OnUploadProcessListener onUploadProcessListener;
	private final HttpUtils httpUtils = new HttpUtils(10 * 1000);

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
	public void uploadFile(String filePath, String fileKey, String requestURL, Map<String, String> param) {
		final File file = new File(filePath);
		// Copied so this upload's callbacks keep reporting to the same listener even if
		// setOnUploadProcessListener is called again mid-upload.
		final OnUploadProcessListener listener = onUploadProcessListener;
		RequestParams params = new RequestParams();
		if (param != null) {
			for (Map.Entry<String, String> e : param.entrySet()) {
				params.addBodyParameter(e.getKey(), e.getValue());
			}
		}
		try {
			// Opening the stream here detects a missing file: FileNotFoundException ends the call
			// with UPLOAD_FILE_NOT_EXISTS_CODE and no request is sent.
			params.addBodyParameter(fileKey, new FileInputStream(file), file.length(), file.getName());
		} catch (FileNotFoundException e) {
			sendMessage(listener, UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
			return;
		}
		httpUtils.send(HttpRequest.HttpMethod.POST, requestURL, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				if (listener != null) {
					// Sizes are cast to int, so they are exact only for files under 2 GiB.
					listener.initUpload((int) file.length());
				}
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				if (listener != null) {
					listener.onUploadProcess((int) current);
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				sendMessage(listener, UPLOAD_SUCCESS_CODE, responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// msg is the failure text from xUtils, appended after the fixed prefix.
				sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败:error=" + msg);
			}
		});
	}

	/**
	 * Every outcome goes through here, so with no listener set all results are dropped without
	 * notice.
	 */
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
