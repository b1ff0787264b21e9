/*
 * Bundles a code, a mobile, a description, an amount and a location into one flat JSON object and
 * reads them back under the same keys.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class incomeCodeRequest {
    public String costcode;    // 支付码
    public String mobile;    // 交易账户
    public String detail;    // 交易说明
    public double money;    // 交易金额
    public double longitude;    // 经度
    public double latitude;    // 纬度

    public void fromJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null){
            return;
        }
        // String keys that are absent become empty strings.
        costcode = jsonObject.optString("costcode");
        mobile = jsonObject.optString("mobile");
        detail = jsonObject.optString("detail");
        // The amount and coordinates fall back to 0 when absent or not numeric, so a missing
        // location reads as 0,0.
        money = jsonObject.optDouble("money",0);
        longitude = jsonObject.optDouble("longitude",0);
        latitude = jsonObject.optDouble("latitude",0);
    }

    /**
     * JSONObject.put rejects NaN and infinite doubles with JSONException, so money, longitude and
     * latitude must be finite before serializing.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject localItemObject = new JSONObject();
        localItemObject.put("costcode",costcode);
        localItemObject.put("mobile",mobile);
        localItemObject.put("detail",detail);
        localItemObject.put("money",money);
        localItemObject.put("longitude",longitude);
        localItemObject.put("latitude",latitude);
        return localItemObject;
    }
}
