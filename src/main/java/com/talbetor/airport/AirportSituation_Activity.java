/*
 * Builds the airport overview screen: a header filled from saved preferences and static flight
 * counts, live status and weather fetched over the network, and a five-tile grid that opens
 * related screens. Three requests share one callBack and are told apart by flag: 1 brings airport
 * status and last landing and takeoff times, 2 brings weather, and 3 brings the weather picture.
 * Flag 3 is requested only after a flag 2 reply has supplied the weather type. A progress dialog
 * shown in initView is closed only when a weather reply parses.
 */
package com.talbetor.airport;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.activity.FlightTransport_MainActivity;
import com.talbetor.activity.JieJipingxianActivity;
import com.talbetor.demo.MainActivity;
import com.talbetor.fragment.Fragment_Zoule;
import com.talbetor.home.JSONUtils;
import com.talbetor.modle.ModleUrl;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AirportSituation_Activity extends Activity implements
		View.OnClickListener, JSONUtils.JsonCallBack {
	private GridView gridview;
	private SimpleAdapter adapter;
	/**
	 * Parallel to drawableArr: index i of both arrays forms tile i, and the grid click handler
	 * switches on the same positions 0 to 4.
	 */
	private String[] title = { "机场雷达", "机场交通", "接机屏显", "机场电话","机场实景" };
	private int[] drawableArr = { R.drawable.jcgk002, R.drawable.jcgk003,
			R.drawable.jcgk005, R.drawable.jcgk004, R.drawable.jcgk001 };

	/**
	 * Weather type from the flag 2 reply, kept so it can be appended to the picture request URL.
	 */
	private String type;

	// 机场详情控件
	private TextView mtv_jcxq_wd;// 温度
	private TextView mtv_jcxq_cityEnd;// 城市
	private TextView mtv_jcxq_zlh;// 质量
	private TextView mtv_jcxq_zl;// pm2.5
	private TextView mtv_jcxq_hnzt;// 机场状态
	private TextView mtv_jcxq_qfsj;// 起飞时间
	private TextView mtv_jcxq_jlsj;// 降落时间
	private TextView mtv_jcxq_ywxs;// 延误
	private TextView mtv_jcxq_qxxs;// 取消
	private TextView mtv_jcxq_jgxs;// 进港
	private TextView mtv_jcxq_cgxs;// 出港
	private TextView mtv_jcxq_tq;// 天气
	private RelativeLayout mrl_jcxq_break;
	private RelativeLayout mrl_jcxq_fenxiang;
	private RelativeLayout mrl_jcxq_Home;
	private ImageView mimg_qcxq_weather;//机场天气图片
	private TextView mtv_jcqk_title;
	private CustomProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_airportsituation);
		// initView runs before the grid is set up, so the progress dialog appears and the network
		// requests go out first.
		initView();
		gridview = (GridView) findViewById(R.id.grid_jcxq_an);
		mrl_jcxq_break = (RelativeLayout) findViewById(R.id.rl_jcxq_break);
		mrl_jcxq_fenxiang = (RelativeLayout) findViewById(R.id.rl_jcxq_fenxiang);
		mrl_jcxq_Home = (RelativeLayout) findViewById(R.id.rl_jcxq_Home);
		mrl_jcxq_break.setOnClickListener(this);
		mrl_jcxq_fenxiang.setOnClickListener(this);
		mrl_jcxq_Home.setOnClickListener(this);

		gridview.setVerticalSpacing(1);

		// The "img" and "msg" keys built by setDataList are bound in order to the image and text
		// views of item_jcxq.
		adapter = new SimpleAdapter(this, setDataList(), R.layout.item_jcxq,
				new String[] { "img", "msg" }, new int[] { R.id.imageView_jcxq,
						R.id.textView_jcxq });
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				// Positions 0 and 4 only show a toast. Positions 1 to 3 open transport, pickup
				// display and airport phone screens.
				case 0://机场雷达
					Toast.makeText(AirportSituation_Activity.this, "敬请期待",Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Intent FlightTransport = new Intent(
							AirportSituation_Activity.this,
							FlightTransport_MainActivity.class);
					startActivity(FlightTransport);
					break;
				case 2:
					Intent JieJipingxian = new Intent(
							AirportSituation_Activity.this,
							JieJipingxianActivity.class);
					startActivity(JieJipingxian);
					break;
				case 3:
					Intent AirportSituatio = new Intent(
							AirportSituation_Activity.this,
							AirportPhone.class);
					startActivity(AirportSituatio);
					break;
				case 4:
					Toast.makeText(AirportSituation_Activity.this, "敬请期待",Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});
	}

	private void initView() {
		//获取机场
		SharedPreferences preferences = getSharedPreferences("lastcity", MODE_PRIVATE);
		// Reads the airport name saved under "lastairport" in the "lastcity" preferences; if
		// nothing was saved, the title is empty.
		String lastairport = preferences.getString("lastairport", "");
		mtv_jcqk_title = (TextView) findViewById(R.id.tv_jcqk_title);
		mtv_jcqk_title.setText(lastairport);//设置机场
		
		//初始化弹框
		dialog = new CustomProgressDialog(this,"正在加载...",R.anim.frame);
		//显示弹框
		dialog.show();
		
		mtv_jcxq_wd = (TextView) findViewById(R.id.tv_jcxq_wd);
		mtv_jcxq_cityEnd = (TextView) findViewById(R.id.tv_jcxq_cityEnd);
		mtv_jcxq_zlh = (TextView) findViewById(R.id.tv_jcxq_zlh);
		mtv_jcxq_zl = (TextView) findViewById(R.id.tv_jcxq_zl);
		mtv_jcxq_hnzt = (TextView) findViewById(R.id.tv_jcxq_hnzt);
		mtv_jcxq_qfsj = (TextView) findViewById(R.id.tv_jcxq_qfsj);
		mtv_jcxq_jlsj = (TextView) findViewById(R.id.tv_jcxq_jlsj);
		mtv_jcxq_ywxs = (TextView) findViewById(R.id.tv_jcxq_ywxs);
		mtv_jcxq_qxxs = (TextView) findViewById(R.id.tv_jcxq_qxxs);
		mtv_jcxq_jgxs = (TextView) findViewById(R.id.tv_jcxq_jgxs);
		mtv_jcxq_cgxs = (TextView) findViewById(R.id.tv_jcxq_cgxs);
		mtv_jcxq_tq = (TextView) findViewById(R.id.tv_jcxq_tq);
		mimg_qcxq_weather = (ImageView) findViewById(R.id.img_qcxq_weather);
		

		// 机场航线 数字
		mtv_jcxq_ywxs.setText(String.valueOf(Fragment_Zoule.yw));
		mtv_jcxq_qxxs.setText(String.valueOf(Fragment_Zoule.qx));
		mtv_jcxq_jgxs.setText(String.valueOf(Fragment_Zoule.jg));
		mtv_jcxq_cgxs.setText(String.valueOf(Fragment_Zoule.cg));

		JSONUtils jsonUtils = JSONUtils.getInstance();
		// Both requests append the airport code from Constants.AIRAIR to the base URL; flags 1 and
		// 2 route the replies in callBack.
		jsonUtils.getDataFromNet(ModleUrl.getAirportDetails + Constants.AIRAIR, this, 1);
		jsonUtils.getDataFromNet(ModleUrl.getWeather + Constants.AIRAIR,this, 2);
	}

	private List<Map<String, Object>> setDataList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Loops over title.length, so drawableArr must have at least as many entries as title.
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("img", drawableArr[i]);
			map.put("msg", title[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_jcxq_break:
			// Back and home both open MainActivity.
			Intent in = new Intent(this, MainActivity.class);
			startActivity(in);
			break;
		case R.id.rl_jcxq_fenxiang:
			Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_jcxq_Home:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// The three checks are separate ifs, but a call carries one flag value, so at most one
		// branch runs.
		if (flag == 1) {
			//机场详情
			System.out.println("机场详情返回值：" + jsonstr);
			try {
				JSONObject js = new JSONObject(jsonstr).getJSONObject("response");
				// Null or absent fields become "", and any empty one of the three switches the
				// whole block to placeholders.
				String airportStatus = js.isNull("AirportStatus") ? "" : js.getString("AirportStatus");
				String lastInTime = js.isNull("LastInTime") ? "" : js.getString("LastInTime");
				String lastOutTime = js.isNull("LastOutTime") ? "" : js.getString("LastOutTime");
				
				if (lastInTime.equals("") || lastOutTime.equals("") || airportStatus.equals("")) {
					mtv_jcxq_hnzt.setText("航班状态: ---");
					mtv_jcxq_qfsj.setText("-- : --");
					mtv_jcxq_jlsj.setText("-- : --");
					
				} else {
					mtv_jcxq_hnzt.setText(airportStatus);
					// Takes characters 11 to 15 of a timestamp, so for a value shaped like
					// "yyyy-MM-dd HH:mm:ss" this yields "HH:mm"; values must be at least 16
					// characters long.
					mtv_jcxq_qfsj.setText(lastOutTime.substring(11, 16));
					mtv_jcxq_jlsj.setText(lastInTime.substring(11, 16));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}if (flag == 2) {
			//机场详情天气
			System.out.println("机场详情天气返回值：" + jsonstr);
			try {
				JSONObject js = new JSONObject(jsonstr).getJSONObject("response");

				// getString throws JSONException when a key is missing. Control then jumps to the
				// catch, which skips the picture request and dialog.cancel().
				String Temperature = js.getString("Temperature");
				type = js.getString("Type");// 天气
				String PM = js.getString("PM2.5");
				String Quality = js.getString("Quality");
				String AirportCity = js.getString("AirportCity");// 城市
				mtv_jcxq_cityEnd.setText(AirportCity);
				mtv_jcxq_wd.setText(Temperature);
				mtv_jcxq_zl.setText(PM);
				mtv_jcxq_zlh.setText(Quality);
				mtv_jcxq_tq.setText(type);

				System.out.println("System.out.println(type);" + type);
				JSONUtils jsonUtils = JSONUtils.getInstance();
				// The weather picture lookup is chained here because it needs the type just read.
				// Its reply comes back as flag 3.
				jsonUtils.getDataFromNet(ModleUrl.getAirportWeather+type,this, 3);
				dialog.cancel();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}if (flag == 3) {
			//天气图片
			System.out.println("天气图片：" + jsonstr);
			try {
				JSONObject js = null;
				js = new JSONObject(jsonstr);
				// The "response" value is a path that is appended to ModleUrl.getStatepicture to
				// form the full image URL.
				String picterUrl = js.getString("response");
				System.out.println("picterUrl:  " + picterUrl);
				
				BitmapUtils bit = new BitmapUtils(this);
				// BitmapUtils loads the image asynchronously and places it in the weather
				// ImageView once it arrives.
				bit.display(mimg_qcxq_weather, ModleUrl.getStatepicture+picterUrl);//联网请求图片
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
