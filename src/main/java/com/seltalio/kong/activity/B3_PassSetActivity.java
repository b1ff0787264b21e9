/*
 * Runs a menu screen with three entries, each opening another screen for a result. When any of
 * them returns RESULT_OK, this screen closes as well. On creation it requests the pay status. The
 * third entry passes "update" as true only when that status's result string is non-empty. The home
 * button finishes with RESULT_OK, and back finishes without setting a result.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obraria.R;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetPayModel;

import org.json.JSONException;
import org.json.JSONObject;

public class B3_PassSetActivity extends BaseActivity implements OnClickListener,BusinessResponse {
	private Button btn_back;
	private Button btn_home;
	private LinearLayout ll_menu1,  ll_menu2, ll_menu3;
	private GetPayModel getPayModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addic__main);
		
		btn_back = (Button) findViewById(R.color.pink_dark);
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(R.color.line);
		btn_home.setOnClickListener(this);
		
		ll_menu1 = (LinearLayout) findViewById(R.id.ll_menu1);
		ll_menu1.setOnClickListener(this);
		ll_menu2 = (LinearLayout) findViewById(R.id.ll_menu2);
		ll_menu2.setOnClickListener(this);
		ll_menu3 = (LinearLayout) findViewById(R.id.ll_menu3);
		ll_menu3.setOnClickListener(this);
		
		getPayModel = new GetPayModel(B3_PassSetActivity.this);
		getPayModel.addResponseListener(this);
		// Requested at startup, so the third menu entry can read responseStatus.result later.
		getPayModel.getPay(KongApp.mobileNumber, KongApp.authorization);
	
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		if(jo != null){
			if(url.endsWith("/bank/getpaystatus/")){
				
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores a rapid second tap before any screen is opened.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		switch (v.getId()) {
		case R.color.pink_dark:
			finish();
			break;
		case R.color.line:
			// RESULT_OK lets the calling screen know the home button was pressed.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.ll_menu1:
			Intent i1 = new Intent(B3_PassSetActivity.this,B5_RequestActivity.class);
			startActivityForResult(i1, 111);
			// Both slide animations are looked up by name through MResource, using the application
			// context.
			overridePendingTransition(MResource.getIdByName(B3_PassSetActivity.this.getApplication(), "anim", "k_push_right_in"),MResource.getIdByName(B3_PassSetActivity.this.getApplication(), "anim", "k_push_right_out"));
			break;
		case R.id.ll_menu2:
			Intent i2 = new Intent (B3_PassSetActivity.this,D3_MobileVerificationActivity.class);
			startActivityForResult(i2, 222);
			overridePendingTransition(MResource.getIdByName(B3_PassSetActivity.this.getApplication(), "anim", "k_push_right_in"),MResource.getIdByName(B3_PassSetActivity.this.getApplication(), "anim", "k_push_right_out"));
			break;
		case R.id.ll_menu3:
			Intent i3 = new Intent (B3_PassSetActivity.this,D4_SetPasswordActivity.class);
			// A null or empty result sends "update" as false. For example, if the tap comes before
			// the status reply, result may still be null.
			if(getPayModel.responseStatus.result!=null&&getPayModel.responseStatus.result.length()>0){
				i3.putExtra("update", true);
			}else{
				i3.putExtra("update", false);
			}
			startActivityForResult(i3, 333);
			overridePendingTransition(MResource.getIdByName(B3_PassSetActivity.this.getApplication(), "anim", "k_push_right_in"),MResource.getIdByName(B3_PassSetActivity.this.getApplication(), "anim", "k_push_right_out"));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 111, 222 and 333 each finish this screen when the child returns RESULT_OK.
		// Any other result leaves this screen open.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
				case 111:
					finish();
					break;
				case 222:
					finish();
					break;
				case 333:
					finish();
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
