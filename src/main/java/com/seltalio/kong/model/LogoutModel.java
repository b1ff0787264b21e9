/*
 * Logs a user out: logout clears the stored credentials and the KongApp globals first, then sends
 * an authorized GET for the mobile number. Because clearing happens before the request, the local
 * session ends whatever the server replies. Both a parsed reply and a failed request end in
 * OnMessageResponse, the latter with null.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutModel extends BaseModel {
	/**
	 * Replaced on each successful reply and left at its previous value when the request fails.
	 */
	public STATUS responseStatus=new STATUS();
	
	public LogoutModel(Context context) {
		super(context);
	}
	
	private void logout(){
        String url = "http://api.example:8078/user/logout/"+mobileNumber;   
        AsyncHttpClient client = new AsyncHttpClient(); 
        client.addHeader("Authorization", authCode);
        client.get(url, new AsyncHttpResponseHandler() {  
  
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
						if(responseStatus.errorCode==2004){
						}else if(responseStatus.errorCode!=0){

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					try {
						// Also runs when the body is not valid JSON, in which case j is still
						// null.
						LogoutModel.this.OnMessageResponse("/user/logout/", j, null);
					} catch (Exception e) {
					}
				}
            }  
            @Override  
            public void onFailure(Throwable error, String content) {  
            	try {
					LogoutModel.this.OnMessageResponse("/user/logout/", null, null);
				} catch (Exception e) {
				}
            }  
        });
	}
	
	public void logout(String mobileNumber,String authCode){
		// These inherited fields must be set before the private logout builds its URL and header
		// from them.
		this.mobileNumber=mobileNumber;
		this.authCode=authCode;
		
		editor.putString("mobileNumber", "");
		editor.putString("password", "");
		editor.putString("token", "");
		editor.commit();
		
		KongApp.mobileNumber="";
		KongApp.authorization="";
		
		logout();
	}
}
