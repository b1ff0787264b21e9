/*
 * Callback that receives a server response together with its URL and tag.
 */
package com.seltalio.Framework.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface BusinessResponse{

	public void OnMessageResponse(String url, JSONObject response,String Tag) throws JSONException;
	
}
