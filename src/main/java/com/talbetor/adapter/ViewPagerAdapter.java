/*
 * Pages the given ImageViews in list order. instantiateItem adds the view itself to the pager and
 * destroyItem takes it out, so one ImageView serves its page every time.
 */
package com.talbetor.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 广告轮播: one page per image, in list order.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<ImageView> list;

	public ViewPagerAdapter(List<ImageView> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = list.get(position);
		// A view can have only one parent. destroyItem removes it before the pager asks for this
		// position again.
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
