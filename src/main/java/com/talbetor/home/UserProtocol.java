/*
 * Shows the user agreement page with no title bar, and its back icon simply closes the screen.
 */
package com.talbetor.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.obraria.R;

/**
 * 用户协议界面(注册页的"用户协议")
 */
public class UserProtocol extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_protocol);
		findViewById(R.id.im_protocol_Break).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
