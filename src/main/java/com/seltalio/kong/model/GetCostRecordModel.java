/*
 * Loads one page of cost records for a user and collects them in costRecord. costRecord stores the
 * uid, page number, page size and pay style in the request, plus the mobile number and auth code,
 * then calls reConnection. reConnection posts the request as JSON under a progress dialog. A
 * successful reply goes to callback, then the status is parsed and the records are merged, then
 * OnMessageResponse is called. Consecutive calls with rising page numbers build up one list, and
 * asking for page 1 starts it over.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.Framework.view.MyProgressDialog;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.protocol.CostRecord;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.getCostRecordRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCostRecordModel extends BaseModel {

    /**
     * Paging state lives here between calls, so a repeated reConnection fetches the same page
     * again.
     */
    private getCostRecordRequest request = new getCostRecordRequest();
    /**
     * Shared across pages: only a page-1 success clears order_list, so results from other pages
     * are applied on top of what is already held.
     */
    public CostRecord costRecord = new CostRecord();
    public STATUS responseStatus = new STATUS();

    public GetCostRecordModel(Context context) {
        super(context);
    }

    /**
     * Built after super(context) has set mContext; one dialog is reused for every page request.
     */
    final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));

    @Override
    public void reConnection() {

        final String url = "http://api.example:8078/user/getcostrecord/" + mobileNumber;

        String json = null;

        try {
            // If serialization fails, json is left null.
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
                        GetCostRecordModel.this.callback("/user/getcostrecord/", jsonOb, null);

                        try {
                            responseStatus = new STATUS();
                            responseStatus.fromJson(jsonOb);
                            // jsonOb is non-null at this point because the constructor above would
                            // have thrown otherwise.
                            if (jsonOb != null) {
                                if (responseStatus.errorCode == 2004
                                        || (responseStatus.errorCode == -1)
                                        ) {

                                    // Returning here skips the merge and the dismiss after the
                                    // finally; OnMessageResponse still runs, and onFinish hides
                                    // the dialog.
                                    return;
                                }
                                if ((responseStatus.errorCode == 0)) {
                                    //最新一页的时候，刷新前需要先清空
                                    if (1 == request.currentPage) {
                                        costRecord.order_list.clear();
                                    }
                                    // If the reply has no "result" object, optJSONObject returns
                                    // null and that null is what gets passed on.
                                    costRecord.fromJson(jsonOb.optJSONObject("result"));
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
                            GetCostRecordModel.this.OnMessageResponse("/user/getcostrecord/", jsonOb, null);
                        } catch (Exception e) {
                        }
                    }
                    pd.dismiss();
                }

                @Override
                public void onFailure(Throwable errno, String content) {
                    // A failed page changes nothing in costRecord.
                    GetCostRecordModel.this.relogin();
                }
            });
        } catch (UnsupportedCharsetException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The page and filter values are copied into the request before the call, so they must be set
     * together each time.
     */
    public void costRecord(final String p_mobileNumber, final String pauthCode, final String uid, final int currentPage, 
            final int pageSize, final int payStyle) {
        request.uid = uid;
        request.currentPage = currentPage;
        request.pageSize = pageSize;
        request.payStyle = payStyle;
        this.mobileNumber = p_mobileNumber;
        this.authCode = pauthCode;
        reConnection();
    }
}
