/*
 * Parses a JSON reply into SYSTEMDETAIL items, one per element of its "detailList" array, kept in
 * array order.
 */
package com.seltalio.kong.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The system details (agreements and their links) of /user/getsystemdetail, under "detailList".
 */
public class DetailList {
    public ArrayList<SYSTEMDETAIL> list = new ArrayList<SYSTEMDETAIL>();

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        JSONArray subItemArray = jsonObject.optJSONArray("detailList");
        // A null object, or a missing or non-array "detailList", returns before the clear, so the
        // previous list content stays.
        if (subItemArray == null){
            return;
        }
        list.clear();
        for (int i = 0;i < subItemArray.length();i++){
            SYSTEMDETAIL subItem = new SYSTEMDETAIL();
            // Throws if an element is not an object. By then the list has been cleared and holds
            // only the items parsed before it.
            subItem.fromJson(subItemArray.getJSONObject(i));
            list.add(subItem);
        }
    }
}
