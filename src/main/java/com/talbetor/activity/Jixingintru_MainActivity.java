/*
 * Shows a cabin picture for an aircraft type in a WebView. onCreate builds a query from three
 * intent extras and the Constants.JIXIN prefix and requests it with flag 430. callBack acts only
 * on that flag and reads response.cabin_pic. It loads that value behind the fixed link prefix
 * through MyWebView, or shows a notice when the value is empty.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.home.JSONUtils;
import com.talbetor.view.MyWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class Jixingintru_MainActivity extends Activity implements JSONUtils.JsonCallBack {
	private JSONUtils jsonUtils = JSONUtils.getInstance();
	private WebView webView;
	private String type, dep, arr;
	private MyWebView myWebView = new MyWebView();
	private String url = "http://api.flights.example:88/api/link.do?url=";
	private Intentto intentto = new Intentto();
	private LinearLayout linearLayout;
	private String url1 = Constants.JIXIN;
	private ImageView imageView, imageView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jixingintru__main);
		Intent intent = getIntent();
		type = intent.getStringExtra("jixing");
		dep = intent.getStringExtra("depszm");
		arr = intent.getStringExtra("arrszm");
		// A missing extra is concatenated as the text null, and the request is still sent.
		jsonUtils.getDataFromNet(url1 + type + "&depcode=" + dep + "&arrcode="
				+ arr, this, 430);
		Log.e("SSSSSSS", url1 + type + "&depcode=" + dep + "&arrcode=" + arr);
		webView = (WebView) findViewById(R.id.intruweb);
		linearLayout = (LinearLayout) findViewById(R.id.jixingintru);
		// Tapping this container closes the screen, while the back control passes this activity
		// twice to Intentto.
		linearLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		findViewById(R.id.intruback).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				intentto.intentto(Jixingintru_MainActivity.this,
						Jixingintru_MainActivity.this);
			}
		});

	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// The flag ties the response to this request; a callback with any other flag does nothing.
		if (flag == 430) {
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				JSONObject jsonObject2 = jsonObject.getJSONObject("response");
				// getString throws when cabin_pic is absent, so the catch below ends the handler
				// and no page is loaded.
				String pic = jsonObject2.getString("cabin_pic");
				if (!pic.equals("")) {
					myWebView.getweb(webView, url + pic, this);
					Log.e("s1", url + pic);
				} else {
					Toast.makeText(this, "暂无此机型介绍图", Toast.LENGTH_SHORT).show();
					Log.e("s2", url + pic);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
}
