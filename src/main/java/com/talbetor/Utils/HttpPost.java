/*
 * Lazily creates one instance whose HttpUtils client is shared by every POST. The flag given to
 * getDataPost comes back unchanged with the body, so one callback can tell several requests apart.
 * The callback is reached only on success.
 */
package com.talbetor.Utils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * POST twin of home.JSONUtils: one shared HttpUtils client; the reply body goes to
 * callBack(String, int) with the caller's flag, and failures are dropped as there.
 */
public class HttpPost {

	private static HttpPost httpPost;
	private HttpUtils httpUtils;

	private HttpPost() {
		// 60 * 1000 milliseconds gives the client a sixty-second timeout.
		httpUtils = new HttpUtils(60 * 1000);
		// An expiry of 0 keeps no reply cached for reuse.
		httpUtils.configDefaultHttpCacheExpiry(0);
	}

	public static HttpPost getInstance() {
		if (httpPost == null) {
			httpPost = new HttpPost();
		}
		return httpPost;
	}

	public void getDataPost(String url, final PostJsonCallBack postJsonCallBack, final int flag,
			RequestParams params) {
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// result is the reply body as text, and flag is the value the caller
						// passed in.
						postJsonCallBack.callBack(arg0.result, flag);
					}
				});
	}

	public interface PostJsonCallBack {
		public void callBack(String json, int flag);
	}
}
