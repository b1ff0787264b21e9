/*
 * Default login listener: success does nothing, failure opens LoginActivity or shows a toast, and
 * logout clears the shared UserInfo.
 */
package com.obraria.common.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obraria.common.bean.UserInfo;
import com.obraria.login.LoginActivity;

/**
 * 登录监听的默认实现：登录失败时，需要继续的（isGoMain）打开登录页面，否则提示；退出时清除用户信息
 */
public class LoginListenerImpl implements OnLoginListener {

	@Override
	public void loginSuccess(String url) {
	}

	@Override
	public void loginFailed(Context context, boolean isGoMain) {
		if (context == null)
			return;
		if (isGoMain) {
			Intent it = new Intent(context, LoginActivity.class);
			// Starting an activity from a context that isn't an Activity needs
			// FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity))
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		} else {
			Toast.makeText(context, "登录失败，请检查用户名和密码", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void logout() {
		UserInfo.getInstance().logout();
	}
}
