/*
 * Carries a mobile number, password, user type and account style and converts them to and from
 * JSON.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class registerRequest {
    public String mobileNumber;
    public String password;
    /**
     * The defaults of 0 and 10 apply only to objects that fromJson never loaded.
     */
    public int userType = 0;
    public int account_style = 10;

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        mobileNumber = jsonObject.optString("mobileNumber");
        password = jsonObject.optString("password");
        // optInt yields 0 for a missing key, so a JSON object without account_style sets it to 0,
        // not 10.
        userType = jsonObject.optInt("userType");
        account_style = jsonObject.optInt("account_style");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("mobileNumber",mobileNumber);
        localItemObject.put("password",password);
        localItemObject.put("userType",userType);
        localItemObject.put("account_style",account_style);
        return localItemObject;
    }
}
