/*
 * Static map from plugin name to plugin class name, filled by regist or, on the first lookup that
 * finds it empty, from the pluginconfig XML resource.
 */
package com.obraria.browse;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class JSPluginRegistManager {
	static Map<String,String> plugins = new HashMap<String,String>();
	public static void regist(String key,String value){
		plugins.put(key, value);
	}
	
	public static String getPlugin(String key,Context context){
		// The XML is read only while the map is empty; once it holds any entry, including one
		// added through regist, the resource is never loaded.
		if((plugins == null || plugins.size() < 1) && context != null){
			registAllPluginFormXml(context);
		}
		return plugins.get(key);
	}
	public static void registAllPluginFormXml(Context context){
		final Resources res = context.getResources();
		XmlResourceParser parser = res.getXml(R.xml.pluginconfig);
		try {
	        while(parser.getEventType()!=XmlPullParser.END_DOCUMENT){
	            if(parser.getEventType() == XmlPullParser.START_TAG){
	            	if(parser.getName().equals("plugin")){
	            		// The first attribute is taken as the name and the second as the class, by
	            		// position, so attribute order in each plugin tag matters.
	            		plugins.put(parser.getAttributeValue(0), parser.getAttributeValue(1));
	            	}
	            }else if(parser.getEventType() != XmlPullParser.END_TAG){
	            	parser.getEventType();
	            }
	            parser.next();

	        }
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
