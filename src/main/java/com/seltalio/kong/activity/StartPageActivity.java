/*
 * Shows a start page as a ViewPager of full-screen images and leaves for the login screen once the
 * user taps the overlay button or swipes past the last page. initView builds one FrameLayout per
 * drawable id in the im array, and the inner adapter adds and removes those prebuilt frames.
 * onPageScrollStateChanged uses the misScrolled flag to spot a drag on the last page that ends
 * without the pager settling on another page. Every key press is consumed, so the back key does
 * not leave this screen.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.MResource;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPageActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse, ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewGroup group;
	/**
	 * Set false when a drag starts and true when the pager settles or goes idle; a drag that goes
	 * idle while the flag is still false did not move the pager.
	 */
	private boolean misScrolled;
	private ImagesAdapter imageAdapter;
	private ArrayList<FrameLayout> mFrame;
	private ArrayList<ImageView> mImageViews;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(MResource.getIdByName(getApplication(), "layout",
				"k_startpage"));
		this.initView();
	}

	private void initView() {
		this.group = (ViewGroup) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "viewGroup"));
		this.viewPager = (ViewPager) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "viewPager"));
		imageAdapter = new ImagesAdapter();
		viewPager.setOnPageChangeListener(this);
		mImageViews = new ArrayList<ImageView>();
		mFrame = new ArrayList<FrameLayout>();
		int[] im = new int[] { MResource.getIdByName(getApplication(),
				"drawable", "k_netload_01") };
		// Only the frame at index 3 gets the full-frame ImageButton that opens the login screen;
		// with the single drawable in im, the loop runs for index 0 only.
		for (int i = 0; i < im.length; i++) {
			FrameLayout bbb = new FrameLayout(this);
			LinearLayout.LayoutParams lLayoutlayoutParamsbbb = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			bbb.setLayoutParams(lLayoutlayoutParamsbbb);
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(MResource.getIdByName(
					getApplication(), "drawable", "k_bg_color"));
			imageView.setImageResource(im[i]);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			mImageViews.add(imageView);
			bbb.addView(imageView);
			if (i == 3) {
				// 目前只有一个图片 所以直接赋3
				ImageButton bt = new ImageButton(this);
				bt.setBackgroundResource(MResource.getIdByName(getApplication(),
						"drawable", "k_none"));
				bt.setOnClickListener(this);
				bbb.addView(bt);
			}
			mFrame.add(bbb);
		}
		this.viewPager.setAdapter(imageAdapter);
		this.viewPager.setCurrentItem(0);
	}

	public class ImagesAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return StartPageActivity.this.mImageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			// Frames are kept in mFrame and reused, so destroyItem only detaches the view and
			// instantiateItem reattaches the same object.
			int pos = position % mFrame.size();
			if (pos < mFrame.size()) {
				FrameLayout bbb = mFrame.get(pos);
				((ViewPager) container).removeView(bbb);
			} else {
				((ViewPager) container).removeAllViews();
			}

		}

		@Override
		public Object instantiateItem(View container, int position) {

			// With one frame, every position maps to index 0, for example 0 % 1 = 0.
			int pos = position % mFrame.size();
			FrameLayout bbb = null;
			if (pos < mFrame.size()) {
				bbb = mFrame.get(pos);
				((ViewPager) container).addView(bbb);
			}
			return bbb;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtils.isFastDoubleClick()) {
			Intent intent = new Intent(this, A0_LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, including back, so the only way out is the login
		// transition.
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		// State 0 is idle, 1 is dragging and 2 is settling. Reaching idle on the last page with
		// misScrolled still false means a drag there could not move the pager, so the start page
		// ends and login opens.
		case 0:
			if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount()
					- 1 && !misScrolled) {
				Intent intent = new Intent(this, A0_LoginActivity.class);
				startActivity(intent);
				finish();
			}
			// The flag is set after the check, so a later idle event with no new drag does not
			// trigger the transition again.
			misScrolled = true;
			break;
		case 1:
			misScrolled = false;
			break;
		case 2:
			misScrolled = true;
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {

	}
}
