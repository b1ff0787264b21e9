/*
 * Carries one integer smsType; as in getCostCodeRequest, its reader is named Json, and a missing
 * smsType key loads as 0.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class getSecurityRequest {
    public int smsType;

    public void Json(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        smsType = jsonObject.optInt("smsType");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("smsType",smsType);
        return localItemObject;
    }
}
