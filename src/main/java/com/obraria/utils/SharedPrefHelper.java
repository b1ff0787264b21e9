/*
 * Writes the phone number and password to the private "userinfo" preferences under userphone and
 * userpassword. getInstance makes a new helper on each call, and commit writes synchronously on
 * the calling thread.
 */
package com.obraria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存的登录账号（与自动登录读取的 userinfo 相同）
 */
public class SharedPrefHelper {
	private final SharedPreferences sp;

	private SharedPrefHelper(Context context) {
		sp = context.getApplicationContext().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	public static SharedPrefHelper getInstance(Context context) {
		return new SharedPrefHelper(context);
	}

	public void setPhoneNumber(String phone) {
		sp.edit().putString("userphone", phone).commit();
	}

	public void setPassword(String password) {
		sp.edit().putString("userpassword", password).commit();
	}
}
