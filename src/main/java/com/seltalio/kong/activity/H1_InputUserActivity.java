/*
 * Takes a recipient mobile number, looks up that account through GetOtherAccountModel, and on
 * success opens H2_UserDetailActivity with the number, user name and head image. The next button
 * is enabled only while the field has text. The mobile field is written when next is tapped and
 * read when the reply arrives, so the detail screen receives the number from the most recent tap.
 * A RESULT_OK from the detail screen (request 222) closes this screen with RESULT_OK too.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.MobileTextWatcher;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetOtherAccountModel;

import org.json.JSONException;
import org.json.JSONObject;

public class H1_InputUserActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private EditText et_mobile;
	private Button btn_back, btn_home, btn_next;
	private GetOtherAccountModel getOtherAccountModel;
	/**
	 * Holds the number sent in the last lookup, read back in OnMessageResponse to forward it.
	 */
	String mobile;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(), "layout", "h1_inputuser"));

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		// Starts disabled because the field is empty. ExTextWatcher toggles it afterwards.
		btn_next.setEnabled(false);

		et_mobile = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_mobile"));
		et_mobile.addTextChangedListener(new ExTextWatcher(et_mobile));

		getOtherAccountModel = new GetOtherAccountModel(this);
		getOtherAccountModel.addResponseListener(this);
	}

	@Override public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		if (null != jo) {
			if (url.endsWith("/user/getotheraccount/")) {
				// errorCode 0 means the account was found. A positive code shows the server
				// message, and any negative code produces no feedback.
				if (0 == getOtherAccountModel.responseStatus.errorCode) {
					Intent intent = new Intent(this, H2_UserDetailActivity.class);
					intent.putExtra("mobile", mobile);
					intent.putExtra("userName", getOtherAccountModel.other.userName);
					intent.putExtra("head_image", getOtherAccountModel.other.head_image);
					// 222 is the request code matched in onActivityResult.
					startActivityForResult(intent, 222);
					overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
							MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
				} else if (0 < getOtherAccountModel.responseStatus.errorCode) {
					// The toast text is the server-supplied errorMessage, shown centred.
					ToastView toast = new ToastView(this, getOtherAccountModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK reply to request 222 closes this screen and passes the result on.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 222:
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
			setResult(Activity.RESULT_OK);
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")) {
			// Hyphens are removed before the lookup, so "138-1234-5678" is sent as "13812345678".
			mobile = et_mobile.getText().toString().replace("-", "");
			getOtherAccountModel.getOtherAccount(KongApp.mobileNumber, KongApp.authorization, mobile);
		}
	}

	/**
	 * Runs MobileTextWatcher's own handling first, then syncs the next button with the field.
	 */
	class ExTextWatcher extends MobileTextWatcher {
		public ExTextWatcher(EditText mobileEditText) {
			super(mobileEditText);
		}

		@Override public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);

			String mobile = et_mobile.getText().toString();
			// Any non-empty text enables next. The length is not checked here, so even one
			// character allows a lookup.
			if (!"".equals(mobile)) {
				btn_next.setEnabled(true);
			} else {
				btn_next.setEnabled(false);
			}
		}
	}
}
