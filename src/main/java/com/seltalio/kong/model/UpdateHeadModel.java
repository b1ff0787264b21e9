/*
 * Posts a new head image path for a user to the server and routes the reply to the listener hooks
 * inherited from BaseModel. updateHead stores the path in the request body, and the mobile number
 * and auth code in inherited fields, then calls reConnection, which reads all three to build the
 * body, the URL and the Authorization header. A successful reply goes to callback, is decoded into
 * responseStatus, and then goes to OnMessageResponse; a failed request only calls relogin.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.kong.protocol.CostRecord;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.updateHeadRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateHeadModel extends BaseModel {

    /**
     * Request body; this class sets only headPath, and reConnection serializes the whole object
     * with toJson when it sends.
     */
    private updateHeadRequest request = new updateHeadRequest();
    public CostRecord costRecord = new CostRecord();
    /**
     * Replaced by a fresh STATUS on each successful reply before parsing, so fields from an
     * earlier reply never carry over.
     */
    public STATUS responseStatus = new STATUS();

    public UpdateHeadModel(Context context) {
        super(context);
    }

    @Override
    public void reConnection() {
        // A JSONException from toJson is only printed, which leaves jsonData null for the entity
        // below.
        String jsonData = null;

        try {
            JSONObject jsonObject = request.toJson();
            jsonData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The path ends with the stored mobileNumber, so it must be set before this call, as
        // updateHead does.
        String url = "http://api.wallet.example:8078/user/updatehead/" + mobileNumber;
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.addHeader("Authorization", authCode);
        try {
            StringEntity strEntity = new StringEntity(jsonData, "utf-8");
            httpClient.post(mContext, url, strEntity, "application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(String result) {
                    JSONObject jsonData = null;
                    try {
                        // Invalid JSON throws here and skips callback and status parsing, so
                        // jsonData is still null when the finally block runs.
                        jsonData = new JSONObject(result);
                        // callback runs before responseStatus is replaced, so any code it triggers
                        // still sees the previous reply's status.
                        callback("/user/updatehead/", jsonData,
                                null);

                        responseStatus = new STATUS();
                        try {
                            responseStatus.fromJson(jsonData);

                            if (jsonData != null) {
                                if (responseStatus.errorCode != 2004 &&
                                        responseStatus.errorCode != -1) {
                                    int errorCode = responseStatus.errorCode;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } finally {
                        // the listener is notified on every path, also with a null body
                        try {
                            OnMessageResponse("/user/updatehead/", jsonData, null);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error,
                                      String content) {
                    // Only relogin runs on this path; neither callback nor OnMessageResponse is
                    // called.
                    relogin();
                }
            });

        } catch (UnsupportedCharsetException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * The fields are assigned first because reConnection reads them instead of taking parameters.
     */
    public void updateHead(String pMobileNumber, String pAuthCode, String headPath) {
        request.headPath = headPath;
        mobileNumber = pMobileNumber;
        authCode = pAuthCode;
        reConnection();
    }
}
