/*
 * Shows the page at SHIWU + AIRAIR in a WebView that MyWebView sets up. The back control moves
 * through the page history and closes the screen only when there is no history left. The home icon
 * passes this activity to Intentto.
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

public class Shiwu_MainActivity extends Activity {

	private WebView webView;
	private Intentto intentto = new Intentto();
	private MyWebView myWebView=new MyWebView();
	private String uri=Constants.SHIWU+Constants.AIRAIR;
	private ImageView imageView,imageView2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_shiwu__main);
		webView=(WebView)findViewById(R.id.swweb);
		// MyWebView.getweb receives the WebView, the address and this activity as its context.
		myWebView.getweb(webView, uri, this);
		findViewById(R.id.back6).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
// Back steps back one page while the WebView has history and finishes the activity only on the
// first page.
if (webView.canGoBack())
{
	webView.goBack();
	
} else
{
	finish();
}				
			}
		});
		imageView2 = (ImageView) findViewById(R.id.shiwuhome);
		imageView2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// This activity is passed as both arguments.
				intentto.intentto(Shiwu_MainActivity.this,
						Shiwu_MainActivity.this);
				
			}
		});
	}

	
}
