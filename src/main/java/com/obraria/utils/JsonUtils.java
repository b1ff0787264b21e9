/*
 * Wraps a JSONObject parsed from a string and offers getters that return a default instead of
 * throwing when a key is missing. The constructor throws JSONException on invalid input, and every
 * getter reads the same parsed object.
 */
package com.obraria.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private JSONObject jsonObject;

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public JsonUtils (String data) throws JSONException {
        jsonObject = new JSONObject(data);
    }

    /**
     * 获取Json对象
     *
     * @param key
     * @return JSONObject or null
     * @throws JSONException
     */
    public JSONObject getJsonObject(String key) throws JSONException {

        // A JSON null counts as absent; a present value that is not an object makes the cast throw
        // ClassCastException.
        if (jsonObject.has(key) == true && jsonObject.isNull(key) == false) {
            JSONObject object = (JSONObject) jsonObject.opt(key);
            if (object != null) {
                return object;
            }
        }

        return null;
    }

    /**
     * optBoolean gives false for a missing key or for a value that is neither a boolean nor the
     * text true or false.
     */
    public boolean getBoolean(String key) throws JSONException {
        return jsonObject.optBoolean(key);
    }

    /**
     * 获取String值
     *
     * @param key
     * @return String or empty string
     */
    public String getString(String key) {
        if (jsonObject.has(key) == true) {
            // Non-string values come back as their text form; for example, the number 5 becomes
            // "5".
            String s = jsonObject.optString(key);
            if (s != null)
                return s;
        }

        return "";
    }

    public JSONArray getJSONArray(String key) {
        if (jsonObject.has(key) == true) {
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            if (jsonArray != null)
                return jsonArray;
        }
        return null;
    }

    /**
     * 获取int值
     * @param key
     * @return int or 0
     */
    public int getInt(String key) {
        if (jsonObject.has(key) == true) {
            // A missing key, a non-numeric value and a real 0 all yield 0, so callers cannot tell
            // them apart; 3.9 is truncated to 3.
            int i = jsonObject.optInt(key);
            if (i != 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取double值
     * @param key
     * @return double or 0.0
     */
    public double getDouble(String key) {
        if (jsonObject.has(key) == true) {
            // A numeric string such as "2.5" is parsed to 2.5.
            double d = jsonObject.optDouble(key);
            if (d != 0) {
                return d;
            }
        }
        return 0.0;
    }
}
