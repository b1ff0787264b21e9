/*
 * Sets up an about screen whose onClick handles only two buttons. Back just finishes. Home sets
 * RESULT_OK before finishing, so the calling screen can react. The check button and the three menu
 * rows are also wired to onClick but match no case, so tapping them has no effect.
 */
package com.seltalio.kong.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraria.R;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class B4_AboutActivity extends BaseActivity implements OnClickListener,BusinessResponse {
	
	private Button btn_back;
	private Button btn_home;
	private LinearLayout ll_menu1,  ll_menu2, ll_menu3;
	private Button btn_check;
	private TextView tv_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		btn_back = (Button) findViewById(R.color.pink_dark);
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(R.color.line);
		btn_home.setOnClickListener(this);
		
		// btn_check is wired to this listener, but onClick has no case for its id.
		btn_check = (Button) findViewById(R.id.btn_register);
		btn_check.setOnClickListener(this);

		ll_menu1 = (LinearLayout) findViewById(R.id.ll_menu1);
		ll_menu1.setOnClickListener(this);
		ll_menu2 = (LinearLayout) findViewById(R.id.ll_menu2);
		ll_menu2.setOnClickListener(this);
		ll_menu3 = (LinearLayout) findViewById(R.id.ll_menu3);
		ll_menu3.setOnClickListener(this);
		
		// The info text view is looked up, but nothing in this class writes to it.
		tv_info = (TextView) findViewById(R.id.tiv_zd_kgqx);
	
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {

	}

	@Override
	public void onClick(View v) {
		// Returns early on a fast double click, so the screen is not finished twice.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.color.pink_dark:
			finish();
			break;
		case R.color.line:
			// RESULT_OK tells the calling screen that home was chosen rather than back.
			setResult(RESULT_OK);
			finish();
			break;
			
		default:
			break;
		}
	}
}
