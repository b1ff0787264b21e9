/*
 * Receives the payment SDK's result for an app payment, confirms a successful payment with the
 * server, and reports the outcome to a listener. onCreate and onNewIntent both pass the launching
 * intent to the IWXAPI, which then calls onResp. onResp fetches the listener stored under
 * "weixinCodeDo" in the application's data and reads the payment numbers from WeixinCache.map. A
 * zero errCode goes on to requestCompleteOrder; any other code is reported as a failure. The
 * activity finishes itself once the listener has been told or the server request has ended.
 */
package com.obraria.pay.wxpay.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearApplication;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.pay.R;
import com.obraria.pay.common.PayCache;
import com.obraria.pay.common.PayCallBackListener;
import com.obraria.pay.wxpay.WeixinCache;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private PayCallBackListener onPay;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		// The API is built with the app id from system info, and it must exist before handleIntent
		// is called here and in onNewIntent.
		api = WXAPIFactory.createWXAPI(this, SysInfoRegistor.sysinfo().getWxpay().getAppid());

		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent makes getIntent return this result intent afterwards; handleIntent then
		// delivers the new result to onResp.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onResp(BaseResp resp) {
		NearApplication application= (NearApplication) getApplication();
		// The listener is looked up on every response, so whatever is stored under this key at
		// that moment gets the result; if nothing is stored, no outcome is reported.
		onPay= (PayCallBackListener) application.getData().get("weixinCodeDo");

		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
			String payno = WeixinCache.map.get("payno");
			String out_trade_no = WeixinCache.map.get("out_trade_no");
			// The timestamp is taken on the device when the response arrives, not from the server,
			// and it reaches the listener only on success.
			String out_trade_date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		if(resp.errCode==0) {
			requestCompleteOrder(payno,out_trade_no,out_trade_date);
		}else {
			if(onPay!=null){
				onPay.onPay(PayCache.PAYFAIILED,null,null);
				finish();
			}
		}
	}


	/**
	 * Reports the paid order to the DoOrderPaid endpoint as a GET with trade number, pay number
	 * and user id; payNo+"" turns a null pay number into the text "null".
	 */
	private void requestCompleteOrder(String payNo,final String out_trade_no,final String out_trade_date) {
		RequestParams rp=new RequestParams();
		rp.put("tradeno", out_trade_no);
		rp.put("payno",payNo+"");
		rp.put("userid",UserInfo.getInstance().getId());
		AsyncHttpClient ahc=new AsyncHttpClient();
		ahc.get(this, Cache.instance().DoOrderPaid,rp,new NearHttpResponseHandler(){
			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				if(onPay!=null){
					onPay.onPay(PayCache.ODERFAILE,null,null);
				}
				finish();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				finish();
			}

			@Override
			public void onSuccess(JSONObject arg0) {
				super.onSuccess(arg0);
				if(onPay==null){
					return;
				}
				// Only a _status of exactly "success" counts; any other status, including a
				// missing one, is reported as an order failure.
				if("success".equals(arg0.optString("_status"))){
					onPay.onPay(PayCache.PAYSUCCESSCODE,out_trade_no,out_trade_date);
				}else{
					onPay.onPay(PayCache.ODERFAILE,null,null);
				}
			}
		});
	}
}
