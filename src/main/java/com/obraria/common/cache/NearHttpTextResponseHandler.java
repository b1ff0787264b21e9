/*
 * Base class for response handlers that checks each successful text reply for a server-side
 * exception status. When the status is exception and the code is 1001, it starts automatic login
 * through LoginUtils with the stored URL and context, but only for non-login handlers that have a
 * listener. Otherwise it reports the server's message as a Near2Exception through onFailure.
 * NearHttpClient sets the context before sending and, in getByJs, also sets the URL.
 */
package com.obraria.common.cache;

import android.content.Context;

import com.obraria.common.callback.OnLoginListener;
import com.obraria.utils.LoginUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 文本返回处理，检查服务端返回的异常状态
 */
public abstract class NearHttpTextResponseHandler extends TextHttpResponseHandler {

	/**
	 * Marks a handler used for a login request, so a not-logged-in reply does not start another
	 * automatic login.
	 */
	private boolean isLogin = false;
	private String url;
	private OnLoginListener onLoginListener;
	private Context context;

	public NearHttpTextResponseHandler() {

	}

	public NearHttpTextResponseHandler(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public OnLoginListener getOnLoginListener() {
		return onLoginListener;
	}

	public void setOnLoginListener(OnLoginListener onLoginListener) {
		this.onLoginListener = onLoginListener;
	}

	public String getUrl() {
		return url;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public Context getContext() {
		return context;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 解析返回内容：以 { 或 [ 开头时解析为 JSON，否则返回原字符串
	 */
	protected Object parseResponse(String responseBody) throws JSONException {
		// Example: " [1,2]" is trimmed and parsed into a JSONArray, while "ok" is returned as a
		// string; malformed text that starts with { throws JSONException.
		if (null == responseBody)
			return null;
		Object result = null;
		responseBody = responseBody.trim();
		if (responseBody != null) {
			// Remove BOM(Byte order mark), because it can lead parser to crash
			if (responseBody.startsWith("\uFEFF")) {
				responseBody = responseBody.substring(1);
			}
			if (responseBody.startsWith("{") || responseBody.startsWith("[")) {
				result = new JSONTokener(responseBody).nextValue();
			}
		}
		if (result == null) {
			result = responseBody;
		}
		return result;
	}

	/**
	 * 获取成功时所触发的函数
	 * 
	 * @param arg0
	 *            返回码
	 * @param arg1
	 *            头文件，具体说明可查看文档
	 * @param arg2
	 *            返回的内容
	 */
	@Override
	public void onSuccess(int arg0, Header[] arg1, String arg2) {

		// A quick text check before parsing. The marker must appear after the first character,
		// which a JSON object always satisfies because it starts with {.
		if (arg2 == null || arg2.indexOf("\"_status\":\"exception\"") <= 0)
			return;
		try {

			doServerException(arg0, arg1, arg2, (JSONObject) this.parseResponse(arg2));
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(arg0, arg1, arg2, e);
		}
	}

	/**
	 * 服务端异常处理
	 * 
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 * @param response
	 */
	protected void doServerException(int arg0, Header[] arg1, String arg2, JSONObject response) {
		// status Check
		if (response == null || !"exception".equals(response.optString("_status")))
			return;
		JSONObject d = response.optJSONObject("data");
		if (!isLogin && d != null && d.optString("code").equals("1001") && onLoginListener != null) {
			/* 执行自动登录 */
			LoginUtils lu = new LoginUtils(context, onLoginListener);
			lu.autoLogin(url, true);
		} else {
			if (d != null) {
				String msg = d.optString("msg");
				// A reply whose message equals the not-logged-in text is dropped silently, as is
				// one with no data block. optString gives an empty string for a missing msg, so
				// that case still reports an exception with an empty message.
				if (msg != null && !"未登录！".equals(msg)) {
					onFailure(arg0, arg1, arg2, new Near2Exception(msg));
				}
			}
		}
	}

}
