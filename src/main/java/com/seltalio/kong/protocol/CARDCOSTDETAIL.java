/*
 * Four double amounts copied to and from a JSONObject under the same key names, typos included.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class CARDCOSTDETAIL {
	
	public double objectVaule;
	public double virtualVaule;
	public double dayObject;
	public double dayVirtual;
	
	public CARDCOSTDETAIL()
	{
		
	}
	
	/**
	 * optDouble without a fallback yields NaN for a missing or non-numeric key.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			objectVaule = jsonObject.optDouble("objectVaule");
			virtualVaule = jsonObject.optDouble("virtualVaule");
			dayObject = jsonObject.optDouble("dayObject");
			dayVirtual = jsonObject.optDouble("dayVirtual");
			
		}
	}

	/**
	 * put rejects NaN and infinite doubles, so this throws if fromJson earlier read an object that
	 * lacked one of the keys.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("objectVaule", objectVaule);
		localItemObject.put("virtualVaule", virtualVaule);
		localItemObject.put("dayObject", dayObject);
		localItemObject.put("dayVirtual", dayVirtual);
		return localItemObject;
	}
	

}
