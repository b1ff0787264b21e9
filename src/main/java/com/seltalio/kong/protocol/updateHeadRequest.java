/*
 * Wraps a headPath string as a one-key JSON object and reads it back; fromJson ignores a null
 * object and gives an empty string when headPath is absent.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class updateHeadRequest {
    public String headPath;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        headPath = jsonObject.optString("headPath");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("headPath",headPath);
        return localItemObject;
    }
}
