/*
 * Sends the phone number and password through LoginModel and finishes when the server reports
 * success, opening the home screen first unless flag is set. Input is checked locally before any
 * request goes out. The register screen is started for result 111, and its success logs in at once
 * with what SharedPreferences userInfo then holds. Replies arrive in OnMessageResponse because
 * this activity registers itself on the model.
 */
package com.seltalio.kong.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.MobileTextWatcher;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.LoginModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录（独立运行时）。extra flag 为 true 时由首页自动登录失败打开，登录后回到首页
 */
public class A0_LoginActivity extends BaseActivity implements OnClickListener, BusinessResponse {

	private EditText et_mobile, et_password;
	private Button btn_login;
	private TextView tv_register;
	private LoginModel loginModel;
	private boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "a0_login"));
		// flag defaults to false when the extra is absent, which means a normal launch that goes
		// on to B1_HomeActivity.
		flag = getIntent().getBooleanExtra("flag", false);

		et_mobile = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_mobile"));
		et_mobile.addTextChangedListener(new MobileTextWatcher(et_mobile));
		et_password = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_password"));
		btn_login = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_login"));
		btn_login.setOnClickListener(this);
		tv_register = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_register"));
		tv_register.setOnClickListener(this);

		SharedPreferences shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// The last saved number fills the field; with none saved, the field starts empty.
		et_mobile.setText(shared.getString("mobileNumber", ""));

		loginModel = new LoginModel(this);
		loginModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_login")) {
			// Dashes in the field are removed, so a value such as 123-4567-8901 is checked and
			// sent as 12345678901.
			String mobile = et_mobile.getText().toString().replace("-", "");
			String password = et_password.getText().toString();
			// Checks run in order and stop at the first failure: empty number, invalid number,
			// empty password. Only when all pass is the request sent.
			if ("".equals(mobile)) {
				toast("手机号不能为空！");
			} else if (!Utils.isPhoneNumberValid(mobile)) {
				toast("请输入正确的手机号码！");
			} else if ("".equals(password)) {
				toast("密码不能为空！");
			} else {
				loginModel.login(mobile, password, "", 1);
			}
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_register")) {
			Intent intent = new Intent(this, A2_RegisterActivity.class);
			startActivityForResult(intent, 111);
			overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
					MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功：RegisterModel 已保存手机号和密码，直接登录
		if (requestCode == 111 && resultCode == RESULT_OK) {
			SharedPreferences shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			et_mobile.setText(shared.getString("mobileNumber", ""));
			et_password.setText(shared.getString("password", ""));
			loginModel.login(shared.getString("mobileNumber", ""), shared.getString("password", ""), "", 1);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		// Any other URL or a missing body is ignored, so this handler acts only on login replies.
		if (jo == null || !url.endsWith("/user/login")) {
			return;
		}
		// A code of 0 is success and a positive code shows the server's message. Other codes are
		// passed over without a word.
		if (loginModel.responseStatus.errorCode == 0) {
			if (!flag) {
				startActivity(new Intent(this, B1_HomeActivity.class));
			}
			// With flag true nothing is started, so finishing uncovers whichever screen opened
			// this one.
			finish();
		} else if (loginModel.responseStatus.errorCode > 0) {
			toast(loginModel.responseStatus.errorMessage);
		}
	}

	private void toast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
