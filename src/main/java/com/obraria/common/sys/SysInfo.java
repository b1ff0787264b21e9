/*
 * Reads the system settings from a JSON object once, at construction, into final fields: the base
 * URLs, the html version and three groups of payment settings. Missing keys become empty strings
 * and missing payment objects become empty ones. As a result no getter returns null, and every
 * payment group always exists.
 */
package com.obraria.common.sys;

import org.json.JSONObject;

/**
 * 系统配置（assets/sysinfo.json）：服务器基础地址、页面资源版本与支付账号
 */
public class SysInfo {
	private final String baseUrl;
	private final String baseUrlTest;
	private final String htmlVersion;
	private final Alipay alipay;
	private final Wxpay wxpay;
	private final QQPay qqpay;

	/**
	 * Package-private, so only code in this package can create it.
	 */
	SysInfo(JSONObject json) {
		baseUrl = json.optString("baseurl");
		// The test URL falls back to the main URL when it is absent.
		baseUrlTest = json.optString("baseurltest", baseUrl);
		htmlVersion = json.optString("htmlversion");
		alipay = new Alipay(json.optJSONObject("alipay"));
		wxpay = new Wxpay(json.optJSONObject("wxpay"));
		qqpay = new QQPay(json.optJSONObject("qqpay"));
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getBaseUrlTest() {
		return baseUrlTest;
	}

	/** 安装包中 html.zip 的版本，x.y.z */
	public String getHtmlVersion() {
		return htmlVersion;
	}

	public Alipay getAlipay() {
		return alipay;
	}

	public Wxpay getWxpay() {
		return wxpay;
	}

	public QQPay getQqpay() {
		return qqpay;
	}

	/**
	 * Lets each payment class read a missing object as though all its keys were empty.
	 */
	private static JSONObject orEmpty(JSONObject json) {
		return json == null ? new JSONObject() : json;
	}

	/** 支付宝：合作者身份、收款账号、签名私钥、校验返回结果的支付宝公钥 */
	public static class Alipay {
		private final String partnerid, seller, privatekey, publickey;

		Alipay(JSONObject json) {
			json = orEmpty(json);
			partnerid = json.optString("partnerid");
			seller = json.optString("seller");
			privatekey = json.optString("privatekey");
			publickey = json.optString("publickey");
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getSeller() {
			return seller;
		}

		public String getPrivatekey() {
			return privatekey;
		}

		public String getPublickey() {
			return publickey;
		}
	}

	/** 微信支付 */
	public static class Wxpay {
		private final String appid;

		Wxpay(JSONObject json) {
			appid = orEmpty(json).optString("appid");
		}

		public String getAppid() {
			return appid;
		}
	}

	/** QQ钱包 */
	public static class QQPay {
		private final String appid, appkey;

		QQPay(JSONObject json) {
			json = orEmpty(json);
			appid = json.optString("appid");
			appkey = json.optString("appkey");
		}

		public String getAppid() {
			return appid;
		}

		public String getAppkey() {
			return appkey;
		}
	}
}
