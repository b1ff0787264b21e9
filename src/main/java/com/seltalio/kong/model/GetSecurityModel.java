/*
 * Requests a security code for a mobile number: smsType goes into the JSON body, the number into
 * the URL path, and no Authorization header is sent. On error code 0 the status's result string is
 * copied into securityCode. The public getSecurity stores its inputs and calls the private one,
 * which creates a fresh progress dialog per request, shows it on start and dismisses it on finish.
 * Unlike the other models it never calls callback and does not override reConnection.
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
import com.seltalio.kong.protocol.getSecurityRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetSecurityModel extends BaseModel {
	public STATUS responseStatus =new STATUS();
	private getSecurityRequest request =new getSecurityRequest();
	/**
	 * Starts empty and keeps the last code received with error code 0; a failed or non-zero reply
	 * leaves the previous value in place.
	 */
	public String securityCode="";
	public GetSecurityModel(Context context) {
		super(context);
	}

	public void getSecurity(String mobileNumber,int smsType)
	{
		request.smsType=smsType;
		this.mobileNumber=mobileNumber;
		getSecurity();
	}

	private void getSecurity()
	{
		// Stays null if serialization fails, and is passed to StringEntity as it is.
		String json =null;
		try {
			json=request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final String function="/user/security/";
		String url="http://api.example:8078"+function+mobileNumber;
		// Created per call, so overlapping requests each get their own dialog.
		final MyProgressDialog pd=new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
		final AsyncHttpClient client = new AsyncHttpClient();
		StringEntity entity;
		try {
			entity = new StringEntity(json,"utf-8");
			client.post(mContext, url, entity, "application/json",
					new AsyncHttpResponseHandler() {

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
							JSONObject j = null;
							try {
								j = new JSONObject(content);
								try
								{
									responseStatus= new STATUS();
									responseStatus.fromJson(j);
									// The code is read from STATUS.result itself, not from a
									// nested result object.
									if(j != null && responseStatus.errorCode == 0){
										securityCode =responseStatus.result;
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
									// Listeners are told on every path, including when content is
									// not valid JSON and j is null.
									OnMessageResponse(function, j,null);
								}
								catch(Exception ex)	{
									
								}
							}
							pd.dismiss();
						
						}

						@Override
						public void onFailure(Throwable error,
								String content) {
							// Any failure goes straight to relogin.
							relogin();
						}

					});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
}
