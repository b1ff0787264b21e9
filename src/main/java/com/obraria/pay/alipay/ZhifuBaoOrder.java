/*
 * Runs an Alipay payment for a trade number the server has already issued, then confirms the
 * payment with the server. pay builds a quoted key=value order string, signs it with the
 * configured private key and runs the blocking PayTask on a new thread. The raw result comes back
 * to mHandler as an RQF_PAY message. Only a successful result triggers requestCompleteOrder, and
 * the server's reply to that call decides the final code sent to pcbL. Every failure along the way
 * is reported through the same listener.
 */
package com.obraria.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.handler.NearHandler;
import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.pay.common.OnPayChangeListener;
import com.obraria.pay.common.PayCache;
import com.obraria.pay.common.PayCallBackListener;
import com.obraria.utils.CustomProgressDialog;
import com.obraria.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ZhifuBaoOrder implements OnPayChangeListener {

	private Context context;
	private static final int RQF_PAY = 1;
	private PayCallBackListener pcbL;
	/**
	 * The server trade number from pay, read later by the handler when it confirms the order.
	 */
	private String tradeno;

	public ZhifuBaoOrder(Context context, PayCallBackListener pcbL) {
		this.context = context;
		this.pcbL = pcbL;
	}

	public void pay(String tradeno, String id, String aMount, String name,
			String desc) {
		zhifubao(tradeno, id, aMount, name, desc);
		this.tradeno = tradeno;
	}

	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	private Handler mHandler = new NearHandler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case RQF_PAY: {
				String resultStr = (String) msg.obj;
				Result resultObj = new Result(resultStr);
				String stat = resultObj.resultStatus;
				// Both the parsed resultStatus and the literal success="true" in the raw string
				// are required; either one alone counts as failure.
				boolean suc = resultStr.contains("success=\"true\"") ? true
						: false;
				// The signature check result is only logged; it does not affect which branch runs.
				Log.i("-AlipayOrder-",
						String.valueOf((Result.checkSign(resultStr))));
				if (stat != null) {
					if (stat.equals("9000") && suc) {
						String out_trade_no = Result
								.getOutTradeNo(resultStr);
						// The listener hears success only after the server confirms the order; the
						// date is the device's local time at minute precision.
						requestCompleteOrder(
								tradeno,
								out_trade_no,
								new SimpleDateFormat("yyyy-MM-dd HH:mm",
										Locale.SIMPLIFIED_CHINESE).format(new Date()));
					} else {
						pcbL.onPay(PayCache.PAYFAIILED, null, null);
					}

				} else {
					pcbL.onPay(PayCache.PAYFAIILED, null, null);
				}
			}
				break;
			default:
				pcbL.onPay(PayCache.PAYFAIILED, null, null);
				break;
			}
		};
	};

	private void zhifubao(final String tradeno, String id, final String aMount,
			String name, final String des) {

		try {
			String orderInfo = getNewOrderInfo(tradeno, des,
					Double.valueOf(aMount));

			// The signature is computed over the unescaped order string, so it matches exactly
			// what precedes &sign in payInfo.
			String sign = URLEncoder
					.encode(SignUtils.sign(orderInfo, SysInfoRegistor
							.sysinfo().getAlipay().getPrivatekey()), "UTF-8");

			/*
			 * 仅需对sign 做URL编码
			 */
			final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
					+ getSignType();

			// PayTask.pay blocks until the user finishes, so it runs off the calling thread and
			// hands its result back through mHandler.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					CustomProgressDialog.hideDialog(context);
					// context must be an Activity; this cast runs on the worker thread, outside
					// the surrounding try.
					PayTask alipay = new PayTask((Activity) context);
					String result = alipay.pay(payInfo);
					// An empty result sends no message, so pcbL receives no callback at all.
					if (!StringUtils.isEmpty(result)) {
						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				}
			};

			Thread payThread = new Thread(payRunnable);
			payThread.start();
		} catch (Exception ex) {
			// Reached, for example, when aMount is not a number, before any thread is started.
			pcbL.onPay(PayCache.PAYFAIILED, null, null);
			ex.printStackTrace();
		}
	}

	/**
	 * The Alipay out_trade_no is sent as tradeno and the server's own number as payno. A _status
	 * of "success" yields PAYSUCCESSCODE with that number and the date; any other status, or a
	 * network failure, yields ODERFAILE.
	 */
	private void requestCompleteOrder(String payNo, final String out_trade_no,final String trade_date) {
		RequestParams rp =new RequestParams();
		rp.put("tradeno", out_trade_no);
		rp.put("payno", payNo);
		rp.put("userid", UserInfo.getInstance().getId());
		AsyncHttpClient ahc = new AsyncHttpClient();
		ahc.get(context, Cache.instance().DoOrderPaid, rp, new NearHttpResponseHandler() {

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				pcbL.onPay(PayCache.ODERFAILE, null, null);
			}

			@Override
			public void onSuccess(JSONObject arg0) {
				super.onSuccess(arg0);
				if ("success".equals(arg0.optString("_status"))) {
					pcbL.onPay(PayCache.PAYSUCCESSCODE, out_trade_no,trade_date);
				} else {
					pcbL.onPay(PayCache.ODERFAILE, null, null);
				}
			}
		});
	}

	private String getNewOrderInfo(String no, String des, double position) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(SysInfoRegistor.sysinfo().getAlipay().getPartnerid())
				.append("\"");
		sb.append("&seller_id=\"");
		sb.append(SysInfoRegistor.sysinfo().getAlipay().getSeller())
				.append("\"");
		sb.append("&out_trade_no=\"");
		sb.append(no).append("\"");
		sb.append("&subject=\"");
		sb.append(des).append("\"");
		sb.append("&body=\"");
		sb.append(des).append("\"");
		sb.append("&total_fee=\"");
		// total_fee comes from String.valueOf(double), so an amount of "10" is sent as 10.0 and
		// "12.5" as 12.5.
		sb.append(String.valueOf(position)).append("\"");
		sb.append("&notify_url=\"");
		sb.append(Cache.instance().AlipayNotifyUrl).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"UTF-8\"");
		sb.append("&it_b_pay=\"1m\"");
		sb.append("&return_url=\"http://m.alipay.com\"");
		return new String(sb);
	}

}
