/*
 * Shows the result after a successful withdrawal: the card label and amount passed in the "bank"
 * and "money" extras. Both of its buttons finish with RESULT_OK, which C3_WithdrawActivity takes
 * as a signal to close as well.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.MResource;

import org.json.JSONException;
import org.json.JSONObject;

public class C5_CashDetailActivity extends BaseActivity implements
		OnClickListener, BusinessResponse {
	
	private Button btn_next;
	private Button btn_home;
	
	private TextView tv_bank;
	private TextView tv_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "c5_cash_detail"));
		
		Intent intent = getIntent();
		String bank = intent.getStringExtra("bank");
		// A missing money extra is shown as 0.
		double money = intent.getDoubleExtra("money", 0);
		
		tv_bank = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_bank"));
		tv_money = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_money"));
		
		tv_bank.setText(bank);
		// Formatted the same way as in the password popup: the double is turned into a string,
		// passed to Utils.toRMB and prefixed with a yuan sign.
		tv_money.setText("￥" + Utils.toRMB(money + ""));
		
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
	}

	/**
	 * This screen sends no requests, so there is nothing to handle.
	 */
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		
	}
	
	@Override
	public void onClick(View v) {
		if (!CommonUtils.isFastDoubleClick()) {

			// Next and home behave the same, and quick repeated taps that
			// CommonUtils.isFastDoubleClick flags are ignored.
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")) {
				setResult(RESULT_OK);
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
