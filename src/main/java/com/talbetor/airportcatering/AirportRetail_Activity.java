/*
 * Builds the airport retail home screen: an auto-rotating banner ViewPager with dot indicators, a
 * fixed four-tile category grid, an advert grid and a recommended-shop list, the last two filled
 * from two chained HTTP POST requests. bindViews inflates nothing itself but looks up views,
 * attaches adapters, shows the loading dialog and sends the advert request tagged 1. callBack
 * appends the adverts and then sends the shop request tagged 2, whose reply fills the list and
 * dismisses the dialog. onStart schedules a background task that advances currentPosition every 2
 * seconds and posts a message, and the main-thread handler then moves the pager. onStop shuts that
 * executor down, and the next onStart creates a fresh one.
 */
package com.talbetor.airportcatering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.activity.ItemAD_webview_activity;
import com.talbetor.adapter.RestaurantAdapter;
import com.talbetor.adapter.ViewPagerAdapter;
import com.talbetor.adapter.YouLiakAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.AD;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.AirportCateringInfo;
import com.talbetor.modle.ModleUrl;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 机场零售Activtiy
 * 
 */
public class AirportRetail_Activity extends Activity implements
		View.OnClickListener, HttpPost.PostJsonCallBack {
	/**
	 * Shown at the start of bindViews and dismissed only in the flag-2 branch of callBack, on both
	 * the success and the failure path.
	 */
	private CustomProgressDialog dialog;
	// 定义轮播数据
	private List<ImageView> list;
	// 定义小圆点集合
	private List<ImageView> point;
	// 定位当前轮播项的索引
	private int currentPosition;
	// 轮播主界面的viewPager
	private ViewPager mViewPager;
	// 小圆点滚动容器
	private LinearLayout viewPoint;

	/**
	 * callBack appends shop entries to ListInfo and then calls notifyDataSetChanged on this
	 * adapter.
	 */
	private YouLiakAdapter youLikeAdapter; // 猜你喜欢适配器
	private SimpleAdapter gridAdapter; // 菜分类容器
	/**
	 * Adapter for the advert grid, built over gridList, which callBack fills after the flag-1
	 * reply.
	 */
	private RestaurantAdapter adapter;

	private RelativeLayout mRl_jcls_break, mRl_lsRestaurantName, mrl_lsdianqi,
			mRl_lsHP, mRl_lsShopsALL;

	private ImageView mImageViewCY_SS, mImageView_lsZQ, mIm_jcls_Share,
			mIm_jcls_Shopping, mImageView_lsHP, mImageView_jcls;

	private ListView mListViewLS;// 猜你喜欢
	private GridView mGridview_lsCatering, mGridview_LSGG; // 菜分类gridview,//广告
	private ArrayList<AirportCateringInfo> ListInfo; // 猜你喜欢数据
	private TextView mTv_jcls, mTv_RestaurantName, mTextView_lsHP,
			mTextView_lsHPMsg, mTextView_lsMsgName, mTextView_lstitleName,
			mTv_jctj, mTv_qbsp, mTextView_jctjmsg;
	// 适配器数据
	private String[] cy_Title = { "当地特产", "水果生鲜", "日用百货", "音像书籍" };
	/**
	 * Parallel to cy_Title. setGridDateLS reads both with the same index up to cy_Title.length, so
	 * this array needs at least as many entries; both have four.
	 */
	private int[] gridArr = { R.drawable.titlels1, R.drawable.titlels2,
			R.drawable.titlels3, R.drawable.titlels4 };

	private HttpPost httpPost;
	/**
	 * Replaced with a new object before the second request, so each request carries only its own
	 * body parameters.
	 */
	private RequestParams params;

	/**
	 * Filled from the advert reply; the advert grid click handler indexes it by the clicked
	 * position.
	 */
	private List<AD> gridList = new ArrayList<AD>();
	/**
	 * Base address for the shop request; callBack appends the getShop path to it.
	 */
	private String url = "http://192.168.1.79:8080/hna-kgy-api";
	private JSONUtils jsonUtils = JSONUtils.getInstance();

	/**
	 * Created in onStart and shut down in onStop, so it lives only while the activity is visible.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	@Override
	public void onClick(View v) {

		// The three shop tiles each open ShopDetails with a fixed shopId string and flag "2", the
		// same extras the recommended-list click sends.
		switch (v.getId()) {
		// 返回主界面
		case R.id.rl_jcls_break:
			// Starts MainActivity as a new screen and does not call finish on this one.
			Intent in_Break = new Intent(AirportRetail_Activity.this,
					MainActivity.class);
			startActivity(in_Break);
			break;
		case R.id.im_jcls_Share:

			IntentActivity.toNextActivity(this, MainActivity.class);
			break;
		// 餐饮名称
		case R.id.rl_lsRestaurantName:

			Intent shopDetails1 = new Intent(AirportRetail_Activity.this,
					ShopDetails.class);
			// shopId is sent as a String; the list click handler likewise converts its Long id
			// with String.valueOf, so ShopDetails always receives text.
			shopDetails1.putExtra("shopId", "22");
			shopDetails1.putExtra("flag", "2");
			startActivity(shopDetails1);
			break;
		case R.id.rl_lsHP:

			Intent shopDetails2 = new Intent(AirportRetail_Activity.this,
					ShopDetails.class);
			shopDetails2.putExtra("shopId", "23");
			shopDetails2.putExtra("flag", "2");
			startActivity(shopDetails2);
			break;
		case R.id.rl_dianqi:
			Intent shopDetails3 = new Intent(AirportRetail_Activity.this,
					ShopDetails.class);
			shopDetails3.putExtra("shopId", "24");
			shopDetails3.putExtra("flag", "2");
			startActivity(shopDetails3);
			break;

		default:
			break;
		}

	}

	/** 设置ListView的高度，解决ScrollView和ListView两个View都有滚动的效果，在嵌套使用时起冲突的问题，此方法解决 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// A null ListView or a ListView without an adapter leaves the layout unchanged.
		if (listView == null) {
			return;
		}
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is built fresh through getView with no recycled view. measure(0, 0) passes an
		// UNSPECIFIED spec, so every row reports its natural height.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Rows plus the gaps between them: for example, three rows of 100 px with a 2 px divider
		// give 300 + 2 × 2 = 304 px.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	// 初始化控件ID
	private void bindViews() {
		// 加载进度条
		dialog = new CustomProgressDialog(this, "正在加载...", R.anim.frame);
		// Shown before any request is sent and kept visible until the flag-2 reply is handled in
		// callBack.
		dialog.show();

		mRl_jcls_break = (RelativeLayout) findViewById(R.id.rl_jcls_break);
		mRl_jcls_break = (RelativeLayout) findViewById(R.id.rl_jcls_break);
		mRl_jcls_break = (RelativeLayout) findViewById(R.id.rl_jcls_break);

		mIm_jcls_Share = (ImageView) findViewById(R.id.im_jcls_Share);
		mIm_jcls_Shopping = (ImageView) findViewById(R.id.im_jcls_Shopping);

		mImageViewCY_SS = (ImageView) findViewById(R.id.imageViewCY_SS);
		mGridview_lsCatering = (GridView) findViewById(R.id.gridview_lsCatering);
		mGridview_LSGG = (GridView) findViewById(R.id.gridview_LSGG);
		mTv_jctj = (TextView) findViewById(R.id.tv_jctj);

		mRl_lsRestaurantName = (RelativeLayout) findViewById(R.id.rl_lsRestaurantName);
		mrl_lsdianqi = (RelativeLayout) findViewById(R.id.rl_dianqi);

		mImageView_jcls = (ImageView) findViewById(R.id.imageView_jcls);
		mTv_RestaurantName = (TextView) findViewById(R.id.tv_RestaurantName);
		mTextView_jctjmsg = (TextView) findViewById(R.id.textView_jctjmsg);

		mRl_lsHP = (RelativeLayout) findViewById(R.id.rl_lsHP);
		mTextView_lstitleName = (TextView) findViewById(R.id.textView_lstitleName);
		mTextView_lsMsgName = (TextView) findViewById(R.id.textView_lsMsgName);
		mImageView_lsZQ = (ImageView) findViewById(R.id.imageView_lsZQ);

		mTextView_lsHP = (TextView) findViewById(R.id.textView_lsHP);
		mTextView_lsHPMsg = (TextView) findViewById(R.id.textView_lsHPMsg);
		mImageView_lsHP = (ImageView) findViewById(R.id.imageView_lsHP);

		mTv_jcls = (TextView) findViewById(R.id.tv_jcls);
		mRl_lsShopsALL = (RelativeLayout) findViewById(R.id.rl_lsShopsALL);
		mTv_qbsp = (TextView) findViewById(R.id.tv_qbsp);
		mListViewLS = (ListView) findViewById(R.id.listViewLS);

		mViewPager = (ViewPager) this.findViewById(R.id.viewPager_GG);
		viewPoint = (LinearLayout) findViewById(R.id.ll_point);

		// 点击名称跳到子列表界面
		mRl_lsRestaurantName.setOnClickListener(this);
		mRl_lsHP.setOnClickListener(this);

		mrl_lsdianqi.setOnClickListener(this);
		// 适配器

		gridAdapter = new SimpleAdapter(AirportRetail_Activity.this,
				setGridDateLS(), R.layout.item_jccytitle, new String[] { "img",
						"cy_Title" }, new int[] { R.id.imageView_kefu,
						R.id.textView_kefu });

		// Starts over an empty gridList; the grid shows nothing until the advert reply has been
		// parsed and notifyDataSetChanged is called.
		adapter = new RestaurantAdapter(gridList, AirportRetail_Activity.this);

		mGridview_LSGG.setAdapter(adapter);
		mGridview_lsCatering.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		// 网络请求广告数据
		httpPost = HttpPost.getInstance();
		// The advert request is tagged 1. Its reply reaches callBack with flag 1, and that branch
		// is what sends the shop request.
		params = new RequestParams();
		params.addBodyParameter("eportString", "HAK");
		params.addBodyParameter("advposition", "1");
		params.addBodyParameter("datetime", "2015-9-15");
		httpPost.getDataPost(ModleUrl.getAdvertisingMsg, this, 1, params);

		ListInfo = new ArrayList<AirportCateringInfo>();
		youLikeAdapter = new YouLiakAdapter(ListInfo,
				AirportRetail_Activity.this, 1);
		mListViewLS.setAdapter(youLikeAdapter);

		mGridview_lsCatering
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Every category tile shows the same toast, whatever its position.
						Toast.makeText(AirportRetail_Activity.this, "暂未开通,敬请期待",
								Toast.LENGTH_SHORT).show();
					}
				});

		// 广告图片跳转至广告界面
		mGridview_LSGG.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					// Opens the advert web screen with two addresses: a detail URL built from the
					// advert's advid and the advert's own url field, plus the position as a string
					// under "int".
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// 广告详情界面地址
						String getUrl = "http://api.airport-mall.example:88/mallAdverts/getAdvertDetail.do?advid="
								+ gridList.get(position).getAdvid();

						String getUrl1 = gridList.get(position).getUrl();
						Intent adintent = new Intent(
								AirportRetail_Activity.this,
								ItemAD_webview_activity.class);
						adintent.putExtra("url", getUrl);
						adintent.putExtra("int", String.valueOf(position));
						adintent.putExtra("url1", getUrl1);
						startActivity(adintent);
					}
				});

		// 点击item跳转到详情页面
		mListViewLS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The position indexes ListInfo directly, so the list rows must match
						// ListInfo one for one.
						Long shopId = ListInfo.get(position).getShopid();
						System.out.println("shopId :" + shopId);

						Intent intent = new Intent(
								AirportRetail_Activity.this, ShopDetails.class);
						intent.putExtra("shopId", String.valueOf(shopId));
						intent.putExtra("flag", "2");
						startActivity(intent);
					}
				});

		// The images and dots must be built before the adapter and the page listener use list and
		// point. Both loops run over img.length, which gives three pages and three dots.
		ininViewImage();
		initViewPoint();
		mViewPager.setAdapter(new ViewPagerAdapter(list));
		mViewPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					// Resets every dot, highlights the selected one and copies position into
					// currentPosition. This lets automatic rotation continue from a page the user
					// swiped to.
					@Override
					// 当滑动结束，即切换下一张·图片时调用该方法
					public void onPageSelected(int position) {
						// 一趟循环遍历小圆点
						for (int i = 0; i < img.length; i++) {
							point.get(i).setBackgroundResource(
									R.drawable.redbot2);
						}
						// 设置图片下面小圆点的背景，产生点击的视觉差
						point.get(position).setBackgroundResource(
								R.drawable.redbot);
						// 改变当前的位置
						currentPosition = position;
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});

	}

	// 设置监听
	public void setOnClick() {
		// Only the back area and the share icon are registered here; the three shop tiles get
		// their listeners in bindViews.
		mRl_jcls_break.setOnClickListener(this);
		mIm_jcls_Share.setOnClickListener(this);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airportretail);
		// Must run before setOnClick, which uses the fields that bindViews assigns.
		bindViews();
		setOnClick();
	}

	// 构建分类数据
	private List<Map<String, Object>> setGridDateLS() {
		// The keys "img" and "cy_Title" must match the from-array passed to the SimpleAdapter in
		// bindViews. Otherwise the tiles show no image or title.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < cy_Title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", gridArr[i]);
			map.put("cy_Title", cy_Title[i]);
			list.add(map);
		}
		return list;

	}

	/**
	 * Created during construction on the main thread, so its messages are handled there. It
	 * ignores the message contents and simply moves the pager to currentPosition.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 更新界面
			mViewPager.setCurrentItem(currentPosition);
		}
	};

	// 初始化轮播小圆点
	public void initViewPoint() {
		// 加入小圆点图片
		point = new ArrayList<ImageView>();
		// The first dot starts highlighted to match page 0. Each dot is 10 × 10 px with 5 px
		// margins on the left and right.
		for (int i = 0; i < img.length; i++) {
			ImageView ivPoint = new ImageView(this);
			point.add(ivPoint);
			if (i == 0) {
				ivPoint.setBackgroundResource(R.drawable.redbot);
			} else {
				ivPoint.setBackgroundResource(R.drawable.redbot2);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.leftMargin = 5;
			params.rightMargin = 5;
			viewPoint.addView(ivPoint, params);
		}
	}

	public void ininViewImage() {
		list = new ArrayList<ImageView>();
		// img is set by its field initializer during construction, so it is filled even though it
		// is declared further down the class.
		for (int i = 0; i < img.length; i++) {
			// 选择图片资源
			ImageView iv = new ImageView(this);
			// 自适应屏幕
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(img[i]);
			list.add(iv);
		}
	}

	// 设置轮播图片
	private int[] img = { R.drawable.ggtwo, R.drawable.onegg,
			R.drawable.imageg };

	/**
	 * The first switch comes 2 seconds after start, and then one every 2 seconds.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// 每隔2秒自动切换下一张图片业务
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// 每隔2秒切换一张图片设置一个任务
		scheduledExecutorService
				.scheduleAtFixedRate(new ViewPagerTask(), 2, 2,
						TimeUnit.SECONDS);
	}

	/**
	 * shutdown cancels further runs of the periodic task; onStart builds a new executor next time.
	 */
	@Override
	protected void onStop() {
		// 停止轮播
		scheduledExecutorService.shutdown();
		super.onStop();
	}

	/**
	 * Runs on the executor thread and only computes the next index. The pager itself is changed
	 * through the handler on the main thread.
	 */
	private class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			synchronized (mViewPager) {
				// The index wraps around: with three images, 2 becomes (2 + 1) % 3 = 0.
				currentPosition = (currentPosition + 1) % list.size();
				// 这里发送消息，在接受消息的地方改变图片的位置。
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// Flag 1 is the advert reply; the request tagged 2 goes out after it is handled, so
		// the shop list always loads second, even when the advert reply cannot be parsed.
		if (flag == 1) {
			// org.json pulls out the "response" array, which is turned back into text and parsed
			// by fastjson into AD objects. These are appended to gridList before the grid is
			// refreshed.
			try {
				JSONObject json = new JSONObject(jsonstr);
				String str = json.getJSONArray("response").toString();
				List<AD> adList = JSON.parseArray(str, AD.class);
				gridList.addAll(adList);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {

			}
			// 网络请求菜分类猜你喜欢数据
			params = new RequestParams();
			System.out.println(flag + "  :flag");
			params.addBodyParameter("merchantid", "1");
			httpPost.getDataPost(url + "/hnashop/getShop.do",
					AirportRetail_Activity.this, 2, params);
		}

		// Flag 2 fills the recommended list and is the only place the loading dialog is dismissed,
		// whether its reply parses or not.
		if (flag == 2) {
			// Same parsing route as the advert branch, but into AirportCateringInfo objects
			// appended to ListInfo.
			try {
				JSONObject json = new JSONObject(jsonstr);
				String response = json.getJSONArray("response").toString();
				List<AirportCateringInfo> airportCateringInfo = JSON
						.parseArray(response, AirportCateringInfo.class);
				ListInfo.addAll(airportCateringInfo);
				youLikeAdapter.notifyDataSetChanged();
				dialog.dismiss();
			} catch (Exception e) {
				// On any failure, whether in the JSON, the parsing or the adapter update, the
				// dialog is still closed and a short failure toast is shown.
				dialog.dismiss();
				Toast.makeText(AirportRetail_Activity.this, "加载失败",
						Toast.LENGTH_SHORT).show();
			}
		}

	}
}
