/*
 * Front end for all payment providers. The constructor picks a provider from the state key. pay
 * first asks the server's DoPayOrder endpoint for a trade number for the order, then passes that
 * number with the order details to the chosen provider. Outcomes reach the caller only through
 * pcbListener.
 */
package com.obraria.pay.common;

import android.content.Context;
import android.util.Log;

import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.pay.alipay.ZhifuBaoOrder;
import com.obraria.pay.qqpay.GetOrderActivity;
import com.obraria.pay.wxpay.WeixinOrder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;

import org.json.JSONObject;

public class PayUtils implements Serializable {
	private static final long serialVersionUID = 1L;
	private Context context;
	private IWXAPI api;
	private PayCallBackListener pcbListener;
	private OnPayChangeListener opc;
	private String mState;


	public PayUtils(String currency_state, Context context,
			PayCallBackListener pcbListener) {
		this.pcbListener = pcbListener;
		this.context = context;
		api = WXAPIFactory.createWXAPI(context, SysInfoRegistor.sysinfo().getWxpay().getAppid(), false);
		// A null or unrecognised key leaves opc and mState null; pay relies on both being set.
		if (currency_state != null) {
			if (currency_state.equals(PayCache.WEIXIN)) {
				opc = new WeixinOrder(context, this.pcbListener);
				mState = PayCache.WEIXIN;
			} else if (currency_state.equals(PayCache.ZHIFUBAO)) {
				opc = new ZhifuBaoOrder(context, this.pcbListener);
				mState = PayCache.ZHIFUBAO;
			} else if (currency_state.equals(PayCache.BYQQ)) {
				opc = new GetOrderActivity(context, this.pcbListener);
				mState = PayCache.BYQQ;
			}
		}
	}

	/**
	 * <P>
	 * 
	 * @param id
	 *            订单id
	 * @param name
	 *            物品名称
	 * @param aMount
	 *            总金额
	 * @param desc 
	 *            支付描述
	 * </P>
	 */
	public void pay(String id, String aMount, String name, String desc) {
		// The server is sent the order id, the provider key as paymode and the current user id.
		RequestParams rp = new RequestParams();
		rp.put("oid", id);
		rp.put("paymode", String.valueOf(mState));
		rp.put("userid", UserInfo.getInstance().getId());
		Log.e("tag", mState);
		if("jybao".equals(mState)){
			opc.pay("", id, aMount, name,desc);
		}else{
			
			AsyncHttpClient ahc = new AsyncHttpClient();
			ahc.get(context, Cache.instance().DoPayOrder, rp, new NearHttpResponseHandler() {
	
				@Override
				public void onFailure(Throwable arg0, String arg1) {
					super.onFailure(arg0, arg1);
					// A network failure counts as order failure, while a non-success server status
					// below counts as payment failure.
					pcbListener.onPay(PayCache.ODERFAILE, null, null);
				}
	
				@Override
				public void onSuccess(JSONObject arg0) {
					super.onSuccess(arg0);
					if("success".equals(arg0.optString("_status"))){
						// The server-issued tradeno becomes the provider's trade number, for
						// example the QQ sp_billno or the Alipay out_trade_no.
						String tradeNo = arg0.optString("tradeno");
						opc.pay(tradeNo, id, aMount, name,desc);
					}else{
						pcbListener.onPay(PayCache.PAYFAIILED, null, null);
					}
				}
			});
		}
	}

}
