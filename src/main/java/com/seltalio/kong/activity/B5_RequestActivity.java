/*
 * Two models share this screen as listener, both working on KongApp.mobileNumber. GetSecurityModel
 * asks for the SMS code and ResetPasswordModel sends the code with the new password;
 * OnMessageResponse tells their replies apart by URL suffix. A sent code locks the request button
 * behind a 60-second countdown. A successful reset stores the new password and closes with
 * RESULT_OK, the same result btn_home gives, while btn_back closes with none.
 */
package com.seltalio.kong.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetSecurityModel;
import com.seltalio.kong.model.ResetPasswordModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码：短信验证码 + 新密码
 */
public class B5_RequestActivity extends BaseActivity implements OnClickListener, BusinessResponse {

	private Button btn_back, btn_home, btn_next;
	private TextView tv_mobile, bt_request;
	private EditText et_code, et_password;
	private GetSecurityModel securityModel;
	private ResetPasswordModel resetPasswordModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "b5_request"));
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		bt_request = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "bt_request"));
		bt_request.setOnClickListener(this);
		tv_mobile = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_mobile"));
		tv_mobile.setText(KongApp.mobileNumber);
		et_code = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_code"));
		et_password = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_password"));

		securityModel = new GetSecurityModel(this);
		securityModel.addResponseListener(this);
		resetPasswordModel = new ResetPasswordModel(this);
		resetPasswordModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
			// btn_back leaves the result unset, so the caller gets RESULT_CANCELED, while this
			// path returns RESULT_OK.
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "bt_request")) {
			// 短信类型 3：找回登录密码
			securityModel.getSecurity(KongApp.mobileNumber, 3);
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")) {
			String code = et_code.getText().toString();
			String password = et_password.getText().toString();
			if ("".equals(code)) {
				toast("验证码不能为空！");
			} else if (password.length() < 6) {
				toast("密码不能少于6位！");
			} else {
				resetPasswordModel.resetPassword(KongApp.mobileNumber, code, password);
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		if (jo == null) {
			return;
		}
		if (url.endsWith("/user/security/")) {
			if (securityModel.responseStatus.errorCode == 0) {
				toast("验证码短信已发送，请注意查收！");
				// The button is disabled for the countdown, so another code cannot be asked for
				// until it ends.
				bt_request.setEnabled(false);
				new CountDownTimer(60000L, 1000L) {
					@Override
					public void onTick(long millisUntilFinished) {
						// Shows whole seconds left, rounded down: 59,400 ms shows 59.
						bt_request.setText("" + millisUntilFinished / 1000);
					}

					@Override
					public void onFinish() {
						// The label comes back from the string resource named hisinfo_button1,
						// looked up by name.
						bt_request.setText(MResource.getIdByName(getApplication(), "string", "hisinfo_button1"));
						bt_request.setEnabled(true);
					}
				}.start();
			} else if (securityModel.responseStatus.errorCode > 0) {
				toast(securityModel.responseStatus.errorMessage);
			}
		} else if (url.endsWith("/user/resetpassword/")) {
			if (resetPasswordModel.responseStatus.errorCode == 0) {
				// 自动登录用新密码
				getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
						.putString("password", et_password.getText().toString()).commit();
				// The toast is made on the application context, so it stays visible after this
				// screen finishes.
				toast("登录密码修改成功");
				setResult(RESULT_OK);
				finish();
			} else if (resetPasswordModel.responseStatus.errorCode > 0) {
				// Only a positive code shows the server's message; a negative one changes nothing.
				toast(resetPasswordModel.responseStatus.errorMessage);
			}
		}
	}

	private void toast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
