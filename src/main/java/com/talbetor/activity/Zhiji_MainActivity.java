/*
 * Shows a profile web page whose URL is Constants.ZHIJI followed by UserInfo.id, loaded into a
 * WebView through MyWebView.getweb. Both the on-screen back button and the hardware back key step
 * back through web history before leaving the activity. Tapping the avatar opens CPerfectData.
 * onResume redraws the avatar each time the activity returns to the foreground.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.global.UserInfo;
import com.talbetor.personalcenter.CPerfectData;
import com.talbetor.view.MyWebView;

public class Zhiji_MainActivity extends Activity {
	private WebView view;
	private MyWebView myWebView=new MyWebView();
	private Intentto intentto=new Intentto();
	private Intent intent;
	private ImageView imageView;
	public static final String PHOTO_FILE_NAME="temp_photo.png";
	static String SDPath=Environment.getExternalStorageDirectory().getPath();
	static String DemoPath="/myDirc/images";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhiji__main);
		view=(WebView) findViewById(R.id.zj_web);
		imageView=(ImageView) findViewById(R.id.zhijitouxiang);
		myWebView.getweb(view, Constants.ZHIJI+UserInfo.id, this);
		findViewById(R.id.zhiji_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves back within the page history first; the activity is finished only once
				// there is no earlier page.
				if (view.canGoBack()) {// webview是否可以返回
					view.goBack();// 网页返回上一页
				} else {
					finish();
				}
			}
		});
		//设置头像
		
		findViewById(R.id.zhijitouxiang).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent= new Intent(Zhiji_MainActivity.this,CPerfectData.class);
				startActivity(intent);
			}
		});
		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while the WebView has history; otherwise the default handling
		// finishes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && view.canGoBack()) {
			view.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Resets to the default drawable before UserInfo.SetHead runs, so the default shows unless
		// SetHead replaces it; this repeats on every return from CPerfectData.
		imageView.setImageResource(R.drawable.newtouxiang);
		UserInfo.SetHead(imageView);
	
	}
	
}
