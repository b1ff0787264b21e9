/*
 * Shows the home screen for one airport: flight flow counts with two progress bars, local weather,
 * an ad grid, and a two-page pager with dot indicators. The selected airport is held in Constants
 * (CITYNAME, AIRJJ, AIRAIR). writeShared saves it to the "lastcity" preferences and readShared
 * loads it back. readShared, onResume and the location dialog each send requests through
 * JSONUtils, passing this fragment as JsonCallBack together with a flag. callBack then picks the
 * parser from that flag: 10 for flow, 11 for ads and 122 for weather. A single network location
 * fix, requested from a background thread started in onCreateView, can open a dialog offering to
 * switch to the located city.
 */
package com.talbetor.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.activity.ItemAD_webview_activity;
import com.talbetor.adapter.FragmentAdapter;
import com.talbetor.adapter.ShouyeGridAdapter;
import com.talbetor.airport.AirportSituation_Activity;
import com.talbetor.dao.FindAirport;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.AD;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.AirportState;
import com.talbetor.view.MyBar;
import com.talbetor.view.MyBar1;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Zoule extends Fragment implements JSONUtils.JsonCallBack,
		AMapLocationListener, LocationSource {

	private MainActivity context;
	private View view;
	private GridView mGridView;
	/**
	 * These are public static, so the latest values outlive this instance. xiatian writes jg and
	 * cg with the arrival and departure counts, and yw and qx with the summed delay and cancel
	 * counts.
	 */
	public static int jg;// 进港数量
	public static int cg;// 出港数量
	public static int yw;
	public static int qx;
	// 进港飞机
	private TextView textView4;
	// 出港飞机
	private TextView textView5;
	// 机场名
	private TextView textView6;
	// 当地温度
	private TextView textView7;
	// 城市天气
	private TextView textView8;
	// 定位
	private TextView textView9;
	// 机场状态
	private TextView textView;
	// 延误航班数量
	private TextView textView2;
	// 取消航班数量
	private TextView textView3;
	// 机场飞行情况
	private AirportState as;
	/**
	 * Per-direction delay and cancel counts. xiatian sums them in pairs for display, and a count
	 * missing from a reply keeps its earlier value.
	 */
	private int outDelay;
	private int inDelay;
	private int outCancel;
	private int inCancel;
	// PM值
	private TextView weather_pm_txt;
	// 出发
	private int outFlights;
	// 到达
	private int inFlights;
	/**
	 * myBar shows arrivals against a maximum of sumin, and myBar1 shows departures against sumout.
	 * Both are created in onCreateView and refreshed in xiatian.
	 */
	private MyBar myBar;
	private LinearLayout linearLayout;
	// 总出发
	private int sumout;
	// 总到达
	private int sumin;
	private MyBar1 myBar1;
	private LinearLayout linearLayout2;
	private LinearLayout chaiLinearLayout;
	// 选中是记录上次定位的城市名和机场名和机场编号
	private String mainlocatin;
	private String pause = "";
	private String unusedText;
	private String pauselocation = "";

	private LinearLayout mlls;
	private FragmentManager fm;
	private ViewPager pager = null;

	/**
	 * Holds the two pager pages. initPager sizes tips with one dot per entry, so the dot count
	 * follows this list.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private PagerAdapter adapter = null;
	private ImageView[] tips;
	/**
	 * The same list object is handed to every ShouyeGridAdapter, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	private List<AD> gridList = new ArrayList<AD>();
	private ShouyeGridAdapter gridAdapter;
	private JSONUtils jsonUtils = JSONUtils.getInstance();
	private String url = "http://api.flightinfo.example:88/flow.do?airport=";
	private String weatherUrl = "http://api.flightinfo.example:88/weather.do?airport=";
	private String ADurl = "http://api.flightinfo.example:88/mallAdverts/advertInfo.do?advposition=1&datetime=2015-9-15&eportString=";

	private LocationManagerProxy mLocationManagerProxy;
	
	private String cityCode;
	private FindAirport findAirport = new FindAirport();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast means this fragment can only be hosted by MainActivity. fm is that activity's
		// manager and is used for the inner pager.
		context = (MainActivity) getActivity();
		fm = context.getSupportFragmentManager();
		view = inflater.inflate(R.layout.fragment_zoule, container, false);

		linearLayout = (LinearLayout) view.findViewById(R.id.in1);
		linearLayout2 = (LinearLayout) view.findViewById(R.id.out1);

		// 机场状态、延误航班数量、取消航班数量、进港数量、出港数量
		textView = (TextView) view.findViewById(R.id.airportstate);
		textView2 = (TextView) view.findViewById(R.id.delay);
		textView3 = (TextView) view.findViewById(R.id.cancle);
		textView4 = (TextView) view.findViewById(R.id.jinggangnunm);
		textView5 = (TextView) view.findViewById(R.id.chugangnum);

		textView6 = (TextView) view.findViewById(R.id.airport);// 机场名称
		textView7 = (TextView) view.findViewById(R.id.dangdiwendu);// 当地温度
		textView8 = (TextView) view.findViewById(R.id.cityweather);// 城市天气

		chaiLinearLayout = (LinearLayout) view.findViewById(R.id.linearLayout_ok);
		mlls = (LinearLayout) view.findViewById(R.id.lls);// 机场状态界面

		weather_pm_txt = (TextView) view.findViewById(R.id.weather_pm);// PM值

		// Looked up on the activity rather than on this fragment's view, so the label must exist
		// in the activity's layout.
		textView9 = (TextView) ((MainActivity) getActivity()).findViewById(R.id.mylocation);// 定位城市
		myBar = new MyBar(getActivity());
		myBar1 = new MyBar1(getActivity());

		// On a first creation these fields are still 0, so the bars start empty until a flow reply
		// reaches xiatian.
		myBar.setMaxCount(sumin);
		myBar.setCurrentCount(inFlights);
		myBar1.setMaxCount(sumout);
		myBar1.setCurrentCount(outFlights);

		linearLayout.addView(myBar);
		linearLayout2.addView(myBar1);

		// initFragment must run before initPager, because initPager sizes the dot array from
		// fragmentList.
		initFragment();
		initPager();
		initGridList();
		// Opens the airport database before the location request is started, since the dialog that
		// follows a fix calls findairport_citycode.
		findAirport.OpenCreateDB(getActivity());

		
		// 读取配置信息
		readShared();

		// Tapping the airport status panel opens the airport situation screen.
		mlls.setOnClickListener(new IntentAirportSituation());
		
		// Location is requested on a background thread after a 7 s sleep. If the fragment is
		// detached by then, getActivity() returns null and no location is requested.
		new Thread(){
			public void run() {
				try {
					
					Log.e("before", new Date()+"");
					Thread.sleep(7000);
					Log.e("after", new Date()+"");
					Activity activity = getActivity();
					if (activity == null) {
						return;
					}
					// Uses the network provider "lbs" with GPS disabled. The fix arrives in
					// onLocationChanged(AMapLocation).
					mLocationManagerProxy = LocationManagerProxy.getInstance(activity);
						// 间隔时间为-1，只定位一次
					mLocationManagerProxy.setGpsEnable(false);
						mLocationManagerProxy.requestLocationData(
								"lbs", -1, 10, Fragment_Zoule.this);
				} catch (InterruptedException e) {
					// If the sleep is interrupted, the exception is only logged and no location is
					// ever requested.
					e.printStackTrace();
				}
			};
		}.start();
				return view;
	}

	private void initGridList() {
		mGridView = (GridView) view.findViewById(R.id.shouye_gridview);

		gridAdapter = new ShouyeGridAdapter(gridList, getActivity());
		mGridView.setAdapter(gridAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemview,
					int positon, long arg3) {
				Intent adintent = new Intent(getActivity(),
						ItemAD_webview_activity.class);
				// An ad with a detail URL opens a detail page built from its advid, and any other
				// ad opens its own url. Either way, the web activity receives the address under
				// the "url" extra.
				if (gridList.get(positon).getDetailurl() != null) {
					String getUrl = "http://api.flightinfo.example:88/mallAdverts/getAdvertDetail.do?advid="
							+ gridList.get(positon).getAdvid();
					adintent.putExtra("url", getUrl);
				} else {
					adintent.putExtra("url", gridList.get(positon).getUrl());
				}

				startActivity(adintent);
			}
		});
	}

	// 给pager 加入Fragment
	private void initFragment() {
		fragmentList.clear();
		fragmentList.add(new PageOneFragment());
		fragmentList.add(new PageTwoFragment());
	}

	// 初始化pager
	private void initPager() {
		ViewGroup group = (ViewGroup) view.findViewById(R.id.viewGroup);
		pager = (ViewPager) view.findViewById(R.id.pager);
		// One dot per page: dot 0 starts with redbot and the rest with redbot2.
		tips = new ImageView[fragmentList.size()];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.redbot);
			} else {
				tips[i].setBackgroundResource(R.drawable.redbot2);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			group.addView(imageView, layoutParams);
		}
		adapter = new FragmentAdapter(fm, fragmentList);
		// fm is the activity's, which is adding this fragment to the home pager right now: the
		// inner pages are added once that is done (support-v4 r7 would enter it twice).
		pager.post(new Runnable() {
			public void run() {
				pager.setAdapter(adapter);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// The modulo keeps the index inside tips. With two pages, selecting position 1
				// marks dot 1.
				setImageBackground(arg0 % fragmentList.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
	}

	/**
	 * Gives redbot only to the selected dot and redbot2 to every other dot.
	 */
	private void setImageBackground(int selectItems) {
		for (int i = 0; i < tips.length; i++) {
			if (i == selectItems) {
				tips[i].setBackgroundResource(R.drawable.redbot);
			} else {
				tips[i].setBackgroundResource(R.drawable.redbot2);
			}
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// Flags other than these three are ignored.
		switch (flag) {
		case 10:
			xiatian(jsonstr);
			break;
		case 11:
			loadAdList(jsonstr);
			break;
		case 122:
			weather(jsonstr);
			break;
		}
	}

	// 天气
	private void weather(String jsonstr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			Log.e("weather_Type", jsonstr);
			// getBoolean throws JSONException when "result" is missing. The catch below swallows
			// it, so the previous weather stays on screen.
			Boolean res = jsonObject.getBoolean("result");
			if (!res) {
				textView7.setText("");
				textView8.setText("");
				weather_pm_txt.setVisibility(View.GONE);
			} else {

				JSONObject object = jsonObject.getJSONObject("response");
				String weather_Type = object.getString("Type");
				String weather_Temper = object.getString("Temperature");
				String weather_PM = object.getString("PM2.5");
				object.getString("Aqi");
				String weather_Quality = object.getString("Quality");

				// For example, a Temperature of "28" is shown as "  28°C".
				textView7.setText("  " + weather_Temper + "°C");
				textView8.setText(weather_Type);
				// An empty PM2.5 string hides the PM line. Otherwise, PM "35" with Quality "good"
				// shows "PM2.5:35  good".
				if (weather_PM.equals("")) {
					weather_pm_txt.setVisibility(View.GONE);
				} else {
					weather_pm_txt.setVisibility(View.VISIBLE);
					weather_pm_txt.setText("PM2.5:" + weather_PM + "  "
							+ weather_Quality);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void loadAdList(String jsonstr) {

		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			String adJson = jsonObject.getJSONArray("response").toString();

			Log.e("adList", adJson.toString());
			// fastjson maps each element of the response array onto an AD.
			List<AD> adList = JSON.parseArray(adJson, AD.class);
			// Each reply replaces the ads in gridList: readShared, onResume and the dialog all
			// request them, so one screen can receive more than one batch.
			gridList.clear();
			gridList.addAll(adList);
			// gridList already holds the parsed items, so clearing adList does not empty the grid.
			adList.clear();
			// A fresh adapter is attached for every batch, wrapping the same gridList.
			gridAdapter = new ShouyeGridAdapter(gridList, getActivity());
			mGridView.setAdapter(gridAdapter);
			gridAdapter.notifyDataSetChanged();
			Log.e("gridList", "" + gridList.size());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 显示机场航班流量数据
	private void xiatian(String jsonstr) {
		try {
			JSONObject jsonObject2 = new JSONObject(jsonstr);

			// 机场状态
			JSONObject jsonObject = jsonObject2.getJSONObject("response");
			String airportJson = jsonObject.toString();
			as = new AirportState();
			as = JSON.parseObject(airportJson, AirportState.class);

			// A null field keeps the previous value of its counter. Integer.valueOf throws
			// NumberFormatException on non-numeric text, and the catch below then abandons the
			// update.
			if (as.getOutDelaySortiesTotal() != null) {
				outDelay = Integer.valueOf(as.getOutDelaySortiesTotal());
			}
			// 数量
			if (as.getInDelaySortiesTotal() != null) {
				inDelay = Integer.valueOf(as.getInDelaySortiesTotal());
			}
			if (as.getOutCancelSortiesTotal() != null) {
				outCancel = Integer.valueOf(as.getOutCancelSortiesTotal());
			}
			// 数量
			if (as.getInCancelSortiesTotal() != null) {
				inCancel = Integer.valueOf(as.getInCancelSortiesTotal());
			}
			// 进港飞机数量
			if (as.getInFlightsTotal() != null) {
				// Counters are assigned one at a time. If a later field throws
				// NumberFormatException, the earlier counters (and jg or cg) are already updated,
				// while the labels and bars keep their old values.
				inFlights = Integer.valueOf(as.getInFlightsTotal());
				jg=inFlights;
			}
			// 出港飞机数量
			if (as.getOutFlightsTotal() != null) {
				outFlights = Integer.valueOf(as.getOutFlightsTotal());
				cg=outFlights;
			}
			if(as.getInFlightsTotalPlan() != null){
				sumin = Integer.valueOf(as.getInFlightsTotalPlan());
			}
			if(as.getOutFlightsTotalPlan() != null){
				sumout = Integer.valueOf(as.getOutFlightsTotalPlan());
			}
			
			// 延误
			int del = outDelay + inDelay;
			// 取消
			int can = outCancel + inCancel;
			textView.setText(as.getAirportStatus());
			
		
			textView2.setText("延误航班数量:" + del);
			textView3.setText("取消航班数量:" + can);
			textView4.setText(inFlights+"");
			textView5.setText(outFlights+"");
			
			myBar.setMaxCount(sumin);
			myBar.setCurrentCount(inFlights);
			myBar1.setMaxCount(sumout);
			myBar1.setCurrentCount(outFlights);
			//保存航班总数
			yw=del;
			qx=can;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
			// readShared first reloads CITYNAME from preferences, so the located city is compared
			// with the last saved city; it also sends new flow and ad requests. When the two names
			// are equal, no dialog appears and the location manager is not destroyed.
			readShared();
		if(!Constants.CITYNAME.equals(amapLocation.getCity())) {
			new AlertDialog.Builder(getActivity())
			.setCancelable(false)
			.setMessage("是否切换位置")
			.setPositiveButton("是",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Both buttons destroy the location manager, so no further fixes
							// arrive.
							mLocationManagerProxy.destroy();
							// Only a fix whose error code is 0 updates the city; any other fix
							// shows a toast instead.
							if (amapLocation != null&& amapLocation.getAMapException().getErrorCode() == 0) {
								String hello = amapLocation.getCity().substring(0,
										amapLocation.getCity().length() - 1);
								Log.e("高德城市", hello);
								mainlocatin = amapLocation.getCity().toString();
								// The located city becomes the current one and is shown in the
								// location label. Its city code feeds the airport lookup, which is
								// also given the airport-name label.
								Constants.CITYNAME= mainlocatin;
								textView9.setText(mainlocatin);
								
								cityCode=amapLocation.getCityCode().toString();
								
								findAirport.findairport_citycode(cityCode, textView6);
								
								// These requests use Constants.AIRAIR as it stands at this point.
								// writeShared then stores CITYNAME with the current AIRJJ and
								// AIRAIR.
								jsonUtils.getDataFromNet(url
										+ Constants.AIRAIR, Fragment_Zoule.this,
										10);
								Log.e("++++++++++++++++++++++++", url
										+ Constants.AIRAIR);

								writeShared(Constants.CITYNAME,
										Constants.AIRJJ, Constants.AIRAIR);
								
								jsonUtils.getDataFromNet(weatherUrl
										+ Constants.AIRAIR, Fragment_Zoule.this,
										122);
								jsonUtils.getDataFromNet(ADurl
										+ Constants.AIRAIR, Fragment_Zoule.this, 11);
							} else {
								Toast.makeText(context, "无法获取定位信息",
										Toast.LENGTH_SHORT).show();
							}
						}
					})
			.setNegativeButton("否",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							mLocationManagerProxy.destroy();
							// An empty CITYNAME means no city was saved, so a fixed airport and
							// city are filled in and their data requested. Otherwise readShared
							// reloads the saved airport and requests its data again.
							if (Constants.CITYNAME.length() <= 0) {
								
								textView6.setText("海口美兰");
								textView9.setText("海口");
								Constants.CITYNAME=textView9.getText().toString();
								Constants.PAUSE=textView6.getText().toString();
								Log.e("f", pause + "++" + pauselocation);
								
								findAirport.findairport_citycode(cityCode, textView6);
								
								jsonUtils.getDataFromNet(url + "HAK", Fragment_Zoule.this, 10);
								jsonUtils.getDataFromNet(weatherUrl
										+ Constants.AIRAIR, Fragment_Zoule.this,
										122);
								jsonUtils.getDataFromNet(ADurl + "HAK",
										Fragment_Zoule.this, 11);
							} else {
									readShared();
							}
						}
					}).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("李明+++++++++++++++++", ADurl + Constants.AIRAIR);

		// The grid is emptied immediately, so stale ads disappear until the ad reply refills it.
		// onResume follows onCreateView, so a freshly created screen sends these requests in
		// addition to those from readShared.
		gridList.clear();
		jsonUtils.getDataFromNet(ADurl + Constants.AIRAIR, this, 11);
		jsonUtils.getDataFromNet(weatherUrl+Constants.AIRAIR, this, 122);	
		
		// An empty saved airport name shows Constants.PAUSE and requests flow for "HAK". Otherwise
		// the saved name is shown, its flow requested, and the selection saved again.
		if (Constants.AIRJJ.length() == 0) {
			textView6.setText(Constants.PAUSE);
			// A city name containing '#' or '*' loses its first character for display, so "#海口"
			// shows "海口"; CITYNAME itself is left unchanged.
			if (Constants.CITYNAME.contains("#") || Constants.CITYNAME.contains("*")) {
				textView9.setText(Constants.CITYNAME.substring(1));
			} else {
				textView9.setText(Constants.CITYNAME);
			}
			jsonUtils.getDataFromNet(url + "HAK", Fragment_Zoule.this, 10);
		} else {
			textView6.setText(Constants.AIRJJ);
			if (Constants.CITYNAME.contains("#") || Constants.CITYNAME.contains("*")) {
				textView9.setText(Constants.CITYNAME.substring(1));
			} else {
				textView9.setText(Constants.CITYNAME);
			}
			jsonUtils.getDataFromNet(url + Constants.AIRAIR, Fragment_Zoule.this, 10);
			Log.e("", url + Constants.AIRAIR);
			writeShared(Constants.CITYNAME, Constants.AIRJJ, Constants.AIRAIR);
		}
		}

	/**
	 * Opens AirportSituation_Activity without passing any extras.
	 */
	class IntentAirportSituation implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			mlls = (LinearLayout) v.findViewById(R.id.lls);
			Intent ifn = new Intent(getActivity(),
					AirportSituation_Activity.class);
			startActivity(ifn);
		}
	}

	@Override
	public void onPause() {
		super.onPause();	
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void writeShared(String cityname, String airportname,
			String airportcode) {
		// Needs an attached activity. commit writes synchronously and returns only once the three
		// values are stored.
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("lastcity",
				Context.MODE_PRIVATE).edit();
		editor.putString("lastcityname", cityname);
		editor.putString("lastairport", airportname);
		editor.putString("lastaircode", airportcode);
		// Also makes airportcode the current code in Constants, but leaves CITYNAME and AIRJJ
		// untouched.
		Constants.AIRAIR = airportcode;
		editor.commit();
		Log.e("记录", Constants.CITYNAME+"="+Constants.AIRJJ+"="+Constants.AIRAIR);
	}

	/**
	 * Loads the saved city, airport name and code into Constants, using empty strings except for
	 * the code when nothing is saved. It then requests flow and ads for that code; weather is not
	 * requested here.
	 */
	public void readShared() {
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"lastcity", Context.MODE_PRIVATE);
		Constants.CITYNAME = preferences.getString("lastcityname", "");
		Constants.AIRJJ = preferences.getString("lastairport", "");
		// When no code has been saved, the default is the default airport "HAK".
		Constants.AIRAIR = preferences.getString("lastaircode", "HAK");
		Constants.NEWCITYCODE = preferences.getString("citycode", "");
		Log.e("duqu", Constants.CITYNAME+"="+Constants.AIRJJ+"="+Constants.AIRAIR);
		jsonUtils.getDataFromNet(url + Constants.AIRAIR, this, 10);
		jsonUtils.getDataFromNet(ADurl + Constants.AIRAIR, this, 11);
	}

	/**
	 * Only the AMapLocation overload does any work; this callback and the remaining
	 * LocationListener and LocationSource methods are empty.
	 */
	@Override
	public void onLocationChanged(Location arg0) {
		
	}

	@Override
	public void onProviderDisabled(String arg0) {
		
	}

	@Override
	public void onProviderEnabled(String arg0) {
		
	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {
		
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener arg0) {
		
	}

	@Override
	public void deactivate() {
		
	}
	
}
