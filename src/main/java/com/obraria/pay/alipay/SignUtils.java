/*
 * Signs an Alipay order string: the content is signed as UTF-8 bytes, and NO_WRAP keeps the Base64
 * signature on one line. A key the RSA factory cannot read fails with GeneralSecurityException.
 */
package com.obraria.pay.alipay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名：RSA（SHA1WithRSA），私钥为 PKCS8 格式的 Base64，签名结果为 Base64
 */
public class SignUtils {

	public static String sign(String content, String privateKey) throws GeneralSecurityException {
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
		signature.update(content.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
