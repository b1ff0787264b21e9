/*
 * Shows a fixed external car rental site in a full-screen, title-less WebView loaded through
 * MyWebView.getweb. The back button and the hardware back key move through web history and finish
 * the activity only when no earlier page exists. A home button hands this activity to
 * Intentto.intentto.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.Utils.Intentto;
import com.talbetor.view.MyWebView;

public class ZucheActivityMainActivity extends Activity {

	private WebView webView;
	private Intentto ints=new Intentto();
	private MyWebView myWebView=new MyWebView();
	private String uri = "http://m.xiaoerzuche.com/?fc=91";
	private ImageView imageView,imageView2;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zuche_activity_main);
		
		webView=(WebView) findViewById(R.id.zucheweb);
		myWebView.getweb(webView, uri, this);
		findViewById(R.id.back_zuche).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webView.canGoBack()) {// webview是否可以返回
					webView.goBack();// 网页返回上一页
				} else {
					finish();
				}
			}
		});
		findViewById(R.id.zuchehome).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes this activity as both arguments of Intentto.intentto.
				ints.intentto(ZucheActivityMainActivity.this, ZucheActivityMainActivity.this);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Intercepts back only while the page has history, so the key first goes back a web page
		// rather than closing the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
