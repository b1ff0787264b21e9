/*
 * A page of cost records: two counters plus a list of ORDERINFOS, read from and written to a
 * JSONObject whose array lives under the key costRecords.
 */
package com.seltalio.kong.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CostRecord {

	public int hasMore;
	public int iTotalRecords;
	/**
	 * fromJson appends to this list and never clears it, so parsing two pages into one instance
	 * gives their combined entries.
	 */
	public ArrayList<ORDERINFOS> order_list = new ArrayList<ORDERINFOS>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			hasMore = jsonObject.optInt("hasMore");
			iTotalRecords = jsonObject.optInt("iTotalRecords");
			// A missing or non-array costRecords key skips the loop and leaves the list as it was.
			JSONArray subItemArray = jsonObject.optJSONArray("costRecords");
			JSONObject subItemObject;
			if (subItemArray != null) {
				for (int i = 0; i < subItemArray.length(); i++) {
					ORDERINFOS subItem = new ORDERINFOS();
					// getJSONObject throws if an element is not an object, and the items added
					// before it stay in the list.
					subItemObject = subItemArray.getJSONObject(i);
					subItem.fromJson(subItemObject);
					order_list.add(subItem);
				}
			}
		}
	}


	/**
	 * The counters are written as stored, not derived from the list, so a list of 3 with
	 * iTotalRecords 10 is written as 10.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONObject itemJSONObject = null;
		JSONArray itemJSONArray = new JSONArray();
		ORDERINFOS itemData = null;
		localItemObject.put("hasMore", hasMore);
		localItemObject.put("iTotalRecords", iTotalRecords);
		for (int i = 0; i < order_list.size(); i++) {
			itemData = order_list.get(i);
			itemJSONObject = itemData.toJson();
			itemJSONArray.put(itemJSONObject);
		}
		localItemObject.put("costRecords", itemJSONArray);
		return localItemObject;
	}
}
