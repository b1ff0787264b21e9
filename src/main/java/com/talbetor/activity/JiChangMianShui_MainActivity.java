/*
 * Opens a fixed partner address in a WebView, with back and home controls. The back control and
 * the hardware back key step back through the WebView history and leave only from the first page.
 * The home control passes this activity to Intentto.intentto.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;

import com.obraria.R;
import com.talbetor.Utils.Intentto;
import com.talbetor.view.MyWebView;

public class JiChangMianShui_MainActivity extends Activity {

	private Intentto ints = new Intentto();
	private WebView webView;
	private MyWebView myWebView = new MyWebView();
	/**
	 * A fixed address that already includes its pid query parameter; nothing is appended to it at
	 * runtime.
	 */
	private String uri="http://m.mianshui365.com/?pid=PARTNER_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested ahead of setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ji_chang_mian_shui__main);
		webView = (WebView) findViewById(R.id.mianshuiweb);
		myWebView.getweb(webView, uri, JiChangMianShui_MainActivity.this);
		
		findViewById(R.id.back_mianshui).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Previous page when there is one; otherwise close the activity.
				 if (webView.canGoBack()) {  
					webView.goBack();  
			        } else {  
			        	JiChangMianShui_MainActivity.this.finish();
			        }  
			}
		});
		
		findViewById(R.id.mianshuihome).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ints.intentto(JiChangMianShui_MainActivity.this, JiChangMianShui_MainActivity.this);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the default back handling, which would finish the activity,
		// whenever there is a page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack() ) 
		{
				webView.goBack();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}




}
