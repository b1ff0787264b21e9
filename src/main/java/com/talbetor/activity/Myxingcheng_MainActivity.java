/*
 * Hosts a three-tab screen whose tabs swap fragments in one container. onCreate reads the
 * launching intent's flags, and initview binds the tab labels, picks and commits the starting
 * fragment and wires the navigation buttons. onClick recolours the labels so the chosen tab is red
 * and the others black, then replaces the container's fragment. All three fragments are created
 * once in initview and reused on every switch.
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
import android.widget.GridView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.fragment.Fragment_hangxian;
import com.talbetor.fragment.Fragment_jipiao;
import com.talbetor.fragment.Fragment_xingcheng;
import com.talbetor.personalcenter.CPersonal;

import java.util.ArrayList;
import java.util.List;

public class Myxingcheng_MainActivity extends FragmentActivity implements View.OnClickListener{
	private Fragment fragment_jipiao;
	private Fragment fragment_xingcheng;
	private Fragment fragment_hangxian;
	private FragmentPagerAdapter fpa;
	private FragmentManager fm;
	private List<Fragment> list=new ArrayList<Fragment>();
	private Intent intent;
	private TextView textView,textView2,textView3;
	private GridView gridView;
	/**
	 * Raw value of the launching intent's flags, used here as a tab selector.
	 */
	private int flag;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myxingcheng__main);
		intent=getIntent();
		// getFlags returns all flags set on the intent combined, so the check below matches only
		// when that combined value equals 1702.
		flag=intent.getFlags();
		initview();
	}

	private void initview() {
		textView=(TextView) findViewById(R.id.dancheng);
		textView.setOnClickListener(this);
		
		textView2=(TextView) findViewById(R.id.wangfan);
		textView2.setOnClickListener(this);
		
		textView3=(TextView) findViewById(R.id.duocheng);
		textView3.setOnClickListener(this);	
		fm = getSupportFragmentManager();
		// One transaction is started here and committed in whichever branch runs, so exactly one
		// initial fragment is placed.
		FragmentTransaction transaction=fm.beginTransaction();
		
		fragment_jipiao = new Fragment_jipiao();
		fragment_xingcheng = new Fragment_xingcheng();
		fragment_hangxian = new Fragment_hangxian();
		
		// 1702 opens on the second label with Fragment_xingcheng; any other value, including 0
		// when no flags were set, opens on the first label with Fragment_jipiao.
		if(flag==1702){
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView3.setBackgroundColor(Color.TRANSPARENT);
			textView.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.BLACK);
			textView2.setTextColor(Color.parseColor("#ff0000"));
			transaction.replace(R.id.xiatianfragment2, fragment_xingcheng);
			transaction.commit();
			list.add(fragment_xingcheng);
		}else{
			textView2.setBackgroundColor(Color.TRANSPARENT);
			textView3.setBackgroundColor(Color.TRANSPARENT);
			textView2.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.BLACK);
			textView.setTextColor(Color.parseColor("#ff0000"));
			transaction.replace(R.id.xiatianfragment2, fragment_jipiao);
			transaction.commit();
			list.add(fragment_jipiao);
		}
		// Starts CPersonal as a new activity rather than finishing, so this screen stays on the
		// back stack.
		findViewById(R.id.yuding_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				intent=new Intent(Myxingcheng_MainActivity.this, CPersonal.class);
				startActivity(intent);
				
			}
		});
		findViewById(R.id.xingchenghome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				intent=new Intent(Myxingcheng_MainActivity.this, MainActivity.class);
				startActivity(intent);
				
			}
		});
		findViewById(R.id.wodexingchengtianjia).setOnClickListener(new View.OnClickListener() {
		
		@Override
			public void onClick(View arg0) {
			intent=new Intent(Myxingcheng_MainActivity.this, Addxingcheng_MainActivity.class);
			startActivity(intent);
			
			}
		});
		// Page count and pages come straight from list, which holds only the fragment first shown.
		fpa=new FragmentPagerAdapter(fm) {
			
			@Override
			public int getCount() {
				
				return list.size();
			}
			
			@Override
			public Fragment getItem(int arg0) {
				
				return list.get(arg0);
			}
		};
	}

	@Override
	public void onClick(View view) {
		// One handler serves the three tab labels, and no other view registers it, so the switch
		// needs no default.
		int id = view.getId();
		switch (id) {
		case R.id.dancheng:
			textView2.setBackgroundColor(Color.TRANSPARENT);
			textView3.setBackgroundColor(Color.TRANSPARENT);
			textView2.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.BLACK);
			textView.setTextColor(Color.parseColor("#ff0000"));
			if (fragment_jipiao == null) {
				fragment_jipiao = new Fragment_jipiao();
				list.add(fragment_jipiao);
			}
			// Each tab click commits a fresh replace, so the container holds just the last clicked
			// tab's fragment, even when that fragment is already shown.
			fm.beginTransaction().replace(R.id.xiatianfragment2, fragment_jipiao).commit();
			break;
		
		case R.id.wangfan:
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView3.setBackgroundColor(Color.TRANSPARENT);
			textView.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.BLACK);
			textView2.setTextColor(Color.parseColor("#ff0000"));
			if (fragment_xingcheng == null) {
				fragment_xingcheng = new Fragment_xingcheng();
				list.add(fragment_xingcheng);
			}
			fm.beginTransaction().replace(R.id.xiatianfragment2, fragment_xingcheng).commit();
			break;
		case R.id.duocheng:
			textView2.setBackgroundColor(Color.TRANSPARENT);
			textView.setBackgroundColor(Color.TRANSPARENT);
			textView2.setTextColor(Color.BLACK);
			textView.setTextColor(Color.BLACK);
			textView3.setTextColor(Color.parseColor("#ff0000"));
			if (fragment_hangxian == null) {
				fragment_hangxian = new Fragment_hangxian();
			}
			fm.beginTransaction().replace(R.id.xiatianfragment2, fragment_hangxian).commit();
			break;
		}
	}
}
