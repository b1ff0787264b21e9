/*
 * Asks the server for a cost code for a given card type and keeps it in costCode. getCostCode puts
 * the card type in the request, stores the mobile number and auth code, and calls reConnection,
 * which posts the request as JSON with the auth code as the Authorization header. No progress
 * dialog is shown. A successful reply goes to callback, then the status is parsed and the code is
 * copied on errorCode 0, then OnMessageResponse is called.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.getCostCodeRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCostCodeModel extends BaseModel {

    /**
     * Holds only cardType; it is serialized again on every reConnection.
     */
    private getCostCodeRequest request = new getCostCodeRequest();
    public STATUS responseStatus = new STATUS();
    /**
     * Starts as an empty string and keeps its last value whenever a reply has a non-zero
     * errorCode.
     */
    public String costCode = "";

    public GetCostCodeModel(Context context) {
        super(context);
    }

    @Override
    public void reConnection() {

        final String url = "http://api.example:8078/bank/getcostcode/" + mobileNumber;

        String json = null;

        try {
            // A JSONException leaves json null before the entity is built.
            json = request.toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", authCode);

        StringEntity entity;

        try {
            entity = new StringEntity(json, "utf-8");
            client.post(mContext, url, entity, "application/json", new AsyncHttpResponseHandler() {

                // The start and finish hooks are empty, so nothing visible happens while this
                // request runs.
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(String content) {

                    JSONObject jsonOb = null;

                    try {
                        jsonOb = new JSONObject(content);
                        // callback is called only when the body parses as a JSON object, and
                        // always before responseStatus is replaced.
                        GetCostCodeModel.this.callback("/bank/getcostcode/", jsonOb, null);

                        try {
                            responseStatus = new STATUS();
                            responseStatus.fromJson(jsonOb);
                            if (jsonOb != null) {
                                // 2004 and -1 end the handler early; the outer finally still runs,
                                // so OnMessageResponse fires with the unparsed object.
                                if (responseStatus.errorCode == 2004
                                        || (responseStatus.errorCode == -1)
                                        ) {

                                    return;
                                }
                                if ((responseStatus.errorCode == 0)) {
                                    // The code is read from the status object's result rather than
                                    // from a nested result object.
                                    costCode = responseStatus.result;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // the response is reported even when parsing failed
                        try {
                            GetCostCodeModel.this.OnMessageResponse("/bank/getcostcode/", jsonOb, null);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Throwable errno, String content) {
                    // On failure costCode and responseStatus stay as they were, and relogin is
                    // called.
                    GetCostCodeModel.this.relogin();
                }
            });
        } catch (UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * cardType is the only request input; the reply is asynchronous.
     */
    public void getCostCode(final String p_mobileNumber, final String pauthCode, final int cardType) {
        request.cardType = cardType;
        this.mobileNumber = p_mobileNumber;
        this.authCode = pauthCode;
        reConnection();
    }
}
