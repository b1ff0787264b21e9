/*
 * Holds the largest payload among these classes: password, costcode, an integer cardType, uid,
 * orderid, mobileNumber, title, detail, an amount and coordinates. fromJson and toJson use the
 * same eleven keys, so each field name is also its JSON key.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class payQrcodeRequest {
    public String password;
    public String costcode;
    public int cardType;
    public String uid;
    public String orderid;    //订单ID
    public String mobileNumber;
    public String title;
    public String detail;
    public double money;
    public double longitude;
    public double latitude;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        password = jsonObject.optString("password");
        costcode = jsonObject.optString("costcode");
        // cardType is an int and becomes 0 when absent, while the string fields become empty
        // strings.
        cardType = jsonObject.optInt("cardType");
        uid = jsonObject.optString("uid");
        orderid = jsonObject.optString("orderid");
        mobileNumber = jsonObject.optString("mobileNumber");
        title = jsonObject.optString("title");
        detail = jsonObject.optString("detail");
        // The amount and coordinates use an explicit 0 fallback, so a missing money key yields
        // 0.0.
        money = jsonObject.optDouble("money",0);
        longitude = jsonObject.optDouble("longitude",0);
        latitude = jsonObject.optDouble("latitude",0);
    }

    /**
     * toJson throws JSONException if money or either coordinate is NaN or infinite, because
     * JSONObject.put accepts only finite doubles.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("password",password);
        localItemObject.put("costcode",costcode);
        localItemObject.put("cardType",cardType);
        localItemObject.put("uid",uid);
        localItemObject.put("orderid",orderid);
        localItemObject.put("mobileNumber",mobileNumber);
        localItemObject.put("title",title);
        localItemObject.put("detail",detail);
        localItemObject.put("money",money);
        localItemObject.put("longitude",longitude);
        localItemObject.put("latitude",latitude);
        return localItemObject;
    }
}
