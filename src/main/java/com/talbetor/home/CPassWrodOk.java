/*
 * Shows a password-success screen whose text comes from message() and whose one button opens the
 * login screen and closes this one.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obraria.R;

/**
 * 找回密码成功界面:提示后可直接去登录
 */
public class CPassWrodOk extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_passwrod_ok);
		((TextView) findViewById(R.id.tv_passwrodok_msg)).setText(message());
		findViewById(R.id.bt_passwrodok_Longin).setOnClickListener(this);
	}

	/** 界面上的提示 */
	protected String message() {
		return "密码重置成功，请使用新密码登录";
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, CLongin.class));
		// finish() drops this screen from the back stack, so Back from login does not return here.
		finish();
	}
}
