/*
 * Resets a forgotten password on the registration screen's form. The screen is inherited from
 * RegistorActivity, retitled, and its sendHttpForget hook is overridden to post the phone number,
 * texted code and new password to the PasswordGet address with the session id appended. A progress
 * dialog goes up before the post; both the response handler's onFinish and the network check take
 * it down. On "_status" "success" the phone number goes back to the caller under result code 1; on
 * "exception" the server's data.msg is shown as a toast.
 */
package com.obraria.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearHttpClient;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.callback.OnCheckNetCallBack;
import com.obraria.utils.CustomProgressDialog;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * @describe 找回密码：与注册相同的页面（手机号、验证码、新密码两次），确认后重设密码，把手机号交回登录页面
 */
public class ForgetPasswordActivity extends RegistorActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.share_top3_textview)).setText("找回密码");
	}

	/** 表单已按注册的规则检查过：重设密码 */
	@Override
	protected void sendHttpForget(final String phoneNumber, String code, String pass) {
		// The dialog is not cancelable (false), so it stays up until onFinish or checkNet hides
		// it.
		CustomProgressDialog.showDialog(this, "正在重设密码...", false);
		RequestParams rp = new RequestParams();
		rp.put("user", phoneNumber);
		rp.put("code", code);
		rp.put("pass", pass);
		// The session id is concatenated straight onto the address, so the request belongs to the
		// same server session as the earlier code request.
		NearHttpClient.post(this, Cache.instance().PasswordGet + UserInfo.getInstance().getJessionid(), rp,
				new NearHttpResponseHandler() {
					@Override
					public void onFinish() {
						// Hiding here covers every outcome of the post, success or failure, before
						// the base handler finishes.
						CustomProgressDialog.hideDialog(ForgetPasswordActivity.this);
						super.onFinish();
					}

					@Override
					public void onSuccess(JSONObject json) {
						super.onSuccess(json);
						// Any other status, or a missing one, leaves the screen open and silent.
						if ("success".equals(json.optString("_status"))) {
							Intent intent = new Intent();
							intent.putExtra("phoneNumber", phoneNumber);
							// The login screen reads "phoneNumber" from this result to fill its
							// user name, so the user only has to type the new password.
							setResult(1, intent);
							finish();
							Toast.makeText(ForgetPasswordActivity.this, "密码已重设,请重新登录", Toast.LENGTH_SHORT).show();
						} else if ("exception".equals(json.optString("_status"))) {
							Toast.makeText(ForgetPasswordActivity.this, json.optJSONObject("data").optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new OnCheckNetCallBack() {
					@Override
					public void checkNet(boolean isConnect) {
						// The dialog is hidden whether or not the device is online; only the
						// offline case gets the net_error toast.
						CustomProgressDialog.hideDialog(ForgetPasswordActivity.this);
						if (!isConnect) {
							Toast.makeText(ForgetPasswordActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
