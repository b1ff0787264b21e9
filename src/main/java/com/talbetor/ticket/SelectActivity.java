/*
 * Shows a filter panel in a window sized to 90% of the screen width and half its height, anchored
 * at the bottom. Its four tabs show the fragments Airline, Takeofftime, Airport and Composite in
 * R.id.xiatianfragment1. intiview first commits Airline, then reads a tab number from the starting
 * intent's flags and, for values 1 to 4, replaces the content with that tab; tapping a tab row
 * does the same. Each tab fragment is created on first use, and the same instance is reused on
 * later switches.
 */
package com.talbetor.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obraria.R;

/**
 * 机票筛选Activity
 */
public class SelectActivity extends FragmentActivity implements View.OnClickListener {
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	private Fragment fragment, fragment2, fragment3, fragment4;
	private LinearLayout layout, layout2, layout3, layout4,layout5;
	private Intent intent;
	/**
	 * The tab number comes from Intent.getFlags(), not from an extra. Values 1 to 4 select a tab,
	 * and any other value leaves Airline shown.
	 */
	private int flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select);

		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参值
		// The int casts truncate: on a 1080×1920 display the window becomes 972 wide and 960 high.
		p.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		p.alpha = 1.0f;
		// An alpha of 1.0 keeps the window opaque, and a dimAmount of 0 leaves the screen behind
		// it undimmed.
		p.dimAmount = 0.000f;
		getWindow().setAttributes(p); // 设置生效
		getWindow().setGravity(Gravity.BOTTOM);
		intiview();
	}

	public void intiview() {
		intent = getIntent();
		flag = intent.getFlags();
		Log.e("flag", flag + "");
		fragmentManager = getSupportFragmentManager(); // v4包的碎片管理器 和Activity
														// 碎片管理器不同
		fragmentTransaction = fragmentManager.beginTransaction(); // 开始执行打开碎片动作
		// Because fragment is set here, flag 1 and later airlines_item_ll taps reuse this Airline
		// instance rather than creating one.
		fragment = new Airline();
		fragmentTransaction.replace(R.id.xiatianfragment1, fragment); // 替换xiatianfragment1里面的碎片
		fragmentTransaction.commit(); // 提交碎片动作

		layout = (LinearLayout) findViewById(R.id.airlines_item_ll);
		layout2 = (LinearLayout) findViewById(R.id.qifeitime_item_ll);
		layout3 = (LinearLayout) findViewById(R.id.jiangluo_item_ll);
		layout4 = (LinearLayout) findViewById(R.id.zonghe_item_ll);
		layout.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);

		switch (flag) {
		case 1:
			if (fragment == null) {
				fragment = new Airline();
			}
			fragmentManager
					.beginTransaction()
					.replace(R.id.xiatianfragment1, fragment)
					.commit();
			break;
		case 2:
			if (fragment2 == null) {
				fragment2 = new Takeofftime();
			}
			fragmentManager
					.beginTransaction()
					.replace(R.id.xiatianfragment1, fragment2)
					.commit();
			break;
		case 3:
			if (fragment3 == null) {
				fragment3 = new Airport();
			}
			fragmentManager
					.beginTransaction()
					.replace(R.id.xiatianfragment1, fragment3)
					.commit();
			break;
		case 4:
			if (fragment4 == null) {
				fragment4 = new Composite();
			}
			fragmentManager
					.beginTransaction()
					.replace(R.id.xiatianfragment1, fragment4)
					.commit();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.airlines_item_ll:
			if (fragment == null) {
				fragment = new Airline();
			}
			fragmentManager
					.beginTransaction()
					.replace(R.id.xiatianfragment1, fragment)
					.commit();
			break;
		case R.id.qifeitime_item_ll:
			if (fragment2 == null) {
				fragment2 = new Takeofftime();
			}
			fragmentManager
					.beginTransaction()
					.replace(R.id.xiatianfragment1, fragment2)
					.commit();
			break;
		case R.id.jiangluo_item_ll:
			if (fragment3 == null) {
				fragment3 = new Airport();
			}
			fragmentManager
					.beginTransaction()
					.replace(R.id.xiatianfragment1, fragment3)
					.commit();
			break;
		// Composite places its own child fragments through this activity's support fragment
		// manager, into a container inside Composite's own view.
		case R.id.zonghe_item_ll:
			if (fragment4 == null) {
				fragment4 = new Composite();
			}
			fragmentManager
					.beginTransaction()
					.replace(R.id.xiatianfragment1, fragment4)
					.commit();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
