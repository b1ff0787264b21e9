/*
 * Turns a text reply into a JSONObject for subclasses. After the parent's server-exception check,
 * it parses the body and calls onSuccess(JSONObject), or sends a parse error to onFailure.
 * Subclasses override the two-argument onFailure and onSuccess(JSONObject), which do nothing here.
 */
package com.obraria.common.cache;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description:网络返回转换类
 */
public class NearHttpResponseHandler extends NearHttpTextResponseHandler {
	public NearHttpResponseHandler(boolean isLogin) {
		this.setLogin(isLogin);
	}

	public NearHttpResponseHandler() {
		super();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Adapts the library's failure callback to the simpler form that takes a throwable and the
		// body.
		onFailure(throwable, responseString);
	}

	public void onFailure(Throwable t, String strMsg) {

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		super.onSuccess(statusCode, headers, responseString);

		try {
			JSONObject json = new JSONObject(responseString);
			onSuccess(json);
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(statusCode, headers, responseString, e);
		}
	}

	/**
	 * 自定义成功触发
	 * 
	 * @param arg0
	 *            获得返回的JSON对象
	 */
	public void onSuccess(JSONObject arg0) {

	}

}
