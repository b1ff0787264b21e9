/*
 * Holds an auth code, a password, an update flag and an old password, mapped to and from JSON
 * under the field names.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class setPaypasswordRequest {
    public String authCode;
    public String password;
    public boolean update;
    public String oldpassword;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        authCode = jsonObject.optString("authCode");
        password = jsonObject.optString("password");
        // update reads false when missing.
        update = jsonObject.optBoolean("update");
        // oldpassword is read and written whatever update holds, so callers decide when it carries
        // meaning.
        oldpassword = jsonObject.optString("oldpassword");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("authCode",authCode);
        localItemObject.put("password",password);
        localItemObject.put("update",update);
        localItemObject.put("oldpassword",oldpassword);
        return localItemObject;
    }
}
