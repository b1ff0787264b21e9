/*
 * Starts a payment from a page call and reports the outcome to the page's callback function as a
 * small JSON object. sendTOPay reads the payment fields from the call's params object and hands
 * them to PayUtils for the chosen payment type. The PayCallBackListener then posts the result to
 * the main thread. A malformed call is answered with error 1011 instead.
 */
package com.obraria.browse.plugins;

import android.os.Handler;

import com.obraria.browse.JSPlugin;
import com.obraria.browse.JSPluginCallBack;
import com.obraria.browse.Near2WebView;
import com.obraria.pay.common.PayCallBackListener;
import com.obraria.pay.common.PayUtils;
import com.obraria.utils.CustomProgressDialog;
import com.obraria.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用此插件进行支付<br/>
 * 
 * 调用格式:${nearcall.callApi('pay','{"callBack":"test","params":{"paytype":"支付类型","amount":"支付金额","orderids":"支付相关订单号","name":"商品名称","desc":"商品描述"}}')}$ <br/>
 * 
 * 回调结果为json字符串:<br/>
 * {"status":"...","tradeno":"...","date":"..."}<br/>
 */
public class PayPlugin extends JSPlugin {
	public String execute(String params, final JSPluginCallBack callback) {
		sendTOPay(params, callback);
		return null;
	}

	public void sendTOPay(String params, JSPluginCallBack callback) {
		// The progress dialog is shown before parsing, so it also appears when parsing fails.
		CustomProgressDialog.showDialog(callback.getWebView().getContext(),
				"正在支付...", true);
		final Near2WebView webview = callback.getWebView();
		try {
			// The call must hold a "params" object; if it is missing or the text is not JSON, the
			// JSONException branch below runs.
			JSONObject payParams = new JSONObject(params).getJSONObject("params");
			// 支付类型
			String paytype = payParams.optString("paytype");
			// 订单ID
			String orderids = payParams.optString("orderids");
			String name = payParams.optString("name");
			String desc = payParams.optString("desc");

			// 支付金额
			String amount = payParams.optString("amount");
			// Null trade number or date become empty strings, so the result never holds the text
			// null.
			PayCallBackListener payCallBackListener = new PayCallBackListener() {

				@Override
				public void onPay(final int code, String payno, String date) {
					if (payno == null)
						payno = "";
					if (date == null)
						date = "";
					// Posts to the main looper; the code is converted to a string before being
					// handed to the Runnable.
					new Handler(callback.getContext().getMainLooper())
							.post(new Runnable() {
								String statusCode;
								String tradeNo;
								String tradeDate;

								public Runnable setParams(String code,
										String payno, String date) {
									statusCode = code;
									tradeNo = payno;
									tradeDate = date;
									return this;
								}

								public void run() {
									if (!StringUtils.isEmpty(callback
											.getCallBackFunctionName())) {
										// For example, code 0, payno "T1" and an empty date
										// produce {"status":"0","tradeno":"T1","date":""}. Nothing
										// is sent when no callback function name is set.
										execJSCallbackOnMainThread(
												webview,
												callback,
												"{\"status\":\""
														+ statusCode
														+ "\",\"tradeno\":\""
														+ tradeNo
														+ "\",\"date\":\""
														+ tradeDate + "\"}");
									}
								}
							}.setParams(String.valueOf(code), payno, date));
				}
			};

			// paytype decides which payment path PayUtils uses; missing fields arrive as empty
			// strings from optString.
			new PayUtils(paytype, callback.getContext(), payCallBackListener)
					.pay(orderids, amount, name, desc);
		} catch (JSONException e) {
			if (!StringUtils.isEmpty(callback.getCallBackFunctionName()))
				execJSCallbackOnMainThread(webview, callback, callback
						.getErrorJson(1011, "json参数格式错误!"));
			e.printStackTrace();
		}
	}
}
