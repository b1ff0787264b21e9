/*
 * Four string fields mapped to and from a JSONObject under keys that match the field names.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class INCOMEQRCODE {
	public String uid;
	public String mobileNumber;
	public String costcode;
	/**
	 * Kept as text, so whatever string the server sends is stored without numeric parsing or
	 * rounding.
	 */
	public String money;

	public INCOMEQRCODE() {
	}
	
	/**
	 * Missing keys become empty strings; a null argument leaves all four fields untouched.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			uid = jsonObject.optString("uid");
			mobileNumber = jsonObject.optString("mobileNumber");
			costcode = jsonObject.optString("costcode");
			money = jsonObject.optString("money");
			
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("mobileNumber", mobileNumber);
		localItemObject.put("costcode", costcode);
		localItemObject.put("money", money);
		return localItemObject;
	}
}
