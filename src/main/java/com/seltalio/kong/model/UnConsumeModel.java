/*
 * Posts a consume request to the /unionpay/consume/ endpoint, built from an order id, transaction
 * time, amount, SMS code and token pay data. The URL is keyed by the mobile number, and the auth
 * code goes in the Authorization header. unConsume fills the private request and the inherited
 * fields, then reConnection serializes the request, posts it asynchronously and shows a progress
 * dialog until the call ends. A successful reply goes to callback, is parsed into responseStatus
 * and is reported through OnMessageResponse; no result object is read, and a failed request only
 * calls relogin.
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
import com.seltalio.kong.protocol.unConsumeRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UnConsumeModel extends BaseModel {

    /**
     * Private, so unConsume is the only way to set its fields, and each call overwrites all five
     * of them.
     */
    private unConsumeRequest request = new unConsumeRequest();
    public STATUS responseStatus = new STATUS();
    /**
     * Created in a field initializer after super(context), so it relies on BaseModel having set
     * mContext; its text is the "hold_on" string resource.
     */
    final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));



    public UnConsumeModel(Context context) {
        super(context);
    }

    @Override
    public void reConnection() {
        String paramString = null;
        try {
            paramString = request.toJson().toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The mobile number is appended as the last segment, so mobile "123" posts to
        // .../unionpay/consume/123.
        String urlstring = "http://service.example:8078/unionpay/consume/" +mobileNumber ;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", authCode);
        try {
            // onStart and onFinish bracket the request with the dialog on both the success and the
            // failure path.
            client.post(mContext, urlstring, new StringEntity(paramString, "utf-8"), "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    pd.show();
                }

                @Override
                public void onFinish() {
                    pd.dismiss();
                }

                @Override
                public void onSuccess(String content) {
                    JSONObject jsonValue = null;
                    try {
                        // Non-JSON content throws here, so callback is skipped and
                        // OnMessageResponse receives null.
                        jsonValue = new JSONObject(content);
                        // Runs before responseStatus is replaced, so anything callback reads from
                        // it belongs to the previous reply.
                        callback("/unionpay/consume/",jsonValue,null);
                        responseStatus = new STATUS();
                        // responseStatus is the only state this reply updates; error code 0
                        // triggers no further parsing.
                        responseStatus.fromJson(jsonValue);
                        if(jsonValue != null) {
                            // these codes are reported as they are, leaving the dialog to onFinish
                            if (responseStatus.errorCode == 2004 || responseStatus.errorCode == -1)
                                return ;
                            else if(responseStatus.errorCode == 0) {


                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Also runs after the early return for 2004 or -1, so every onSuccess is
                        // reported exactly once; exceptions from the listener are dropped.
                        try{OnMessageResponse("/unionpay/consume/",jsonValue,null);}catch(Exception ex){}

                    }
                    pd.dismiss();
                }
                @Override
                public void onFailure(Throwable error, String content){
                    // Failures bypass callback and OnMessageResponse entirely.
                    relogin();
                }
            });
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }

    }

    public void unConsume(String mobile, String authcode,String orderid,String txntime,String txnamnt,String smscode,String tokenpaydata){

        this.request.orderId = orderid;
        this.request.txnTime = txntime;
        // The amount stays a string and is sent as given, with no parsing or range check here.
        this.request.txnAmt = txnamnt;
        this.request.smsCode = smscode;
        this.request.tokenPayData = tokenpaydata;
        this.mobileNumber = mobile;
        this.authCode = authcode;
        // reConnection reads the request and the inherited fields just set, so they must all be
        // assigned before it runs.
        reConnection();
    }
}
