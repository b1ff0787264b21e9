/*
 * Static string map whose payno and out_trade_no entries the payment result screen reads.
 */
package com.obraria.pay.wxpay;

import java.util.HashMap;
import java.util.Map;

public class WeixinCache {

	public static Map<String,String> map=new HashMap<>();
}
