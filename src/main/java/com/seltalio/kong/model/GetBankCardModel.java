/*
 * Loads the bank cards linked to a mobile number by POSTing a JSON body with a uid, and on error
 * code 0 refills the shared KongApp.card list from the response's "result" object. cardRecord
 * stores the uid and credentials, then reConnection builds the body, URL and Authorization header
 * from that stored state, so it can be called again to repeat the request. A progress dialog shows
 * while the request runs. Every parsed response goes to callback first and to OnMessageResponse
 * last, in a finally block; a failed request only calls relogin.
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
import com.seltalio.kong.protocol.getBankCardRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBankCardModel extends BaseModel {
    /**
     * Holds the uid set by cardRecord; serialised again on every reConnection call.
     */
    private getBankCardRequest request = new getBankCardRequest();
    /**
     * A new STATUS replaces this on each successful response.
     */
    public STATUS responseStatus = new STATUS();

    /**
     * Built by the field initialiser after the superclass constructor, so it depends on mContext
     * being set there; one dialog serves every call.
     */
    final MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string","hold_on")));

    public GetBankCardModel(Context context) {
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
        // The mobile number is appended as the last path segment, e.g. "12345" gives a URL ending
        // in /getcard/12345.
        String str = "http://api.example:8078/bank/getcard/" +mobileNumber;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization",authCode);
        try {
            client.post(mContext, str, new StringEntity(params,"utf-8"),"application/json", new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    pd.show();
                }
                @Override
                public void onFinish() {
                    // onFinish runs after success or failure, so the dialog closes even when
                    // onSuccess returns early.
                    pd.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject jsonResponse = null;
                    try {
                        // A body that isn't valid JSON throws here, skipping callback and the card
                        // update, so OnMessageResponse receives null.
                        jsonResponse = new JSONObject(response);

                        callback("/bank/getcard/", jsonResponse, null);

                        try {
                            responseStatus = new STATUS();
                            responseStatus.fromJson(jsonResponse);
                            if (jsonResponse != null) {
                                // Nothing is stored for these codes; the return still runs the
                                // outer finally, so listeners are notified.
                                if (responseStatus.errorCode == -1||responseStatus.errorCode == 2004) {
                                    // skips the dismiss below
                                    return;
                                }else if (responseStatus.errorCode == 0) {
                                    // Cleared first so the list ends up with exactly this
                                    // response's cards, not these appended to earlier ones.
                                    KongApp.card.list.clear();
                                    KongApp.card.fromJson(jsonResponse.optJSONObject("result"),mContext);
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
                            OnMessageResponse("/bank/getcard/", jsonResponse, null);
                        } catch (Exception e) {}
                    }
                    pd.dismiss();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // All failures, HTTP or network, are handled by relogin alone.
                    relogin();
                }
            });
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the uid goes in the body; the number and credential are the inherited fields
     * reConnection reads, and the request is sent at once.
     */
    public void cardRecord(String mobileNumber,String authCode,String uid){
        request.uid = uid;
        this.mobileNumber = mobileNumber;
        this.authCode = authCode;
        reConnection();
    }
}
