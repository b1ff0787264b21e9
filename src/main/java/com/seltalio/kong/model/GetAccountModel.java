/*
 * Fetches account details for a mobile number with a GET request carrying an Authorization header,
 * and on error code 0 loads the response's "result" object into the shared KongApp.userInfo.
 * getAccount stores the number and credential, then reConnection builds the request from them, so
 * it can be repeated unchanged. The parsed response goes to callback before status handling and to
 * OnMessageResponse afterwards, even when parsing fails. Unlike the other models here, it sends no
 * body and shows no progress dialog.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAccountModel extends BaseModel {

    /**
     * Replaced on each successful response, so callers read the status of the latest call.
     */
    public STATUS responseStatus = new STATUS();

    public GetAccountModel(Context context) {
        super(context);
    }

    @Override
    public void reConnection(){
        // The mobile number is the last path segment; the request has no body, only this URL and
        // the header below.
        String str = "http://api.example:8078/user/getaccount/" +mobileNumber;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization",authCode);
        client.get(str, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(String response) {
                JSONObject jsonResponse = null;
                try {
                    // If the body isn't valid JSON this throws, so callback and the userInfo
                    // update are skipped and OnMessageResponse gets null.
                    jsonResponse = new JSONObject(response);

                    callback("/user/getaccount/", jsonResponse, null);

                    try {
                        responseStatus = new STATUS();
                        responseStatus.fromJson(jsonResponse);
                        if (jsonResponse != null) {
                            // These codes leave userInfo unchanged; the return still runs the
                            // finally below.
                            if (responseStatus.errorCode == -1||responseStatus.errorCode == 2004) {
                                return;
                            }else if (responseStatus.errorCode == 0) {
                                // userInfo is updated in place; no clear step runs first, unlike
                                // the card lists in the other models.
                                KongApp.userInfo.fromJson(jsonResponse.optJSONObject("result"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // the response is passed on whatever happened above
                    try {
                        // Listener exceptions are swallowed so they cannot escape onSuccess.
                        OnMessageResponse("/user/getaccount/", jsonResponse, null);
                    } catch (Exception e) {}
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Any failed request, whatever its cause, goes straight to relogin.
                relogin();
            }
        });
    }

    public void getAccount(String mobileNumber,String authCode){
        this.mobileNumber = mobileNumber;
        this.authCode = authCode;

        reConnection();
    }
}
