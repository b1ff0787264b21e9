/*
 * Loads into a WebView the page whose URL is Constants.ZHAOSHANG followed by Constants.AIRAIR,
 * using MyWebView.getweb. The back button steps back through the WebView history and only finishes
 * when none is left. Home passes this activity to Intentto.intentto.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.view.MyWebView;

public class Zhaoshang_MainActivity extends Activity {
	private Intentto intentto = new Intentto();
	private ImageView imageView;
	private ImageView imageView2;
	private WebView webView;
	private MyWebView myWebView = new MyWebView();
	/**
	 * Concatenated once when the instance is created.
	 */
	private String url = Constants.ZHAOSHANG + Constants.AIRAIR;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhaoshang__main);
		webView = (WebView) findViewById(R.id.zsweb);
		myWebView.getweb(webView, url, this);
		findViewById(R.id.back1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// For example, after following two links inside the page, two taps go back and a
				// third finishes the activity.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					Zhaoshang_MainActivity.this.finish();
				}
			}
		});
		imageView2 = (ImageView) findViewById(R.id.zhaoshanghome);
		imageView2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intentto.intentto(Zhaoshang_MainActivity.this,
						Zhaoshang_MainActivity.this);
			}
		});

	}

}
