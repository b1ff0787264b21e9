/*
 * Lets the user look up flights either by flight number or by departure and arrival city on a
 * date, then hands the results to one of two result screens. onCreate wires the views and
 * listeners. The query button builds a request URL from Constants and passes this activity to
 * JSONUtils, whose reply comes back through callBack, which parses it into AirCheck objects and
 * starts the screen that matches queryMode. The departure and arrival labels are saved in the
 * "depcity" preferences by writeShared and restored by readShared, and picker screens return
 * cities and a date through onActivityResult. The grid below opens personal screens, each behind a
 * login check.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.candroidsample.CaldroidSampleActivity;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.Utils.JSONUtils;
import com.talbetor.adapter.AirAdapter;
import com.talbetor.global.UserInfo;
import com.talbetor.home.CLongin;
import com.talbetor.info.AirCheck;
import com.talbetor.personalcenter.CPersonal;
import com.talbetor.view.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JsonCallBack so JSONUtils can deliver the raw response string of each query to
 * callBack.
 */
public class ChaxunMainActivity extends Activity implements JSONUtils.JsonCallBack {
	private EditText editText, editText2;
	private TextView textView, textView2, textView3, textView4;
	private AirAdapter adapter;
	private Button button;
	private Intent intent;
	private String city, city1;
	private ListView listView;
	private CustomProgressDialog dialog;
	private JSONUtils jsonUtils = JSONUtils.getInstance();
	/**
	 * Holds the results of the latest query. The adapter shows this same list, and it is handed to
	 * the result screens cast to Serializable, which works because it is an ArrayList.
	 */
	private List<AirCheck> pinPaiGoodsList = new ArrayList<AirCheck>();
	private ImageView imageView, imageView2, imageView3, imageView4, imageView5,
			imageView6;
	private Toast toast;
	private LinearLayout linearLayout, linearLayout2, linearLayout3,
			linearLayout4, linearLayout5;
	private CircleImageView mcircleImageView;
	private int queryMode = 0;// queryMode=0，为航班号查询；=1，为航线查询
	public String date;
	private String month;
	/** 聚合数据接口返回的JSON字符串 */
	private String js;
	private GridView gridView;

	private String str;

	static String SDPath = Environment.getExternalStorageDirectory().getPath();
	static String DemoPath = "/myDirc/images";
	public static final String PHOTO_FILE_NAME = "temp_photo.png";

	/**
	 * 内部模块
	 */
	private String[] title = { "消息通知", "我的行程", "关注列表" };
	/**
	 * Parallel to title: index i of both arrays feeds grid cell i through getData, so the two must
	 * keep the same order and hold at least three entries.
	 */
	private int[] pics = { R.drawable.mail_ico, R.drawable.lc_ico,
			R.drawable.sc_ico};
	private int[] newpics = {};
	/** 日历换成的默认日期 */
	public String mydate = "";
	/** 启动本界面时 Intent 的 flags */
	private int	ss;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chaxun_main);
		/**
		 * 航班号查询
		 */
		editText = (EditText) findViewById(R.id.ed_hangban);
		// Places the cursor after any preset text in the flight-number field.
		editText.setSelection(editText.length());
		editText2 = (EditText) findViewById(R.id.ed_data);// 出发日期
		textView3 = (TextView) findViewById(R.id.start1_city);
		textView4 = (TextView) findViewById(R.id.arrive1_city);
		
		button = (Button) findViewById(R.id.button_ccccc);
		listView = (ListView) findViewById(R.id.listView1111);
		linearLayout = (LinearLayout) findViewById(R.id.hangbanhao_ll);
		linearLayout2 = (LinearLayout) findViewById(R.id.city_ll);

		linearLayout3 = (LinearLayout) findViewById(R.id.riqi_ll);
		linearLayout4 = (LinearLayout) findViewById(R.id.startlaylout);
		linearLayout5 = (LinearLayout) findViewById(R.id.arrivelayout);

		mcircleImageView = (CircleImageView) findViewById(R.id.chaxunhead);

		gridView = (GridView) findViewById(R.id.neibu2);

		toast = new Toast(this);
		intent = getIntent();
		// Kept so callBack can tell whether this screen was opened with the flags 0x000522 and
		// pass 0x00162e on to the result screens.
		ss = intent.getFlags();
		// Fills the city labels from saved preferences before any listener can read them.
		readShared();
		/**
		 * 点击头像
		 */
		findViewById(R.id.chaxuntouxiang).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {

						// Without a login the avatar opens CLongin; with one it opens CPersonal.
						if (!UserInfo.CheckLogined()) {
							// 没登录
							Intent intent11 = new Intent(
									ChaxunMainActivity.this, CLongin.class);
							startActivity(intent11);
							System.out.println("11");
						} else {
							Intent gotoSettingActivity = new Intent(
									ChaxunMainActivity.this,
									CPersonal.class);
							startActivity(gotoSettingActivity);
						}

					}
				});

		/**
		 * 第一个初始化GridView布局
		 */
		adapter2 = new SimpleAdapter(this, getData(),
				R.layout.activity_gowan, new String[] { "pics", "title",
						}, new int[] { R.id.gowan,
				R.id.gowan_tv});
		// The keys "pics" and "title" must match the ones getData puts in each map, or the cells
		// stay empty.
		gridView.setAdapter(adapter2);

		findViewById(R.id.back_cx_cx).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		imageView = (ImageView) findViewById(R.id.img_data);
		textView = (TextView) findViewById(R.id.numair_tx);
		textView2 = (TextView) findViewById(R.id.city_tx);
		// The adapter wraps pinPaiGoodsList itself, so callBack only has to call
		// notifyDataSetChanged after changing that list.
		adapter = new AirAdapter(this, pinPaiGoodsList);
		listView.setAdapter(adapter);
		/**
		 * 航线查询
		 */
		textView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches to route mode: highlights the route tab, swaps the visible input rows
				// and reloads the saved cities into the labels.
				queryMode = 1;
				textView.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
				textView.setTextColor(Color.BLACK);
				textView2.setBackgroundColor(Color.parseColor("#db2f2f"));
				textView2.setTextColor(Color.WHITE);
				linearLayout.setVisibility(View.GONE);
				linearLayout2.setVisibility(View.VISIBLE);
				readShared();

			}
		});
		/**
		 * 航班号查询
		 */
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				queryMode = 0;
				textView2.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
				textView.setBackgroundColor(Color.parseColor("#db2f2f"));
				textView.setTextColor(Color.WHITE);
				textView2.setTextColor(Color.BLACK);
				linearLayout2.setVisibility(View.GONE);
				linearLayout.setVisibility(View.VISIBLE);
			}
		});

		/**
		 * 获得日期
		 */
		linearLayout3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(ChaxunMainActivity.this,
						CaldroidSampleActivity.class);
				intent.addFlags(0x0002f7);
				// The picker is expected to answer with resultCode 0x000334 and a "datestr" extra,
				// which onActivityResult writes into the date field.
				startActivityForResult(intent, 357);
			}
		});

		/** 显示查询的出发日期 */
		editText2.setText(getdate());
		/**
		 * 点击"查询"，按航班号或航线发起查询
		 */
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flight number is upper-cased before it goes into the URL. The date text is
				// also stored in Constants.GZDATE.
				String fnum = editText.getText().toString().toUpperCase();
				date = editText2.getText().toString();
				Constants.GZDATE = editText2.getText().toString();
				if (queryMode == 0) {
					/**
					 * 航班号查询
					 */
					if (editText.getText().length() > 0) {
						// Reached only with a non-empty flight number. The progress dialog and the
						// hidden button stay until callBack restores the button and cancels the
						// dialog.
						dialog = new CustomProgressDialog(
								ChaxunMainActivity.this, "正在玩命加载 ...",
								R.anim.frame);
						dialog.show();
						button.setVisibility(View.GONE);
						jsonUtils = JSONUtils.getInstance();
						// The URL is the base Constants.AIR_CHEACK, then the FUNM key with the
						// flight number, then the DATE key with the date text.
						jsonUtils.getDataFromNet(Constants.AIR_CHEACK
								+ Constants.FUNM + fnum + Constants.DATE
								+ date, ChaxunMainActivity.this);
						Log.e("日期", Constants.DATE + date);

					} else {
						toast.setGravity(Gravity.CENTER, 0, 0);
						Toast.makeText(ChaxunMainActivity.this, "请输入您查询的航班号",
								Toast.LENGTH_SHORT).show();
					}
				} else if (queryMode == 1) {
					/**
					 * 航线查询
					 */

					dialog = new CustomProgressDialog(ChaxunMainActivity.this,
							"正在玩命加载 ...", R.anim.frame);
					// Route mode checks no input and relies on the labels always holding a city
					// with a bracketed code.
					dialog.show();
					button.setVisibility(View.GONE);
					String start = textView3.getText().toString();
					// Takes the three characters before the closing bracket. For "北京(BJS)", length
					// 7, substring(3, 6) gives "BJS". A label shorter than four characters makes
					// the start index negative and throws.
					String start1 = start.substring(start.length() - 4,
							start.length() - 1);// 从中间截取出来的城市代码
					String arr = textView4.getText().toString();
					String arr1 = arr.substring(arr.length() - 4,
							arr.length() - 1);// 从中间截取出来的城市代码

					jsonUtils = JSONUtils.getInstance();
					// The route URL carries the DEPCITY and ARRCITY codes plus DATE, and its
					// response goes through the same callBack.
					jsonUtils.getDataFromNet(Constants.AIR_CHEACK
							+ Constants.DEPCITY + start1 + Constants.ARRCITY
							+ arr1 + Constants.DATE + date, ChaxunMainActivity.this);
					Log.e("日期", Constants.DATE + date);

				}
			}
		});

		mydate = date;
		imageView3 = (ImageView) findViewById(R.id.exchange);

		/**
		 * 点击交换地点
		 */
		imageView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeadd();
			}
		});
		imageView4 = (ImageView) findViewById(R.id.select_start);
		imageView5 = (ImageView) findViewById(R.id.selecr_arrive);

		/**
		 * 选择出发地点
		 */
		linearLayout4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(ChaxunMainActivity.this,
						Dingwei_MainActivity.class);
				// The flags 1 and 2 tell Dingwei_MainActivity which city is being chosen.
				// onActivityResult tells the answers apart by resultCode, not by these request
				// codes.
				intent.setFlags(0x0000001);
				startActivityForResult(intent, 1);
			}
		});
		/**
		 * 选择到达地点
		 */
		linearLayout5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(ChaxunMainActivity.this,
						Dingwei_MainActivity.class);
				intent.setFlags(0x0000002);
				startActivityForResult(intent, 2);
			}
		});

		/**
		 * gridview 的点击事件
		 */
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// Each cell first checks the login and opens CLongin when the user is logged out.
		// Positions 0, 1 and 2 follow the order of title: messages, trips and the follow list. The
		// follow list reuses Myxingcheng_MainActivity with the flags 0x0006a6 added.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 判断点击的是第几个选项
				switch (position) {
				case 0:
					// 点击的是消息界面
					if (!UserInfo.CheckLogined()) {
						// 没登录
						Intent intent11 = new Intent(
								ChaxunMainActivity.this, CLongin.class);
						startActivity(intent11);
						System.out.println("11");
					} else {
						// 登录
						Intent younewsintent = new Intent(
								ChaxunMainActivity.this, NewsCenter.class);
						startActivity(younewsintent);
					}
					break;
				case 1:
					// 点击的是我的行程
					if (!UserInfo.CheckLogined()) {
						// 没登录
						Intent intent11 = new Intent(
								ChaxunMainActivity.this, CLongin.class);
						startActivity(intent11);
						System.out.println("11");
					} else {
						// 登录状态
						Intent youlogintoxingcheng = new Intent(
								ChaxunMainActivity.this,
								Myxingcheng_MainActivity.class);
						startActivity(youlogintoxingcheng);
					}
					break;
				
				case 2:
					// 关注列表
					if (!UserInfo.CheckLogined()) {
						// 没登录
						Intent intent11 = new Intent(
								ChaxunMainActivity.this, CLongin.class);
						startActivity(intent11);
						System.out.println("11");
					} else {
						// 登录
						Intent younewsintent = new Intent(ChaxunMainActivity.this,Myxingcheng_MainActivity.class);
						younewsintent.addFlags(0x0006a6);
						startActivity(younewsintent);
					}
					break;

				}
			}
		});

	}

	@Override
	public void callBack(String json) {
		// Declared outside the try so the catch can tell whether parsing failed before the array
		// was read.
		JSONArray jsonArray = null;
		try {
			// Done before parsing, so the button and the dialog reset even when the response
			// cannot be parsed.
			button.setVisibility(View.VISIBLE);
			dialog.cancel();
			// Parsing goes through org.json to reach the "response" array, then back to text so
			// fastjson can map each element onto an AirCheck.
			jsonArray = new JSONObject(json).getJSONArray("response");
			js = jsonArray.toString();
			List<AirCheck> airChecks = JSON.parseArray(js, AirCheck.class);

			Log.e("", airChecks + "");
			pinPaiGoodsList.addAll(airChecks);

			// The screen changes only if the list is non-empty after appending. The else branch
			// then replaces the list's contents with airChecks alone, so the next screen receives
			// only the latest query's flights.
			if (pinPaiGoodsList.size() == 0) {
				pinPaiGoodsList.addAll(airChecks);
				adapter.notifyDataSetChanged();
			} else {
				pinPaiGoodsList.clear();
				pinPaiGoodsList.addAll(airChecks);
				adapter.notifyDataSetChanged();

				/**
				 * 根据查询状态的不同，跳到相应的页面。
				 */
				if (queryMode == 0) {
					intent = new Intent(this, Chaxunresult_MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("re",
							(Serializable) pinPaiGoodsList);
					// 0x00162e is added only when this screen was itself started with 0x000522.
					// The result screens check for it and pass 0x00223d on to the detail screen.
					if(ss == 0x000522)
						intent.addFlags(0x00162e);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (queryMode == 1) {
					intent = new Intent(this, Chaxunresult2_MainActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("re",
							(Serializable) pinPaiGoodsList);
					intent.putExtras(bundle);
					// The full labels, such as "北京(BJS)", are passed rather than the extracted
					// three-letter codes.
					intent.putExtra("start", textView3.getText().toString());
					intent.putExtra("arrive", textView4.getText().toString());
					if(ss == 0x000522)
						intent.addFlags(0x00162e);
					startActivity(intent);
				}

			}

		} catch (JSONException e) {
			// A malformed reply or a missing "response" key leaves jsonArray null, which shows the
			// no-flight toast.
			if (jsonArray == null) {
				Toast.makeText(this, "无该航班信息", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 点击交换地址
	 */
	public void changeadd() {

		String startCity = textView3.getText().toString();
		textView3.setText(textView4.getText().toString());
		textView4.setText(startCity);
		// After the swap, newStart holds the old arrival, so the preferences store the pair in the
		// same order as the labels now show it.
		String newStart = textView3.getText().toString();
		// 写入配置文件
		writeShared(newStart, startCity);
	}

	/**
	 * 填充数据
	 */

	private SimpleAdapter adapter2;

	/**
	 * Builds one map per grid cell. The loop bound 3 relies on pics and title each holding three
	 * entries.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < 3; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pics", pics[i]);
			map.put("title", title[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 取消返回时没有数据
		if (data == null) {
			return;
		}
		// 出发城市返回
		if (resultCode == 1) {
			city = data.getStringExtra("cityname");

			if (city.contains("*") || city.contains("#")) {
				textView3.setText(city.substring(1));
			} else {
				textView3.setText(city);
			}
		}
		// to 到达城市 返回
		else if (resultCode == 0) {
			city = data.getStringExtra("arrivecity");
			if (city.contains("*") || city.contains("#")) {
				textView4.setText(city.substring(1));
			} else {
				textView4.setText(city);
			}
		}
		// 查询航班日期
		else if (resultCode == 0x000334) {
			editText2.setText(data.getStringExtra("datestr"));

		}

	}

	/**
	 * 得到当前的系统时间。
	 * 
	 * @return
	 */
	public String getdate() {
		// Calendar.MONTH counts from zero, hence the +1. The day is padded to two digits but the
		// month is not, so the fifth of March gives the year followed by "-3-05".
		String nian = Calendar.getInstance().get(Calendar.YEAR) + "-";
		String yue = Calendar.getInstance().get(Calendar.MONTH) + 1 + "-";
		String ri;
		if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) < 10) {
			ri = "0" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		} else {
			ri = ""
					+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		}
		return nian + yue +ri;
	}

	/** 程序回到前台刷新头像，并保存当前的出发、到达城市 */
	protected void onResume() {
		super.onResume();
		UserInfo.SetHead(mcircleImageView);
		// Saving on each resume keeps the preferences in step with the labels after a picker
		// returns, because Android delivers onActivityResult before onResume.
		writeShared(textView3.getText().toString(), textView4.getText().toString());

	}

	/**
	 * 写入Shared
	 */
	public void writeShared(String city, String city2) {
		SharedPreferences chufa = getSharedPreferences(
				"depcity", MODE_PRIVATE);
		// 向配置文件写入所需要的数据
		Editor editor = chufa.edit();
		editor.putString("dcity", city);
		editor.putString("acity", city2);
		// commit writes synchronously. The keys dcity and acity are the ones readShared reads
		// back.
		editor.commit();
	}

	/**
	 * 读取Shared
	 */

	public void readShared() {
		// 配置文件名为“depcity”
				SharedPreferences yousharepre = getSharedPreferences(
						"depcity",
						Context.MODE_PRIVATE);
				// 通过不同的key将配置文件中的数据读出
				Constants.CHUFAJILU = yousharepre.getString("dcity", "").toString();
				// A missing key yields an empty string rather than null, so the length checks
				// below never see null. Both values are also left in Constants.
				Constants.DAODAJILU = yousharepre.getString("acity", "").toString();
				// Saved cities are used only when both were saved. Otherwise the labels fall back
				// to the Beijing and Haikou defaults, which also keeps the code extraction at query
				// time within range.
				if (Constants.CHUFAJILU.length() > 0 && Constants.DAODAJILU.length() > 0) {
					
					textView3.setText(Constants.CHUFAJILU);
					textView4.setText(Constants.DAODAJILU);
}else{
	textView3.setText("北京(BJS)");
	textView4.setText("海口(HAK)");
}
				
				
				/** 读取的参数 */
				Log.e("duqu", Constants.CITYNAME + "=" + Constants.AIRJJ
						+ "=" + Constants.AIRAIR);

	}


}
