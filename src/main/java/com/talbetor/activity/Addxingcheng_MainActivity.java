/*
 * Menu screen with three buttons: one opens Myzhengjian_MainActivity, one opens ChaxunMainActivity
 * marked with flag 1314, and a back button closes this screen.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obraria.R;

public class Addxingcheng_MainActivity extends Activity {
	/**
	 * Shared by both navigation handlers; each click overwrites it with a new intent.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addxingcheng__main);

		findViewById(R.id.zhengjian).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(Addxingcheng_MainActivity.this,
						Myzhengjian_MainActivity.class);
				startActivity(intent);

			}
		});
		findViewById(R.id.shoudongtianjia).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent = new Intent(Addxingcheng_MainActivity.this,
								ChaxunMainActivity.class);
						// Passes 1314 as the intent flags, which the opened activity can read back
						// with getFlags.
						intent.addFlags(1314);
						startActivity(intent);
					}

				});

		findViewById(R.id.yuding_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}
}
