/*
 * Posts the request object, which carries a mobile value, as JSON to the other-account endpoint,
 * with the stored mobile number in the URL path and the auth code as the Authorization header. The
 * reply is parsed into responseStatus and, when the error code is 0, into the public other field.
 * getOtherAccount stores its arguments on the model and then calls reConnection, which reads only
 * those stored fields and so can be repeated without arguments. Every reply goes to callback first
 * and OnMessageResponse last, while one progress dialog built with the model is shown on start and
 * dismissed on finish.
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
import com.seltalio.kong.protocol.USERINFO;
import com.seltalio.kong.protocol.getOtherAccountRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class GetOtherAccountModel extends BaseModel {
	private getOtherAccountRequest request =new getOtherAccountRequest();
	public STATUS responseStatus =new STATUS();
	public USERINFO other =new USERINFO();
	/**
	 * Field initializers run after super(context) returns, so mContext is read after the
	 * superclass constructor; the dialog is built once per model and reused by every request.
	 */
	final MyProgressDialog pd=new MyProgressDialog(mContext,mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
	public GetOtherAccountModel(Context context) {
		super(context);
	}

	@Override
	public void reConnection() {
		String json = null;
		// If serialization fails, json stays null and is still passed on to the StringEntity
		// below.
		try {
			json=request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final String function="/user/getotheraccount/";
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
								// callback runs before the status is parsed, so it sees the raw
								// reply even when codes 2004 or -1 end the handler early.
								callback(function,j,null);
								try
								{
									responseStatus = new STATUS();
									responseStatus.fromJson(j);
									if(j != null){
										// Codes 2004 and -1 leave other as it was from an earlier
										// reply; any other non-zero code also leaves it unchanged
										// but falls through to the final dismiss.
										if(responseStatus.errorCode == 2004||responseStatus.errorCode == -1){
											// the response is still reported below; the dialog is left to onFinish
											return;
										}
										else if(responseStatus.errorCode == 0){
											// optJSONObject returns null when result is absent or
											// not an object, and that null is handed to
											// USERINFO.fromJson.
											other.fromJson(j.optJSONObject("result"));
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
									// Reached on every path out of the try, including a parse
									// failure where j is still null; any exception thrown by
									// listeners is swallowed.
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
							// Every transport failure leads to relogin, without inspecting the
							// error or the body.
							relogin();
						}

					});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * mobile goes into the JSON body, while mobileNumber goes into the URL path.
	 */
	public void getOtherAccount(String mobileNumber,String authCode,String mobile) {
		request.mobile=mobile;
		this.mobileNumber=mobileNumber;
		this.authCode=authCode;
		reConnection();
	}

}
