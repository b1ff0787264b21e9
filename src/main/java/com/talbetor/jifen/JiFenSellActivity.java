/*
 * Shows the points-store home screen: a three-image banner that advances on its own, with matching
 * indicator dots, a grid filled from a list built here, and a grid filled from a network response.
 * onCreate binds the views, then initData sets click handlers, sends the request whose result
 * arrives in callBack with flag 0, and builds the banner images and dots before the pager adapter.
 * CurrentPostion is shared by the page-change listener on the main thread and ScrollTask on a
 * scheduled background thread, which passes each change back through handler. The timer runs only
 * between onStart and onStop.
 */
package com.talbetor.jifen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.adapter.IntergationAdapter;
import com.talbetor.adapter.RecommandAdapter;
import com.talbetor.adapter.ViewPagerAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.AddressXT;
import com.talbetor.info.JiFenAllGoods;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分商城首页
 */
public class JiFenSellActivity extends Activity implements View.OnClickListener,
		JSONUtils.JsonCallBack {
	/**
	 * Index of the banner page currently shown; the page listener sets it and ScrollTask advances
	 * it.
	 */
	private int CurrentPostion = 0;
	private TextView titleTxt;
	private ImageView imageHome;
	private RelativeLayout reBack;
	private ViewPager vp;
	private LinearLayout ViewGroup;
	private List<ImageView> point;
	/**
	 * Its length fixes how many banner pages and indicator dots are built, so adding a drawable
	 * here adds both a page and a dot.
	 */
	private int[] images = { R.drawable.guanggaotext1, R.drawable.guanggaotext2,
			R.drawable.guanggaotext3 };
	private List<ImageView> list;
	private GridView gdintegration;// 精品推荐
	private GridView gdrecommend;// 礼品推荐
	private IntergationAdapter IAdapter;
	private RecommandAdapter RAdapter;
	private JSONUtils httpPost;

	// 定义和ViewPager配合使用的线程池
	private ScheduledExecutorService scheduledExecutorService;
	// 接收返回的数据的集合
	private List<JiFenAllGoods> allGoodList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ji_fen_sell);
		// 调用初始化组件的方法
		initView();
		// 调用初始化数据的方法
		initData();

	}

	/** 初始化控件 */
	public void initView() {
		titleTxt = (TextView) findViewById(R.id.tv_domestic_cities);
		imageHome = (ImageView) findViewById(R.id.iv_city_home);
		reBack = (RelativeLayout) findViewById(R.id.back);
		vp = (ViewPager) findViewById(R.id.ivPagerJiFen);
		ViewGroup = (LinearLayout) findViewById(R.id.view_group);
		gdintegration = (GridView) findViewById(R.id.gdintegration);
		gdrecommend = (GridView) findViewById(R.id.gdrecommend);

	}

	/** 初始化数据的方法 */
	public void initData() {
		titleTxt.setText("云币商城");
		imageHome.setOnClickListener(this);
		reBack.setOnClickListener(this);
		// 拿到网络请求的对象
		httpPost = JSONUtils.getInstance();
		// 请求推荐商品的数据，结果在callBack中返回
		httpPost.getDataFromNet(Constants.JIFEN_ALL_GOODS, this, 0);
		// initImage must run before the pager adapter is created below, because that adapter
		// receives list. initPoint must run before any page is selected, because onPageSelected
		// indexes point.
		initImage();
		initPoint();
		// Six AddressXT entries with identical arguments, added in reverse order of creation, fill
		// the gdintegration grid.
		List<AddressXT> lista = new ArrayList<AddressXT>();
		AddressXT add1 = new AddressXT(123L, 123L, "sss", 123L);
		AddressXT add2 = new AddressXT(123L, 123L, "sss", 123L);
		AddressXT add3 = new AddressXT(123L, 123L, "sss", 123L);
		AddressXT add4 = new AddressXT(123L, 123L, "sss", 123L);
		AddressXT add5 = new AddressXT(123L, 123L, "sss", 123L);
		AddressXT add6 = new AddressXT(123L, 123L, "sss", 123L);
		lista.add(add6);
		lista.add(add5);
		lista.add(add4);
		lista.add(add3);
		lista.add(add2);
		lista.add(add1);
		// 添加热门推荐的适配器设置界面
		IAdapter = new IntergationAdapter(JiFenSellActivity.this, lista);
		gdintegration.setAdapter(IAdapter);
		// 添加广告轮播的界面
		vp.setAdapter(new ViewPagerAdapter(list));
		// 点击某一项跳转到详情界面
		gdrecommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Every item opens the same details screen; neither the position nor the id is
				// passed on.
				IntentActivity.toNextActivity(JiFenSellActivity.this,
						JiFenDetailsActivity.class);
			}
		});
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// images.length equals point.size() because initPoint builds one dot per image, so
				// every index here is valid.
				for (int i = 0; i < images.length; i++) {
					// 先把所有的点设为未选中
					point.get(i).setBackgroundResource(R.drawable.redbot2);
				}
				// 设置当前页对应的点为选中
				point.get(arg0).setBackgroundResource(R.drawable.redbot);
				// Storing the selected page means ScrollTask carries on from wherever a manual
				// swipe left off.
				CurrentPostion = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/** ViewPager初始化图片的方法 */
	public void initImage() {
		list = new ArrayList<ImageView>();
		for (int i = 0; i < images.length; i++) {
			ImageView iv = new ImageView(this);
			iv.setImageResource(images[i]);
			list.add(iv);
		}

	}

	/** ViewPager初始化点的方法 */
	@SuppressLint("NewApi")
	public void initPoint() {
		// 创建点
		point = new ArrayList<ImageView>();
		// Each dot is 10 by 10 with a margin of 5 on each side, so each one takes 20 of width in
		// the row.
		for (int i = 0; i < images.length; i++) {
			ImageView iv = new ImageView(this);
			point.add(iv);
			// 设置点点的默认图片
			if (i == 0)
				// 第一个点默认选中
				point.get(i).setBackgroundResource(R.drawable.redbot);
			else
				// 其他的点默认未选中
				point.get(i).setBackgroundResource(R.drawable.redbot2);
			// 设置点点之间的间距
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					10, 10);
			params.leftMargin = 5;
			params.rightMargin = 5;
			// 添加点
			ViewGroup.addView(iv, params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_city_home:
			IntentActivity.toNextActivity(JiFenSellActivity.this,
					MainActivity.class);
			break;
		case R.id.back:
			finish();
			break;
		// Runs only when a view with id imginteall has this activity as its click listener;
		// initData registers only the home and back views.
		case R.id.imginteall:
			IntentActivity.toNextActivity(JiFenSellActivity.this,
					AllRecommandActivity.class);
			break;
		}
	}

	/**
	 * A new executor is created on every start because one that was shut down in onStop cannot
	 * accept tasks again. The first advance comes 3 seconds after start, then one every 3 seconds.
	 */
	@Override
	protected void onStart() {
		// 实例化线程池
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 让线程池开始干活，第一个参数为线程任务，第二个为开始时间(延时)，第三个为间隔时间，第四个为间隔时间的单位()
		// 此动作会每隔3s重复一次
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 3, 3,
				TimeUnit.SECONDS);
		super.onStart();
	}

	/**
	 * shutdown stops further periodic runs of ScrollTask, so the banner does not advance while the
	 * screen is stopped.
	 */
	@Override
	protected void onStop() {
		// 告诉线程池，停止工作
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/** 在主线程中切换ViewPager的当前页 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Handler is created together with the activity on the main thread, so this runs
			// there and only applies the position that ScrollTask has already computed.
			vp.setCurrentItem(CurrentPostion);
		};
	};

	/** 定时切换广告页的任务 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (vp) {
				// 获取当前位置+1
				CurrentPostion = (CurrentPostion + 1) % list.size();
				// The empty message only signals the main thread to show the new position.
				handler.obtainMessage().sendToTarget();
			}
		}

	}
	@Override
	public void callBack(String jsonstr, int flag) {
		// Flag 0 matches the request sent in initData.
		if (flag == 0) {
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				// Reads response as a string and parses it as a JSON array of JiFenAllGoods. A
				// missing field or malformed JSON lands in the catch and leaves gdrecommend
				// without an adapter.
				String response = jsonObject.getString("response");
				// 解析数据的方法
				allGoodList = JSON.parseArray(response, JiFenAllGoods.class);
				RAdapter = new RecommandAdapter(JiFenSellActivity.this,
						allGoodList);
				gdrecommend.setAdapter(RAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
