/*
 * Base for server-facing models. It forwards each response to its registered BusinessResponse
 * listeners in turn. callback checks a response and calls relogin when the body is null or the
 * status is 2004 or -1. relogin posts the stored phone number and password to the login endpoint,
 * saves the returned token, then calls the reConnection hook.
 */
package com.seltalio.Framework.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.kong.ErrorCodeConst;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.loginRequest;
import com.seltalio.kong.protocol.loginResponse;

import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel implements BusinessResponse {


	protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();

	protected Context mContext;

	protected String mobileNumber;
	protected String authCode;

	protected SharedPreferences shared;
	protected android.content.SharedPreferences.Editor editor;

	public BaseModel() {
		super();
	}

	/**
	 * relogin and callback need shared and editor, which only this constructor sets.
	 */
	public BaseModel(Context context) {
		super();
		this.mContext = context;

		shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	}

	protected void saveCache() {

	}

	protected void cleanCache() {}

	/**
	 * Duplicates are judged by equals, so adding the same listener twice leaves one entry.
	 */
	public void addResponseListener(BusinessResponse businessResponse) {
		if (!businessResponseArrayList.contains(businessResponse)) {
			businessResponseArrayList.add(businessResponse);
		}
	}

	public void removeResponseListener(BusinessResponse businessResponse) {
		businessResponseArrayList.remove(businessResponse);
	}
	public void reConnection() {
	}
	/**
	 * 如果返回登录失效，重新登录
	 */
	public void relogin() {

		String token = shared.getString("token", "");
		// "".endsWith(x) is true only when x is empty, so this returns when no token is stored;
		// relogin only acts after an earlier login.
		if("".endsWith(token)) return;

		String mobilePhone = shared.getString("mobileNumber", "");
		String password = shared.getString("password", "");
		// Without both stored credentials there is nothing to resend.
		if("".endsWith(mobilePhone) || "".endsWith(password)) return;

		loginRequest request = new loginRequest();
		request.mobileNumber = mobilePhone;
		request.password = password;
		request.deviceId = KongApp.deviceId;
		request.deviceType = 1;

		String post = null;
		try {
			post = request.toJson().toString();
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		String url = "http://pay-server.example:8078/user/login";

		AsyncHttpClient client = new AsyncHttpClient();
		try {
			StringEntity entity = new StringEntity(post,"utf-8");

			client.post(mContext, url,entity, "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					// called before request is started
				}

				@Override
				public void onFinish() {
					// called when request is finished
				}

				@Override
				public void onSuccess(String response) {

					JSONObject jo = null;
					try {
						jo = new JSONObject(response);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					if(jo == null) return;

					try {
						STATUS status = new STATUS();
						status.fromJson(jo);
						// Only status 0 counts as success; any other status keeps the old token.
						if(status.errorCode == ErrorCodeConst.ResponseSucceed){

							loginResponse object = new  loginResponse();
							object.fromJson(jo.getJSONObject("result"));
							
							// The token goes to three places, so the app-wide value, this model
							// and the next launch all see it.
							KongApp.authorization = object.token;
							authCode = object.token;
							
							editor.putString("token", object.token);
							editor.commit();

							// reConnection does nothing here; a subclass can override it to act
							// once the new token is stored.
							reConnection();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}



				}

			});
		} catch (UnsupportedCharsetException e1) {
			e1.printStackTrace();
		}

	}

	public void callback(String url,JSONObject response,String tag) {
		
		//判断请求超时，或者重新登录
		if(response == null){
			relogin();
		}else{
			try {
				STATUS status = new STATUS();
				status.fromJson(response);
				// 2004 (InvalidExpire) and -1 (InvalidCode) both start a fresh login; other codes
				// are left alone here.
				if(status.errorCode == ErrorCodeConst.InvalidExpire || status.errorCode == ErrorCodeConst.InvalidCode){
					relogin();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void OnMessageResponse(String url,JSONObject response,String tag) throws JSONException {
		// Listeners run in the order added; a JSONException from one propagates and skips the
		// rest.
		for (BusinessResponse iterable_element : businessResponseArrayList) {
			iterable_element.OnMessageResponse( url, response, tag);
		}
	}

}
