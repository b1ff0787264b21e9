/*
 * Shows the QQ payment result screen, which is opened with a result URI. It parses the payment
 * data from that URI and, on success, confirms the order with the server's DoOrderPaid endpoint.
 * Every outcome goes to GetOrderActivity.pcbL, so GetOrderActivity must have been constructed
 * first in the same process.
 */
package com.obraria.pay.qqpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.pay.R;
import com.obraria.pay.common.PayCache;
import com.obraria.utils.HttpUtils_2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends Activity {
	TextView mTokenIdTxt;
	Button mPayBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_result);

		mTokenIdTxt = (TextView) findViewById(R.id.result_txt);
		mPayBtn = (Button) findViewById(R.id.close_btn);
		mPayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		if (intent != null) {
			// A missing data string makes URLDecoder.decode throw NullPointerException, which is
			// caught and reported as order failure.
			handlePayResult(intent.getDataString());
		}
	}

	/**
	 * 处理支付返回结果。
	 */
	private void handlePayResult(String payResult) {
		try {
			//对返回结果进行解码
			String strUTF_8 = URLDecoder.decode(payResult, "UTF-8");
			// Keeps the text between the first and last '&': "a&b&c" yields "b". With fewer than
			// two '&' the indices cross and substring throws.
			String result = strUTF_8.substring(strUTF_8.indexOf("&")+1,strUTF_8.lastIndexOf("&"));
			// Skips the first nine characters of that segment; the rest must be a JSON object.
			result = result.substring(9);
			
			JSONObject json = new JSONObject(result);
			JSONObject array = json.optJSONObject("data");
			JSONObject resultData = array.optJSONObject("data");
			// Success needs ret "0" at the top level, plus resultCode "0" and retmsg "success"
			// inside data.
			if("0".equals(json.optString("ret")) && "0".equals(array.optString("resultCode")) && "success".equals(array.optString("retmsg"))){
				//支付成功交互给服务器
				String resultSP = null;
				resultSP = URLDecoder.decode(resultData.optString("sp_data"),"utf-8");
				// sp_data is URL-encoded a second time; its sp_billno is the trade number
				// GetOrderActivity sent.
				String payNo = HttpUtils_2.toQueryParams(resultSP).get("sp_billno").toString();
				requestCompleteOrder(payNo,resultData.optString("transaction_id"),resultData.optString("pay_time"));
				// The activity closes at once; the server's reply still reaches the static
				// listener.
				finish();
			}else{
				GetOrderActivity.pcbL.onPay(PayCache.ODERFAILE, null, null);
				finish();
			}
		
		} catch (UnsupportedEncodingException e) {
			GetOrderActivity.pcbL.onPay(PayCache.ODERFAILE, null, null);
			e.printStackTrace();
		} catch (JSONException e) {
			GetOrderActivity.pcbL.onPay(PayCache.ODERFAILE, null, null);
			e.printStackTrace();
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			GetOrderActivity.pcbL.onPay(PayCache.ODERFAILE, null, null);
			e.printStackTrace();
		}
		
	}
//payno 服务器交易单号  out_trade_no 支付交易号  paydate 支付时间
	private void requestCompleteOrder(String payno, final String out_trade_no,final String paydate) {
		RequestParams rp =new RequestParams();
		rp.put("tradeno", payno);
		rp.put("payno", out_trade_no);
		rp.put("userid", UserInfo.getInstance().getId());
		AsyncHttpClient ahc = new AsyncHttpClient();
		ahc.get(getApplicationContext(), Cache.instance().DoOrderPaid, rp, new NearHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
		    	GetOrderActivity.pcbL.onPay(PayCache.ODERFAILE, out_trade_no,paydate);
			}

			@Override
			public void onSuccess(JSONObject arg0) {
				super.onSuccess(arg0);
				if ("success".equals(arg0.optString("_status"))) {
					GetOrderActivity.pcbL.onPay(PayCache.PAYSUCCESSCODE, out_trade_no,paydate);
				} else {
					GetOrderActivity.pcbL.onPay(PayCache.ODERFAILE, out_trade_no,paydate);
				}
			}
		});
	
	}

}
