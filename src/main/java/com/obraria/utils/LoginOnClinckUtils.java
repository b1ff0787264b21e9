/*
 * Treats the user as logged in only when UserInfo's login string is exactly "true"; null counts as
 * logged out.
 */
package com.obraria.utils;

import com.obraria.common.bean.UserInfo;

public class LoginOnClinckUtils {

	public static boolean isLogin() {
		String isLogin = UserInfo.getInstance().getLogin();
		if ("true".equals(isLogin)) {
			return true;
		} else {
			return false;
		}
	}
}
