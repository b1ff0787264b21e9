/*
 * Wraps a uid string as a one-key JSON object and reads it back; a missing uid key reads as an
 * empty string, and a null object is ignored.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class getBankCardRequest {
    public String  uid;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        uid = jsonObject.optString("uid");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("uid",uid);
        return localItemObject;
    }
}
