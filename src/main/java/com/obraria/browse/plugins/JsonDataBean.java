/*
 * Holds JSON strings under keys for JavaScript to fetch once; getJson removes what it returns.
 */
package com.obraria.browse.plugins;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

public class JsonDataBean {
	public Map<String,String> jsonMap=new HashMap<String, String>();
	@JavascriptInterface
	public String getJson(String key){
		synchronized (jsonMap) {
			return jsonMap.remove(key);
		}
	}
	
	public void setJson(String key,String json){
		synchronized (jsonMap) {
			// Null JSON is stored as an empty string.
			jsonMap.put(key, json==null?"":json);
		}
	}
}
