/*
 * Shows a message-centre page: the title bar offers back and home, and one central item opens
 * SystemNewsActivity. All three clicks reach onClick, which routes by view id.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.JSONUtils;

public class NewsCenter extends Activity implements View.OnClickListener {

	private LinearLayout itemLl;
	private TextView titleNews;
	private RelativeLayout backRl,homeRl;
	private JSONUtils jsonUtiles;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newscenter_main);
		init();
		
	}
	private void init(){
		//中部大条目
		itemLl=(LinearLayout) findViewById(R.id.item_newscenter_ll);
		//标题栏
		backRl=(RelativeLayout) findViewById(R.id.back);
		homeRl=(RelativeLayout) findViewById(R.id.rl_right_nav);
		titleNews=(TextView) findViewById(R.id.tv_domestic_cities);
		titleNews.setText("消息中心");
		backRl.setOnClickListener(this);
		homeRl.setOnClickListener(this);
		itemLl.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Back finishes this screen, while home starts MainActivity as a new activity on top of
		// it.
		int eee=v.getId();
		switch (eee) {
		case R.id.back://标题栏返回键
			finish();
			break;
		case R.id.rl_right_nav://标题栏首页跳转键
			Intent homeInt=new Intent(NewsCenter.this, MainActivity.class);
			startActivity(homeInt);
			break;
		case R.id.item_newscenter_ll://中部大条目
			Intent itemInt=new Intent(NewsCenter.this, SystemNewsActivity.class);
			startActivity(itemInt);
			break;
		default:
			break;
		}
		
	}
	
	
}
