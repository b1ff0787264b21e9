/*
 * Fetches an order for a mobile number with an authorized GET and fills order from the reply's
 * "result" object when its status code is 0. getOrderId stores the number and auth code in
 * inherited fields that reConnection reads for the URL and header, so they must be set before it
 * runs. Every reply is then forwarded to OnMessageResponse, or null when parsing fails.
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
import com.seltalio.kong.protocol.UCORDER;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUnOrderIdModel extends BaseModel {
	/**
	 * Replaced with a fresh instance on each successful reply, so it reflects only the latest
	 * response's status.
	 */
	public STATUS responseStatus=new STATUS();
	
	public UCORDER order=new UCORDER();

	public GetUnOrderIdModel(Context context) {
		super(context);
	}
	
	/**
	 * Field initializers run after super(context) returns, so the dialog is built from whatever
	 * mContext the superclass constructor set.
	 */
	final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
	
	@Override
    public void reConnection() {  
        String url = "http://api.example:8078/unionpay/orderid/"+mobileNumber;   
        AsyncHttpClient client = new AsyncHttpClient(); 
        client.addHeader("Authorization", authCode);
        client.get(url, new AsyncHttpResponseHandler() {  
  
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
					// Invoked with the raw JSON before the status is parsed or order is filled.
					GetUnOrderIdModel.this.callback("/unionpay/orderid/", j, null);
					try {
						responseStatus=new STATUS();
						responseStatus.fromJson(j);
						if(j!=null){
							// Codes 2004 and -1 return early and leave order unchanged, but the
							// finally block still runs, so OnMessageResponse still gets the parsed
							// object.
							if(responseStatus.errorCode==2004||responseStatus.errorCode==-1){
								return;
							}else if(responseStatus.errorCode==0){
								JSONObject result=j.optJSONObject("result");
								order.fromJson(result);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				} finally {
					try {
						GetUnOrderIdModel.this.OnMessageResponse("/unionpay/orderid/", j, null);
					} catch (Exception e) {
					}
				}
				pd.dismiss();
            }  
            @Override  
            public void onFailure(Throwable error, String content) {
            	relogin();
            }  
        });
    }
	
	public void getOrderId(String mobileNumber,String authCode){
		this.authCode=authCode;
		this.mobileNumber=mobileNumber;
		reConnection();
	}
}
