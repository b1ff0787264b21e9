/*
 * Holds a password, uid, title, detail, amount and coordinates and maps them to and from flat
 * JSON, using the field names as keys.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class rechargeRequest {
    public String password;
    public String uid;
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
        uid = jsonObject.optString("uid");
        title = jsonObject.optString("title");
        detail = jsonObject.optString("detail");
        // Absent or non-numeric money and coordinates read as 0; absent strings read as empty
        // strings.
        money = jsonObject.optDouble("money",0);
        longitude = jsonObject.optDouble("longitude",0);
        latitude = jsonObject.optDouble("latitude",0);
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles, so a money or coordinate value that is not
     * finite makes toJson throw JSONException.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("password",password);
        localItemObject.put("uid",uid);
        localItemObject.put("title",title);
        localItemObject.put("detail",detail);
        localItemObject.put("money",money);
        localItemObject.put("longitude",longitude);
        localItemObject.put("latitude",latitude);
        return localItemObject;
    }
}
