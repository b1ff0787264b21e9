/*
 * Fetches JSON for a web page from a server and hands it to a named JavaScript function, adding
 * coordinates to the URL when the URL asks for them. execute parses the call, builds a response
 * handler, a network-check callback and a login listener, then passes them to sendUrlRequest.
 * sendUrlRequest turns the params object into request parameters and reads the location query
 * value. It then either sends the request at once or first gets a location fix through
 * sendRequestUseLocation. The anonymous callbacks get their values through chained setter methods
 * that store them in ThreadLocal or plain fields, and read them back when called.
 */
package com.obraria.browse.plugins;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obraria.browse.JSPlugin;
import com.obraria.browse.JSPluginCallBack;
import com.obraria.browse.Near2WebView;
import com.obraria.browse.R;
import com.obraria.common.bean.BaseActivity;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Near2Exception;
import com.obraria.common.cache.NearHttpClient;
import com.obraria.common.cache.NearHttpTextResponseHandler;
import com.obraria.common.callback.LoginListenerImpl;
import com.obraria.common.callback.OnCheckNetCallBack;
import com.obraria.common.handler.NearHandler;
import com.obraria.maps.Near2Location;
import com.obraria.maps.callback.LocationCallBack;
import com.obraria.utils.HttpUtils_2;
import com.obraria.utils.JsonUtils;
import com.obraria.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用此插件从服务器请求数据
 * 
 * 调用格式:${nearcall.callApi('getjson','{"callBack":"test1","params":{"id":"test","pass":"test"},"url":"http://host.example/wap/myaccount?u=test"}')}$<br/>
 * 请求url地址支持使用 &location=force或&location=normal 参数 force每次都进行定位后请求数据 并将经纬度加在URL上面 normal 判断是否已经定位，如果没有定位才进行定位请求如果已经定位则在url之后加上经纬度；没有该参数时系统不进行经纬度配置<br/>
 * <strong>如果使用force normal 参数，执行该插件时则需要设置定位开启</strong>
 * <br/>请求成功获取的数据通过callBack指定的js函数返回
 */
public class GetJsonPlugin extends JSPlugin {

	/**
	 * Message code that tells mHandler to stop the Near2Location carried in msg.obj.
	 */
	private final int STOPLOCATION = 1001;
	/**
	 * Receives the STOPLOCATION message that getLocation sends after a fix arrives, and stops that
	 * location object.
	 */
	private NearHandler mHandler = new NearHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOPLOCATION:
				Near2Location location = (Near2Location) msg.obj;
				location.stopLocation();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Always returns null: results and errors reach the page only through callback.execJSCallBack,
	 * the __jsondata bridge or a toast.
	 */
	@Override
	public String execute(String param, final JSPluginCallBack callback)
			throws PluginException {
		// A null or empty param skips the request and only shows a toast; no JavaScript callback
		// is called.
		if (param != null && !param.equals("")) {
			String url = "";
			JSONObject params = null;
			try {
				JsonUtils jsonUtils = new JsonUtils(param);
				url = jsonUtils.getString("url");
				params = jsonUtils.getJsonObject("params");
			} catch (JSONException e) {
				// The page gets error 1011 before the exception is thrown, so the JavaScript side
				// hears about bad input even though the caller aborts.
				callback.execJSCallBack(callback.getErrorJson(1011, "参数不能解析为json格式"));
				throw new PluginException("param解析错误:", e);
			}
			// Percent-encodes pipe characters before sending, e.g. "a=1|2" becomes "a=1%7C2".
			url = url.replace("|", "%7C");
			// The callback and params given to setJSPluginCallBack are stored in ThreadLocal
			// fields and read back with local.get() in onFailure and onSuccess.
			NearHttpTextResponseHandler responseHandler = new NearHttpTextResponseHandler() {
				ThreadLocal<JSPluginCallBack> local = new ThreadLocal<JSPluginCallBack>();

				ThreadLocal<JSONObject> localParam = new ThreadLocal<JSONObject>();

				public NearHttpTextResponseHandler setJSPluginCallBack(
						JSPluginCallBack callback, JSONObject param) {
					local.set(callback);
					localParam.set(param);
					return this;
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					if (responseString != null)
						responseString = responseString.trim();
					JSPluginCallBack callback = local.get();

					// Posts to the main looper because Toast and execJSCallBack run there; the
					// Runnable gets the callback through its chained setter.
					new Handler(callback.getContext().getMainLooper())
							.post(new Runnable() {
								JSPluginCallBack jsCallback = null;

								public Runnable setCallBack(
										JSPluginCallBack callback) {
									jsCallback = callback;
									return this;
								}

								public void run() {
									String tipMessage = "获取数据失败!";
									// Picks the message by failure type: a Near2Exception supplies
									// its own text, a connect timeout gets a timeout message, and
									// anything else keeps the generic text. The same text goes to
									// the page as error 1012 and to the toast.
									if (throwable instanceof Near2Exception) {
										tipMessage = throwable
												.getLocalizedMessage();
									} else if (throwable instanceof ConnectTimeoutException) {
										tipMessage = "请求网络数据超时！";
									}

									jsCallback
											.execJSCallBack(jsCallback
													.getErrorJson(1012,
															tipMessage));
									Toast.makeText(
											jsCallback.getContext()
													.getApplicationContext(),
											tipMessage, Toast.LENGTH_SHORT)
											.show();
								}
							}.setCallBack(callback));

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					super.onSuccess(statusCode, headers, responseString);
					if (responseString != null)
						responseString = responseString.trim();
					JSPluginCallBack callback = local.get();

					// Only a body containing "_status":"success" reaches the page, and indexOf
					// must be above 0, so the marker cannot be the first character (a body such as
					// {"_status":"success",...} finds it at index 1). Any other body gets no
					// JavaScript callback at all.
					if (responseString != null
							&& responseString.indexOf("\"_status\":\"success\"") > 0) {
						new Handler(callback.getContext().getMainLooper())
								.post(new Runnable() {
									JSPluginCallBack jsCallback = null;
									String json = "";

									public Runnable setCallBack(
											JSPluginCallBack callback,
											String json) {
										jsCallback = callback;
										this.json = json;
										return this;
									}

									public void run() {
										Near2WebView webview = jsCallback
												.getWebView();
										// Without a WebView or a callback function name the
										// response is dropped.
										if (webview != null && !StringUtils.isEmpty(jsCallback.getCallBackFunctionName())) {
											// the JSON is handed over through the __jsondata bridge under a one-off key
											String key = String.valueOf(System
													.currentTimeMillis());
											// The JSON is stored in the WebView's JsonDataBean.
											// The generated script then reads it back through
											// __jsondata.getJson(key), which removes the entry.
											webview.getJsondataBean().setJson(
													key, json);
											webview.loadUrl("javascript:"
													+ jsCallback.getCallBackFunctionName()
													+ "(__jsondata.getJson('"+key+"'));");
										}
									}
								}.setCallBack(callback, responseString));
					}
				}

			}.setJSPluginCallBack(callback, params);
			// Reports a lost connection to the page as error 1010 and shows a toast; a connected
			// result does nothing here.
			OnCheckNetCallBack netCallBack = new OnCheckNetCallBack() {
				ThreadLocal<JSPluginCallBack> local = new ThreadLocal<JSPluginCallBack>();

				public OnCheckNetCallBack setJSCallback(
						JSPluginCallBack jscallback) {
					local.set(jscallback);
					return this;
				}

				@Override
				public void checkNet(boolean isConnect) {
					JSPluginCallBack callback = local.get();
					if (!isConnect) {
						Toast.makeText(callback.getContext(),
								R.string.net_error, Toast.LENGTH_SHORT).show();
						callback.execJSCallBack(callback.getErrorJson(1010,
								"网络异常,请检查网络"));
					}

				}
			}.setJSCallback(callback);
			// After a login succeeds, the listener sends the same stored URL and params again with
			// the same handler and net callback. It ignores the url argument passed to
			// loginSuccess and casts the context to BaseActivity.
			responseHandler.setOnLoginListener(new LoginListenerImpl() {
				OnCheckNetCallBack netCallBack;
				NearHttpTextResponseHandler responseHandler;
				ThreadLocal<JSPluginCallBack> local = new ThreadLocal<JSPluginCallBack>();
				ThreadLocal<String> localURL = new ThreadLocal<String>();
				ThreadLocal<JSONObject> localParams = new ThreadLocal<JSONObject>();

				public LoginListenerImpl setJSCallback(
						JSPluginCallBack jsCallback, String url,
						NearHttpTextResponseHandler responseHandler,
						OnCheckNetCallBack netCallBack, JSONObject params) {
					local.set(jsCallback);
					localURL.set(url);
					if (params != null)
						localParams.set(params);
					this.responseHandler = responseHandler;
					this.netCallBack = netCallBack;
					return this;
				}

				@Override
				public void loginSuccess(String url) {
					JSPluginCallBack callback = local.get();
					JSONObject param = localParams.get();
					sendUrlRequest(((BaseActivity) callback.getContext()),
							localURL.get(), param, responseHandler, netCallBack);
				}
			}.setJSCallback(callback, url, responseHandler, netCallBack, params));
			// First send of the request; the login listener above covers a repeat after login.
			sendUrlRequest(callback.getContext(), url, params, responseHandler,
					netCallBack);
		} else {
			Toast.makeText(callback.getContext(),
					"请在params参数中传递要请求的url,格式如:http://host.example/api/login?u=aa&p=000000",
					Toast.LENGTH_SHORT).show();
		}

		return null;
	}

	@SuppressLint("WorldWriteableFiles")
	private void sendUrlRequest(Context context, String url,
			JSONObject params, NearHttpTextResponseHandler responseHandler,
			OnCheckNetCallBack netCallBack) {
		// rParam stays null when no params object was given, so the request is sent with no extra
		// parameters.
		RequestParams rParam = null;
		if (params != null) {
			Gson gson = new GsonBuilder().create();
			// Reads the params JSON object as a flat String-to-String map for RequestParams.
			Map<String, String> pMap = gson.fromJson(params.toString(),
					new TypeToken<Map<String, String>>() {
					}.getType());
			rParam = new RequestParams(pMap);
		}

		// The URL's own query string decides whether coordinates are added, e.g.
		// "...?u=a&location=normal".
		Map<String, Object> urlParams = HttpUtils_2.toQueryParams(url);
		if (urlParams.get("location") != null) {
			// The location value must be exactly force or normal; any other value makes valueOf
			// throw IllegalArgumentException.
			LocationEnum locEnum = LocationEnum.valueOf(urlParams.get(
					"location").toString());
			switch (locEnum) {
			case force:
				sendRequestUseLocation(context, url, params, responseHandler,
						netCallBack, rParam);
				break;
			case normal:
				UserInfo user = UserInfo.getInstance();
				// "0" for latitude or longitude counts as not yet located, so a new fix is
				// requested; otherwise the cached UserInfo coordinates are reused.
				if (user == null || user.getLat().equals("0")
						|| user.getLng().equals("0")) {
					sendRequestUseLocation(context, url, params,
							responseHandler, netCallBack, rParam);
				} else {
					NearHttpClient.getByJs(context, url + "&lng="
							+ user.getLng() + "&lat=" + user.getLat(), rParam,
							responseHandler, netCallBack);
				}
				break;
			default:
				NearHttpClient.getByJs(context, url, rParam, responseHandler, netCallBack);
				break;
			}
		} else {
			NearHttpClient.getByJs(context, url, rParam, responseHandler,
					netCallBack);
		}
	}

	/**
	 * Requests one location fix, then sends the request with the coordinates appended. The
	 * location object is passed to the callback so that it can be stopped.
	 */
	private void sendRequestUseLocation(Context context, String url,
			JSONObject params, NearHttpTextResponseHandler responseHandler,
			OnCheckNetCallBack netCallBack, RequestParams rParam) {
		Near2Location location = new Near2Location(context);
		location.requestLocation(111, new LocationCallBack() {
			OnCheckNetCallBack netCallBack;
			NearHttpTextResponseHandler responseHandler;
			ThreadLocal<Context> local = new ThreadLocal<Context>();
			ThreadLocal<String> localURL = new ThreadLocal<String>();
			ThreadLocal<RequestParams> localRParams = new ThreadLocal<RequestParams>();
			ThreadLocal<Near2Location> localLocation = new ThreadLocal<Near2Location>();

			public LocationCallBack setParams(Context context, String url,
					NearHttpTextResponseHandler responseHandler,
					OnCheckNetCallBack netCallBack, RequestParams rParam,
					Near2Location location) {
				local.set(context);
				localURL.set(url);
				localLocation.set(location);
				// A null rParam is never stored, so localRParams.get() returns null and the
				// request goes out without parameters.
				if (rParam != null)
					localRParams.set(rParam);
				this.responseHandler = responseHandler;
				this.netCallBack = netCallBack;
				return this;
			}

			@Override
			public void getLocation(Double getLat, Double getLng) {
				// Stops location updates through mHandler as soon as a fix arrives, then builds
				// the request.
				Message msg = new Message();
				msg.what = STOPLOCATION;
				msg.obj = localLocation.get();
				mHandler.sendMessage(msg);

				String locationurl = localURL.get() + "&lng=" + getLng
						+ "&lat=" + getLat;
				// Caches the fix in UserInfo, so later "normal" requests can skip locating.
				UserInfo.getInstance().setLat(String.valueOf(getLat));
				UserInfo.getInstance().setLng(String.valueOf(getLng));
				NearHttpClient.getByJs(local.get(), locationurl,
						localRParams.get(), responseHandler, netCallBack);
			}
		}.setParams(context, url, responseHandler, netCallBack, rParam,
				location));
	}

	/**
	 * Allowed values of the URL's location query parameter; the constant names must match the text
	 * exactly because valueOf is used.
	 */
	enum LocationEnum {
		force, normal;
	}
}
