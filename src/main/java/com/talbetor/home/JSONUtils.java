/*
 * Sends HTTP GET requests through one shared xUtils client and hands each response body, as text,
 * to a caller's callback along with the caller's integer flag, so one callback can tell several
 * requests apart.
 */
package com.talbetor.home;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class JSONUtils {

	private static JSONUtils jsonUtils;
	private HttpUtils httpUtils;

	private JSONUtils() {
		if (httpUtils == null) {
			// Requests time out after 60 * 1000 = 60000 milliseconds.
			httpUtils = new HttpUtils(60 * 1000);
		}
		// 设置当前请求的缓存时间
		httpUtils.configDefaultHttpCacheExpiry(0);
	}

	public static JSONUtils getInstance() {
		if (jsonUtils == null) {
			jsonUtils = new JSONUtils();
		}
		return jsonUtils;
	}

	/**
	 * Returns before the response arrives; callBack runs later with the same flag passed here.
	 */
	public void getDataFromNet(String url,
			final JsonCallBack jsonCallBack, final int flag) {
		httpUtils.send(
				HttpRequest.HttpMethod.GET,
				url,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						jsonCallBack.callBack(arg0.result, flag);
						System.out.println("\nflag==" +flag);
					}
				});
	}

	public interface JsonCallBack {
		public void callBack(String json, int flag);
	}
}
