/*
 * Shows a paged, pull-to-refresh list of flights for the current airport, with an arrival (ARR)
 * tab and a departure (DEP) tab. Every request builds one query from Constants and the shared
 * page, status and manner fields and hands it to JSONUtils, which reports back through callBack.
 * callBack merges the returned page into pinPaiGoodsList and binds a new adapter for the active
 * tab. The first load runs on a plain thread, a tab tap resets paging and reloads, and each pull
 * advances its own page counter before GetDataTask requests.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.CustomProgressDialog;
import com.talbetor.Utils.JSONUtils;
import com.talbetor.adapter.AirAdapter;
import com.talbetor.adapter.NewAirAdapter;
import com.talbetor.global.UserInfo;
import com.talbetor.home.CLongin;
import com.talbetor.info.AirCheck;
import com.talbetor.personalcenter.CPersonal;
import com.talbetor.view.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JieJipingxianActivity extends Activity implements JSONUtils.JsonCallBack {
	private CustomProgressDialog dialog;
	private JSONUtils jsonUtils = JSONUtils.getInstance();
	private String url = "";
	/**
	 * Holds only the latest parsed page; callBack replaces it with each response and clears it
	 * once the rows are merged.
	 */
	private List<AirCheck> airChecks = new ArrayList<AirCheck>();
	/**
	 * Page number sent in the next request: reset to 1 on a tab change, otherwise copied from
	 * currentpageup or currentpagedown by the refresh handlers.
	 */
	private int page = 1;
	private AirAdapter airAdapter = new AirAdapter();
	private PullToRefreshListView mPullRefreshListView;
	private String status = "ARR";// DEP 始发｜ARR 到达
	/**
	 * Rows shown for whichever tab is active; the item click handler indexes into it, so it must
	 * stay the list the bound adapter was built on.
	 */
	private List<AirCheck> pinPaiGoodsList = new ArrayList<AirCheck>();
	private TextView textView;
	private TextView textView2;
	private TextView textView3;
	/**
	 * 0 selects the arrival tab and AirAdapter, 1 the departure tab and NewAirAdapter; callBack
	 * reads it to pick the adapter.
	 */
	private int selectedTab = 0;
	/**
	 * 1 makes callBack append the page at the end; 2 makes it reverse the page and insert it at
	 * the front.
	 */
	private int manner = 1;// '1' 是向下翻页；'2' 是向上翻页
	static String SDPath = Environment.getExternalStorageDirectory().getPath();
	static String DemoPath = "/myDirc/images";
	public static final String PHOTO_FILE_NAME = "temp_photo.png";
	private NewAirAdapter airAdapter1 = new NewAirAdapter();
	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	static final int MENU_DEMO = 3;

	private TextView textView4;
	private int totalpage;
	private int currentpage;

	private CircleImageView circleImageView;
	/**
	 * Separate counters for pulling up and pulling down, both starting at 1, so the first pull in
	 * either direction asks for page 2.
	 */
	private int currentpageup = 1;
	private int currentpagedown = 1;
	private AirCheck airCheck;

	// 首次加载当前页数据
	Thread thread = new Thread(new Runnable() {
		@Override
		public void run() {
			url =Constants.AIR_JIEJI+Constants.AIRPORT+Constants.AIRAIR+Constants.PAGE+page+Constants.STAUTS+status+"&manner="+manner;
			Log.e("urlssssssss", url);
			jsonUtils.getDataFromNet(url, JieJipingxianActivity.this);

		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ptr_list);
		textView = (TextView) findViewById(R.id.jinggang);
		textView2 = (TextView) findViewById(R.id.chugang);
		textView3 = (TextView) findViewById(R.id.deporarr);

		dialog = new CustomProgressDialog(JieJipingxianActivity.this, "正在玩命加载 ...",
				R.anim.frame);
		dialog.show();
		circleImageView = (CircleImageView) findViewById(R.id.jiejitouxiang);

		textView4 = (TextView) findViewById(R.id.nowairport);
		// When no airport name is stored, a default label is shown and Constants.AIRAIR is
		// overwritten before the thread starts, so the first query uses it.
		if (Constants.AIRJJ.length() == 0) {
			textView4.setText("海口美兰");
			Constants.AIRAIR = "HAK";
		} else {
			textView4.setText(Constants.AIRJJ);
		}

		findViewById(R.id.jiejiback).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				finish();
			}
		});
		findViewById(R.id.jiejitouxiang).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (!UserInfo.CheckLogined()) {
							Intent intent = new Intent(
									JieJipingxianActivity.this, CLongin.class);
							startActivity(intent);
							System.out.println("11");
						} else {
							Intent intent = new Intent(
									JieJipingxianActivity.this, CPersonal.class);
							startActivity(intent);

						}
					}
				});

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables pulling down and pulling up, which reach the two refresh callbacks below.
		mPullRefreshListView.setMode(Mode.BOTH);
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectedTab = 0;
				status = "ARR";
				dialog.show();
				manner = 1;
				// Resetting all three counters makes the tab start again from page 1 in both
				// directions.
				page = currentpageup = currentpagedown = 1;
				// Both tabs share pinPaiGoodsList, so it is emptied before the other status is
				// requested from its first page.
				pinPaiGoodsList.clear();
				airAdapter.notifyDataSetChanged();
				airAdapter1.notifyDataSetChanged();
				textView3.setText("始发");
				textView.setBackgroundColor(Color.parseColor("#db2f2f"));
				textView2.setTextColor(Color.BLACK);
				textView.setTextColor(Color.WHITE);
				textView2.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
				url =Constants.AIR_JIEJI+Constants.AIRPORT+Constants.AIRAIR+Constants.PAGE+page+Constants.STAUTS+status+"&manner="+manner;
				Log.e("接机屏显", url);
				jsonUtils.getDataFromNet(url, JieJipingxianActivity.this);

			}
		});
		textView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				manner = 1;
				page = currentpageup = currentpagedown = 1;
				selectedTab = 1;
				status = "DEP";
				dialog.show();
				pinPaiGoodsList.clear();
				airAdapter.notifyDataSetChanged();
				airAdapter1.notifyDataSetChanged();
				textView3.setText("到达");
				textView.setBackgroundResource(R.drawable.guoneiwai_txt_bg);
				textView.setTextColor(Color.BLACK);
				textView2.setTextColor(Color.WHITE);
				textView2.setBackgroundColor(Color.parseColor("#db2f2f"));
				// Sends manner 1 as a literal, matching the value assigned above.
				url =Constants.AIR_JIEJI+Constants.AIRPORT+Constants.AIRAIR+Constants.PAGE+page+Constants.STAUTS+status+"&manner=1";
				jsonUtils.getDataFromNet(url, JieJipingxianActivity.this);
			}
		});
		mPullRefreshListView
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						manner = 2;
						Log.e("mannerdown", manner + "");
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE);

						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Example: the first pull down raises currentpagedown from 1 to 2 and
						// requests page 2 with manner 2, so callBack puts those rows above the
						// current ones.
						currentpagedown++;
						page = currentpagedown;
						new GetDataTask().execute();

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						manner = 1;
						Log.e("mannerup", manner + "");
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

						// Example: after one pull down and one pull up, both counters are 2,
						// because each direction keeps its own position.
						currentpageup++;
						page = currentpageup;
						new GetDataTask().execute();

					}

				});

		mPullRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(JieJipingxianActivity.this,
						FlightDetis_MainActivity.class);
				Bundle bundle = new Bundle();
				// The position is reduced by one because the list's pull-to-refresh header
				// occupies position 0, so the first flight row maps to index 0.
				airCheck = pinPaiGoodsList.get(position - 1);
				bundle.putSerializable("air", airCheck);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// callBack replaces this instance with a new adapter after each response and binds that
		// one to the list.
		airAdapter = new AirAdapter(JieJipingxianActivity.this, pinPaiGoodsList);
		// Started last, after the listeners and the default airport are set, so the first request
		// and its callback see them.
		thread.start();

	}

	@Override
	public void callBack(String jsonstr) {
		dialog.cancel();
		JSONArray jsonArray = null;
		try {
			dialog.cancel();
			JSONObject jsonObject2 = new JSONObject(jsonstr).getJSONObject(
					"response");
			jsonArray = jsonObject2.getJSONArray("data");
			totalpage = jsonObject2.getInt("totalpage");
			Log.e("totalpage", "totalpage：" + totalpage);
			currentpage = jsonObject2.getInt("page");
			Log.e("currentpage", "currentpage：" + currentpage);
			// Compares the requested page, not the page the server echoed; for example, requesting
			// page 3 when totalpage is 3 shows the toast.
			if (page == totalpage) {
				Toast.makeText(JieJipingxianActivity.this, "已获取全部数据", Toast.LENGTH_SHORT).show();
			}

			String str = jsonArray.toString();

			airChecks = JSON.parseArray(str, AirCheck.class);
			Log.e("pinPaiGoodsListsize:", "size" + pinPaiGoodsList.size());

			if (selectedTab == 0) {

				if (manner == 1) {
					pinPaiGoodsList.addAll(airChecks);
					airChecks.clear();
					Log.e("12312 1 213123123", "ssssssssssssss " + str);
					Log.e("currentpage111", "currentpage：" + currentpage);
				} else if (manner == 2) {
					// Example: a page [A, B, C] is reversed to [C, B, A] and inserted at index 0,
					// so the list reads C, B, A and then the earlier rows.
					Collections.reverse(airChecks);
					pinPaiGoodsList.addAll(0, airChecks);
					airChecks.clear();
					Log.e("12312 1 213123123", "ssssssssssssss asdasdada" + str);
					Log.e("currentpage222", "currentpage：" + currentpage);

				}

				airAdapter = new AirAdapter(JieJipingxianActivity.this,
						pinPaiGoodsList);

				mPullRefreshListView.setAdapter(airAdapter);
				airAdapter.notifyDataSetChanged();
			} else {
				if (manner == 1) {
					pinPaiGoodsList.addAll(airChecks);
					airChecks.clear();
					Log.e("12312 1 213123123", "ssssssssssssss " + str);
				} else if (manner == 2) {
					Collections.reverse(airChecks);
					pinPaiGoodsList.addAll(0, airChecks);
					airChecks.clear();
					Log.e("12312 1 213123123", "ssssssssssssss asdasdada" + str);

				}
				airAdapter1 = new NewAirAdapter(JieJipingxianActivity.this,
						pinPaiGoodsList);

				mPullRefreshListView.setAdapter(airAdapter1);
				airAdapter1.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			// jsonArray is still null only if parsing failed before data was read, so only then
			// does the no-flights message appear; a missing totalpage or page produces no message.
			if (jsonArray == null) {
				Toast.makeText(JieJipingxianActivity.this, "无航班信息", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Runs a pull refresh: waits four seconds on a background thread, then issues the request and
	 * ends the refresh animation. The rows themselves arrive through callBack, not through the
	 * returned list.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<AirCheck>> {

		@Override
		protected List<AirCheck> doInBackground(Void... params) {

			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			url = Constants.AIR_JIEJI+Constants.AIRPORT+Constants.AIRAIR+Constants.PAGE+page+Constants.STAUTS+status+"&manner="+manner;
			jsonUtils.getDataFromNet(url, JieJipingxianActivity.this);
			Log.e("urlhahahahaahahahahhahahahahah", url);

			return airChecks;
		}

		@Override
		protected void onPostExecute(List<AirCheck> result) {

			// Ends the pull indicator; without this call the list stays in its refreshing state.
			mPullRefreshListView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新头像
		UserInfo.SetHead(circleImageView);
	}

}
