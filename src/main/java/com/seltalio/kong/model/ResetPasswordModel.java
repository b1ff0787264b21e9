/*
 * Asks the server to reset the password for a mobile number. The auth code and new password go in
 * the JSON body and the number goes in the URL path. resetPassword(String, String, String) fills
 * the request and the inherited mobileNumber, then the private overload posts it with no header
 * and no progress dialog. The parsed status lands in responseStatus before listeners are notified,
 * and a failed request calls relogin().
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.resetPasswordRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordModel extends BaseModel {
	private resetPasswordRequest request = new resetPasswordRequest();
	public STATUS responseStatus = new STATUS();

	public ResetPasswordModel(Context context) {
		super(context);
	}

	private void resetPassword() {
		String jsonString = null;
		try {
			jsonString = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// mobileNumber must be set before this runs; the public overload sets it just before
		// calling here.
		String url = "http://api.example:8078/user/resetpassword/" + mobileNumber;
		AsyncHttpClient client = new AsyncHttpClient();
		try {
			client.post(mContext, url, new StringEntity(jsonString, "utf-8"), "application/json", new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(String responseString) {
					JSONObject j = null;
					try {
						j = new JSONObject(responseString);

						try {
							responseStatus = new STATUS();
							responseStatus.fromJson(j);
							if (j != null && responseStatus.errorCode == 0) {
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						try {
							// Runs even when parsing fails, in which case j is still null.
							OnMessageResponse("/user/resetpassword/", j, null);
						} catch (Exception e) {
							;
						}
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					relogin();
				}
			});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}


	public void resetPassword(String mobileNumber, String authCode, String password) {
		request.authCode = authCode;
		request.password = password;
		this.mobileNumber = mobileNumber;
		resetPassword();
	}
}
