/*
 * Pairs an auth code with a password and maps both to and from JSON; fromJson is a no-op on null
 * and uses empty strings for absent keys.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class resetPasswordRequest {
    public String authCode;
    public String password;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        authCode = jsonObject.optString("authCode");
        password = jsonObject.optString("password");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("authCode",authCode);
        localItemObject.put("password",password);
        return localItemObject;
    }
}
