/*
 * A flight statistics screen. initView looks up the views and sends four requests through the
 * shared JSONUtils, each URL ending in UserInfo.userToken and tagged with flag 1, 3, 4 or 5.
 * callBack branches on that flag to fill the totals block, the top two airlines, the top two
 * departure airports and the ranking. Two java.util.Timer threads drive animations by posting
 * messages to Handlers, so each view change runs on the main thread. progressTimer steps the
 * NumberSeekBar toward temp, and the timer started by the ranking reply counts the ranking text up
 * to in. temp starts at 0, so the bar stays still until the ranking reply arrives.
 */
package com.talbetor.personalcenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.AviationCompanyInfo;
import com.talbetor.info.ChuFaJiChangInFo;
import com.talbetor.modle.ModleUrl;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CFeiXingTongJi_Activity extends Activity implements
		View.OnClickListener, JSONUtils.JsonCallBack {
	private RelativeLayout mrl_fxtj_break; // 向设置跳转
	private ImageView mim_gy_Home; // 向首页跳转
	private ImageView mim_gy_fx; // 分享
	private List<ChuFaJiChangInFo> Jc = new ArrayList<ChuFaJiChangInFo>();// 出发机场
	private List<AviationCompanyInfo> aviationInfo = new ArrayList<AviationCompanyInfo>(); // 航空公司

	// 第一个模块
	private TextView mtv_fxtj_sj; // 时间（飞行总时长）
	private TextView mtv_fxtj_zfxlc; // 总飞行里程
	private TextView mtv_fxtj_zfxcs; // 总飞行次数
	private TextView mtv_fxtj_wfxcs; // 未飞行次数

	// 第二个模块
	private TextView mtv_fxtj_mc; // 排名
	private TextView mtv_fxtj_qfjc_str; // 出发第一机场
	private TextView mtv_fxtj_ddjcs;
	private TextView mtv_fxtj_qfjc_end; // 出发第二机场
	private TextView mtv_fxtj_ddjce;
	private TextView mtv_fxtj_hkgs_str; // 航空公司
	private TextView mtv_hkgs_ddjc;
	private TextView mtv_fxtj_hkgs_end;
	private TextView mtv_hkgss_ddjc;
	private TextView mtv_fxtj_bfb; // 增幅百分比
	private ImageView mim_fxtj_hkgs_str; // 航空公司
	private ImageView mim_fxtj_hkgs_end;

	/**
	 * Not read anywhere in this class.
	 */
	private int rankingNumber = 101;
	private NumberSeekBar pb;
	/**
	 * Target progress for the bar, taken from the "rise" field of the ranking reply.
	 */
	private int temp;
	private Timer timer;
	/**
	 * Final ranking value, taken from "rankNum". The count-up handler unboxes it, so it must be
	 * set before rankingStart runs.
	 */
	private Integer in;
	/**
	 * Current value of the ranking count-up. rankingStart resets it to 0 and setTextHandler raises
	 * it by one per tick.
	 */
	private int showNumber;
	private CountDownTimer t;
	private Timer progressTimer;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The bar gains one unit per tick, and only while it is below temp. With temp 12
				// and ticks at 200 ms and then every 50 ms, it reaches 12 on the twelfth tick,
				// about 750 ms after start.
				if (pb.getProgress() < temp) {
					pb.setProgress(pb.getProgress() + 1);
				}
				break;
			}
		}
	};

	Handler setTextHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// showNumber goes up before the check, so the first value shown is 1.
				showNumber++;
				// Once the count reaches in, the timer is cancelled and the exact value of in is
				// shown. With in = 3, the screen shows 1, then 2, then 3, and the timer stops.
				// With in at 0 or below, the first tick stops it at once.
				if (in <= showNumber) {
					timer.cancel();
					mtv_fxtj_mc.setText(String.valueOf(in));
				} else {
					mtv_fxtj_mc.setText(String.valueOf(showNumber));
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feixingtongji);
		initView();
		// init styles pb, so it must run after initView has assigned pb.
		init();
		// start begins the progress animation at once, but the bar only moves after the ranking
		// reply sets temp above 0.
		start();
	}

	private void init() {
		// Applies text size, colour and padding settings to the NumberSeekBar.
		pb.setTextSize(40);
		pb.setTextColor(Color.WHITE);
		pb.setMyPadding(8, 10, 8, 10);
		pb.setImagePadding(-5, 1);
		pb.setTextPadding(0, -10);
	}

	private void rankingStart(int ranking) {
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				setTextHandler.sendEmptyMessage(1);
			}
		};
		timer = new Timer();
		int ms = 10;
		int i = ms / in;
		showNumber = 0;
		// The first tick comes after 200 ms and then one every 30 ms. setTextHandler cancels the
		// timer stored in the field once the count reaches in. For a rank of 100, the last tick
		// arrives at about 200 + 99 × 30 = 3170 ms.
		timer.schedule(tt, 200, 30);
	}

	private void start() {// 开始运动的控制类

		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		};

		// This timer keeps posting messages after the bar is full, until the screen is destroyed.
		progressTimer = new Timer();
		// Ticks start after 200 ms and then come every 50 ms, each sending message 1 to handler.
		progressTimer.schedule(tt, 200, 50);
	}

	@Override
	protected void onDestroy() {
		if (progressTimer != null) {
			// Cancelling stops the timer thread, so it posts no more messages to handler after
			// this point.
			progressTimer.cancel();
		}
		super.onDestroy();
	}

	private void initView() {
		// 点击事件
		mrl_fxtj_break = (RelativeLayout) findViewById(R.id.rl_fxtj_break);
		mim_gy_Home = (ImageView) findViewById(R.id.im_gy_Home);
		mim_gy_fx = (ImageView) findViewById(R.id.im_gy_fx);
		// 第一个模块
		mtv_fxtj_sj = (TextView) findViewById(R.id.tv_fxtj_fxzsc); // 飞行时间
		mtv_fxtj_zfxlc = (TextView) findViewById(R.id.tv_fxtj_zfxlc);
		mtv_fxtj_zfxcs = (TextView) findViewById(R.id.tv_fxtj_zfxcs);
		mtv_fxtj_wfxcs = (TextView) findViewById(R.id.tv_fxtj_wfxcs);
		// 第二个模块
		mtv_fxtj_mc = (TextView) findViewById(R.id.tv_fxtj_mc); // 排名
		mtv_fxtj_qfjc_str = (TextView) findViewById(R.id.tv_fxtj_qfjc_str);
		mtv_fxtj_ddjcs = (TextView) findViewById(R.id.tv_fxtj_ddjcs);
		mtv_fxtj_qfjc_end = (TextView) findViewById(R.id.tv_fxtj_qfjc_end);
		mtv_fxtj_ddjce = (TextView) findViewById(R.id.tv_fxtj_ddjce);
		mtv_fxtj_hkgs_str = (TextView) findViewById(R.id.tv_fxtj_hkgs_str);
		mtv_hkgs_ddjc = (TextView) findViewById(R.id.tv_hkgs_ddjc);
		mtv_fxtj_hkgs_end = (TextView) findViewById(R.id.tv_fxtj_hkgs_end);
		mtv_hkgss_ddjc = (TextView) findViewById(R.id.tv_hkgss_ddjc);
		mtv_fxtj_bfb = (TextView) findViewById(R.id.tv_fxtj_bfb);
		mim_fxtj_hkgs_str = (ImageView) findViewById(R.id.im_fxtj_hkgs_str);
		mim_fxtj_hkgs_end = (ImageView) findViewById(R.id.im_fxtj_hkgs_end);

		// 点击事件
		mrl_fxtj_break.setOnClickListener(this);
		mim_gy_Home.setOnClickListener(this);
		mim_gy_fx.setOnClickListener(this);

		// pb is read by init and by handler. The four requests below all report to this activity's
		// callBack, which tells them apart by the flags 1, 3, 4 and 5.
		pb = (NumberSeekBar) findViewById(R.id.bar0);
		/*************************** 从网络上获取资料 ******************************/
		JSONUtils jsonUtils = JSONUtils.getInstance();
		// 第一个模块：飞行总时长、总飞行里程、总飞行次数、未飞行次数
		jsonUtils.getDataFromNet(ModleUrl.getMyJiPiaoss + UserInfo.userToken,
				this, 1);
		// 第二个模块：航空公司
		jsonUtils.getDataFromNet(
				ModleUrl.getAirlineCompany + UserInfo.userToken, this,
				3);
		// 第二个模块：出发机场
		jsonUtils.getDataFromNet(ModleUrl.getAirport + UserInfo.userToken,
				this, 4);
		// 第二个模块：排名
		jsonUtils.getDataFromNet(ModleUrl.getRanking + UserInfo.userToken,
				this, 5);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_gy_fx: // 分享按钮
			// Share is not available here; tapping it only shows a fixed toast.
			Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_fxtj_break: // 向设置跳转
			finish();// 关闭此窗口，回退到设置
			break;
		case R.id.im_gy_Home: // 返回首页
			Intent intent = new Intent(CFeiXingTongJi_Activity.this,
					MainActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// All four getString calls run before any setText, so if any key is missing, the exception
		// is swallowed and none of the four texts change from the layout's values.
		if (flag == 1) {
			System.out.println("飞行计划获取：" + jsonstr);
			try {
				JSONObject jsb = new JSONObject(jsonstr);
				// getString throws when "result" is absent, which ends this branch before any text
				// is set.
				String result = jsb.getString("result");
				JSONObject js = jsb.getJSONObject("response");
				String totalTimeStr = js.getString("totalTime"); // 飞行时间（总飞行时长）
				String totalDistanceStr = js.getString("totalDistance"); // 总飞行里程
				String totalNumberStr = js.getString("totalNumber"); // 总飞行次数
				String unFinishStr = js.getString("unFinish"); // 未飞行
				mtv_fxtj_sj.setText(totalTimeStr); // 飞行时间（总飞行时长）
				mtv_fxtj_zfxlc.setText(totalDistanceStr); // 总飞行里程
				mtv_fxtj_zfxcs.setText(totalNumberStr); // 总飞行次数
				mtv_fxtj_wfxcs.setText(unFinishStr); // 未飞行

			} catch (Exception e) {
			}
		}

		else if (flag == 3) {
			try {
				JSONObject jsb = new JSONObject(jsonstr);
				// The "response" array is turned back into a string so that fastjson can map each
				// element to an AviationCompanyInfo.
				String responseStr = jsb.getJSONArray("response").toString();
				aviationInfo = JSON.parseArray(responseStr,
						AviationCompanyInfo.class);
				// Only entries 0 and 1 are shown, in the first and second airline slots. Further
				// entries are ignored. With a single entry, the second slot keeps its layout
				// values, and an empty array changes nothing.
				for (int i = 0; i < aviationInfo.size(); i++) {
					if (i == 0) {
						String aviationCompany = aviationInfo.get(i)
								.getFlightCompany(); // 航空公司
						String aviationPic = aviationInfo.get(i).getPic(); // 航空公司
						System.out.println("1航空公司LogoaviationPic:" + aviationPic);
						BitmapUtils bit = new BitmapUtils(this);
						// The logo address is the fixed upload prefix followed by the entry's pic
						// value. xUtils BitmapUtils loads that image into the ImageView in the
						// background.
						bit.display(mim_fxtj_hkgs_str,
								"https://files.travelhub.example/upload/"
										+ aviationPic);
						String aviationRanknum = aviationInfo.get(i)
								.getRanknum(); // 单日飞机次数
						mtv_fxtj_hkgs_str.setText(aviationCompany); // 航空公司
						mtv_hkgs_ddjc.setText(aviationRanknum); // 单日飞机次数
					}
					if (i == 1) {
						String aviationCompany = aviationInfo.get(i)
								.getFlightCompany(); // 航空公司
						String aviationPic = aviationInfo.get(i).getPic(); // 航空公司
						System.out.println("2航空公司LogoaviationPic:" + aviationPic);
						BitmapUtils bit = new BitmapUtils(this);
						bit.display(mim_fxtj_hkgs_end,
								"https://files.travelhub.example/upload/"
										+ aviationPic);
						String aviationRanknum = aviationInfo.get(i)
								.getRanknum(); // 单日飞机次数
						mtv_fxtj_hkgs_end.setText(aviationCompany); // 航空公司
						mtv_hkgss_ddjc.setText(aviationRanknum); // 单日飞机次数
					}
				}
			} catch (Exception e) {
			}
		}

		else if (flag == 4) {
			System.out.println("机 场 ： " + jsonstr);
			try {
				JSONObject jsb = new JSONObject(jsonstr);
				String responseStr = jsb.getJSONArray("response").toString();
				// This uses the same array-to-list mapping as the airline branch. Entry 0 fills
				// the first airport slot, entry 1 fills the second, and any other entries only
				// reach the log.
				Jc = JSON.parseArray(responseStr, ChuFaJiChangInFo.class);
				for (int i = 0; i < Jc.size(); i++) {
					String flightDepAirport = Jc.get(i).getFlightDepAirport();
					String ranknum = Jc.get(i).getRanknum();

					System.out.println("flightDepAirport: " + flightDepAirport
							+ "ranknum: " + ranknum);

					if (i == 0) {
						mtv_fxtj_qfjc_str.setText(flightDepAirport); // 出发机场
						mtv_fxtj_ddjcs.setText(ranknum); // 单日航班次数
					}
					if (i == 1) {
						mtv_fxtj_qfjc_end.setText(flightDepAirport); // 出发机场
						mtv_fxtj_ddjce.setText(ranknum); // 单日航班次数
					}
				}
			} catch (Exception e) {
			}
		}

		// 排名
		else if (flag == 5) {
			// Ranking reply. The Integer(String) constructor throws NumberFormatException for text
			// that is not numeric, and the catch then skips everything after it. For example, if
			// "rise" is not numeric, in is already set but temp, the texts and the count-up are
			// left unchanged.
			try {
				System.out.println("排名： " + jsonstr);
				JSONObject jsb = new JSONObject(jsonstr);
				JSONObject js = jsb.getJSONObject("response");
				String rankNum = js.getString("rankNum"); // 排名
				String rise = js.getString("rise"); // 进步排名
				in = new Integer(rankNum);
				// 这里我将类型强制转换
				temp = new Integer(rise);
				System.out.println("in: " + in);
				String percent = js.getString("percent"); // 增幅百分比
				// The final rank appears right away. The count-up started next overwrites it 200
				// ms later, starting from 1. With rankNum "57", the text shows 57, then 1, 2, … up
				// to 57 at about 200 + 56 × 30 = 1880 ms.
				mtv_fxtj_mc.setText(rankNum); // 排名
				mtv_fxtj_bfb.setText(percent); // 增幅百分比
				rankingStart(100);
			} catch (Exception e) {
			}
		}
	}
}
