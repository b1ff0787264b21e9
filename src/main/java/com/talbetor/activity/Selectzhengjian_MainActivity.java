/*
 * Offers three buttons that all open Addic_MainActivity, each with a different flag value (1, 2 or
 * 3) added to its intent, plus a back button that closes the screen. It stays open under the
 * screen it launches.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.obraria.R;

public class Selectzhengjian_MainActivity extends Activity {

	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectzhengjian__main);
		findViewById(R.id.shengfenzhenzhaopian).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intent =new Intent(Selectzhengjian_MainActivity.this,Addic_MainActivity.class);
				// addFlags ORs the value into the intent's flag bits; the value is the only thing
				// that tells the three buttons apart.
				intent.addFlags(1);
				startActivity(intent);
			}
		});
		findViewById(R.id.huzhaozhaopian).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intent =new Intent(Selectzhengjian_MainActivity.this,Addic_MainActivity.class);
				intent.addFlags(2);
				startActivity(intent);
			}
		});
		findViewById(R.id.qitazhengjian).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intent =new Intent(Selectzhengjian_MainActivity.this,Addic_MainActivity.class);
				intent.addFlags(3);
				startActivity(intent);
			}
		});
		findViewById(R.id.yuding_back).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Back only finishes this screen; nothing is sent back to the caller.
				finish();
			}
		});
	}

}
