/*
 * Shows a fixed result screen whose two buttons both close it; the right-hand button first starts
 * MainActivity.
 */
package com.talbetor.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obraria.R;
import com.talbetor.demo.MainActivity;

/**
 * 退票结果: shown after a refund has been asked for on OutMoney_Activity.
 */
public class ShowResultActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_result);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_right_nav).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_right_nav) {
			startActivity(new Intent(this, MainActivity.class));
		}
		// Runs for both buttons, so after the right-hand button this screen is gone and the new
		// MainActivity is not stacked on top of it.
		finish();
	}
}
