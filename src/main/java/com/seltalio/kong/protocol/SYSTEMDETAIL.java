/*
 * Four string fields mapped to and from a JSONObject under keys that match the field names, with
 * no conversion.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class SYSTEMDETAIL {

	public String mkey;
	public String title;
	public String url;
	public String detail;
	
	public SYSTEMDETAIL()
	{
		
	}
	
	/**
	 * Missing keys become empty strings; a null argument changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			mkey = jsonObject.optString("mkey");
			title = jsonObject.optString("title");
			url = jsonObject.optString("url");
			detail = jsonObject.optString("detail");
			
		}
	}

	/**
	 * Fields still null are omitted, because put with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("mkey", mkey);
		localItemObject.put("title", title);
		localItemObject.put("url", url);
		localItemObject.put("detail", detail);
		return localItemObject;
	}
}
