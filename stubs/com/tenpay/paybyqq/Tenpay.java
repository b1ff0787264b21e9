/*
 * Stand-in for the QQ wallet SDK (com.tenpay.paybyqq.Tenpay). No mobile QQ is installed here:
 * checkMobileQQ answers false unless a test has set qqVersion, the version of the QQ it installs.
 * startQQPay only keeps the token it was given: mobile QQ's answer reaches the app as a VIEW intent
 * on its qwallet callback scheme, which a test sends itself.
 */
package com.tenpay.paybyqq;

import android.content.Context;

public class Tenpay {

	/** The installed mobile QQ's version; null: not installed. Only a test sets it. */
	public static String qqVersion;
	/** The token of the last payment started. */
	public static String startedToken;

	public static boolean checkMobileQQ(Context context) {
		return qqVersion != null;
	}

	public static String getMobileQQVersion(Context context) {
		return qqVersion;
	}

	public static void startQQPay(Context context, String tokenId) {
		startedToken = tokenId;
	}
}
