/*
 * Shows a completed transfer: it reads the recipient mobile and the amount passed by
 * H2_UserDetailActivity and displays them masked and formatted. Any of its three buttons closes it
 * with RESULT_OK, so the sending screen, which started it for result, finishes as well. It sends
 * no requests, so OnMessageResponse is empty.
 */
package com.seltalio.kong.activity;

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

public class H3_FinishTransferActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {


	private Button  btn_home,btn_back,btn_next;
	private TextView tv_name,tv_money;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "h3_finishtransfer"));
		
		Intent intent = getIntent();
		String mobile = intent.getStringExtra("mobile");	
		// A missing amount defaults to 0.
		double money  = intent.getDoubleExtra("money", 0);				
	
		tv_name = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_name"));		
		tv_money = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_money"));		
		
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),"id", "btn_back"));
		btn_back.setOnClickListener(this);
		
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);	
		
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);	
		
		// Masking needs a mobile of at least 7 characters; 13812345678 shows as 138****5678.
		tv_name.setText("等待"+mobile.substring(0, 3)+"****"+mobile.substring(7)+"确认收钱");
		tv_money.setText("￥"+Utils.toRMB(""+money));
		
	}


	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
            return;
        }
		// All three buttons do the same thing, because the OK result is what H2_UserDetailActivity
		// uses under request code 333 to close itself.
		if (v.getId() == MResource.getIdByName(getApplication(), "id","btn_back") 	
			|| v.getId() == MResource.getIdByName(getApplication(), "id","btn_next") 
			|| v.getId() == MResource.getIdByName(getApplication(), "id","btn_home")) {
			setResult(RESULT_OK);
			finish();
		}
		
	}


	@Override
	public void OnMessageResponse(String url, JSONObject jo,
			String responseString) throws JSONException {
		
	}

}
