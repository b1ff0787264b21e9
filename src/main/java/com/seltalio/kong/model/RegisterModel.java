/*
 * Registers a mobile number and password with the server, sending a code as a request header, and
 * saves the credentials locally when the server reports success. The public register() stores its
 * arguments in the request and the code field. The private register() then sends the POST built
 * from those values. A progress dialog shows while the call runs. On a network failure a retry
 * dialog re-sends the same request, and observers are told of the outcome in both cases.
 */
package com.seltalio.kong.model;

import android.content.Context;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.Framework.view.ConnectionFailureDialog;
import com.seltalio.Framework.view.MyProgressDialog;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.protocol.STATUS;
import com.seltalio.kong.protocol.registerRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel extends BaseModel {
	public registerRequest request = new registerRequest();
	public STATUS responseStatus = new STATUS();
	private String code;

	public RegisterModel(Context context) {
		super(context);
	}

	private void register() {
		String jsonString = null;
		try {
			jsonString = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "http://api.example:8078/user/register";
		// A new dialog is created on each call, so every retry gets its own.
		final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("code", code);
		try {
			client.post(mContext, url, new StringEntity(jsonString, "utf-8"), "application/json", new AsyncHttpResponseHandler() {
				// Held in the handler so that the click listener below can dismiss the same dialog
				// it belongs to.
				ConnectionFailureDialog cfd = null;

				@Override
				public void onStart() {
					pd.show();
				}

				@Override
				public void onFinish() {
					pd.dismiss();
				}

				@Override
				public void onSuccess(String responseString) {
					JSONObject j = null;
					try {
						j = new JSONObject(responseString);

						try {
							responseStatus = new STATUS();
							responseStatus.fromJson(j);
							// The credentials are written only when the reply parsed and errorCode
							// is 0.
							if (j != null && responseStatus.errorCode == 0) {
								editor.putString("mobileNumber", request.mobileNumber);
								editor.putString("password", request.password);
								editor.commit();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						try {
							OnMessageResponse("/user/register", j, null);
						} catch (Exception e) {
							;
						}

					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					pd.dismiss();
					cfd = new ConnectionFailureDialog(mContext, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (v.getId() == MResource.getIdByName(KongApp.mContext, "id", "btn_tryagin")) {
								cfd.dismiss();
								// Retries with the request and code already stored, which is why
								// the private overload takes no arguments.
								register();
							}
						}
					});
					cfd.show();
					try {
						// A null reply tells listeners that the request failed without a response.
						OnMessageResponse("/user/register", null, null);
					} catch (Exception e) {
						;
					}
				}
			});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

	public void register(String mobileNumber, String password, String code) {
		request.mobileNumber = mobileNumber;
		request.password = password;
		this.code = code;
		register();
	}
}
