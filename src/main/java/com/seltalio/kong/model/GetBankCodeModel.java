/*
 * Requests a bank code for a mobile number with a POST whose body is empty, and on error code 0
 * stores the status's result string in securityCode. getBankCode stores the number and credential,
 * then reConnection builds the URL and Authorization header from those fields, so it can be called
 * again to repeat the request. A progress dialog shows while the request runs. The parsed response
 * goes to callback first and, in a finally block, to OnMessageResponse even when parsing fails; a
 * failed request only calls relogin.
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

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;
import org.json.JSONException;

public class GetBankCodeModel extends BaseModel {
    public STATUS responseStatus = new STATUS();
    /**
     * Starts empty and is set only by a response with error code 0, so other codes leave the value
     * from an earlier call in place.
     */
    public String securityCode="";

    /**
     * Created by the field initialiser after the superclass constructor, so mContext must be set
     * there; the same dialog is reused.
     */
    final MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string","hold_on")));

    public GetBankCodeModel(Context context) {
        super(context);
    }

    @Override
    public void reConnection(){
        // The body is an empty string, not a JSON object; only the URL and header identify the
        // request.
        String params = "";
        // The mobile number is the last path segment, e.g. "12345" gives a URL ending in
        // /getbankcode/12345.
        String str = "http://api.example:8078/bank/getbankcode/" +mobileNumber;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization",authCode);
        try {
            client.post(mContext, str, new StringEntity(params,"utf-8"),"application/json",new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    pd.show();
                }
                @Override
                public void onFinish() {
                    // Runs after success or failure, so the dialog closes even on the early return
                    // in onSuccess.
                    pd.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject jsonResponse = null;
                    try {
                        // Invalid JSON throws here, so callback and the securityCode update are
                        // skipped and OnMessageResponse gets null.
                        jsonResponse = new JSONObject(response);

                        callback("/bank/getbankcode/", jsonResponse, null);

                        try {
                            responseStatus = new STATUS();
                            responseStatus.fromJson(jsonResponse);
                            if (jsonResponse != null) {
                                // securityCode is left unchanged for these codes; the return still
                                // runs the outer finally.
                                if (responseStatus.errorCode == -1||responseStatus.errorCode == 2004) {
                                    // skips the dismiss below
                                    return;
                                }else if (responseStatus.errorCode == 0) {
                                    // Takes the result field already parsed into the status rather
                                    // than reading the response's "result" object.
                                    securityCode = responseStatus.result;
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
                            OnMessageResponse("/bank/getbankcode/", jsonResponse, null);
                        } catch (Exception e) {}
                    }
                    pd.dismiss();
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // Any failed request triggers relogin; the error details are ignored.
                    relogin();
                }
            });
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    public void getBankCode(String mobileNumber,String authCode){
        this.authCode = authCode;
        this.mobileNumber = mobileNumber;

        reConnection();
    }
}
