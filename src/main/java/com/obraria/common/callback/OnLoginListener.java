/*
 * Callbacks for login success, login failure and logout; LoginListenerImpl gives the default
 * behaviour.
 */
package com.obraria.common.callback;

import android.content.Context;

/**
 * 登录结果监听
 */
public interface OnLoginListener {
	/** @param url 登录后要打开（或重发）的地址 */
	public void loginSuccess(String url);

	/** @param isGoMain true：需要用户登录才能继续，打开登录页面 */
	public void loginFailed(Context context, boolean isGoMain);

	public void logout();
}
