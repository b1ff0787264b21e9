/*
 * Adds a uid to the orderId and txnTime pair of unOpencardRequest and maps the three strings to
 * and from JSON.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class unOpenqueryRequest {
    public String uid;
    public String orderId;
    public String txnTime;

    /**
     * A null object leaves the fields unchanged; missing keys give empty strings.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        uid = jsonObject.optString("uid");
        orderId = jsonObject.optString("orderId");
        txnTime = jsonObject.optString("txnTime");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("uid",uid);
        localItemObject.put("orderId",orderId);
        localItemObject.put("txnTime",txnTime);
        return localItemObject;
    }
}
