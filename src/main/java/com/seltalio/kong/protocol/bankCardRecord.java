/*
 * Parses a reply holding a bankCardRecords array into BANKSCARD items and writes the list back out
 * under the same key. For each item, fromJson fills bankid by matching the item's bankname against
 * comma-separated lines read from the bankname.txt asset. fromJson needs an Android Context to
 * reach the asset, and it appends to list, so calling it twice accumulates items.
 */
package com.seltalio.kong.protocol;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class bankCardRecord {
    /**
     * Filled by fromJson in array order and written by toJson in the same order.
     */
    public ArrayList<BANKSCARD> list = new ArrayList<BANKSCARD>();

    public void fromJson(JSONObject jsonObject,Context context) throws JSONException {
        if (jsonObject == null){
            return;
        }

        JSONArray subItemArray = jsonObject.optJSONArray("bankCardRecords");
        if (subItemArray == null){
            return;
        }
        String[] bank = null;
        // The asset is read once per call, before the loop, and only when the array exists.
        AssetManager assets = context.getResources().getAssets();
        try {
            InputStream open = assets.open("bankname.txt",AssetManager.ACCESS_BUFFER);
            byte[] bytes = new byte[6040];
            open.read(bytes);
            open.close();
            String s = new String(bytes, "UTF-8");
            bank = s.split("\r\n");
        } catch (IOException e1) {
            // If the asset cannot be opened or read, the error is printed and bank stays null, so
            // items are still added but get no bankid from the lookup.
            e1.printStackTrace();
        }
        for (int i = 0;i < subItemArray.length();i++){
            JSONObject subItemObject = subItemArray.getJSONObject(i);
            BANKSCARD subItem = new BANKSCARD();
            subItem.fromJson(subItemObject);
            // look up the bank id by bank name in the asset list
            if (bank!=null){
                for (int j = 0;j<bank.length;j++){
                    // A line needs at least three comma fields; field 1 becomes bankid when field
                    // 2 equals bankname, e.g. line "a,12,Some Bank" with bankname Some Bank sets
                    // bankid 12.
                    String[] it = bank[j].split(",");
                    if (it.length>2) {
                        if (subItem.bankname.equals(it[2])) {
                            subItem.bankid = it[1];
                            // The first matching line wins.
                            break;
                        }
                    }
                }
            }

            list.add(subItem);
        }

    }

    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        JSONArray itemJSONArray = new JSONArray();
        for (int i = 0;i < list.size();i++){
            BANKSCARD itemData = list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        // Same key fromJson reads, so the output can be parsed again by fromJson.
        localItemObject.put("bankCardRecords",itemJSONArray);
        return localItemObject;
    }
}
