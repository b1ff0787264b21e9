/*
 * Keeps one shared payment state (an amount, a micropayment value and a pass flag) that is filled
 * from a server JSON reply. Callers get the single instance through getInstance, call parseMyPay
 * to overwrite its fields, and then read the latest values through the getters.
 */
package com.obraria.common.bean;

import com.obraria.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPayBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private static MyPayBean myPayBean;

	private String money;
	private String micropayment;

	private boolean mpass;

	private MyPayBean() {

	}

	public static MyPayBean getInstance() {
		if (myPayBean == null) {
			myPayBean = new MyPayBean();
		}
		return myPayBean;
	}

	/**
	 * Writes into the instance returned by getInstance, not into the receiver, so the result is
	 * the same whichever reference calls it. A JSONException while reading a key is printed and
	 * swallowed, and fields already set by then keep their new values.
	 */
	public void parseMyPay(JSONObject json) {
		try {
			MyPayBean myPay = MyPayBean.getInstance();
			JsonUtils js;
			js = new JsonUtils(json.toString());
			myPay.setMoney(js.getString("money"));
			myPay.setMicropayment(js.getString("micropayment"));
			myPay.setMpass(js.getBoolean("mpass"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getMicropayment() {
		return micropayment;
	}

	public void setMicropayment(String micropayment) {
		this.micropayment = micropayment;
	}

	public boolean getMpass() {
		return mpass;
	}

	public void setMpass(boolean mpass) {
		this.mpass = mpass;
	}

	@Override
	public String toString() {
		return "MyPayBean [money=" + money + ", micropayment=" + micropayment
				+ ", mpass=" + mpass + "]";
	}

}
