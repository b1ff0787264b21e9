/*
 * Opens a partner login page in a WebView and passes the user name and a digest of the stored
 * password in the query string.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.obraria.R;
import com.talbetor.global.UserInfo;
import com.talbetor.view.MyWebView;
import com.talbetor.wifi.MD5;

public class FastBangTral extends Activity
{
	/**
	 * Read only once, in onCreate, so it has to be assigned before this activity is created.
	 */
	public static String hanPassWord="";//获取密码
	private WebView webView;
	private MyWebView myWebView = new MyWebView();
	private String uri="https://www.login-partner.example/account/kgylogin?username=";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fastbang_tral);
		webView= (WebView) findViewById(R.id.fastbang_webview);
		String name=UserInfo.userName;
		// The MD5 result is upper-cased and sent as the pwd parameter after the user name, giving
		// the form username=NAME&pwd=DIGEST.
		String aaa = MD5.md5(hanPassWord);//MD5加密
		String bbb = aaa.toUpperCase();//转换成大写
        myWebView.getweb(webView, uri+name+"&pwd="+bbb, FastBangTral.this);
	}
}
