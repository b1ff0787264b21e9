/*
 * Transfer menu. The first entry opens H1_InputUserActivity for a result with request code 111.
 * When that screen returns RESULT_OK, this one also finishes with RESULT_OK, so a completed
 * transfer chain closes back to its caller. Back finishes without a result and home finishes with
 * RESULT_OK. Taps on the second entry are matched but do nothing.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.MResource;

import org.json.JSONException;
import org.json.JSONObject;

public class H0_TransferActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private LinearLayout ll_menu1, ll_menu2;
	private Button btn_back, btn_home;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(), "layout", "h0_transfer"));

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);

		ll_menu1 = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_menu1"));
		ll_menu1.setOnClickListener(this);
		ll_menu2 = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_menu2"));
		ll_menu2.setOnClickListener(this);
	}

	@Override public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK reply to request 111 closes this screen. Cancelled or other replies
		// leave it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 111:
				// Passing RESULT_OK up lets the screen that opened this one unwind as well.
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
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "ll_menu1")) {
			Intent intent = new Intent(this, H1_InputUserActivity.class);
			// 111 is the code that onActivityResult matches to propagate success.
			startActivityForResult(intent, 111);
			// Slides the new screen in from the right.
			overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
					MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "ll_menu2")) {
		}
	}
}
