/*
 * A lazily created singleton that wraps one HttpUtils client. It issues GET requests and passes
 * the raw response body to a JsonCallBack, so results arrive asynchronously through the callback
 * rather than as a return value.
 */
package com.talbetor.Utils;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * @Package:com.talbetor.Utils
 * @Description:
 * 封装HttpUtils
 * 获得原始数据
 */
public class JSONUtils {
	private static JSONUtils jsonUtils;
	private HttpUtils httpUtils;

	private JSONUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils(60 * 1000);
		}
		// An expiry of 0 keeps GET responses from being reused from the client's cache, so each
		// call fetches fresh data.
		httpUtils.configDefaultHttpCacheExpiry(0);
		
	}

	public static JSONUtils getInstance() {
		if (jsonUtils == null) {
			jsonUtils = new JSONUtils();
		}
		return jsonUtils;
	}

	public void getDataFromNet(String url, final JsonCallBack jsonCallBack) {
		httpUtils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.i("aaaaaaa", "default");
						// Failures reach the callback as an empty string, so callers must treat ""
						// as an error rather than as data.
						jsonCallBack.callBack("");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

					    jsonCallBack.callBack(responseInfo.result);
					}
				});

	}
public interface JsonCallBack{
	public void callBack(String result);
}

}
