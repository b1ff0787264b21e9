/*
 * Shows the text passed in the "xieyi" extra; back finishes the activity, and home passes this
 * activity as both arguments to Intentto.intentto.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Intentto;

public class Xieyi_MainActivity extends Activity {
	private TextView textView;
	private Intentto intentto=new Intentto();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi__main);
		String xieyi=getIntent().getStringExtra("xieyi");
		textView=(TextView) findViewById(R.id.xieyishuoming);
		// If the extra is absent, getStringExtra returns null and the TextView shows empty text.
		textView.setText(xieyi);
		findViewById(R.id.xieyiback).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			finish();
			}
		});
		findViewById(R.id.xieyihome).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intentto.intentto(Xieyi_MainActivity.this,Xieyi_MainActivity.this);		
			}
		});
	}

}
