/*
 * A static boarding-pass screen that shows a fixed layout without a title bar. It has two
 * clickable images: one closes the screen and the other opens MainActivity.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.demo.MainActivity;

/*
 * 电子登机牌页面，不从网络获取资料
 */
public class CBoardingPass extends Activity implements View.OnClickListener{

	
	private ImageView mim_Home; // 首页
	private ImageView mim_break; // 回退页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because Android throws when a window feature
		// is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cboarding_pass);
		
		mim_break = (ImageView) findViewById(R.id.im_djpBreak);
		mim_Home = (ImageView) findViewById(R.id.im_djpHome);
		
		mim_break.setOnClickListener(this);
		mim_Home.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_djpBreak:
			// finish returns to whichever activity started this one.
			finish();
			break;
		case R.id.im_djpHome:
			Intent intent = new Intent(CBoardingPass.this,MainActivity.class);
			startActivity(intent);		
			break;
		}
	}
}
