/*
 * Shows one layout whose rl_wanshan_Home view opens MainActivity when tapped.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obraria.R;
import com.talbetor.demo.MainActivity;

/**
 * 完善资料界面
 *
 */
public class Perfectdata_Activity extends Activity{
	private RelativeLayout mrl_wanshan_Home;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wanshanziliao);
		// Must come after setContentView, since findViewById only searches the inflated layout.
		initView();
	}
	private void initView() {
		mrl_wanshan_Home = (RelativeLayout) findViewById(R.id.rl_wanshan_Home);
		mrl_wanshan_Home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Perfectdata_Activity.this, MainActivity.class);
				// This activity is not finished, so pressing back from MainActivity returns here.
				startActivity(intent);
			}
		});
	}
}
