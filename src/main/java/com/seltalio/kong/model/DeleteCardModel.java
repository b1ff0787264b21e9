/*
 * Posts a delete-bank-card request and, on success, refreshes KongApp's shared card list from the
 * reply, with the same request and reply flow as the add-card model. deleteCard stores uid, cardid
 * and validcode in a deleteCardRequest, along with the caller's mobile number and auth code.
 * reConnection then sends them as JSON to the deletecard path under that number. Listeners see
 * every parsed reply through callback and OnMessageResponse.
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
import com.seltalio.kong.protocol.deleteCardRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteCardModel extends BaseModel {
	private deleteCardRequest request;
	public STATUS responseStatus;
	final MyProgressDialog pd;

	public DeleteCardModel(Context context) {
		super(context);
		
		request = new deleteCardRequest();
		responseStatus = new STATUS();
		pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
	}

	@Override
	public void reConnection() {
		String JSONStr = null;
		try {
			JSONStr = request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "http://pay.example:8078/bank/deletecard/" + mobileNumber;
		AsyncHttpClient client = new AsyncHttpClient();
		// authCode is placed in the Authorization header exactly as given, with no scheme added.
		client.addHeader("Authorization", authCode);
		
		try {
			client.post(mContext, url, new StringEntity(JSONStr, "utf-8"), "application/json", new AsyncHttpResponseHandler() {
				public void onStart() {
					pd.show();
				}
				
		        public void onFinish() {
		        	pd.dismiss();
		        }
				
				public void onSuccess(String response) {
					JSONObject resultJsonObject = null;
					try {
						resultJsonObject = new JSONObject(response);
						// callback fires before the status check, so listeners see error replies
						// as well.
						callback("/bank/deletecard/", resultJsonObject, null);
							try{
								responseStatus = new STATUS();
								responseStatus.fromJson(resultJsonObject);
								if (resultJsonObject != null) {
									// Returning here still runs the finally, so OnMessageResponse
									// is called for 2004 and -1, and the card cache is left
									// unchanged.
									if (responseStatus.errorCode == 2004 || responseStatus.errorCode == -1) {
										return;
									} else if (responseStatus.errorCode == 0) { // 删除成功
										// On errorCode 0 the cache is emptied and then rebuilt
										// from the reply's result object.
										KongApp.card.list.clear();
										KongApp.card.fromJson(resultJsonObject.optJSONObject("result"), mContext);
									}
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						try {
							// This receives null when the reply was not JSON, and any exception it
							// throws is swallowed.
							OnMessageResponse("/bank/deletecard/", resultJsonObject, null);
						} catch (Exception e1) {
						}
					}
					pd.dismiss();
				};

				public void onFailure(Throwable error, String content) {
					// Failures are routed to relogin in BaseModel instead of to listeners.
					relogin();
				};
			});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * 删除银行卡
	 */
	public void deleteCard(String mobileNumber, String authCode,
			String uid, String cardid, String validcode) {
		// All fields, including the credentials used in the URL and header, must be set before
		// reConnection builds the request.
		request.uid = uid;
		request.cardid = cardid;
		request.validcode = validcode;
		this.mobileNumber = mobileNumber;
		this.authCode = authCode;
		reConnection();
	}
}
