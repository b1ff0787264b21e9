/*
 * Shows weburl in a WebView with JavaScript on, finding its layout and views by name through
 * MResource. A missing weburl leaves the view empty, and a missing webtitle keeps the layout's own
 * title.
 */
package com.seltalio.Framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.seltalio.kong.MResource;

/**
 * 网页浏览：extras weburl（地址）、webtitle（标题，可无）
 */
public class WebViewActivity extends BaseActivity implements OnClickListener {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "k_webview"));

		Intent intent = getIntent();
		String url = intent.getStringExtra("weburl");
		String title = intent.getStringExtra("webtitle");

		TextView tv_title = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_title"));
		if (title != null) {
			tv_title.setText(title);
		}
		Button btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);

		webview = (WebView) findViewById(MResource.getIdByName(getApplication(), "id", "webview"));
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this view and doesn't hand them to a
		// browser.
		webview.setWebViewClient(new WebViewClient());
		if (url != null) {
			webview.loadUrl(url);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button walks back through page history and finishes the activity only when
		// there is none left.
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			finish();
		}
	}
}
