/*
 * Hosts the ticket booking screen, whose three tabs each swap a different fragment into one
 * container. Each tap recolours the labels so that the chosen label is red with white text.
 * initview shows the first fragment at once and wires the tabs and the avatar to onClick, which
 * dispatches on the view id. Fragment instances are kept in fields, created on first selection,
 * and reused on later taps.
 */
package com.talbetor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.fragment.Fragment_Dancheng;
import com.talbetor.fragment.Fragment_Duocheng;
import com.talbetor.fragment.Fragment_Wangfan;
import com.talbetor.global.UserInfo;
import com.talbetor.personalcenter.CPersonal;
import com.talbetor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Jipiaoyuding_MainActivity extends FragmentActivity implements
		OnClickListener {
	private GridView gridView;
	private CircleImageView circleImageView;
	private TextView textView, textView2, textView3;
	private FragmentManager fm;
	private Fragment fragment_Dancheng, fragment_Wangfan, fragment_Duocheng;
	private Intent intent;
	private FragmentPagerAdapter fpa;
	/**
	 * Holds only fragment_Dancheng; the pager adapter built below takes its count and items from
	 * it.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jipiaoyuding__main);
		initview();

	}

	private void initview() {
		fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragment_Dancheng = new Fragment_Dancheng();
		fragmentTransaction.replace(R.id.xiatianfragment, fragment_Dancheng);
		// Committed during setup, so the screen opens with the first tab's fragment in place.
		fragmentTransaction.commit();
		list.add(fragment_Dancheng);
		findViewById(R.id.yuding_back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						finish();

					}
				});
		// This empty listener is replaced at the end of initview, where the same view gets the
		// activity as its listener; a view keeps one click listener.
		findViewById(R.id.yudingtouxiang).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
		textView = (TextView) findViewById(R.id.dancheng);
		textView.setOnClickListener(this);
		textView2 = (TextView) findViewById(R.id.wangfan);
		textView2.setOnClickListener(this);
		textView3 = (TextView) findViewById(R.id.duocheng);
		textView3.setOnClickListener(this);
		fpa = new FragmentPagerAdapter(fm) {

			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return list.get(arg0);
			}
		};
		circleImageView = (CircleImageView) findViewById(R.id.yudingtouxiang);
		circleImageView.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each tab case resets the other two labels before highlighting its own, so after any tab
		// tap only that tab is highlighted.
		switch (v.getId()) {
		case R.id.dancheng:
			textView2.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
			textView3.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
			textView2.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.BLACK);
			textView.setBackgroundColor(Color.parseColor("#ff0000"));
			textView.setTextColor(Color.WHITE);
			// initview has already created this fragment, so this check builds one only if the
			// field is empty; the other two tabs build theirs on first tap.
			if (fragment_Dancheng == null) {
				fragment_Dancheng = new Fragment_Dancheng();
			}
			// replace removes whatever fragment is in the container. The instances stay referenced
			// in fields, so a later tap shows the same object again.
			fm.beginTransaction()
					.replace(R.id.xiatianfragment, fragment_Dancheng).commit();
			break;
		case R.id.wangfan:
			textView.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
			textView3.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
			textView.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.BLACK);
			textView2.setBackgroundColor(Color.parseColor("#ff0000"));
			textView2.setTextColor(Color.WHITE);
			if (fragment_Wangfan == null) {
				fragment_Wangfan = new Fragment_Wangfan();
			}
			fm.beginTransaction()
					.replace(R.id.xiatianfragment, fragment_Wangfan).commit();
			break;
		case R.id.duocheng:
			textView2.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
			textView.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
			textView2.setTextColor(Color.BLACK);
			textView.setTextColor(Color.BLACK);
			textView3.setBackgroundColor(Color.parseColor("#ff0000"));
			textView3.setTextColor(Color.WHITE);
			if (fragment_Duocheng == null) {
				fragment_Duocheng = new Fragment_Duocheng();
			}
			fm.beginTransaction()
					.replace(R.id.xiatianfragment, fragment_Duocheng).commit();
			break;
		// Opens CPersonal on every avatar tap.
		case R.id.yudingtouxiang:
			intent = new Intent(Jipiaoyuding_MainActivity.this,
					CPersonal.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新头像
		UserInfo.SetHead(circleImageView);
	}

}
