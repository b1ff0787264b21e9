/*
 * Shows a flight screen with back and home buttons and no data loading. Back just finishes, while
 * home sets RESULT_OK before finishing so the caller can tell the two exits apart. Fast repeat
 * taps are ignored.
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

public class k0_FlightActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private Button btn_back;
	private Button btn_home;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "k0_flight"));
		
		// 返回
		btn_back = (Button) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		// 主页
		btn_home = (Button) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);

	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		

	}

	@Override
	public void onClick(View v) {
		// Ignores a tap that follows the previous one too quickly, so a double tap cannot run
		// finish twice.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_back")) {
				// 返回
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_home")) {
				// 主页
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	
}
