/*
 * Checks an SMS code sent to KongApp.mobileNumber before letting the user set a payment password.
 * Tapping the request button asks GetSecurityModel for a code. When OnMessageResponse sees error
 * code 0, it shows a notice and starts a 60-second countdown that locks the request button. The
 * next button stays disabled until the code field has text. On tap it compares that text with the
 * code the model holds. A match opens D4_SetPasswordActivity with request code 333, and an OK
 * result from it makes this screen finish with OK as well.
 */
package com.seltalio.kong.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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

import org.json.JSONException;
import org.json.JSONObject;

public class D3_MobileVerificationActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private Button btn_back, btn_home, btn_next;
	private TextView tv_info;
	private EditText et_code;
	private Button bt_request;
	private TextView tv_request;
	private GetSecurityModel securityModel;
	/**
	 * Countdown started after each successful code request; a new instance replaces it on the next
	 * success.
	 */
	private MyCountDownTimer mc;
	int style;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"d3_mobileverification"));
		style = getIntent().getIntExtra("style", -1);
		btn_back = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_next = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		bt_request = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "bt_request"));
		bt_request.setOnClickListener(this);
		tv_request = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_request"));
		tv_request.setOnClickListener(this);
		tv_info = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_info"));
		et_code = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "et_code"));
		et_code.addTextChangedListener(tw);
		// Starts disabled; the watcher tw is the only place that enables it.
		btn_next.setEnabled(false);
		// Masks the middle of the number: characters 0-2 are kept, 3-6 become ****, and the rest
		// follow, so 12345678901 shows as 123****8901. The number needs at least 7 characters or
		// substring throws.
		tv_info.setText("通过的手机验证码修改支付密码，验证码将发送至手机号："
				+ KongApp.mobileNumber.substring(0, 3)
				+ "****"
				+ KongApp.mobileNumber.substring(7) + ",请按提示操作");
	}

	public TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// Runs after every edit. Any non-empty text, even whitespace, enables next, so the real
		// comparison happens only in onClick.
		public void afterTextChanged(Editable s) {
			String code = et_code.getText().toString();
			if (!"".equals(code)) {
				btn_next.setEnabled(true);
			} else {
				btn_next.setEnabled(false);
			}
		};
	};

	/**
	 * Clears focus first so the field gives up the keyboard, then hides the soft input tied to
	 * et_code's window.
	 */
	public void CloseKeyBoard() {
		et_code.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_code.getWindowToken(), 0);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		if (jo != null) {
			// Only the security-code reply is handled; a nonzero error code leaves the request
			// button and countdown as they were.
			if (url.endsWith("/user/security/")) {
				if (securityModel.responseStatus.errorCode == 0) {
					ToastView toast = new ToastView(
							D3_MobileVerificationActivity.this,
							"验证码已经发出，请注意查收短信！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					// Stays disabled until MyCountDownTimer.onFinish enables it again, so this
					// button can send at most one request per 60 seconds.
					bt_request.setEnabled(false);
					bt_request.setTextColor(Color.parseColor("#FFFF5400"));
					// 60000 ms in total with a tick every 1000 ms.
					mc = new MyCountDownTimer(60000, 1000);
					mc.start();
				}
			}
		}
	}

	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Puts back the label from the string resource and the white text, ending the locked
			// look set in OnMessageResponse.
			bt_request.setText(MResource.getIdByName(getApplication(),
					"string", "forget_send_yanzhengma"));
			bt_request.setEnabled(true);
			bt_request.setTextColor(Color.WHITE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, truncated by integer division: 42500 ms displays 42.
			bt_request.setText(millisUntilFinished / 1000 + "");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both RESULT_OK and 100 count as success here. Request code 333 is the one used when
		// launching D4_SetPasswordActivity, so its success closes this screen too.
		if (resultCode == RESULT_OK || resultCode == 100) {
			switch (requestCode) {
			case 333:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_back")) {
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_home")) {
				setResult(RESULT_OK);
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"tv_userprotocol")
					|| v.getId() == MResource.getIdByName(getApplication(),
							"id", "cb_check")) {

			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "bt_request")) {
				// A new model on every tap, and btn_next later compares against securityModel, so
				// the latest request's code is the one checked.
				securityModel = new GetSecurityModel(this);
				securityModel.addResponseListener(this);
				securityModel.getSecurity(KongApp.mobileNumber, 2);
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_next")) {
				CloseKeyBoard();
				String code = et_code.getText().toString();
				// Fails if no code was ever requested (model still null), the model holds an empty
				// code, or the text differs. For example, stored 4821 with typed 4821 passes, and
				// typed 482 fails.
				if (securityModel != null
						&& !securityModel.securityCode.equals("")
						&& securityModel.securityCode.equals(code)) {
					Intent intent = new Intent(D3_MobileVerificationActivity.this,
							D4_SetPasswordActivity.class);
					// update=false makes D4 ask only for a new password and its repeat, not for
					// the old one.
					intent.putExtra("update", false);
					startActivityForResult(intent, 333);
					overridePendingTransition(MResource.getIdByName(
							getApplication(), "anim", "k_push_right_in"),
							MResource.getIdByName(getApplication(), "anim",
									"k_push_right_out"));
				} else {
					ToastView toast = new ToastView(
							D3_MobileVerificationActivity.this, "验证码错误");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

}
