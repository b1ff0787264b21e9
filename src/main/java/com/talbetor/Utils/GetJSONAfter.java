/*
 * Parses server replies that wrap their payload under a top-level "response" key. org.json locates
 * the payload, whose getString yields the JSON text of an object or array, and fastjson maps that
 * text onto a model class. Every method catches org.json's JSONException, prints it and returns
 * null. Callers therefore get null for malformed input, for a missing key and, in some methods,
 * for an empty payload.
 */
package com.talbetor.Utils;

import com.alibaba.fastjson.JSON;
import com.talbetor.info.CheckMessage;
import com.talbetor.info.DingDanByJP;
import com.talbetor.info.JiPiaoPrice;
import com.talbetor.info.Passengers;
import com.talbetor.info.RefundRule;
import com.talbetor.info.orderAddr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetJSONAfter {


    /**
     * Expects "response" to hold a JSON array of orders; its text goes to parseArray, giving one
     * DingDanByJP per element.
     */
    public static List<DingDanByJP> getStr(String JSONStr) {
        List<DingDanByJP> dingDanByJPs = null;
        try {
            JSONObject jsonObject = new JSONObject(JSONStr);
            String response = jsonObject.getString("response");
            dingDanByJPs = JSON.parseArray(response, DingDanByJP.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dingDanByJPs;
    }

    /**
     * Here "response" must be an object, and ziduan names the member inside it that holds the
     * order: getStrJiPiao(s, "x") parses response.x.
     */
    public static DingDanByJP getStrJiPiao(String JSONStr, String ziduan) {
        DingDanByJP dingDanByJPs = null;
        try {
            JSONObject jsonObject = new JSONObject(JSONStr);
            JSONObject response = jsonObject.getJSONObject("response");
            String hnaorder = response.getString(ziduan);
            dingDanByJPs = JSON.parseObject(hnaorder, DingDanByJP.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dingDanByJPs;
    }

    public static List<Passengers> getStrPassage(String JSONStr) {
        try {
            JSONObject jsonObject = new JSONObject(JSONStr);
            JSONObject response = jsonObject.getJSONObject("response");
            String hnaorder = response.getString("passengersList");
            // An empty passengersList string skips parsing and falls through to return null, the
            // same result as a parse failure.
            if (hnaorder.length() > 0) {
                List<Passengers> parseArray = JSON.parseArray(hnaorder, Passengers.class);
                return parseArray;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JiPiaoPrice getStrPrice(String JSONStr) {
        try {
            JSONObject jsonObject = new JSONObject(JSONStr);
            JSONObject response = jsonObject.getJSONObject("response");
            // Reads the "Airticket" member and applies the same empty-string rule as
            // getStrPassage.
            String hnaorder = response.getString("Airticket");
            if (hnaorder.length() > 0) {
                JiPiaoPrice parseds = JSON.parseObject(hnaorder, JiPiaoPrice.class);
                return parseds;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RefundRule getStrRule(String JSONStr) {
        RefundRule refundRule = null;
        try {
            JSONObject jsonObject = new JSONObject(JSONStr);
            JSONObject response = jsonObject.getJSONObject("response");
            String hnaorder = response.getString("hnaRefundRule");
            // Unlike the guarded methods, there is no length check here: the text of hnaRefundRule
            // goes straight to parseObject.
            refundRule = JSON.parseObject(hnaorder, RefundRule.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return refundRule;
    }

    public static orderAddr getStrJiPiaoAdd(String JSONStr) {
        try {
            JSONObject jsonObject = new JSONObject(JSONStr);
            JSONObject response = jsonObject.getJSONObject("response");
            String hnaorder = response.getString("orderAddr");
            if (hnaorder.length() > 0) {
                orderAddr parseds = JSON.parseObject(hnaorder, orderAddr.class);
                return parseds;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static CheckMessage getCheckMessage(String JSONStr) {
        try {
            JSONObject jsonObject = new JSONObject(JSONStr);
            String response = jsonObject.getString("response");
            // An empty response, or one equal to the fixed text compared here, yields null. From
            // the return value alone, callers cannot tell either case from a parse error.
            if (response.length() > 0 && !response.equals("该机票不能退票")) {
                CheckMessage checkMessage = JSON.parseObject(response, CheckMessage.class);
                return checkMessage;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
