/*
 * Provider keys used to pick a payment class, and the result codes passed to
 * PayCallBackListener.onPay.
 */
package com.obraria.pay.common;

public class PayCache {
	public static final String WEIXIN = "weixin";
	public static final String ZHIFUBAO = "zhifubao";
	public static final String BYQQ = "qq";
	/**支付成功code*/
	public static int PAYSUCCESSCODE=1000;
	/**支付失败*/
	public static int PAYFAIILED=2000;
	/**生成订单失败*/
	public static int ODERFAILE=3000;

}
