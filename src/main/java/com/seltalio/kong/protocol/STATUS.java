/*
 * Status block of a server reply: a numeric code plus message and result text, mapped to and from
 * a JSONObject.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class STATUS {

	/**
	 * Stays -1 until fromJson gets a non-null object; after that a missing key gives 0, not -1.
	 */
	public int errorCode = -1;
	public String errorMessage;
	public String result;

	/**
	 * A null argument leaves all three fields as they were.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			errorCode = jsonObject.optInt("errorCode");
			errorMessage = jsonObject.optString("errorMessage");
			result = jsonObject.optString("result");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("errorCode", errorCode);
		localItemObject.put("errorMessage", errorMessage);
		localItemObject.put("result", result);
		return localItemObject;
	}
}
