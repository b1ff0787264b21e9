/*
 * Runs the airport catering screen: a fixed four-entry category grid, an advert grid filled from a
 * server reply, and a shop list filled by a second request. onCreate sets the layout and then
 * calls bindViews. bindViews shows a loading dialog, wires views and click listeners, attaches
 * adapters to empty lists and sends request 1. callBack handles replies by request number: reply 1
 * adds adverts and sends request 2, and reply 2 adds shops, resizes the list and closes the
 * dialog. Taps open ShopDetails with a shop id and flag "1", or open a web view activity for an
 * advert.
 */
package com.talbetor.airportcatering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.activity.ItemAD_webview_activity;
import com.talbetor.adapter.RestaurantAdapter;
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

import org.json.JSONObject;

/*
 * 机场餐饮
 *  处理机场餐饮的状态和事件
 */
public class AirportCatering_Activity extends Activity implements
		View.OnClickListener, HttpPost.PostJsonCallBack {
	/**
	 * Header areas and icons; each one is registered with this activity as its click listener and
	 * handled by view id in onClick.
	 */
	private RelativeLayout mRlShopsALL, mRl_RestaurantName, mRL_ActivityArea,
			mRL_Area, mRl_jccy_break;
	private ImageView mIm_jccy_Share, mIm_jccy_Shopping;
	private GridView mGridview_Catering, mGridview_Advertising, mGridview_Recommended; // 餐饮种类
	private ListView mListView_cnxh;// 你喜欢Listview
	/**
	 * gridArr and cy_Title are read with the same index in setGridDate, and the loop is bounded by
	 * cy_Title.length, so gridArr must have at least as many entries as cy_Title.
	 */
	private int gridArr[] = { R.drawable.cytitle1, R.drawable.cytitle2,
			R.drawable.cytitle4, R.drawable.cytitle4 };
	private String cy_Title[] = new String[] { "小吃快餐", "中式美食", "咖啡甜点",
			"西式美食" };
	private SimpleAdapter gridAdapter; // 餐饮种类栅格适配器
	/**
	 * Shared with RestaurantAdapter: callBack adds to it and notifies the adapter, and the advert
	 * click handler reads it by position.
	 */
	private List<AD> gridList = new ArrayList<AD>();// 广告列表容器
	private RestaurantAdapter adapter;
	private YouLiakAdapter youLisAdapter; // ListView适配器
	private CustomProgressDialog dialog;

	private String url = "http://192.168.1.79:8080/hna-kgy-api";
	private HttpPost httpPost;
	private RequestParams params;
	/**
	 * Shared with YouLiakAdapter: reply 2 adds to it, and the list click handler reads shop ids
	 * from it by position.
	 */
	private ArrayList<AirportCateringInfo> ListInfo;
	private Long shopId;
	private JSONUtils jsonUtils = JSONUtils.getInstance();

	/**
	 * Must run after setContentView, because it looks up views in that layout; the dialog it shows
	 * stays open until callBack handles reply 2.
	 */
	private void bindViews() {
		dialog = new CustomProgressDialog(this, "正在加载...", R.anim.frame);

		dialog.show();
		mRl_jccy_break = (RelativeLayout) findViewById(R.id.rl_jccy_break);
		mRlShopsALL = (RelativeLayout) findViewById(R.id.rlShopsALL);
		mRl_RestaurantName = (RelativeLayout) findViewById(R.id.rl_RestaurantName);
		mRL_ActivityArea = (RelativeLayout) findViewById(R.id.rl_ActivityArea);
		mRL_Area = (RelativeLayout) findViewById(R.id.rl_Area);
		mIm_jccy_Share = (ImageView) findViewById(R.id.im_jccy_Share);
		mIm_jccy_Shopping = (ImageView) findViewById(R.id.im_jccy_Shopping);
		mGridview_Catering = (GridView) findViewById(R.id.gridview_Catering);
		mGridview_Advertising = (GridView) findViewById(R.id.gridview_Advertising);
		mListView_cnxh = (ListView) findViewById(R.id.listViewCY);

		mRl_jccy_break.setOnClickListener(this);
		mIm_jccy_Share.setOnClickListener(this);
		mIm_jccy_Shopping.setOnClickListener(this);
		mRlShopsALL.setOnClickListener(this);
		mRl_RestaurantName.setOnClickListener(this);
		mRL_ActivityArea.setOnClickListener(this);
		mRL_Area.setOnClickListener(this);

		// The advert grid is bound to the still-empty gridList, so it shows nothing until reply 1
		// is added.
		adapter = new RestaurantAdapter(gridList, this);
		mGridview_Advertising.setAdapter(adapter);

		// "img"、"cy_Title" 对应 item_jccytitle 中的图片和文字控件
		gridAdapter = new SimpleAdapter(this, setGridDate(),
				R.layout.item_jccytitle, new String[] { "img", "cy_Title" },
				new int[] { R.id.imageView_kefu, R.id.textView_kefu });
		mGridview_Catering.setAdapter(gridAdapter);

		// The request is tagged 1 so that callBack can tell its reply apart; params is kept in a
		// field because request 2 adds to it.
		httpPost = HttpPost.getInstance();
		params = new RequestParams();
		params.addBodyParameter("eportString", "HAK");
		params.addBodyParameter("advposition", "1");
		params.addBodyParameter("datetime", "2015-9-15");
		httpPost.getDataPost(ModleUrl.getAdvertisingMsg, this, 1, params);

		ListInfo = new ArrayList<AirportCateringInfo>();

		youLisAdapter = new YouLiakAdapter(ListInfo, this, 2);

		mListView_cnxh.setAdapter(youLisAdapter);
		// Called here while the list is empty, then called again in callBack once the shops
		// arrive.
		setListViewHeightBasedOnChildren(mListView_cnxh);
		mGridview_Catering.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Each position maps to a fixed shop id string: positions 0 and 3 open "21", 1
				// opens "19" and 2 opens "20"; any other position does nothing.
				switch (position) {
				case 0:
					System.out.println("position--->" + position);

					Intent shopDetails = new Intent(
							AirportCatering_Activity.this, ShopDetails.class);
					shopDetails.putExtra("shopId", "21");
					shopDetails.putExtra("flag", "1");
					startActivity(shopDetails);
					break;
				case 1:
					System.out.println("position--->" + position);

					Intent shopDetails1 = new Intent(
							AirportCatering_Activity.this, ShopDetails.class);
					shopDetails1.putExtra("shopId", "19");
					shopDetails1.putExtra("flag", "1");
					startActivity(shopDetails1);
					break;
				case 2:
					System.out.println("position--->" + position);

					Intent shopDetails2 = new Intent(
							AirportCatering_Activity.this, ShopDetails.class);
					shopDetails2.putExtra("shopId", "20");
					shopDetails2.putExtra("flag", "1");
					startActivity(shopDetails2);
					break;
				case 3:
					System.out.println("position--->" + position);
					Intent shopDetails3 = new Intent(
							AirportCatering_Activity.this, ShopDetails.class);
					shopDetails3.putExtra("shopId", "21");
					shopDetails3.putExtra("flag", "1");
					startActivity(shopDetails3);
					break;

				default:
					break;
				}
			}
		});
		// 条目的点击事件
		mGridview_Advertising.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The advid is appended to a detail address that is passed as "url", the advert's
				// own url is passed as "url1", and the position is passed as text under "int".
				String url = gridList.get(position).getAdvid();
				String url1 = gridList.get(position).getUrl();
				String url2 = "http://ads.terminal-mall.example:88/mallAdverts/getAdvertDetail.do?advid="
						+ url;
				Intent adintent = new Intent(AirportCatering_Activity.this,
						ItemAD_webview_activity.class);

				adintent.putExtra("url", url2);
				adintent.putExtra("int", position + "");
				adintent.putExtra("url1", url1);
				startActivity(adintent);

			}
		});

		// 你喜欢Listview的点击事件
		mListView_cnxh.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The Long id is sent as a string; String.valueOf on a null id would send "null".
				Long shopId = ListInfo.get(position).getShopid();
				System.out.println("shopId :" + shopId);
				Intent intent = new Intent(AirportCatering_Activity.this,
						ShopDetails.class);
				intent.putExtra("shopId", String.valueOf(shopId));
				intent.putExtra("flag", "1");
				startActivity(intent);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airportcatering);
		bindViews();
	}

	// 添加数据到适配器
	private List<Map<String, Object>> setGridDate() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < cy_Title.length; i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", gridArr[i]);
			map.put("cy_Title", cy_Title[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	public void onClick(View arg0) {

		// Back and share both open MainActivity, while the shopping icon and the all-shops area
		// only show a not-yet-available toast. The restaurant name opens shop "19", and both the
		// activity area and the area open shop "21".
		switch (arg0.getId()) {

		case R.id.rl_jccy_break: // 返回主页
			Intent in_Break = new Intent(AirportCatering_Activity.this,
					MainActivity.class);
			startActivity(in_Break);
			break;
		case R.id.im_jccy_Share: // 点击导航
			IntentActivity.toNextActivity(this, MainActivity.class);
			break;
		case R.id.im_jccy_Shopping: // 机场餐饮购物
			Toast.makeText(AirportCatering_Activity.this, "暂未开通,敬请期待",
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_RestaurantName: // 店铺名
			Intent shopDetails = new Intent(this, ShopDetails.class);
			shopDetails.putExtra("shopId", "19");
			shopDetails.putExtra("flag", "1");
			startActivity(shopDetails);
			break;
		case R.id.rl_ActivityArea: // 活动区
			Intent shopDetails1 = new Intent(this, ShopDetails.class);
			shopDetails1.putExtra("shopId", "21");
			shopDetails1.putExtra("flag", "1");
			startActivity(shopDetails1);
			break;
		case R.id.rl_Area:
			Intent shopDetails2 = new Intent(this, ShopDetails.class);
			shopDetails2.putExtra("shopId", "21");
			shopDetails2.putExtra("flag", "1");
			startActivity(shopDetails2);
			break;
		case R.id.rlShopsALL: // 全部店铺
			Toast.makeText(AirportCatering_Activity.this, "暂未开通,敬请期待",
					Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	@Override
	public void callBack(String result, int whichUrl) {
		// The reply is read as a JSON object whose "response" array is turned back into text and
		// parsed by fastjson into AD items. If parsing fails, the exception is swallowed and the
		// grid stays as it was.
		if (whichUrl == 1) {
			System.out.println("机场餐饮广告位:" + result);
			try {
				JSONObject object = new JSONObject(result);
				String advList = object.getJSONArray("response").toString();
				List<AD> gd = JSON.parseArray(advList, AD.class);
				gridList.addAll(gd);
				adapter.notifyDataSetChanged();

			} catch (Exception e) {
			}
			// Request 2 is sent once the advert reply is handled, whether it parses or not, and it
			// reuses the same params object. Its body therefore carries eportString, advposition
			// and datetime as well as merchantid.
			params.addBodyParameter("merchantid", "2");
			httpPost.getDataPost(url + "/hnashop/getShop.do", this,
					2, params);
		}
		// Reply 2 uses the same "response" shape, parsed into AirportCateringInfo items; they are
		// added to ListInfo, the adapter is notified, and the list height is measured again so
		// every row is shown.
		if (whichUrl == 2) {
			System.out.println("机场餐饮猜你喜欢网络请求返回值:" + result);
			try {
				JSONObject object = new JSONObject(result);
				String shopList = object.getJSONArray("response").toString();
				List<AirportCateringInfo> info = JSON.parseArray(shopList,
						AirportCateringInfo.class);
				System.out.println("info :" + info);
				ListInfo.addAll(info);
				youLisAdapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(mListView_cnxh);
				// The dialog shown in bindViews is dismissed here, or in the catch below when the
				// shop list does not parse.
				dialog.dismiss();
			} catch (Exception e) {
				dialog.dismiss();
				Toast.makeText(AirportCatering_Activity.this, "加载失败",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Measures every row with an unspecified spec and sums the heights, then adds one divider
	 * between each pair of rows. For example, three rows of 100 px with 2 px dividers give 300 + 2
	 * × 2 = 304. It returns early if there is no list or no adapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {

		if (listView == null) {
			return;
		}

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		/**
		 * 获取单个item的高度，总高度
		 */
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// Passing null as the convert view builds a fresh row for each item, so the cost grows
			// with the number of items.
			View istView = listAdapter.getView(i, null, listView);
			istView.measure(0, 0);// 计算item宽高
			totalHeight += istView.getMeasuredHeight();

		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + listView.getDividerHeight()
				* (listAdapter.getCount() - 1);
		// Setting the layout params again requests a new layout with the computed fixed height.
		listView.setLayoutParams(params);
	}

}
