/*
 * Posts a JSON income-code request for a mobile number and, when the reply's status code is 0,
 * fills money from its "result" object. incomeCode copies its arguments into the request object
 * and the mobile number and auth code into inherited fields, then calls reConnection, which
 * serializes the request, builds the URL and sends it with the auth header. Because the request
 * object keeps its values, a later reConnection call resends the same body. A progress dialog
 * covers the request, and each reply, or null on a parse error, goes to OnMessageResponse.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.Framework.view.MyProgressDialog;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.protocol.MONEY;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.incomeCodeRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeCodeModel extends BaseModel {
	/**
	 * Holds the payload between incomeCode and every later reConnection; its fields are
	 * overwritten on each incomeCode call.
	 */
	private incomeCodeRequest request = new incomeCodeRequest();
	public MONEY money = new MONEY();
	public STATUS responseStatus = new STATUS();

	public IncomeCodeModel(Context context) {
		super(context);
	}
	
	final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
	
	@Override
    public void reConnection() { 
		String json = null;
		try {
			json = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		} 
        // For mobileNumber "m1" the request goes to /bank/incomecode/m1 on the same host.
        String url = "http://api.example:8078/bank/incomecode/"+mobileNumber;   
        AsyncHttpClient client = new AsyncHttpClient(); 
        client.addHeader("Authorization", authCode);
        try {
			client.post(mContext,url, new StringEntity(json, "utf-8"), "application/json",new AsyncHttpResponseHandler() {  
			  
	            @Override  
	            public void onStart() {
	            	pd.show();
	            }  
	            // 请求完成 
	            // 成功,失败 均调用 
	            @Override  
	            public void onFinish() {
	            	pd.dismiss();
	            }  
	            // 成功  
	            @Override  
	            public void onSuccess(String response) {  
	            	JSONObject j = null;
					try {
						j = new JSONObject(response);
						IncomeCodeModel.this.callback("/bank/incomecode/", j, null);
						try {
							responseStatus=new STATUS();
							responseStatus.fromJson(j);
							if(j!=null){
								// Codes 2004 and -1 return early and leave money unchanged, yet
								// the finally block still forwards the parsed object.
								if(responseStatus.errorCode==2004||responseStatus.errorCode==-1){
									return;
								}else if(responseStatus.errorCode==0){
									JSONObject result=j.optJSONObject("result");
									money.fromJson(result);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					} finally {
						try {
							IncomeCodeModel.this.OnMessageResponse("/bank/incomecode/", j, null);
						} catch (Exception e) {
						}
					}
					pd.dismiss();
	            }  
	            @Override  
	            public void onFailure(Throwable error, String content) {  
	            	// A failed request only calls relogin; OnMessageResponse is not called on this
	            	// path.
	            	relogin();
	            }  
	        });
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
    }
	
	public void incomeCode(String mobileNumber,String authCode,String costcode,String mobile,String detail,double money,int longitude,int latitude){
		request.costcode=costcode;
		request.mobile=mobile;
		request.detail=detail;
		request.money=money;
		request.longitude=longitude;
		request.latitude=latitude;
		this.mobileNumber=mobileNumber;
		this.authCode=authCode;
		reConnection();
	}
}
