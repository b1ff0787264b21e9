/*
 * Queries open-card state for a mobile number and, on success, refreshes the app-wide card list.
 * unOpenquery sets uid, orderId and txnTime on the reused request and then calls reConnection.
 * reConnection posts the request as JSON to the openquery path with the auth code header. The
 * success handler parses the status. When errorCode is 0, it replaces the contents of
 * KongApp.unCard from the reply's result object before OnMessageResponse runs, so listeners see
 * the new list. Other codes leave the list untouched.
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
import com.seltalio.kong.protocol.unOpenqueryRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class UnOpenqueryModel extends BaseModel {
	/**
	 * Carries uid, orderId and txnTime, all three overwritten on each unOpenquery call.
	 */
	private unOpenqueryRequest request;
	/**
	 * Public so callers can read the status of the most recent reply after being notified.
	 */
	public STATUS responseStatus;
	final MyProgressDialog pd = new MyProgressDialog(mContext,
			mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
	
	public UnOpenqueryModel(Context context) {
		super(context);
		request = new unOpenqueryRequest();
		responseStatus = new STATUS();
	}

	@Override
	public void reConnection() {
		String data = null;
		
		try {
			data = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		String path = "/unionpay/openquery/";
		// For number 12345 this gives .../unionpay/openquery/12345.
		String urlString = "http://pay.example:8078" + path + mobileNumber;
		AsyncHttpClient client = new AsyncHttpClient();
		
		client.addHeader("Authorization", authCode);
		
		try {

			client.post(mContext, urlString, new StringEntity(data,"utf-8"),"application/json",
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {

							pd.show();
						}
						
						@Override
						public void onFinish() {
							pd.dismiss();
						};
						
						@Override
						public void onSuccess(String response) {
		
							JSONObject json = null;

							try {
								json = new JSONObject(response);
								callback(path, json, null);
								try {
									// 需要对STATUS进行解析
									responseStatus = new STATUS();
									responseStatus.fromJson(json);
								
									if (json != null){
										// Returning here skips the card-list refresh; listeners
										// are still notified from the finally block.
										if(responseStatus.errorCode == 2004 || responseStatus.errorCode == -1){
											return;
										}
										if(responseStatus.errorCode == 0){
											// Clearing before fromJson keeps a repeated query from
											// appending duplicate entries to the shared list.
											KongApp.unCard.list.clear();
                                            // optJSONObject yields null rather than throwing when
                                            // result is absent, and that null is passed straight
                                            // to fromJson.
                                            KongApp.unCard.fromJson(json.optJSONObject("result"),mContext);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							} catch (JSONException e) {
	
								e.printStackTrace();
							}finally{
								// 返回结果通知
								try {
									// Runs after the list refresh, so a listener reading
									// KongApp.unCard sees data from this reply.
									OnMessageResponse(path,json,null);
								} catch (Exception e) {
								}
							}
							pd.dismiss();
						}
						
						@Override
						public void onFailure(Throwable error, String content) {
							// A failed request leaves KongApp.unCard as it was and calls relogin
							// only.
							relogin();
						}

					});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Arguments are stored before reConnection reads them.
	 */
	public void unOpenquery(String mobileNumber, String authCode,String uid,
			String orderId, String txnTime) {
		request.uid = uid;
		request.orderId = orderId;
		request.txnTime = txnTime;
		this.mobileNumber = mobileNumber;
		this.authCode = authCode;
		
		reConnection();
	}
}
