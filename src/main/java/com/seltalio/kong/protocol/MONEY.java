/*
 * Two balance amounts read from and written to a JSONObject under keys that match the field names.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MONEY {

	public double give_money;
	public double user_money;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			// The fallback of 0 gives 0 for a missing or non-numeric key instead of NaN, so a
			// later toJson does not fail on these fields.
			give_money = jsonObject.optDouble("give_money", 0);
			user_money = jsonObject.optDouble("user_money", 0);

		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("give_money", give_money);
		localItemObject.put("user_money", user_money);
		return localItemObject;
	}

}
