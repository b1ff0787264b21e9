/*
 * Extracts the token string from a reply and can rebuild a one-key JSON object from it; a reply
 * without token leaves an empty string.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class loginResponse {
    public String token;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        token = jsonObject.optString("token");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("token",token);
        return localItemObject;
    }
}
