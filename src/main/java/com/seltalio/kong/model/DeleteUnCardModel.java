/*
 * Deletes a union card for a mobile number by POSTing a JSON body with a uid and token, and on
 * error code 0 reloads the shared KongApp.unCard list from the response's "result" object.
 * deleteUnCard stores the request fields and credentials, then reConnection builds the body, URL
 * and Authorization header only from that stored state, so calling it again repeats the same
 * request. A progress dialog shows while the request runs. Each parsed response goes first to
 * callback and then, in a finally block, to OnMessageResponse; a failed request only calls
 * relogin.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.Framework.view.MyProgressDialog;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.deleteUnCardRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteUnCardModel extends BaseModel {
    /**
     * Request body fields, filled by deleteUnCard and serialised again on every reConnection call.
     */
    private deleteUnCardRequest request = new deleteUnCardRequest();
    /**
     * Replaced with a fresh STATUS on every successful response, so it only reflects the latest
     * call.
     */
    public STATUS responseStatus = new STATUS();

    /**
     * The field initialiser runs after the superclass constructor, so mContext must already be set
     * there; one dialog is reused for every call on this model.
     */
    final MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string","hold_on")));

    public DeleteUnCardModel(Context context) {
        super(context);
    }

    @Override
    public void reConnection(){
        String params = null;
        try {
            params = request.toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The mobile number becomes the last path segment, e.g. "12345" gives a URL ending in
        // /deleteuncard/12345.
        String str = "http://api.example:8078/unionpay/deleteuncard/" +mobileNumber;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization",authCode);
        try {
            // The handler methods run once the asynchronous request progresses, so reConnection
            // returns before any of them.
            client.post(mContext, str, new StringEntity(params,"utf-8"),"application/json",new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    pd.show();
                }
                @Override
                public void onFinish() {
                    // The library calls onFinish after success or failure, so the dialog closes on
                    // every outcome, including the early return in onSuccess.
                    pd.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject jsonResponse = null;
                    try {
                        // A malformed body throws here, which skips callback and status handling,
                        // so OnMessageResponse then receives null.
                        jsonResponse = new JSONObject(response);

                        // callback sees the raw response before responseStatus is updated.
                        callback("/unionpay/deleteuncard/", jsonResponse, null);

                        try {
                            responseStatus = new STATUS();
                            responseStatus.fromJson(jsonResponse);
                            if (jsonResponse != null) {
                                // For these two codes nothing is stored, but the return still runs
                                // the outer finally, so OnMessageResponse is still called.
                                if (responseStatus.errorCode == -1||responseStatus.errorCode ==2004) {
                                    // skips the dismiss below
                                    return;
                                }else if (responseStatus.errorCode == 0) {
                                    // Cleared first so the list holds only this response's entries
                                    // instead of appending them to earlier ones.
                                    KongApp.unCard.list.clear();
                                    KongApp.unCard.fromJson(jsonResponse.optJSONObject("result"),mContext);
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
                            // Any exception from the listener is swallowed so it cannot escape
                            // onSuccess.
                            OnMessageResponse("/unionpay/deleteuncard/", jsonResponse, null);
                        } catch (Exception e) {}
                    }
                    pd.dismiss();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // The error and body are ignored; every HTTP or network failure leads to
                    // relogin.
                    relogin();
                }
            });
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * mobileNumber and authCode are the inherited fields that reConnection reads; the request is
     * sent at once.
     */
    public void deleteUnCard(String mobileNumber,String authCode,String uid,String token){
        request.uid = uid;
        request.token = token;
        this.mobileNumber = mobileNumber;
        this.authCode = authCode;
        reConnection();
    }
}
