/*
 * A card entry with a token, mapped to and from a JSONObject under keys that match the field
 * names. It shares several keys with BANKSCARD but has its own set.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UNCARD {
	public int cardstyle;
	public String token;
	public String bankid;
	public String cardid;
	public String detail;
	public String record_time;
	public String bankname;
	
	public UNCARD()
	{
	}
	
	/**
	 * cardstyle becomes 0 and the strings become empty when their keys are missing. bankname is
	 * never read here, so it keeps any earlier value.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			cardstyle = jsonObject.optInt("cardstyle");
			token = jsonObject.optString("token");
			bankid = jsonObject.optString("bankid");
			cardid = jsonObject.optString("cardid");
			detail = jsonObject.optString("detail");
			record_time = jsonObject.optString("record_time");
			
		}
	}

	/**
	 * bankname is not written either, so it never appears in the output; null string fields are
	 * omitted too.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("cardstyle", cardstyle);
		localItemObject.put("token", token);
		localItemObject.put("bankid", bankid);
		localItemObject.put("cardid", cardid);
		localItemObject.put("detail", detail);
		localItemObject.put("record_time", record_time);
		return localItemObject;
	}

}
