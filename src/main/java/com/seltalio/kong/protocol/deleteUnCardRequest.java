/*
 * Builds the request body from the two public fields. Set both before calling toJson.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request body for unbinding a UnionPay card, sent with uid and the card's token.
 */
public class deleteUnCardRequest {
    public String uid;
    public String token;

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        // With org.json, put with a null value removes the key, so an unset field is left out of
        // the body rather than sent as null.
        localItemObject.put("uid",uid);
        localItemObject.put("token",token);
        return localItemObject;
    }
}
