/*
 * Holds an order id and a transaction time as strings and maps them to and from JSON with the same
 * keys; fromJson skips a null object and reads absent keys as empty strings.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class unOpencardRequest {
    public String orderId;
    public String txnTime;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        orderId = jsonObject.optString("orderId");
        txnTime = jsonObject.optString("txnTime");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("orderId",orderId);
        localItemObject.put("txnTime",txnTime);
        return localItemObject;
    }
}
