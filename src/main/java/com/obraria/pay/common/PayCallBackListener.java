/*
 * Receives a payment outcome code, plus the pay number and date when known.
 */
package com.obraria.pay.common;

public interface PayCallBackListener {
	public void onPay(int code,String payNo,String paDate);
}
