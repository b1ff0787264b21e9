/*
 * Sends an add-bank-card request to the payment server and updates the app-wide card cache from
 * the reply. addCard copies the form fields, the caller's mobile number and the auth code into an
 * addBankCardRequest, then reConnection turns that request into JSON and posts it asynchronously.
 * While the call runs, the response handler shows a progress dialog. It notifies listeners through
 * callback and OnMessageResponse, and on success refills KongApp.card from the reply's result
 * object.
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
import com.seltalio.kong.protocol.addBankCardRequest;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCardModel extends BaseModel {
	private addBankCardRequest request;
	public STATUS responseStatus;
	final MyProgressDialog pd;

	public AddCardModel(Context context) {
		super(context);
		
		request = new addBankCardRequest();
		responseStatus = new STATUS();
		// The dialog is built once per model with the hold_on string, so one model reuses one
		// dialog across repeated calls.
		pd = new MyProgressDialog(mContext, mContext.getResources().getString(MResource.getIdByName(KongApp.mContext, "string", "hold_on")));
	}

	@Override
	public void reConnection() {
		String JSONStr = null;
		try {
			JSONStr = request.toJson().toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = "http://pay.example:8078/bank/addcard/" + mobileNumber;
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("Authorization", authCode);
		try {
			client.post(mContext, url, new StringEntity(JSONStr, "utf-8"), "application/json", new AsyncHttpResponseHandler() {
				public void onStart() {
					pd.show();
				}
				
		        public void onFinish() {
		        	pd.dismiss();
		        }
				
				public void onSuccess(String response) {
					JSONObject resultJsonObject = null;
					try {
						resultJsonObject = new JSONObject(response);
						// callback gets the raw reply before the status is parsed, so it runs for
						// error replies too.
						callback("/bank/addcard/", resultJsonObject, null);
						try{
							responseStatus = new STATUS();
							responseStatus.fromJson(resultJsonObject);
							if (resultJsonObject != null) {
								// An early return here still runs the finally below, so
								// OnMessageResponse is also called for 2004 and -1; only the
								// pd.dismiss after the finally is skipped, and onFinish closes the
								// dialog anyway.
								if (responseStatus.errorCode == 2004 || responseStatus.errorCode == -1) {
									return;
								} else if (responseStatus.errorCode == 0) { //添加成功
									// Only errorCode 0 touches the shared cache, and the list is
									// emptied before the reply's result object is parsed into it.
									KongApp.card.list.clear();
									KongApp.card.fromJson(resultJsonObject.optJSONObject("result"), mContext);
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						try {
							// Exceptions thrown by listeners are swallowed, so they cannot escape
							// the HTTP callback.
							OnMessageResponse("/bank/addcard/", resultJsonObject, null);
						} catch (Exception e1) {
						}
					}
					pd.dismiss();
				};

				public void onFailure(Throwable error, String content) {
					// Any transport or HTTP failure goes to relogin from BaseModel; no listener is
					// notified on this path.
					relogin();
				};
			});
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	
	}

	/**
	 * 添加银行卡
	 */
	public void addCard(String mobileNumber, String authCode,
			int cardstyle, String bankname, String bankid, String cardid, String cardname, String idnumber,
			String valid, String validcode, String bankMobile, String password) {
		// All fields must be set before reConnection, which builds the JSON body at call time.
		request.cardstyle = cardstyle;
		request.bankname = bankname;
		request.bankid = bankid;
		request.cardid = cardid;
		request.cardname = cardname;
		request.idnumber = idnumber;
		request.valid = valid;
		request.validcode = validcode;
		request.bankMobile = bankMobile;
		request.password = password;
		this.mobileNumber = mobileNumber;
		this.authCode = authCode;
		reConnection();
	}
}
