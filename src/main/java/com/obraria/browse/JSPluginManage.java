/*
 * Bridge object exposed to page JavaScript. invoke maps a plugin name to a class name through
 * JSPluginRegistManager, creates a fresh instance by reflection on every call, and runs either the
 * named method or execute. An unknown name, a reflection failure or a null result all give an
 * empty string.
 */
package com.obraria.browse;

import android.webkit.JavascriptInterface;

import com.obraria.browse.plugins.PluginException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JSPluginManage {
	private Near2WebView webview;
	public JSPluginManage(Near2WebView context) {
		this.webview = context;
	}
	@JavascriptInterface
	public String invoke(String pluginName,String action,String jsonData,String callback) throws PluginException {
		JSPluginCallBack jscb = new JSPluginCallBack(webview);
		jscb.setCallBackFunctionName(callback);
		if(pluginName == null || pluginName.equals("")){
			return "";
		}
		String pluginclassName = JSPluginRegistManager.getPlugin(pluginName,webview.getContext());
		if(pluginclassName == null){
			return "";
		}
		try {
			Class<?> plugin = Class.forName(pluginclassName);
			if(plugin != null){
				JSPlugin oplugin = (JSPlugin)plugin.newInstance();
				Object result = null;
				if(action != null && !action.equals("")){
					// The action must be a public method taking (String, JSPluginCallBack); a void
					// method returns null from invoke, so the page gets an empty string.
					Method method = plugin.getMethod(action, String.class,JSPluginCallBack.class);
					result = method.invoke(oplugin, jsonData,jscb);
				}else {
					result = oplugin.execute(jsonData,jscb);
				}
				if(result != null)
					return result.toString();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return "";
	}
	
}
