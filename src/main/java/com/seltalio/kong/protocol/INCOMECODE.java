/*
 * Three user-facing strings for a payee (name, image and mobile number) mapped to and from a
 * JSONObject under keys that match the field names.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class INCOMECODE {

	public String userName;
	public String head_image;
	public String mobileNumber;
	
	public INCOMECODE() {
	}
	
	/**
	 * Missing keys become empty strings; a null argument changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			userName = jsonObject.optString("userName");
			head_image = jsonObject.optString("head_image");
			mobileNumber = jsonObject.optString("mobileNumber");
			
		}
	}

	/**
	 * Fields still null are left out of the result, since put removes a key for a null value.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("userName", userName);
		localItemObject.put("head_image", head_image);
		localItemObject.put("mobileNumber", mobileNumber);
		return localItemObject;
	}
}
