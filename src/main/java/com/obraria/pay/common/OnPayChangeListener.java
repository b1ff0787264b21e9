/*
 * Common entry point that each payment provider implements to start a payment.
 */
package com.obraria.pay.common;

public interface OnPayChangeListener {
	/**
	 * 发起支付
	 */
	public void pay(String tradeno,String id, String aMount,String name, String desc );
}
