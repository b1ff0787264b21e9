/*
 * Builds the guide pages in code, one per entry of titles, each coloured by the entry at the same
 * index in colors. The start button shows only on the last page. Both it and the skip button lead
 * to goHome, which saves the flag before opening MainActivity and closing the guide.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.demo.MainActivity;

/**
 * 第一次启动的引导页：翻过几页后进入首页，并记下 first_pref/isFirstIn=false，以后不再显示。
 */
public class GuideActivity extends Activity {
	private static final String SHAREDPREFERENCES_NAME = "first_pref";
	private String[] titles = { "航班动态\n实时掌握", "机场服务\n一手掌握", "轻松出行\n从这里开始" };
	/**
	 * Entry i colours page i, so colors needs at least as many entries as titles or
	 * instantiateItem throws.
	 */
	private int[] colors = { Color.parseColor("#db2f2f"), Color.parseColor("#fe9901"), Color.parseColor("#09c0ac") };
	private ViewPager viewPager;
	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		startButton = (Button) findViewById(R.id.guide_start);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the page view itself, so an identity check is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				TextView page = new TextView(GuideActivity.this);
				page.setText(titles[position]);
				page.setTextSize(30);
				page.setTextColor(Color.WHITE);
				page.setGravity(Gravity.CENTER);
				page.setBackgroundColor(colors[position]);
				// The page must be attached here, because ViewPager only shows what
				// instantiateItem adds to the container.
				container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages that leave the pager's kept range are removed here and rebuilt from titles
				// and colors when they come back.
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showStart(position);
			}
		});
		// onPageSelected does not fire for the opening page, so the first state is set by hand.
		// With three titles the button starts hidden.
		showStart(0);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		findViewById(R.id.guide_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
			}
		});
	}

	/** “立即体验”只在最后一页出现。 */
	private void showStart(int position) {
		// With three titles, position 2 shows the button and positions 0 and 1 hide it.
		startButton.setVisibility(position == titles.length - 1 ? View.VISIBLE : View.GONE);
	}

	private void goHome() {
		SharedPreferences.Editor editor = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is stored before MainActivity starts.
		editor.commit();
		startActivity(new Intent(GuideActivity.this, MainActivity.class));
		// Finishing removes the guide from the back stack, so back from the home screen does not
		// return here.
		finish();
	}
}
