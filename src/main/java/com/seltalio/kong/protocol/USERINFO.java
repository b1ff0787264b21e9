/*
 * Full user profile and balances copied between a JSONObject and public fields. Each key matches
 * its field name, and toJson writes back every key that fromJson reads.
 */
package com.seltalio.kong.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class USERINFO {

	public String uid;
	public String mobileNumber;
	public String userName;
	public double user_money;
	public double give_money;
	public double frozen_money;
	public double in_money;
	public int in_points;
	public double out_money;
	public int out_points;
	public int userType;
	public int sex;
	public int account_status;
	public String birthday;
	public String qq;
	public String head_image;
	public String email;
	public String office_phone;
	public String home_phone;
	public String mobile_phone;
	public int facepay_status;

	/**
	 * A null argument leaves every field unchanged. Otherwise every field is overwritten, so
	 * values from an earlier parse never remain.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			uid = jsonObject.optString("uid");
			mobileNumber = jsonObject.optString("mobileNumber");
			userName = jsonObject.optString("userName");
			// All money amounts fall back to 0 for missing or non-numeric keys, so toJson does not
			// fail on NaN.
			user_money = jsonObject.optDouble("user_money",0);
			give_money = jsonObject.optDouble("give_money",0);
			frozen_money = jsonObject.optDouble("frozen_money",0);
			in_money = jsonObject.optDouble("in_money",0);
			// Point and status ints come from optInt: 0 when missing, and a fraction such as 3.9
			// becomes 3.
			in_points = jsonObject.optInt("in_points");
			out_money = jsonObject.optDouble("out_money",0);
			out_points = jsonObject.optInt("out_points");
			userType = jsonObject.optInt("userType");
			sex = jsonObject.optInt("sex");
			account_status = jsonObject.optInt("account_status");
			// String fields become empty, not null, when their keys are missing.
			birthday = jsonObject.optString("birthday");
			qq = jsonObject.optString("qq");
			head_image = jsonObject.optString("head_image");
			email = jsonObject.optString("email");
			office_phone = jsonObject.optString("office_phone");
			home_phone = jsonObject.optString("home_phone");
			mobile_phone = jsonObject.optString("mobile_phone");
			facepay_status = jsonObject.optInt("facepay_status");
		}
	}

	/**
	 * Builds a new object on each call; string fields that are still null, as on a new instance,
	 * are left out of it.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("mobileNumber", mobileNumber);
		localItemObject.put("userName", userName);
		localItemObject.put("user_money", user_money);
		localItemObject.put("give_money", give_money);
		localItemObject.put("frozen_money", frozen_money);
		localItemObject.put("in_money", in_money);
		localItemObject.put("in_points", in_points);
		localItemObject.put("out_money", out_money);
		localItemObject.put("out_points", out_points);
		localItemObject.put("userType", userType);
		localItemObject.put("sex", sex);
		localItemObject.put("account_status", account_status);
		localItemObject.put("birthday", birthday);
		localItemObject.put("qq", qq);
		localItemObject.put("head_image", head_image);
		localItemObject.put("email", email);
		localItemObject.put("office_phone", office_phone);
		localItemObject.put("home_phone", home_phone);
		localItemObject.put("mobile_phone", mobile_phone);
		localItemObject.put("facepay_status", facepay_status);
		return localItemObject;
	}
}
