/*
 * Parses the UnCardRecords array of a reply into UNCARD items and writes the list back under the
 * same key. For each item, fromJson fills bankname by looking up the item's bankid in the
 * comma-separated bankname.txt asset. It follows bankCardRecord with the lookup reversed, needs a
 * Context for asset access, and appends to list on every call.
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

public class unCardRecord {
    public ArrayList<UNCARD> list = new ArrayList<UNCARD>();

    public void fromJson(JSONObject jsonObject,Context context) throws JSONException {
        if (jsonObject == null){
            return;
        }

        // The key is case-sensitive: UnCardRecords with a capital U, unlike bankCardRecords.
        JSONArray subItemArray = jsonObject.optJSONArray("UnCardRecords");
        if (subItemArray == null){
            return;
        }
        String[] bank = null;
        AssetManager assets = context.getResources().getAssets();
        try {
            InputStream open = assets.open("bankname.txt",AssetManager.ACCESS_BUFFER);
            byte[] bytes = new byte[6040];
            open.read(bytes);
            open.close();
            String s = new String(bytes, "UTF-8");
            bank = s.split("\r\n");
        } catch (IOException e1) {
            // A failed asset read is printed and leaves bank null, so items are still added with
            // whatever bankname UNCARD parsed.
            e1.printStackTrace();
        }
        for (int i = 0;i < subItemArray.length();i++){
            JSONObject subItemObject = subItemArray.getJSONObject(i);
            UNCARD subItem = new UNCARD();
            subItem.fromJson(subItemObject);
            // look up the bank name by bank id in the asset list
            if (bank!=null){
                for (int j = 0;j<bank.length;j++){
                    // Field 1 of a line is matched against bankid and field 2 is copied into
                    // bankname, e.g. line "a,12,Some Bank" with bankid 12 gives bankname Some
                    // Bank. Lines with fewer than three fields are skipped, and the first match
                    // stops the scan.
                    String[] it = bank[j].split(",");
                    if (it.length>2) {
                        if (subItem.bankid.equals(it[1])) {
                            subItem.bankname = it[2];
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
            UNCARD itemData = list.get(i);
            JSONObject itemJSONObject = itemData.toJson();
            itemJSONArray.put(itemJSONObject);
        }
        // Writes the same capitalized key that fromJson reads.
        localItemObject.put("UnCardRecords",itemJSONArray);
        return localItemObject;
    }
}
