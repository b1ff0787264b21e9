/*
 * Posts the uid and password as JSON to open a cost code for a mobile number, then reports the
 * reply. openCostCode stores its inputs and calls reConnection. reConnection builds the URL, the
 * Authorization header and the body from them and posts asynchronously. The response handler
 * parses the reply into responseStatus and hands the JSON to callback and OnMessageResponse.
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
import com.seltalio.kong.protocol.openCostCodeRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenCostCodeModel extends BaseModel {

    private openCostCodeRequest request = new openCostCodeRequest();
    public STATUS responseStatus = new STATUS();
    /**
     * Field initializers run after super(context) returns, so the dialog uses the mContext set
     * there. One dialog, showing the hold_on string resource, serves every request from this
     * instance.
     */
    final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));

    public OpenCostCodeModel(Context context) {
        super(context);
    }

    @Override
    public void reConnection() {
        JSONObject jsonObject = null;
        try {
            jsonObject = this.request.toJson();    //将request内容转为json格式

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The mobile number is the last path segment, e.g. 12345 gives
        // .../bank/opencostcode/12345.
        String url = "http://pay.example:8078/bank/opencostcode/" + mobileNumber;
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", authCode);
        StringEntity myentity;
        try {
            myentity = new StringEntity(jsonObject.toString(), "utf-8");
            client.post(mContext, url, myentity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    pd.show();
                }

                @Override
                public void onFinish() {
                    pd.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    JSONObject jsonobj = null;
                    try {
                        jsonobj = new JSONObject(response);
                        // callback runs before responseStatus is replaced, so anything it reads
                        // from responseStatus still reflects the previous reply.
                        OpenCostCodeModel.this.callback("/bank/opencostcode/", jsonobj, null);
                        responseStatus = new STATUS();
                        responseStatus.fromJson(jsonobj);
                        if (jsonobj != null) {
                            // An errorCode of 2004 or -1 returns here, but the finally block still
                            // runs, so OnMessageResponse is notified. The later pd.dismiss is
                            // skipped, and onFinish closes the dialog instead.
                            if (responseStatus.errorCode == 2004)
                                return;
                            else if (responseStatus.errorCode == -1)
                                return;
                            int i = responseStatus.errorCode;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Runs on every exit from the try. If the body was not valid JSON,
                            // jsonobj is still null and listeners receive null. Exceptions thrown
                            // by listeners are swallowed.
                            OpenCostCodeModel.this.OnMessageResponse("/bank/opencostcode/", jsonobj, null);
                        } catch (Exception ex) {
                        }
                    }
                    pd.dismiss();
                }

                @Override
                public void onFailure(Throwable throwable, String content) {
                    // Any failed request leads to relogin, and onFinish still closes the dialog.
                    OpenCostCodeModel.this.relogin();
                }

            });
        } catch (UnsupportedCharsetException e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields must be set first, because reConnection reads them straight away.
     */
    public void openCostCode(String mobileNumber, String authCode, String uid, String password) {
        request.uid = uid;
        request.password = password;
        this.mobileNumber = mobileNumber;
        this.authCode = authCode;
        reConnection();
    }
}
