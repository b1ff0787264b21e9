/*
 * Turns on JavaScript and DOM storage for a WebView, routes its link clicks, loads the url and
 * returns the same WebView.
 */
package com.talbetor.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面的公共设置：开启 JS，网页里的链接在本 WebView 中打开（tel:、mailto: 等交给系统），然后加载 url。
 */
public class MyWebView {

	public WebView getweb(WebView webView, String url, final Activity activity) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String link) {
				// Returning false lets the WebView load web and file links itself. Any other
				// scheme goes to an outside app via ACTION_VIEW. Returning true stops the WebView
				// loading it, even when no app can handle it.
				if (link.startsWith("http:") || link.startsWith("https:") || link.startsWith("file:")) {
					return false;
				}
				try {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
				} catch (ActivityNotFoundException e) {
					// 没有能打开此链接的应用
				}
				return true;
			}
		});
		webView.loadUrl(url);
		return webView;
	}
}
