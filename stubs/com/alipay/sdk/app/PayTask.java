/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), in the old one-argument form of the
 * mobile.securitypay service. No Alipay app or server is reachable here: pay answers 6001
 * (cancelled, unpaid) unless a test has set signKey, the private key the stand-in Alipay signs its
 * answers with; then it answers 9000 as Alipay does: the order it was given with success="true",
 * signed (SHA1WithRSA, Base64), in resultStatus={..};memo={..};result={..}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class PayTask {

	/** The stand-in Alipay's private key (PKCS#8, Base64); null: nothing is paid. Only a test sets it. */
	public static String signKey;
	/** The last order string handed to pay. */
	public static String lastOrder;

	/**
	 * The activity is ignored in this stub, unlike the Alipay SDK, whose PayTask uses it to open
	 * the Alipay app or its payment page.
	 */
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		lastOrder = orderInfo;
		if (signKey == null) {
			return "resultStatus={6001};memo={操作已经取消。};result={}";
		}
		int signAt = orderInfo.indexOf("&sign=");
		String content = (signAt < 0 ? orderInfo : orderInfo.substring(0, signAt)) + "&success=\"true\"";
		try {
			Signature s = Signature.getInstance("SHA1WithRSA");
			s.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(signKey))));
			s.update(content.getBytes(StandardCharsets.UTF_8));
			return "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\""
					+ Base64.getEncoder().encodeToString(s.sign()) + "\"}";
		} catch (Exception e) {
			return "resultStatus={4000};memo={" + e.getMessage() + "};result={}";
		}
	}
}
