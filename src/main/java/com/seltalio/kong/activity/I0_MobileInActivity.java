/*
 * A screen with navigation only: back closes it with no result set, and home closes it with
 * RESULT_OK so the screen that started it can react; it sends no requests, so OnMessageResponse
 * does nothing.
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

public class I0_MobileInActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {
	private Button  btn_home,btn_back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(MResource.getIdByName(getApplication(), "layout", "i0_mobilein"));
		
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),"id", "btn_back"));
		btn_back.setOnClickListener(this);
		
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);		
	}


	@Override
	public void onClick(View v) {
		// Taps that CommonUtils.isFastDoubleClick flags are dropped before any button is matched.
		if (CommonUtils.isFastDoubleClick()) {
            return;
        }
		if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")){
			finish();
		}else if(v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")){
			setResult(RESULT_OK);
			finish();
		}
		
	}


	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			String responseString) throws JSONException {
		
	}
}
