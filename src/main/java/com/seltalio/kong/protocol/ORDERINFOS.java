/*
 * One order or cost entry as listed inside CostRecord, mapped to and from a JSONObject. It trims
 * the time string on input and writes the other fields back unchanged.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDERINFOS {
	public String title;
	public int paystyle;
	public String cost_time;
	public int paytime;
	public int cost_style;
	public int cost_status;
	public int deleted;
	public double money;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			title = jsonObject.optString("title");
			paystyle = jsonObject.optInt("paystyle");
			// optString returns an empty string for a missing key, so cost_time ends up empty
			// rather than null.
			String itemCost_time = jsonObject.optString("cost_time");
			if(itemCost_time!=null)
			{
				// Only the first 19 characters are kept: a 23-character value keeps characters 0
				// to 18, and a value of 19 or fewer is stored whole.
				if(itemCost_time.length()>19)
				{
					itemCost_time = itemCost_time.substring(0,19);
					cost_time = itemCost_time;
				}
				else
				{
					cost_time = itemCost_time;
				}
			}
			paytime = jsonObject.optInt("paytime");
			cost_style = jsonObject.optInt("cost_style");
			cost_status = jsonObject.optInt("cost_status");
			deleted = jsonObject.optInt("deleted");
			// money falls back to 0, while the int fields get 0 from optInt when their keys are
			// missing.
			money = jsonObject.optDouble("money",0);
			
		}
	}

	/**
	 * Writes the stored, possibly trimmed, cost_time, so a round trip does not restore the
	 * characters dropped by fromJson.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("title", title);
		localItemObject.put("paystyle", paystyle);
		localItemObject.put("cost_time", cost_time);
		localItemObject.put("paytime", paytime);
		localItemObject.put("cost_style", cost_style);
		localItemObject.put("cost_status", cost_status);
		localItemObject.put("deleted", deleted);
		localItemObject.put("money", money);
		return localItemObject;
	}

}
