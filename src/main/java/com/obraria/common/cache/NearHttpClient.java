/*
 * Sends HTTP requests through one shared async client with a pool of five threads and a ten-second
 * timeout. Each entry point first checks connectivity. When offline, it only reports false to the
 * optional network callback, and no request is sent. Otherwise it attaches the context to the
 * handler, adds the user-agent header on first use and hands the request to the client. getByJs
 * also rewrites the URL with the session id and base address and stores that URL on the handler
 * for automatic login.
 */
package com.obraria.common.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obraria.common.bean.UserInfo;
import com.obraria.common.callback.OnCheckNetCallBack;
import com.obraria.utils.HttpUtils_2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 
 * @Description:网络请求处理类
 */
@SuppressLint("ShowToast")
public class NearHttpClient {

	/**
	 * Shared by every caller, so a header added once applies to all later requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	/********线程池管理*****************************************/
	private static ThreadPoolExecutor cacheThreadPool = (ThreadPoolExecutor) Executors
			.newFixedThreadPool(5);
/********线程池管理*****************************************/
	static {
		// Requests run on the five-thread pool; the timeout is in milliseconds, so 10000 means ten
		// seconds.
		client.setThreadPool(cacheThreadPool);
		client.setTimeout(10000);
		// A JVM proxy setting (http.proxyHost/Port) applies here too, as it does for HttpURLConnection.
		if (System.getProperty("http.proxyHost") != null)
			client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
}   
	/**存在UA标志*/
	private static boolean boo = false;
	/**get请求
	 * @param onCheckCallback 
	 * @param responseHandler */
	@SuppressLint("ShowToast")
	public static void get(Context context, String url, RequestParams params,
			NearHttpResponseHandler responseHandler,OnCheckNetCallBack onCheckCallback) {
		// Unlike post and getByJs, a null context skips the connectivity check and the request is
		// still sent.
		if(context!=null&&!HttpUtils_2.isNetworkConnected(context)){
			if(onCheckCallback!=null)
				onCheckCallback.checkNet(false);
		}else{			
			responseHandler.setContext(context);
			// The boo flag is shared by all three senders and keeps the header from being added
			// more than once.
			if(!boo){
				client.addHeader("user-agent","konggangyun");
				boo = true;
			}
			client.get(context, url, params, responseHandler);
		}
	}
	/**
	 * @param context  
	 * @param url
	 *            被请求地址
	 * @param params
	 *            需要向服务器传递的参数
	 * @param responseHandler
	 *            请求返回的数据处理类
	 * @param onCheckCallback 
	 */
	public static void post(Context context, String url, RequestParams params,
			NearHttpResponseHandler responseHandler,OnCheckNetCallBack onCheckCallback) {
		if(!HttpUtils_2.isNetworkConnected(context)){
			if(onCheckCallback!=null)
				onCheckCallback.checkNet(false);
		}else{			
			responseHandler.setContext(context);
			if(!boo){
				client.addHeader("user-agent","konggangyun");
				boo = true;
			}
			client.post(context, url, params, responseHandler);
		}
	}
	/**
	 * @param context  
	 * @param url
	 *            被请求地址
	 * @param params
	 *            需要向服务器传递的参数
	 * @param responseHandler
	 *            请求返回的数据处理类
	 * @param onCheckCallback 
	 */
	
	public static void getByJs(Context context,String url,RequestParams params,NearHttpTextResponseHandler responseHandler,OnCheckNetCallBack onCheckCallback){
		if(!HttpUtils_2.isNetworkConnected(context)){
			if(onCheckCallback!=null)
				onCheckCallback.checkNet(false);
		}else{
			url = getNewUrl(url);
			responseHandler.setContext(context);
			responseHandler.setUrl(url);
			if(!boo){
				client.addHeader("user-agent","konggangyun");
				boo = true;
			}
			client.post(context, url, params, responseHandler);
		}
	}

	/* 在 url 中加入 jsessionid，相对地址补上基础地址 */
	private static String getNewUrl(String url) {
		String newurl;
		// Example: "/api/x?a=1" with session id S becomes "/api/x;jsessionid=S?a=1". It is then
		// prefixed with the base address because it does not start with http.
		if (url.contains("?")) {
			String[] s = url.split("\\?");
			String gsso = s[0];
			String pars = s[1];
			newurl = gsso + ";jsessionid=" + UserInfo.getInstance().getJessionid() + "?"
					+ pars;
		} else {
			newurl = url + ";jsessionid=" + UserInfo.getInstance().getJessionid();
		}
		if(!newurl.startsWith("http")){
			newurl = Cache.instance().getBaseUrl() + newurl;
		}
		return newurl;
	}

	/**
	 * Cancels the requests tied to this context; passing true also allows requests already running
	 * to be interrupted.
	 */
	public static void cancelRequest(Context context){
		client.cancelRequests(context, true);
	}
	 
}
