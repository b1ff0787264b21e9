/*
 * Shows a page built from Constants.HUOYUN and Constants.AIRAIR in a WebView, with back and home
 * controls. The back control returns to the previous page while one exists and otherwise finishes
 * the activity. The home image passes this activity to Intentto.intentto. onKeyDown is not
 * overridden, so the hardware back key uses the default handling.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.view.MyWebView;

public class HuoYun_MainActivity extends Activity {
	private Intentto ints = new Intentto();
	private WebView webView;
	private MyWebView myWebView = new MyWebView();
	private String uri=Constants.HUOYUN+Constants.AIRAIR;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_huo_yun__main);
		webView = (WebView) findViewById(R.id.hyweb);
		myWebView.getweb(webView, uri, HuoYun_MainActivity.this);
		
		findViewById(R.id.back8).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Step back through the page history first, and finish only from the first page.
				 if (webView.canGoBack()) {  
					 webView.goBack();  
			        } else {  
			        	HuoYun_MainActivity.this.finish();
			        }  
			}
		});
        imageView2 = (ImageView) findViewById(R.id.huoyunhome);
        imageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ints.intentto(HuoYun_MainActivity.this, HuoYun_MainActivity.this);
				
			}
		});
	}
    /**
     * These fields are declared at the end of the class; imageView2 is set in onCreate before it
     * is used.
     */
    private ImageView imageView,imageView2;
}
