/*
 * Sends a recharge request for one mobile number as a JSON POST with an Authorization header, then
 * records what the server returns. recharge() fills the shared request and the inherited
 * mobileNumber and authCode fields. reConnection() then builds and sends the call from those
 * stored values, so it can be run again with the same data. On a reply, the status goes into
 * responseStatus, and when errorCode is 0 the "result" object goes into money before listeners are
 * told. A failed request hands off to relogin().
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
import com.seltalio.kong.protocol.rechargeRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeModel extends BaseModel {
	private rechargeRequest request = new rechargeRequest();
	public MONEY money = new MONEY();
	public STATUS responseStatus = new STATUS();
	/**
	 * Field initializers run after super(context) returns, so this dialog is built once per model
	 * and reused for every send.
	 */
	final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));

	public RechargeModel(Context context) {
		super(context);
	}

	@Override
	public void reConnection() {
		String jsonString = null;
		try {
			jsonString = request.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "http://api.example:8078/user/recharge/" + mobileNumber;
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", authCode);
		try {
			client.post(mContext, url, new StringEntity(jsonString, "utf-8"), "application/json", new AsyncHttpResponseHandler() {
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
						// Listeners get the parsed reply here, before the status has been read
						// from it.
						callback("/user/recharge/", j, null);

						try {
							responseStatus = new STATUS();
							responseStatus.fromJson(j);
							if (j != null) {
								// 2004 / -1: leave without parsing the result or dismissing the dialog
								if (responseStatus.errorCode == 2004 || responseStatus.errorCode == -1) {
									// The finally block below still runs, so OnMessageResponse is
									// called even on this early return.
									return;
								}
								if (responseStatus.errorCode == 0) {
									money.fromJson(j.optJSONObject("result"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						try {
							// j is still null here when the body was not valid JSON, so receivers
							// must cope with a null reply.
							OnMessageResponse("/user/recharge/", j, null);
						} catch (Exception e) {
							;
						}

					}
					pd.dismiss();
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

	public void recharge(String mobileNumber, String authCode, String password, String uid, String title, String detail, double money, int longitude, int latitude) {
		request.password = password;
		request.uid = uid;
		request.title = title;
		request.detail = detail;
		// This is the double parameter, which shadows the money field; the field keeps the parsed
		// result object.
		request.money = money;
		request.longitude = longitude;
		request.latitude = latitude;
		this.mobileNumber = mobileNumber;
		this.authCode = authCode;
		reConnection();
	}
}
