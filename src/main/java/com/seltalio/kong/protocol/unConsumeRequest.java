/*
 * Carries an order id, transaction time, amount, SMS code and token payload, all as strings, to
 * and from JSON.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class unConsumeRequest {
    public String orderId;
    public String txnTime;
    /**
     * txnAmt is a String, not a number, so the text the caller sets is sent unchanged and no
     * numeric fallback or finiteness check applies.
     */
    public String txnAmt;
    public String smsCode;
    public String tokenPayData;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        // Each absent key becomes an empty string; a null object leaves all five fields as they
        // were.
        orderId = jsonObject.optString("orderId");
        txnTime = jsonObject.optString("txnTime");
        txnAmt = jsonObject.optString("txnAmt");
        smsCode = jsonObject.optString("smsCode");
        tokenPayData = jsonObject.optString("tokenPayData");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("orderId",orderId);
        localItemObject.put("txnTime",txnTime);
        localItemObject.put("txnAmt",txnAmt);
        localItemObject.put("smsCode",smsCode);
        localItemObject.put("tokenPayData",tokenPayData);
        return localItemObject;
    }
}
