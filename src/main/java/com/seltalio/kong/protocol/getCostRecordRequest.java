/*
 * Describes a paged query: a uid plus page number, page size and a payStyle value, mapped to and
 * from JSON under the field names.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class getCostRecordRequest {
    public String uid;
    public int currentPage;
    public int pageSize;
    public int payStyle;

    /**
     * Missing numeric keys read as 0, so an absent currentPage or pageSize becomes 0 rather than
     * keeping its prior value.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        uid = jsonObject.optString("uid");
        currentPage = jsonObject.optInt("currentPage");
        pageSize  = jsonObject.optInt("pageSize");
        payStyle = jsonObject.optInt("payStyle");
    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("uid",uid);
        localItemObject.put("currentPage",currentPage);
        localItemObject.put("pageSize",pageSize);
        localItemObject.put("payStyle",payStyle);
        return localItemObject;
    }
}
