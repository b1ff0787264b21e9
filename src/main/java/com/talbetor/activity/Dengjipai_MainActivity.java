/*
 * Shows a web page for the current user in a WebView and wires up the screen's back and home
 * controls. onCreate builds the address from Constants.DENJI and UserInfo.id and hands it, with
 * the view, to MyWebView.getweb. The on-screen back button and the hardware back key both step
 * back through the WebView history, and they leave the screen only when there is no earlier page.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.global.UserInfo;
import com.talbetor.view.MyWebView;

public class Dengjipai_MainActivity extends Activity{

	private MyWebView myWebView = new MyWebView();
	private WebView view;
	private Intentto intentto = new Intentto();
	private Intent intent;
	private int code;
	private ImageView imageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_dengjipai__main);
		view = (WebView) findViewById(R.id.dj_web);
		imageView = (ImageView) findViewById(R.id.dengjihome);
		myWebView.getweb(view, Constants.DENJI+UserInfo.id, Dengjipai_MainActivity.this);
		
		findViewById(R.id.dengji_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Step back within the page history while any exists, and finish the activity
				 // only at the first page.
				 if (view.canGoBack()) {  
					 view.goBack();  
			        } else {  
			        	Dengjipai_MainActivity.this.finish();

			        } 
			}
		});
		
		findViewById(R.id.dengjihome).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes this activity as both arguments to Intentto.intentto.
				intentto.intentto(Dengjipai_MainActivity.this,Dengjipai_MainActivity.this );
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so going back a page leaves the activity open; in every
		// other case the default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && view.canGoBack()) {
			view.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
