/*
 * Body of a card-add request: the same nine card fields as BANKSCARD plus a password in place of
 * record_time, mapped to and from a JSONObject under keys that match the field names.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class addBankCardRequest {

	public int cardstyle;
	public String bankname;
	public String bankid;
	public String cardid;
	public String cardname;
	public String idnumber;
	public String valid;
	public String validcode;
	public String bankMobile;
	public String password;
	
	public addBankCardRequest()
	{
		
	}
	
	/**
	 * Missing keys give 0 for cardstyle and empty strings for the rest; a null argument leaves all
	 * fields untouched.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			cardstyle = jsonObject.optInt("cardstyle");
			bankname = jsonObject.optString("bankname");
			bankid = jsonObject.optString("bankid");
			cardid = jsonObject.optString("cardid");
			cardname = jsonObject.optString("cardname");
			idnumber = jsonObject.optString("idnumber");
			valid = jsonObject.optString("valid");
			validcode = jsonObject.optString("validcode");
			bankMobile = jsonObject.optString("bankMobile");
			password = jsonObject.optString("password");
			
		}
	}

	/**
	 * Any field still null, password included, is dropped from the output, since put with a null
	 * value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("cardstyle", cardstyle);
		localItemObject.put("bankname", bankname);
		localItemObject.put("bankid", bankid);
		localItemObject.put("cardid", cardid);
		localItemObject.put("cardname", cardname);
		localItemObject.put("idnumber", idnumber);
		localItemObject.put("valid", valid);
		localItemObject.put("validcode", validcode);
		localItemObject.put("bankMobile", bankMobile);
		localItemObject.put("password", password);
		return localItemObject;
	}
}
