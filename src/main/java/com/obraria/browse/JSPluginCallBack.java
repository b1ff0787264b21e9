/*
 * Holds a web view and the name of a page-side JavaScript function for one plugin call, builds the
 * success and error JSON envelopes, and delivers a JSON string to that function.
 */
package com.obraria.browse;

import android.content.Context;

import com.obraria.utils.StringUtils;

public class JSPluginCallBack {
	private String callBackFunctionName;
	private Near2WebView webView;
	
    public final int netErr = 1010;
    public final int paramFormatErr = 1011;
    public final int getDataErr = 1012;
    public final int printErr = 1013;
    public final int unknownErr = 9000;
	
	public JSPluginCallBack(Near2WebView webView) {
		super();
		this.webView = webView;
	}
	
	public Context getContext(){
		return webView.getContext();
	}
	
	public Near2WebView getWebView() {
		return webView;
	}

	public String getCallBackFunctionName() {
		return callBackFunctionName;
	}

	public void setCallBackFunctionName(String callBackFunctionName) {
		this.callBackFunctionName = callBackFunctionName;
	}
	/**
	 * Does nothing when no function name is set. The JSON is stored on the view's bean under the
	 * current time in milliseconds, and the page fetches it through __jsondata.getJson, so the
	 * payload is never spliced into the script text.
	 */
	public void execJSCallBack(String json){
		if(!StringUtils.isEmpty(getCallBackFunctionName())){
			String key = String.valueOf(System.currentTimeMillis());
			getWebView().getJsondataBean().setJson(key, json);
			getWebView().loadUrl("javascript:" + getCallBackFunctionName() + "(__jsondata.getJson('"+key+"'));");
		}
	}
	public String  getErrorJson(int statuscode,String data){
		 StringBuilder exceoutMsg=new StringBuilder();
		 exceoutMsg.append("{\"clientstatus\":\"exception\",\"data\":{\"code\":\"");
		 // A zero code becomes 9000, the same value as unknownErr; for example, getErrorJson(0,
		 // null) gives code "9000" with an empty msg.
		 exceoutMsg.append(statuscode==0?9000:statuscode);
		 exceoutMsg.append("\",\"msg\":\"");
		 exceoutMsg.append(data == null ? "" : StringUtils.escape(data));
		 exceoutMsg.append("\"}}");
		 return exceoutMsg.toString();
	}
	public String  getSuccessJson(String data){
		 StringBuilder exceoutMsg=new StringBuilder();
		 exceoutMsg.append("{\"clientstatus\":\"success\",\"data\":\"");
		 exceoutMsg.append(data == null ? "" : StringUtils.escape(data));
		 exceoutMsg.append("\"}");
		 return exceoutMsg.toString();
	}
	
	
}
