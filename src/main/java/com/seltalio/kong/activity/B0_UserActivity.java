/*
 * Runs the personal center screen. The balance row opens B1_HomeActivity. Logout sends the number
 * and authorization stored in KongApp to LogoutModel. When the /user/logout/ reply has error code
 * 0, this screen closes and the login screen opens with a custom transition. A positive code shows
 * the server's message instead.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraria.R;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.model.LogoutModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 * 
 */
public class B0_UserActivity extends BaseActivity implements OnClickListener,BusinessResponse{
	
	private LinearLayout ll_yuer;
	private TextView tv_logout;
	private LogoutModel logoutModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addguoji);

		// The model adds this activity as a listener, so the logout reply reaches
		// OnMessageResponse.
		logoutModel = new LogoutModel(this);
		logoutModel.addResponseListener(this);
		
		ll_yuer = (LinearLayout) findViewById(R.color.gray_common);
		ll_yuer.setOnClickListener(this);
		tv_logout = (TextView) findViewById(R.color.gray3);
		tv_logout.setOnClickListener(this);
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		if (jo != null) {
			if(url.endsWith("/user/logout/") )
			{
				// Code 0 finishes this screen and opens A0_LoginActivity. A positive code shows
				// the server's message, and a negative one does nothing.
				if(logoutModel.responseStatus.errorCode==0)
				{
					finish();
					Intent intent = new Intent (B0_UserActivity.this,A0_LoginActivity.class);
					startActivity(intent);
					// Applies custom enter and exit animations to the switch to the login screen.
					overridePendingTransition(R.anim.alpha_welcome_left, R.anim.beginhomescale);
				}
				else if (logoutModel.responseStatus.errorCode > 0)
				{
					ToastView toast = new ToastView(
							B0_UserActivity.this, logoutModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.color.gray_common://余额
			
			Intent intent = new Intent(B0_UserActivity.this,B1_HomeActivity.class);
			// Started for a result with request code 111.
			startActivityForResult(intent, 111);
			
			break;
			
		case R.color.gray3://登出
			
				// Sends the KongApp static fields as they stand at the moment of the tap.
				logoutModel.logout(KongApp.mobileNumber, KongApp.authorization);
			
			break;

		default:
			break;
		}
		
	}

}
