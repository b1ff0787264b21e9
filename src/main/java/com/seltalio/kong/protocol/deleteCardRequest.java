/*
 * Holds the uid, cardid and validcode strings and copies them from a JSON object and back under
 * the same keys.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class deleteCardRequest {
    public String uid;
    public String cardid;
    public String validcode;
    /**
     * Absent keys become empty strings; a null object leaves all three fields as they were.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        uid = jsonObject.optString("uid");
        cardid = jsonObject.optString("cardid");
        validcode = jsonObject.optString("validcode");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("uid",uid);
        localItemObject.put("cardid",cardid);
        localItemObject.put("validcode",validcode);
        return localItemObject;
    }
}
