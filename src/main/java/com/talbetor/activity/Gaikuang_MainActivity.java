/*
 * Displays a page built from Constants.GAIKUANG and Constants.AIRAIR in a WebView, with back and
 * home controls. The back control walks the page history before it finishes the activity. The home
 * image passes this activity to Intentto.intentto. onKeyDown is not overridden, so the hardware
 * back key keeps its default behaviour.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.view.MyWebView;

public class Gaikuang_MainActivity extends Activity {
	private Intentto ints = new Intentto();
	private WebView webView;private LinearLayout layout;
	private MyWebView myWebView = new MyWebView();
	/**
	 * Built once, when the activity object is constructed.
	 */
	private String uri=Constants.GAIKUANG+Constants.AIRAIR;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since window features cannot be requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gaikuang__main);
		webView = (WebView) findViewById(R.id.gkweb);
		myWebView.getweb(webView, uri, Gaikuang_MainActivity.this);
		
		findViewById(R.id.back3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Leave the activity only when the WebView has no earlier page.
				 if (webView.canGoBack()) {  
		                webView.goBack();  
		            } else {  
		            	Gaikuang_MainActivity.this.finish();
		           }  
			}
		});
        imageView2 = (ImageView) findViewById(R.id.gaikuanghome);
        imageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ints.intentto(Gaikuang_MainActivity.this, Gaikuang_MainActivity.this);
			}
		});
	}
    /**
     * Declared after onCreate, which Java allows for fields; imageView2 is assigned in onCreate
     * before its listener is set.
     */
    private ImageView imageView,imageView2;
}
