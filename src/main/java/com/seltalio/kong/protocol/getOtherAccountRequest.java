/*
 * Wraps one mobile string as the single JSON key mobile; fromJson ignores a null object and reads
 * an absent key as an empty string.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class getOtherAccountRequest {
    public String mobile;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        mobile = jsonObject.optString("mobile");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("mobile",mobile);
        return localItemObject;
    }
}
