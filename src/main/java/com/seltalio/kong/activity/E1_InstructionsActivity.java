/*
 * A static instructions page with back and home buttons. Back just closes it. Home returns
 * RESULT_OK, and the pay-code screen that opens this page with request code 222 closes itself on
 * that result, so both screens go away. There are no requests, so the response callback does
 * nothing.
 */
package com.seltalio.kong.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.MResource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * E1_InstructionsActivity
 * 
 */
public class E1_InstructionsActivity extends BaseActivity implements OnClickListener, BusinessResponse {

	private Button btn_back, btn_home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "e1_instructions"));
		btn_back = (Button) this.findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) this.findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
	}

	@Override
	public void onClick(View v) {
		// Repeated fast taps are ignored, so one tap closes the page only once.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
				finish();
			}

			else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
				// Back finishes without setting a result, so the caller sees RESULT_CANCELED and
				// stays open; only home sends RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}

		}
	}

}
