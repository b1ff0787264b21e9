/*
 * Pairs a uid, bankid and cardid and converts them to and from JSON using the same key names in
 * both directions.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class getCardCostDetailRequest {
    public String uid;
    public String bankid;
    public String cardid;

    /**
     * A null object leaves the fields unchanged; otherwise every absent key becomes an empty
     * string.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        uid = jsonObject.optString("uid");
        bankid = jsonObject.optString("bankid");
        cardid = jsonObject.optString("cardid");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("uid",uid);
        localItemObject.put("bankid",bankid);
        localItemObject.put("cardid",cardid);
        return localItemObject;
    }
}
