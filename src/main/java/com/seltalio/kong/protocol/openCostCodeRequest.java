/*
 * Pairs a password with a uid and maps both to and from JSON; fromJson returns early on null and
 * otherwise overwrites both fields, using empty strings for absent keys.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class openCostCodeRequest {
    public String password;
    public String uid;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        password = jsonObject.optString("password");
        uid = jsonObject.optString("uid");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("password",password);
        localItemObject.put("uid",uid);
        return localItemObject;
    }
}
