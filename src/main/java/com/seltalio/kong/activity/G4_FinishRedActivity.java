/*
 * Shows the result of sending an amount to a mobile number: the number and the amount come in as
 * intent extras, the number is shown masked and the amount formatted, and every button closes the
 * screen. Server responses are ignored.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.MResource;

import org.json.JSONException;
import org.json.JSONObject;

public class G4_FinishRedActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private TextView tv_name, tv_money;
	private Button btn_back, btn_home, btn_next;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(), "layout", "g4_finishred"));

		Intent intent = getIntent();
		String mobile = intent.getStringExtra("mobile");
		// A missing "money" extra falls back to 0.0, so the amount line still renders.
		double money = intent.getDoubleExtra("money", 0.0);
		
		tv_name = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_name"));
		tv_money = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_money"));

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		
		tv_name.setText(mobile);
		// Keeps the first three characters and everything from index 7 on, so "13812345678" is
		// shown as "138****5678". The number must have at least 7 characters, or substring(7)
		// throws.
		tv_name.setText("等待" + mobile.substring(0, 3) + "****" + mobile.substring(7) + "确认收钱");
		tv_money.setText("￥" + Utils.toRMB("" + money));
	}

	@Override public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
	}

	@Override public void onClick(View v) {
		// Repeat taps within the fast-double-click window are dropped, so finish() is not called
		// twice.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")
				|| v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")
				|| v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
			// All three buttons return RESULT_OK, so the caller sees the same result whichever one
			// was pressed.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
}
