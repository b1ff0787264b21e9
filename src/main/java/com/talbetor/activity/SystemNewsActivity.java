/*
 * Lists the signed-in user's system messages and opens the detail for one of them. The user name
 * stored in the "userInfo" preferences is appended to the getSystemMsgs URL, and the request goes
 * out with tag 119. callBack appends the parsed News items to the list the adapter was built over.
 * Tapping a row sends a status update for that complaint and opens NewsCenterFannal_Acitivity with
 * its id at once, without waiting for the update.
 */
package com.talbetor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.adapter.NewsAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.News;
import com.talbetor.home.JSONUtils;
import com.talbetor.home.JSONUtils.JsonCallBack;
import com.talbetor.modle.ModleUrl;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SystemNewsActivity extends Activity implements OnClickListener,
		JsonCallBack {
	private RelativeLayout backRl, nomeRl;
	private TextView titleTxt, timeTxt;
	/**
	 * This list is created once and the adapter is built over it in init; replies add to it in
	 * place instead of replacing it.
	 */
	private List<News> list = new ArrayList<News>();
	private NewsAdapter mNewsAdapter;
	private ListView sysList;
	private String UserNameStr;
	private JSONUtils jsonUtiles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.systemnews_activity);
		init();
		jsonUtiles = JSONUtils.getInstance();
		SharedPreferences sp = getSharedPreferences("userInfo", 0);
		// If no name is saved, the empty default is appended and the request still goes out.
		UserNameStr = sp.getString("userName", "");
		jsonUtiles.getDataFromNet(ModleUrl.getSystemMsgs + UserNameStr, this,
				119);
	}

	// 系统消息
	private void init() {
		timeTxt = (TextView) this.findViewById(R.id.sys_news_time);
		titleTxt = (TextView) this.findViewById(R.id.tv_domestic_cities);
		backRl = (RelativeLayout) this.findViewById(R.id.back);
		nomeRl = (RelativeLayout) this.findViewById(R.id.rl_right_nav);
		sysList = (ListView) this.findViewById(R.id.news_sys_list);
		// Passing null removes the divider lines between rows.
		sysList.setDivider(null);
		mNewsAdapter = new NewsAdapter(this, list);
		sysList.setAdapter(mNewsAdapter);
		sysList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemview,
					int positon, long rowId) {
				// complainid is an int, which matches the getIntExtra call on the detail screen.
				int id = list.get(positon).getComplainid();
				int status = list.get(positon).getStatus();
				// The POST carries the id and status in the query string and "parameter"="1" in
				// the body.
				RequestParams params = new RequestParams();
				params.addBodyParameter("parameter", "1");
				HttpUtils httputils1 = new HttpUtils();
				httputils1
						.send(HttpRequest.HttpMethod.POST,
								"http://api.airport.example:88/complainApi/updateStatus.do?complainid="
										+ id + "&status=" + status,
								params, new RequestCallBack<String>() {
									// A failed update is silently ignored, and the detail screen
									// opens either way.
									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
									}

									@Override
									public void onSuccess(
											ResponseInfo<String> arg0) {
										// A successful update is only logged.
										Log.e("", "消息中心参数上传给小明成功");
									}
								});
				Intent falInt = new Intent(SystemNewsActivity.this,
						NewsCenterFannal_Acitivity.class);
				// The id is sent as an int under "id", which is the key the detail screen reads.
				falInt.putExtra("id", id);
				startActivity(falInt);
			}
		});
		titleTxt.setText("系统消息");
		nomeRl.setOnClickListener(SystemNewsActivity.this);
		backRl.setOnClickListener(SystemNewsActivity.this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_right_nav:
			// Home starts MainActivity on top of this screen without finishing it.
			Intent homeInt = new Intent(SystemNewsActivity.this,
					MainActivity.class);
			startActivity(homeInt);
			break;
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// Only replies tagged 119, which onCreate sends, are parsed.
		if (flag == 119) {
			try {
				JSONObject jsonobj = new JSONObject(jsonstr);
				// Items are read from "complains" inside the "response" object; if either key is
				// missing, a JSONException is thrown and the list stays unchanged.
				JSONArray jsonarrobj = jsonobj.getJSONObject("response")
						.getJSONArray("complains");
				List<News> newsList = JSON.parseArray(jsonarrobj.toString(),
						News.class);
				// Nothing clears the list, so each successful reply adds its items after the ones
				// already shown, and notifyDataSetChanged redraws the rows.
				list.addAll(newsList);
				mNewsAdapter.notifyDataSetChanged();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

}
