/*
 * Transaction detail screen whose only behaviour is navigation: back finishes without a result and
 * home finishes with RESULT_OK. It implements the server-response callback but does nothing with
 * any response.
 */
package com.seltalio.kong.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.MResource;

import org.json.JSONException;
import org.json.JSONObject;

public class E6_TradingDetailActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private Button btn_back, btn_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(), "layout",
				"e6_tradingdetil"));
		
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_back"));
		btn_back.setOnClickListener(this);

		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_home"));
		btn_home.setOnClickListener(this);
		
	}

	/**
	 * No requests are sent from this screen, so the callback has nothing to handle.
	 */
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {

	}

	// 响应控件事件
	public void onClick(View v) {
		// Rapid repeat clicks are ignored before the button id is compared.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_back")) {
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_home")) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
