/*
 * Product detail screen with an auto-rotating three-image banner, matching dot indicators and two
 * tab buttons that switch between an image view and a purchase-notes text. `onCreate` builds the
 * pager pages and dots and then selects the image tab. Between `onStart` and `onStop`, a single
 * background thread runs `ScrollTask` every 3 seconds; it advances `currentPosition` and messages
 * `handler`, which moves the pager on the main thread. `onPageSelected` then recolours the dots
 * and writes the shown page back into `currentPosition`, so rotation continues from wherever the
 * user swiped.
 */
package com.talbetor.jifen;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.adapter.ViewPagerAdapter;
import com.talbetor.demo.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 积分详情
 */

public class JiFenDetailsActivity extends Activity implements View.OnClickListener
{
	private RelativeLayout back;
	private RelativeLayout home;
	private ViewPager inteDetails;
	private LinearLayout viewPoint;
	private Button imgDetails;
	private Button infoDetails;

	/*
	 * 图片相关
	 */
	private int[] images = new int[]
	{ R.drawable.guanggaotext1, R.drawable.guanggaotext2,
			R.drawable.guanggaotext3 };
	private List<ImageView> point;
	private List<ImageView> list;
	/**
	 * Written both by `ScrollTask` on the scheduler thread and by `onPageSelected` on the main
	 * thread.
	 */
	private int currentPosition;

	private ImageView imgDetailsShow;
	private TextView tv_knowed;

	/* 创建一个ScheduledExecutorService对象来管理计划线程 */
	private ScheduledExecutorService scheduledExecutorService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_fen_details);
		initView();
		initData();
		// Starts with the image tab selected.
		initImgBtn();

	}

	public void initView()
	{
		back = (RelativeLayout) findViewById(R.id.back_details);
		home = (RelativeLayout) findViewById(R.id.rl_right_nava);
		inteDetails = (ViewPager) findViewById(R.id.inte_details);
		viewPoint = (LinearLayout) findViewById(R.id.inte_point);
		imgDetails = (Button) findViewById(R.id.inte_img_details);
		infoDetails = (Button) findViewById(R.id.init_info_details);
		imgDetailsShow = (ImageView) findViewById(R.id.inte_img_details_show);
		tv_knowed = (TextView) findViewById(R.id.inte_knowed);
	}

	public void initData()
	{
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		// Pages and dots must exist before the adapter is set and before `onPageSelected` can
		// index `point`.
		initImage();
		initPoint();
		inteDetails.setAdapter(new ViewPagerAdapter(list));
		inteDetails.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// 改变小点
				for (int i = 0; i < images.length; i++)
				{
					// Every dot is reset to the unselected image before the current one is
					// highlighted.
					point.get(i).setBackgroundResource(R.drawable.redbot2);
				}
				point.get(position).setBackgroundResource(R.drawable.redbot);

				// Keeps the auto-scroll in step after a manual swipe.
				currentPosition = position;

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	/**
	 * 初始化图片
	 */
	public void initImage()
	{
		list = new ArrayList<ImageView>();
		for (int i = 0; i < images.length; i++)
		{
			ImageView iv = new ImageView(this);
			// 绑定图片
			iv.setImageResource(images[i]);
			list.add(iv);

		}
	}

	/**
	 * 初始化小点
	 */
	public void initPoint()
	{
		point = new ArrayList<ImageView>();
		for (int i = 0; i < images.length; i++)
		{
			ImageView ivPoint = new ImageView(this);
			point.add(ivPoint);
			if (i == 0)
			{
				ivPoint.setBackgroundResource(R.drawable.redbot);
			}
			else
			{
				ivPoint.setBackgroundResource(R.drawable.redbot2);
			}
			// Each dot is 10 × 10 px with 5 px on either side; these values are raw pixels, not
			// dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.leftMargin = 5;
			params.rightMargin = 5;
			viewPoint.addView(ivPoint, params);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_details:
			finish();
			break;
		case R.id.rl_right_nava:
			IntentActivity.toNextActivity(this, MainActivity.class);
			break;
		case R.id.inte_img_details:
			initImgBtn();
			Toast.makeText(JiFenDetailsActivity.this, "图片详情",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.init_info_details:
			initInfoBtn();
			Toast.makeText(JiFenDetailsActivity.this, "购买须知",
					Toast.LENGTH_LONG).show();
			break;
		case R.id.go_cart:
			IntentActivity.toNextActivity(this, CartShopActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 商品图片
	 */
	public void initImgBtn()
	{
		imgDetails.setTextColor(Color.WHITE);
		imgDetails.setBackgroundColor(Color.RED);
		infoDetails.setTextColor(Color.RED);
		infoDetails.setBackgroundResource(R.drawable.buttonstyleout);
		// The active tab becomes unclickable and the other clickable; `initInfoBtn` mirrors this
		// exactly.
		imgDetails.setClickable(false);
		infoDetails.setClickable(true);
		imgDetailsShow.setVisibility(View.VISIBLE);
		tv_knowed.setVisibility(View.INVISIBLE);
	}

	/**
	 * 商品信息
	 */
	public void initInfoBtn()
	{
		infoDetails.setTextColor(Color.WHITE);
		infoDetails.setBackgroundColor(Color.RED);
		imgDetails.setTextColor(Color.RED);
		imgDetails.setBackgroundResource(R.drawable.buttonstyleout);
		imgDetails.setClickable(true);
		infoDetails.setClickable(false);
		imgDetailsShow.setVisibility(View.INVISIBLE);
		tv_knowed.setVisibility(View.VISIBLE);
	}

	/*
	 * 在start的时候调用scheduleAtFixedRate()每隔3秒调用一次ScrollTask()执行切换任务
	 * sacheduleAtFixedRate(command, initdelay, period, unit);
	 * 周期性执行指定的任务直到取消或者其他异常终止
	 * command：要执行的命令，initdelay：第一次执行前的延迟时间，period：两次执行之间的时间间隔，unit：时间单位
	 * 。
	 */
	@Override
	protected void onStart()
	{
		// A new executor is created on every start because one that has been shut down accepts no
		// new tasks.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first switch comes after 2 seconds, then one every 3 seconds.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3,
				TimeUnit.SECONDS);
		super.onStart();
	}

	/*
	 * 在stop的时候调用shutdown()停止执行的任务，执行己有的任务然后终止，但是不接受新的任务，除非手动调用SccheduleExecutorService的shutdownnow()。
	 */
	@Override
	protected void onStop()
	{
		// Stops further scheduled runs while the screen is not visible; `onStart` replaces the
		// executor.
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * 滚动，装换图片实现类
	 */
	private class ScrollTask implements Runnable
	{

		@Override
		public void run()
		{
			synchronized (inteDetails)
			{
				// Wraps around the page count, e.g. with three pages: 0 → 1 → 2 → 0.
				currentPosition = (currentPosition + 1) % list.size();
				// `ViewPager` must be changed on the UI thread, so an empty message is sent and
				// the handler reads `currentPosition` itself.
				handler.obtainMessage().sendToTarget();
			}
		}

	}

	/**
	 * 切换当前显示的图片
	 */
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// Setting the item triggers `onPageSelected`, which updates the dots.
			inteDetails.setCurrentItem(currentPosition);
		}
	};
}
