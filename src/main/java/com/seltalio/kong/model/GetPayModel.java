/*
 * Queries payment status by posting an empty JSON body to the pay-status endpoint, with the stored
 * mobile number in the path and the auth code as the Authorization header. getPay records those
 * two values and calls reConnection, which reads only the stored fields. Only the status is parsed
 * from the reply, while callback and OnMessageResponse receive the whole JSON object. A progress
 * dialog created with the model covers each request.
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
import org.json.JSONException;
import org.json.JSONObject;

public class GetPayModel extends BaseModel {
	/**
	 * Field initializers run after super(context), so the dialog is built from mContext once and
	 * reused on every call.
	 */
	final MyProgressDialog pd=new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
	public GetPayModel(Context context) {
		super(context);
	}
	public STATUS responseStatus =new STATUS();
	@Override
	public void reConnection() {
		// An empty string rather than null, so the POST always carries a zero-length body and
		// there is no serialization step that could fail.
		String json = "";
		final String function="/bank/getpaystatus/";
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
							// callback sees the reply before the status check, so it also runs for
							// codes 2004 and -1.
							callback(function,j,null);
							try
							{
								responseStatus = new STATUS();
								responseStatus.fromJson(j);
								if(j != null){
									// Code 0 and other codes take the same path here, because no
									// result data is stored, only responseStatus.
									if(responseStatus.errorCode == 2004||responseStatus.errorCode == -1){
										// the response is still reported below; the dialog is left to onFinish
										return;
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
								// Called on every path, including invalid JSON where j is null;
								// exceptions thrown from it are swallowed.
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
						// Any failure, whatever the error, goes to relogin.
						relogin();
					}

				});
		 } catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Both values persist on the model, so a later reConnection reuses them.
	 */
	public void getPay(String mobileNumber, String authCode) {
		this.authCode=authCode;
		this.mobileNumber=mobileNumber;
		reConnection();
	}

}
