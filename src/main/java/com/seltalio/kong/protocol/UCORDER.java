/*
 * Order id and time string mapped to and from a JSONObject as plain text.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UCORDER {
	public String orderId;
	public String txnTime;
	
	public UCORDER()
	{
	}
	
	/**
	 * Missing keys give empty strings; a null argument leaves both fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			orderId = jsonObject.optString("orderId");
			txnTime = jsonObject.optString("txnTime");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("orderId", orderId);
		localItemObject.put("txnTime", txnTime);
		return localItemObject;
	}

}
