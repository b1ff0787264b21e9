/*
 * Collects a mobile number, password, device id and device type and converts them to and from JSON
 * using matching keys.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class loginRequest {
    public String mobileNumber;
    public String password;
    public String deviceId;
    public int deviceType;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        mobileNumber = jsonObject.optString("mobileNumber");
        password = jsonObject.optString("password");
        deviceId = jsonObject.optString("deviceId");
        // deviceType falls back to 0 when absent, and the string fields fall back to empty
        // strings.
        deviceType = jsonObject.optInt("deviceType",0);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("mobileNumber",mobileNumber);
        // The password is written as it is held in the field; this class applies no transformation
        // to it.
        localItemObject.put("password",password);
        localItemObject.put("deviceId",deviceId);
        localItemObject.put("deviceType",deviceType);
        return localItemObject;
    }
}
