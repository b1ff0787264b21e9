/*
 * Base for plugins called from JavaScript in a Near2WebView: subclasses implement execute, and
 * execJSCallbackOnMainThread lets any thread send a result back. It wraps the view, the callback's
 * function name and the result in a map on a Message. The handler is bound to the main looper, so
 * it unpacks that map and calls the page function on the main thread.
 */
package com.obraria.browse;

import android.os.Looper;
import android.os.Message;

import com.obraria.browse.plugins.PluginException;
import com.obraria.common.handler.NearHandler;

import java.util.HashMap;
import java.util.Map;

public abstract class JSPlugin {
	private final int EXECJAVASCRIPT =0;
	public JSPlugin(){
		
	}
	public abstract String execute(String params,JSPluginCallBack callback) throws PluginException;
	
	private NearHandler mHandler = new NearHandler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case EXECJAVASCRIPT:
				if(msg!=null&&msg.obj!=null&&msg.obj instanceof Map){
					@SuppressWarnings("unchecked")
					Map<String,Object> param = (Map<String,Object>)msg.obj;
					String functionName = (String) param.get("funName");
					String result = (String)param.get("result");
					Near2WebView webview = (Near2WebView)param.get("webview");
					// The result is inserted as raw script text, so it must already be a valid
					// JavaScript expression, such as a JSON literal.
					webview.loadUrl("javascript:" + functionName + "(" + result + ");");

				}
				break;
			}
		}
		
	};
	public void execJSCallbackOnMainThread(Near2WebView webview,JSPluginCallBack callBack,String result){
		Message msg = new Message();
		msg.what = EXECJAVASCRIPT;
		Map<String,Object> param = new HashMap<String, Object>();
		param.put("webview",webview);
		param.put("funName",callBack.getCallBackFunctionName());
		param.put("result",result);
		msg.obj = param;
		mHandler.sendMessage(msg);
	}
	
}
