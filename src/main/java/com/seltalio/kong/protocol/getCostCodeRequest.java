/*
 * Carries one integer cardType; its reader is named Json rather than fromJson, so callers must
 * call Json to load it, and a missing key yields 0.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class getCostCodeRequest {
    public int cardType;

    public void Json(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        cardType = jsonObject.optInt("cardType");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("cardType",cardType);
        return localItemObject;
    }
}
