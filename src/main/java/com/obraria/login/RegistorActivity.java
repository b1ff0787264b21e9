/*
 * Registration screen that validates a phone number, verification code and a password entered
 * twice, then talks to the server through NearHttpClient. A GET to cache.ValidateCode requests a
 * code; when the reply's "_status" is "success", taskTime builds a Timer task that posts falling
 * second counts to handler, which shows the countdown on the code view and re-enables it at zero.
 * A POST to cache.Regist registers the user; on success the activity returns result code 1 with
 * the phone number and finishes. Focus changes clear a field's hint while it is being edited and
 * restore it afterwards.
 */
package com.obraria.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.obraria.common.bean.BaseActivity;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearApplication;
import com.obraria.common.cache.NearHttpClient;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.callback.OnCheckNetCallBack;
import com.obraria.common.handler.NearHandler;
import com.obraria.utils.CustomProgressDialog;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @describe 注册
 * 
 */
public class RegistorActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	private TextView mBackLogo;
	private TextView mVerifyCode;
	private Button mForgetBtn;
	private EditText mPhoneNumber, mPhoneVerify;
	private EditText mUserPass, mTwoPassWord;
	private Timer timer;
	private TimerTask task;
	/**
	 * Seconds left in the countdown. The timer task reads it and then decrements it, so messages
	 * carry 60, 59, … 0; the handler puts it back to 60 when 0 arrives.
	 */
	private int time = 60;
	private TextView titleTextView;
	/**
	 * Handles only what == 1. A positive count is shown on the code view with clicks disabled. A
	 * count of 0 or less restores the "验证" label, re-enables the view and cancels the timer that
	 * taskTime created.
	 */
	NearHandler handler = new NearHandler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				int t = (Integer) (msg.obj);
				if (t > 0) {
					mVerifyCode.setText(t + "");
					mVerifyCode.setEnabled(false);
				} else {
					time = 60;
					mVerifyCode.setText("验证");
					mVerifyCode.setEnabled(true);
					timer.cancel();
				}

			}
		}
	};

	/**
	 * initView must run before viewSetValue and viewListener, because those two use the fields it
	 * assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((NearApplication) getApplication()).addActivity(this);
		setContentView(R.layout.activity_registor);
		initView();
		viewSetValue();
		viewListener();
	}

	private void initView() {
		mBackLogo = (TextView) findViewById(R.id.share_top3_btn_left);
		mVerifyCode = (TextView) findViewById(R.id.forget_password);
		mForgetBtn = (Button) findViewById(R.id.login_button);
		mUserPass = (EditText) findViewById(R.id.reg_user_edit);
		mForgetBtn.setText("确        认");
		titleTextView = (TextView) findViewById(R.id.share_top3_textview);
		titleTextView.setText("注册");
		mPhoneNumber = (EditText) findViewById(R.id.reg_phone_number);
		mPhoneVerify = (EditText) findViewById(R.id.reg_phone_verify);
		mTwoPassWord = (EditText) findViewById(R.id.reg_user_edit_two);

	}

	private void viewSetValue() {
		// Same hint resource that onFocusChange restores when the phone field loses focus.
		mPhoneNumber.setHint(R.string.find_pass_phone);
	}

	/** 设置监听 */
	private void viewListener() {
		mBackLogo.setOnClickListener(this);
		mVerifyCode.setOnClickListener(this);
		mForgetBtn.setOnClickListener(this);
		mPhoneNumber.setOnFocusChangeListener(this);
		mUserPass.setOnFocusChangeListener(this);
		mPhoneVerify.setOnFocusChangeListener(this);
		mTwoPassWord.setOnFocusChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_top3_btn_left:
			finish();
			break;
		// 点击获取验证码
		case R.id.forget_password:
			// 获取验证码
			String phoneNumber = mPhoneNumber.getText().toString().trim();
			// Only the length of the trimmed text is checked, so any 11 characters pass.
			if (phoneNumber.length() == 11) {
				sendCode(phoneNumber);
			} else {
				Toast.makeText(this, "请输入11位的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.login_button:
			String phone = mPhoneNumber.getText().toString().trim();
			String phoneVerify = mPhoneVerify.getText().toString().trim();
			String userPass = mUserPass.getText().toString().trim();
			String userTwoPass = mTwoPassWord.getText().toString().trim();
			// Checks run in order, and only the first failing one shows its toast: phone length
			// 11, non-empty code, password length 6 to 16 inclusive, then an exact match with the
			// confirmation. For example, "abc12" fails at 5 characters, and "abcdef" passes.
			if (phone.length() == 11) {
				if (!"".equals(phoneVerify)) {
					if (userPass.length() > 5 && userPass.length() < 17) {
						if (userTwoPass.equals(userPass)) {
							sendHttpForget(phone, phoneVerify, userPass);
						} else {
							Toast.makeText(this, "请输入一致的密码",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "请输入正确的密码",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请输入11位的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.reg_phone_number:
			setEditHiht(hasFocus, R.string.find_pass_phone, mPhoneNumber);
			break;
		case R.id.reg_phone_verify:
			setEditHiht(hasFocus, R.string.login_verify_phone, mPhoneVerify);
			break;
		case R.id.reg_user_edit:
			setEditHiht(hasFocus, R.string.login_reg_pass, mUserPass);
			break;
		case R.id.reg_user_edit_two:
			setEditHiht(hasFocus, R.string.login_cofirm_pass, mTwoPassWord);
			break;
		default:
			break;
		}
	}

	/**
	 * Blanks the hint while the field has focus and sets the given string resource back when focus
	 * leaves; the second parameter takes any hint resource, not only the phone one.
	 */
	private void setEditHiht(boolean hasFocus, int loginFindPassPhone,
			EditText editText) {
		if (hasFocus) {
			editText.setHint("");
		} else {
			editText.setHint(loginFindPassPhone);
		}
	}

	/**
	 * Only builds a new Timer and task; it does not schedule them. Each call replaces the previous
	 * references, so the caller must schedule right after calling it.
	 */
	public void taskTime() {
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				// The post-decrement puts the current value into the message before lowering the
				// field.
				Message msg = handler.obtainMessage(1, time--);
				handler.sendMessage(msg);
			}
		};

	}

	/**
	 * 点击获取验证码
	 * 
	 */
	private void sendCode(String phoneNumber) {
		CustomProgressDialog.showDialog(this, "正在获取验证码...", false);
		RequestParams rp = new RequestParams();
		rp.put("user", phoneNumber);

		// The singleton's ValidateCode and Regist fields are passed as the request targets for the
		// two calls.
		Cache cache = Cache.instance();
		NearHttpClient.get(this, cache.ValidateCode, rp,
				new NearHttpResponseHandler() {
					@Override
					public void onFinish() {
						CustomProgressDialog.hideDialog(RegistorActivity.this);
						super.onFinish();
					}

					@Override
					public void onSuccess(JSONObject json) {
						super.onSuccess(json);
						// Any other status only closes the progress dialog, and the countdown does
						// not start.
						if ("success".equals(json.optString("_status"))) {
							taskTime();
							// The first tick fires immediately and then one fires each 1000 ms, so
							// the label reaches 0 after about 60 seconds.
							timer.schedule(task, 0, 1000);
							Toast.makeText(RegistorActivity.this, "验证码已发送",
									Toast.LENGTH_SHORT).show();
						}
						CustomProgressDialog.hideDialog(RegistorActivity.this);
					}
				}, new OnCheckNetCallBack() {
					@Override
					public void checkNet(boolean isConnect) {
						// Closes the dialog whatever the connectivity result is; the network-error
						// toast appears only when there is no connection.
						CustomProgressDialog
								.hideDialog(RegistorActivity.this);
						if (!isConnect) {
							Toast.makeText(RegistorActivity.this,
									R.string.net_error, Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * 确认按钮 注册用户
	 * 
	 * @param phoneNumber
	 *            手机号
	 * @param code
	 *            验证码
	 * @param pass
	 *            密码
	 */
	protected void sendHttpForget(final String phoneNumber, String code,
			String pass) {
		CustomProgressDialog.showDialog(this, "正在注册用户...", false);
		RequestParams rp = new RequestParams();
		rp.put("user", phoneNumber);
		rp.put("pass", pass);
		rp.put("code", code);
		// The text and birthday fields are sent as empty strings along with the credentials.
		rp.put("text", "");
		rp.put("birthday", "");
		Cache cache = Cache.instance();
		NearHttpClient.post(this, cache.Regist, rp,
				new NearHttpResponseHandler() {
					@Override
					public void onFinish() {
						CustomProgressDialog.hideDialog(RegistorActivity.this);
						super.onFinish();
					}

					@Override
					public void onSuccess(JSONObject json) {
						super.onSuccess(json);
						Log.e("AAAAAAA", "" + json);
						// On success the phone number goes back to the caller as the "phoneNumber"
						// extra under result code 1, so that screen can prefill it.
						if ("success".equals(json.optString("_status"))) {
							Intent intent = new Intent(RegistorActivity.this,
									LoginActivity.class);
							intent.putExtra("phoneNumber", phoneNumber);
							setResult(1, intent);
							finish();
							Toast.makeText(RegistorActivity.this, "注册成功,请重新登录",
									Toast.LENGTH_SHORT).show();
						}
						// An "exception" status carries a message under data.msg, which is shown
						// to the user as it is.
						if ("exception".equals(json.optString("_status"))) {
							String data = json.optJSONObject("data").optString(
									"msg");
							Toast.makeText(RegistorActivity.this, data,
									Toast.LENGTH_SHORT).show();
						}
						CustomProgressDialog.hideDialog(RegistorActivity.this);
					}
				}, new OnCheckNetCallBack() {
					@Override
					public void checkNet(boolean isConnect) {
						if (!isConnect) {
							Toast.makeText(RegistorActivity.this,
									R.string.net_error, Toast.LENGTH_SHORT)
									.show();
						}
						CustomProgressDialog.hideDialog(RegistorActivity.this);
					}
				});
	}
}
