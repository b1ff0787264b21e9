/*
 * Collects a user name and password, checks them locally and passes them to LoginUtils, which
 * reports back through the onLogin listener. Only that success callback writes the credentials to
 * SharedPrefHelper, sets result code 222 and closes the screen. The top bar's right button opens
 * registration and the forget-password link opens password recovery, both for a result. Any phone
 * number those screens return is prefilled into the user name field.
 */
package com.obraria.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.obraria.common.bean.BaseActivity;
import com.obraria.common.cache.NearApplication;
import com.obraria.common.callback.LoginListenerImpl;
import com.obraria.common.callback.OnLoginListener;
import com.obraria.utils.LoginUtils;
import com.obraria.utils.SharedPrefHelper;

/**
 * @describe 登录
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	private TextView mBack, mRegUser, mRegitPass;
	private EditText mUserName, mPassWord;
	private Button mLoginBtn;
	private LoginUtils utils;
	/**
	 * Read from the fields at each login click and used later by onLogin, so the saved values are
	 * the ones submitted, not whatever the fields hold when the callback arrives.
	 */
	private String userName, passWord;
	OnLoginListener onLogin = new LoginListenerImpl() {
		@Override
		public void loginSuccess(String url) {
			super.loginSuccess(url);
			// Credentials are stored only here, after a successful login, never when the button is
			// clicked.
			saveInfo(userName,passWord);
			// 222 tells the activity that started this screen that login succeeded; leaving
			// through the left button sets no result.
			setResult(222);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		((NearApplication) getApplication()).addActivity(this);
		setContentView(R.layout.activity_login);
		// The listener is handed over now, so every later login call made through utils reports
		// back to onLogin.
		utils = new LoginUtils(this, onLogin);
		initView();
		viewListener();
	}

	private void initView() {
		mRegitPass = (TextView) findViewById(R.id.forget_password);

		mRegUser = (TextView) findViewById(R.id.share_top3_btn_right);
		mRegUser.setText(getResources().getString(R.string.login_regtv_text));

		mUserName = (EditText) findViewById(R.id.login_user_name);
		mPassWord = (EditText) findViewById(R.id.login_user_pass);

		mLoginBtn = (Button) findViewById(R.id.login_button);

		mBack = (TextView) findViewById(R.id.share_top3_btn_left);
		// activity_login also holds the native app's login group (CLongin); this screen uses its own
		findViewById(R.id.login_form_native).setVisibility(View.GONE);
	}

	private void viewListener() {
		mBack.setOnClickListener(this);
		mRegitPass.setOnClickListener(this);
		mRegUser.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);

		mUserName.setOnFocusChangeListener(this);
		mPassWord.setOnFocusChangeListener(this);
		mLoginBtn.setOnFocusChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_top3_btn_left:
			finish();
			break;
		case R.id.share_top3_btn_right:
			Intent intent = new Intent(this, RegistorActivity.class);
			// Request code 2 marks the registration return in onActivityResult.
			startActivityForResult(intent, 2);
			break;
		case R.id.login_button:

			userName = mUserName.getText().toString().trim();
			passWord = mPassWord.getText().toString().trim();
			// The user name is checked first, so an empty name reports that error even when the
			// password is also invalid.
			if (!"".equals(userName)) {
				// After trimming, the password must be 6 to 16 characters long: "abc12" (5) and
				// any 17-character string are rejected, while a 16-character one is sent.
				if (passWord.length() > 5 && passWord.length() < 17) {
					utils.login(userName, passWord, null, false);
				} else {
					Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.forget_password:
			Intent intent1 = new Intent(this, ForgetPasswordActivity.class);
			// Request code 1 marks the password-recovery return.
			startActivityForResult(intent1, 1);
			break;

		default:
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	/**
	 * @describe 保存用户信息
	 */
	private void saveInfo(String userName,
			String passWord) {
		SharedPrefHelper spf = SharedPrefHelper.getInstance(this);
		spf.setPhoneNumber(userName);
		spf.setPassword(passWord);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果是修改密码返回的
		if (requestCode == 1 && data != null) {
			String number = data.getStringExtra("phoneNumber");
			mUserName.setText(number);
		}
		// 如果是注册返回的
		if (requestCode == 2 && data != null) {
			String number = data.getStringExtra("phoneNumber");
			mUserName.setText(number);
		}
	}
}
