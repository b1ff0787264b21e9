/*
 * Inflates one page per title, pairing titles and texts by index. Every page gets a back button,
 * but it is visible only on the last page. Nothing is saved. The button just finishes, which
 * returns to whichever screen opened the guide.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.obraria.R;

/**
 * 关于页面"新功能介绍"打开的引导页,最后一页的按钮返回
 */
public class GuideActivity_neibu extends Activity {
	private String[] titles = { "航班动态", "机场服务", "个人中心" };
	/**
	 * Must have at least as many entries as titles, because getCount uses titles.length and every
	 * index is read here.
	 */
	private String[] texts = { "航班查询、关注航班、接机屏，随时掌握航班动态",
			"在线值机、机场地图、玩转机场，出行更轻松",
			"我的行程、电子登机牌、云币商城，一站管理" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_neibu);
		ViewPager pager = (ViewPager) findViewById(R.id.vp_guide_neibu);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// attachToRoot is false so that the page is added exactly once, by the addView
				// below.
				View page = getLayoutInflater().inflate(R.layout.item_guide_neibu, container, false);
				((TextView) page.findViewById(R.id.tv_guide_title)).setText(titles[position]);
				((TextView) page.findViewById(R.id.tv_guide_text)).setText(texts[position]);
				View back = page.findViewById(R.id.bt_guide_back);
				// With three titles only page 2 shows the button. On the other pages it is hidden,
				// though its listener is still set.
				back.setVisibility(position == titles.length - 1 ? View.VISIBLE : View.GONE);
				back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes a page that leaves the pager's kept range. It is inflated again when it
				// returns.
				container.removeView((View) object);
			}
		});
	}
}
