/*
 * Hands a prepared order to WeChat. It records the trade number in WeixinCache and the result
 * listener in the application data under "weixinCodeDo", then builds a PayReq from the app id in
 * SysInfo and sends it. The result comes back later through another component, so both entries are
 * stored before sendReq. If WeChat does not accept the request, the listener is told PAYFAIILED at
 * once. SysInfoRegistor must have been initialised.
 */
package com.obraria.pay.wxpay;

import android.content.Context;

import com.obraria.common.cache.NearApplication;
import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.pay.common.OnPayChangeListener;
import com.obraria.pay.common.PayCache;
import com.obraria.pay.common.PayCallBackListener;
import com.obraria.utils.CustomProgressDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * 微信支付：记下交易号与结果监听（WXPayEntryActivity 收到微信的支付结果后用它们通知服务器和页面），再向微信发起支付
 */
public class WeixinOrder implements OnPayChangeListener {

	private Context context;
	private PayCallBackListener pcbL;

	public WeixinOrder(Context context, PayCallBackListener pcbL) {
		this.context = context;
		this.pcbL = pcbL;
	}

	@Override
	public void pay(String tradeno, String id, String aMount, String name, String desc) {
		CustomProgressDialog.hideDialog(context);
		WeixinCache.map.put("payno", tradeno);
		WeixinCache.map.put("out_trade_no", tradeno);
		NearApplication application = (NearApplication) context.getApplicationContext();
		application.getData().put("weixinCodeDo", pcbL);

		String appId = SysInfoRegistor.sysinfo().getWxpay().getAppid();
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
		PayReq req = new PayReq();
		req.appId = appId;
		// 预支付交易单：do-pay-order（paymode=weixin）生成的交易号
		req.prepayId = tradeno;
		// The nonce is a random UUID's 32 hex digits without dashes, and the timestamp is Unix
		// time in seconds.
		req.nonceStr = UUID.randomUUID().toString().replace("-", "");
		req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
		req.packageValue = "Sign=WXPay";
		if (!api.sendReq(req)) {
			// 未安装微信
			pcbL.onPay(PayCache.PAYFAIILED, null, null);
		}
	}
}
