/*
 * Same shape as unConsumeRequest but with phoneNo in place of smsCode: order id, time, amount,
 * phone and token payload, all strings, mapped to and from JSON.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class unConsumeSmsRequest {
    public String orderId;
    public String txnTime;
    public String txnAmt;
    public String phoneNo;
    public String tokenPayData;

    /**
     * Returns early on null; otherwise overwrites all five fields, with empty strings for missing
     * keys.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        orderId = jsonObject.optString("orderId");
        txnTime = jsonObject.optString("txnTime");
        txnAmt = jsonObject.optString("txnAmt");
        phoneNo = jsonObject.optString("phoneNo");
        tokenPayData = jsonObject.optString("tokenPayData");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("orderId",orderId);
        localItemObject.put("txnTime",txnTime);
        localItemObject.put("txnAmt",txnAmt);
        localItemObject.put("phoneNo",phoneNo);
        localItemObject.put("tokenPayData",tokenPayData);
        return localItemObject;
    }
}
