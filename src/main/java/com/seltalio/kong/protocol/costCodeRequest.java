/*
 * Carries a single costcode string to and from JSON; fromJson leaves the field untouched on a null
 * object and sets it to an empty string when the key is absent.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class costCodeRequest {
    public String costcode;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        costcode = jsonObject.optString("costcode");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("costcode",costcode);
        return localItemObject;
    }
}
