/*
 * Extends the two balances in MONEY with in and out totals and point counts, all mapped to and
 * from a JSONObject under keys that match the field names.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MONEYEXT {

	public double give_money;
	public double user_money;
	public double in_money;
	public double out_money;
	public int in_points;
	public int out_points;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			// Each amount falls back to 0 when its key is missing or not numeric, so toJson never
			// meets a NaN from an absent key.
			give_money = jsonObject.optDouble("give_money", 0);
			user_money = jsonObject.optDouble("user_money", 0);
			in_money = jsonObject.optDouble("in_money", 0);
			out_money = jsonObject.optDouble("out_money", 0);
			// optInt gives 0 for a missing key and truncates fractions, so 12.7 becomes 12.
			in_points = jsonObject.optInt("in_points");
			out_points = jsonObject.optInt("out_points");

		}
	}

	/**
	 * Points are written as integers; amounts are written as doubles.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("give_money", give_money);
		localItemObject.put("user_money", user_money);
		localItemObject.put("in_money", in_money);
		localItemObject.put("out_money", out_money);
		localItemObject.put("in_points", in_points);
		localItemObject.put("out_points", out_points);
		return localItemObject;
	}

}
