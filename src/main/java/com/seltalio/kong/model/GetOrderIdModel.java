/*
 * Requests a new order id from the server and keeps it in orderid. getOrderId stores the auth code
 * and mobile number, then calls reConnection. reConnection sends a GET with no body under a
 * progress dialog. A successful reply goes to callback, then the status is parsed and orderid is
 * set on errorCode 0, then OnMessageResponse is called. HTTP failures call relogin.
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

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderIdModel extends BaseModel {

    public GetOrderIdModel(Context context) {
        super(context);
        // Opens the "userInfo" preferences in private mode and keeps an editor for the inherited
        // shared and editor fields.
        shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
    }

    public STATUS responseStatus = new STATUS();
    /**
     * Initialized after super(context) returns, even though it is declared below the constructor,
     * so mContext is already available.
     */
    final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
    /**
     * Stays null until the first reply with errorCode 0; after that, later failures keep the old
     * id.
     */
    public String orderid;

    @Override
    public void reConnection() {
        final String url = "http://api.example:8078/bank/getorderid/" + mobileNumber;

        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("Authorization", this.authCode);
        // The only input is the mobile number in the path; the auth code goes in the Authorization
        // header.
        client.get(url, new AsyncHttpResponseHandler() {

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

                JSONObject jsonOb = null;

                try {
                    jsonOb = new JSONObject(content);
                    // callback sees the reply before the status is parsed, and only if the body is
                    // valid JSON.
                    GetOrderIdModel.this.callback("/bank/getorderid/", jsonOb, null);

                    try {
                        responseStatus = new STATUS();
                        responseStatus.fromJson(jsonOb);
                        if (jsonOb != null) {
                            if (responseStatus.errorCode == 2004
                                    || (responseStatus.errorCode == -1)
                                    ) {

                                // For 2004 or -1, orderid is not changed; the outer finally still
                                // notifies listeners.
                                return;
                            }
                            if ((responseStatus.errorCode == 0)) {
                                // The id is the status object's result field.
                                orderid = responseStatus.result;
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
                        // Listener exceptions are caught and dropped here.
                        GetOrderIdModel.this.OnMessageResponse("/bank/getorderid/", jsonOb, null);
                    } catch (Exception e) {
                    }
                }
                pd.dismiss();
            }

            @Override
            public void onFailure(Throwable errno, String content) {
                GetOrderIdModel.this.relogin();
            }

        });

    }

    /**
     * The reply comes back asynchronously, so orderid should be read after OnMessageResponse.
     */
    public void getOrderId(final String p_mobileNumber, final String pauthCode) {
        this.authCode = pauthCode;
        this.mobileNumber = p_mobileNumber;
        reConnection();
    }

}
