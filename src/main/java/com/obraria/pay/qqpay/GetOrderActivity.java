/*
 * Starts a QQ wallet payment through Tenpay. pay builds a signed query for the server-issued trade
 * number and amount. GetOrderTokenTask fetches that query off the main thread and reads token_id
 * from the XML reply. A token of at least 32 characters launches mobile QQ with it, if QQ is
 * installed and supported. The payment result then returns through PaySuccessActivity, which
 * reports via the static pcbL set here. Failures before launch are shown as toasts only and do not
 * call pcbL.
 */
package com.obraria.pay.qqpay;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.obraria.common.cache.Cache;
import com.obraria.common.sys.SysInfo;
import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.pay.R;
import com.obraria.pay.common.OnPayChangeListener;
import com.obraria.pay.common.PayCallBackListener;
import com.obraria.utils.CustomProgressDialog;
import com.tenpay.paybyqq.Tenpay;

import java.text.DecimalFormat;

public class GetOrderActivity implements OnPayChangeListener {

	private Context context;
	private SysInfo.QQPay qqpay;
	/**
	 * Static so that PaySuccessActivity, created separately by the system, can report; each new
	 * instance overwrites it.
	 */
	public static PayCallBackListener pcbL;

	public GetOrderActivity(Context context, PayCallBackListener pcbL) {
		this.context = context;
		GetOrderActivity.pcbL = pcbL;
		qqpay = SysInfoRegistor.sysinfo().getQqpay();
	}

	private String  mTokenId;

	@Override
	public void pay(String tradeno, String id, String aMount, String name,
			String desc) {
		String url = "http://myun.tenpay.com/cgi-bin/wappayv2.0/wappay_init.cgi?";
		StringBuffer reqBuf = new StringBuffer();
		reqBuf.append("ver=2.0");
		reqBuf.append("&sale_plat=211");
		reqBuf.append("&charset=1");
		reqBuf.append("&bank_type=0");
		reqBuf.append("&desc=").append(Uri.encode(name));
		reqBuf.append("&bargainor_id=").append(qqpay.getAppid());
		// sp_billno carries the trade number; PaySuccessActivity later reads it back to confirm
		// the order.
		reqBuf.append("&sp_billno=" + tradeno);
		// The amount is multiplied by 100 and rounded to a whole number: "12.34" gives 1234, and
		// "0.29" gives 28.999999999999996, which rounds to 29.
		DecimalFormat df = new DecimalFormat("0");
		String money = ""
				+ Integer.valueOf(df.format(Double.valueOf(aMount) * 100));
		if (money.toString().length() > 0) {
			reqBuf.append("&total_fee=");
			reqBuf.append(money);
		} else {
			reqBuf.append("&total_fee=1");
		}

		reqBuf.append("&notify_url=" + Cache.instance().QQPayNotifyUrl);
		reqBuf.append("&attach=").append(Uri.encode(desc));
		reqBuf.append("&pay_channel=1");
		// The signature covers exactly the parameters built so far, so it must be computed after
		// the last append and added at the end.
		String sign = SignUtil.getSign(qqpay.getAppkey(), reqBuf.toString());
		Log.e("qqpay", "url = " + url + reqBuf.toString() + "&sign=" + sign);
		GetOrderTokenTask task = new GetOrderTokenTask();
		task.execute(url + reqBuf.toString() + "&sign=" + sign);
	}

	/**
	 * 获取订单号异步类
	 */
	private class GetOrderTokenTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String request = params[0];
			String token_id = null;
			HttpUtil httpUtil = new HttpUtil(context);
			Bundle data = httpUtil.doGet(request);

			// A non-200 status, an empty body or an XML parse error all return null, which
			// onPostExecute reports as a failed order.
			if (data.getInt("http_status") == 200) {
				byte[] ret = data.getByteArray("http_body");
				if (ret != null) {
					// Decoded with the platform default charset.
					String recieved = new String(ret);
					Log.e("11", "doInBackground, recieved = " + recieved);
					try {
						token_id = (String) XmlUtil.parse(recieved).get("token_id");
						Log.e("qqpay", "doInBackground, token_id = " + token_id);
					} catch (XmlUtil.ParseException e) {
						Log.e("11", e.toString());
					}
				}
			}
			return token_id;
		}

		@Override
		protected void onProgressUpdate(String... progress) {

		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// Runs on the main thread, so hiding the dialog and showing toasts here is allowed.
			CustomProgressDialog.hideDialog(context);
			if (result != null) {
				Log.e("qqpay", "onPostExecute, result = " + result);
				mTokenId = result;
				  if (mTokenId != null && mTokenId.length() >= 32) {
	  					
	  	                  if (mTokenId != null && mTokenId.length() >= 32) {
	  	                	Log.e("tag", mTokenId.toString());
		                if (Tenpay.checkMobileQQ(context)) {
		                    String version = Tenpay.getMobileQQVersion(context);
		                    // Mobile QQ versions starting with 4.2 are refused on API levels below
		                    // 12.
		                    if (version != null
		                   	&& version.startsWith("4.2")
	                    		&& android.os.Build.VERSION.SDK_INT < 12) {
		                   	Toast.makeText(context,
		                       R.string.can_not_support_qq_pay1, Toast.LENGTH_SHORT).show();
		                } else {
		                   	Tenpay.startQQPay(context, mTokenId);
		                }
		            } else {
		                	Toast.makeText(context, R.string.can_not_support_qq_pay2,
		                    Toast.LENGTH_SHORT).show();
		            }
		        } else {
		             	Toast.makeText(context, "生成订单失败", Toast.LENGTH_SHORT)
				         .show();
		         }
	        } else {
	             Toast.makeText(context, "生成订单失败", Toast.LENGTH_SHORT).show();
	        }

			} else {
				Toast.makeText(context, "生成订单失败，请检查请求参数再重试吧！",
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
