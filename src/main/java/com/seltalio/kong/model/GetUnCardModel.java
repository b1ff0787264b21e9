/*
 * Loads the user's cards into the shared KongApp.unCard holder. The uid goes in the JSON body, the
 * mobile number in the path and the auth code in the Authorization header. getUnCard stores these
 * values and calls reConnection. On error code 0 the holder's list is cleared and refilled from
 * result; callback sees each reply first and OnMessageResponse last. No progress dialog is used.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.getUnCardRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetUnCardModel extends BaseModel {
	private getUnCardRequest request =new getUnCardRequest();
	public STATUS responseStatus =new STATUS();
	public GetUnCardModel(Context context) {
		super(context);
	}

	@Override
	public void reConnection() {
		// Null if serialization fails, and it is still passed to StringEntity.
		String json = null;
		try {
			json=request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String function="/unionpay/getuncard/";
		String url="http://api.example:8078"+function+mobileNumber;
		final AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", authCode);
		StringEntity entity;
		try {
			entity = new StringEntity(json,"utf-8");
			client.post(mContext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

						@Override
						public void onStart() {
						}
						
						@Override
						public void onFinish() {
						}

						@Override
						public void onSuccess(String content) {
							JSONObject j = null;
							try {
								j = new JSONObject(content);
								// callback fires before the error code is examined, so it sees
								// every parsed reply.
								callback(function,j,null);
								try
								{
									responseStatus = new STATUS();
									responseStatus.fromJson(j);
									if(j != null){
										// For 2004 or -1 the shared card list is left as it was;
										// the return still passes through finally, so
										// OnMessageResponse is called.
										if(responseStatus.errorCode == 2004||responseStatus.errorCode == -1){
											return;
										}
										else if(responseStatus.errorCode == 0){
											// The holder is a static on KongApp, so clearing and
											// refilling it changes what is seen wherever it is
											// read.
											KongApp.unCard.list.clear();
											// If result is missing, null reaches fromJson after
											// the list has already been emptied.
											KongApp.unCard.fromJson(j.optJSONObject("result"),mContext);
										}
									}
								}
								catch(JSONException ex)	{
									ex.printStackTrace();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							finally{
								try
								{
									OnMessageResponse(function, j,null);
								}
								catch(Exception ex)	{
									
								}
							}
						}

						@Override
						public void onFailure(Throwable error,
								String content) {
							// Every failure triggers relogin, regardless of the error or body.
							relogin();
						}

					});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	/**
	 * uid goes into the request body, while mobileNumber and authCode are kept for the URL and the
	 * header.
	 */
	public void getUnCard(String mobileNumber, String authCode, String uid) {
		request.uid=uid;
		this.mobileNumber=mobileNumber;
		this.authCode=authCode;
		reConnection();
		
	}

}
