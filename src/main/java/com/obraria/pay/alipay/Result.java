/*
 * Reads the string the Alipay SDK returns after a payment. block extracts the text inside
 * key={...}, and value reads name="value" pairs from the result block. checkSign verifies the
 * result's RSA signature with the public key from SysInfoRegistor, so initSysInfo must have run
 * first.
 */
package com.obraria.pay.alipay;

import android.util.Base64;

import com.obraria.common.sys.SysInfoRegistor;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝支付返回结果：resultStatus={9000};memo={...};result={订单信息&success="true"&sign_type="RSA"&sign="..."}
 */
public class Result {

	/** 9000 成功，8000 处理中，4000 失败，6001 用户取消，6002 网络出错 */
	public String resultStatus;

	public Result(String rawResult) {
		resultStatus = block(rawResult, "resultStatus");
	}

	/** key={...} 中的内容；result 取到最后一个 } */
	private static String block(String raw, String key) {
		// Example: for raw "resultStatus={9000};memo={}", indexOf gives 0, start moves past
		// "resultStatus={" to 14, end is 18, and the block is "9000".
		int start = raw.indexOf(key + "={");
		if (start < 0)
			return null;
		start += key.length() + 2;
		// The result block can itself contain '}', so it runs to the last '}' in the whole string
		// instead of the first.
		int end = "result".equals(key) ? raw.lastIndexOf('}') : raw.indexOf('}', start);
		return end < start ? null : raw.substring(start, end);
	}

	/** result 中 name="value" 的值 */
	private static String value(String result, String name) {
		String head = name + "=\"";
		int start = result == null ? -1 : result.indexOf(head);
		if (start < 0)
			return null;
		start += head.length();
		int end = result.indexOf('"', start);
		return end < 0 ? null : result.substring(start, end);
	}

	/**
	 * 用支付宝公钥校验 result 的签名：签名内容为 &sign_type 之前的部分
	 */
	public static boolean checkSign(String rawResult) {
		String result = block(rawResult, "result");
		String sign = value(result, "sign");
		// The signed text is everything before &sign_type=, so sign_type and sign are not covered;
		// a missing sign or a missing sign_type gives false.
		int end = result == null ? -1 : result.indexOf("&sign_type=");
		if (sign == null || end < 0)
			return false;
		try {
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
					Base64.decode(SysInfoRegistor.sysinfo().getAlipay().getPublickey(), Base64.DEFAULT))));
			signature.update(result.substring(0, end).getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}

	/** 商户订单号 out_trade_no */
	public static String getOutTradeNo(String rawResult) {
		return value(block(rawResult, "result"), "out_trade_no");
	}
}
