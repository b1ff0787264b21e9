/*
 * Logs a user in by posting credentials as JSON and, on status code 0, publishes the returned
 * token. The public login fills the request, clears the stored credentials and the KongApp
 * globals, then calls the private login, which sends the request. The stored values are refilled
 * only after a successful reply, so any failure leaves them empty. On network failure a dialog
 * offers a retry that resends the same request object.
 */
package com.seltalio.kong.model;

import android.content.Context;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.Framework.view.ConnectionFailureDialog;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.loginRequest;
import com.seltalio.kong.protocol.loginResponse;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel extends BaseModel {
	/**
	 * Kept across retries, so the try-again path resends exactly these values.
	 */
	public loginRequest request = new loginRequest();
	public STATUS responseStatus = new STATUS();

	public LoginModel(Context context) {
		super(context);
	}
	
	private void login(){  
		String json = null;
		try {
			json = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}  
        String url = "http://api.example:8078/user/login";   
        AsyncHttpClient client = new AsyncHttpClient(); 
        try {
			client.post(mContext,url, new StringEntity(json, "utf-8"), "application/json",new AsyncHttpResponseHandler() {  
			  
	            ConnectionFailureDialog cfd=null;
				@Override  
	            public void onStart() {  
	            }  
	            // 请求完成 
	            // 成功,失败 均调用 
	            @Override  
	            public void onFinish() {    		 
	            }  
	            // 成功  
	            @Override  
	            public void onSuccess(String response) {  
	            	JSONObject j = null;
					try {
						j = new JSONObject(response);
						responseStatus=new STATUS();
						responseStatus.fromJson(j);
						if(j!=null){
							// With status 0, a missing "result" makes getJSONObject throw, so
							// neither KongApp nor the preferences are updated, though the finally
							// block still forwards the reply.
							if(responseStatus.errorCode==0){
								JSONObject result=j.getJSONObject("result");
								loginResponse lr=new loginResponse();
								lr.fromJson(result);
								// The mobile number and password stored here come from the
								// request; only the token comes from the reply.
								KongApp.mobileNumber=request.mobileNumber;
								KongApp.authorization=lr.token;
								
								editor.putString("mobileNumber", request.mobileNumber);
								editor.putString("password", request.password);
								editor.putString("token", lr.token);
								editor.commit();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						try {
							LoginModel.this.OnMessageResponse("/user/login", j, null);
						} catch (Exception e) {
						}
					}
	            }  
	            @Override  
	            public void onFailure(Throwable error, String content) {
	            	cfd=new ConnectionFailureDialog(LoginModel.this.mContext, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(v.getId()==MResource.getIdByName(KongApp.mContext, "id", "btn_tryagin")){
								cfd.dismiss();
								// Calls the private overload again, reusing the stored request
								// without clearing the credentials a second time.
								login();
							}
						}
	            		
	            	});
	            	cfd.show();
	            	try {
						// Listeners receive null right away, while the retry dialog is still open,
						// so a retried login produces a second OnMessageResponse call.
						LoginModel.this.OnMessageResponse("/user/login", null, null);
					} catch (Exception e) {
					} 
	            }  
	        });
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}	
	}
	
	public void login(String mobileNumber,String password,String deviceId,int deviceType) {
		request.mobileNumber=mobileNumber;
		request.password=password;
		request.deviceId=deviceId;
		request.deviceType=deviceType;
		// deviceId must not be null, since equals is called on it; an empty string falls back to
		// the mobile number as the device id.
		if(deviceId.equals("")){
			request.deviceId=request.mobileNumber;
		}
		
		editor.putString("mobileNumber", "");
		editor.putString("password", "");
		editor.putString("token", "");
		editor.commit();
		
		KongApp.mobileNumber="";
		KongApp.authorization="";
		
		login();
	}
}
