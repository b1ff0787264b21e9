/*
 * Lists the flights the user follows, loaded from a URL built from Constants.SELECTED and the user
 * id, and lets the user open or unfollow each one. The list reply comes back through the
 * one-argument callBack, which rebuilds airChecks from scratch. The unfollow reply comes through
 * the flag-based callBack with flag 34. Loading happens both when the view is created and again in
 * each onResume, and because each list reply clears airChecks first, the last reply handled
 * decides the rows shown.
 */
package com.talbetor.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.Intentto;
import com.talbetor.Utils.JSONUtils;
import com.talbetor.activity.FlightDetis_MainActivity;
import com.talbetor.adapter.AirAdapter;
import com.talbetor.global.UserInfo;
import com.talbetor.info.AirCheck;
import com.talbetor.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_xingcheng extends Fragment implements JSONUtils.JsonCallBack, com.talbetor.home.JSONUtils.JsonCallBack {

	private View view;
	private ListView listView;
	private String url = Constants.SELECTED;
	private JSONUtils jsonUtils;
	/**
	 * Rows shown by airAdapter; aChecks is only a one-item buffer used while parsing.
	 */
	private List<AirCheck> airChecks = new ArrayList<AirCheck>();
	private List<AirCheck> aChecks = new ArrayList<AirCheck>();
	private AirAdapter airAdapter;
	private AirCheck airCheck = new AirCheck();;
	private Intentto intentto = new Intentto();
	private MyAlertDialog alertDialog = new MyAlertDialog();
	private String url1 = Constants.DELETE;
	private ProgressBar bar;
	private com.talbetor.home.JSONUtils jsonUtils2;
	/**
	 * Unfollow URL, built from url1 for each request.
	 */
	private String url2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_xingcheng, container, false);
		listView = (ListView) view.findViewById(R.id.guanzhuhangban);
		bar = (ProgressBar) view.findViewById(R.id.findmywayprogressbar1);
		intiview();
		return view;
	}

	public void intiview() {
		jsonUtils = JSONUtils.getInstance();
		jsonUtils2 = com.talbetor.home.JSONUtils.getInstance();
		getActivity().getSharedPreferences("userInfo", 0);

		jsonUtils.getDataFromNet(url + UserInfo.id, this);
		airAdapter = new AirAdapter(getActivity(), airChecks);
		listView.setAdapter(airAdapter);
		// Fragment fields outlive the view, so this drops rows kept from an earlier view.
		airChecks.clear();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int index,
					long arg3) {

				Intent intent;
				intent = new Intent(getActivity(), FlightDetis_MainActivity.class);
				Bundle bundle = new Bundle();
				airCheck = airChecks.get(index);
				if (airCheck == null) {
					Log.e("这逼玩意儿是空", "这逼玩意儿是空");
				} else {
					// Only rows that have a flight state open the detail screen. A null state
					// is skipped.
					if (airCheck.getFlightState() != null && airCheck.getFlightState().length() > 0) {
						bundle.putSerializable("air", airCheck);
						intent.putExtras(bundle);
						intent.addFlags(8765);
						startActivity(intent);
					}
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					int index, long arg3) {
				airCheck = airChecks.get(index);

				// Copied to a final local so the confirm handler can read the pressed row.
				final int i = index;
				Log.e("", "我按了很久");
				Log.e("aChecks我按了很久", airChecks.size() + "size");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						getActivity());
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setMessage("是否取消该航班?");
				builder.setTitle("提示");

				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								bar.setVisibility(View.VISIBLE);
								airCheck = airChecks.get(i);
								// The date part is the first 10 characters of the planned
								// departure date, so that value must be at least 10 characters
								// long or substring throws.
								url2 = url1 + UserInfo.id + "&FlightNo="
										+ airCheck.getFlightNo() + Constants.DATE
										+ airCheck.getFlightDeptimePlanDate().substring(0, 10);
								// The row leaves the list before the server answers; the progress
								// bar stays visible until a 成功 reply arrives.
								airChecks.remove(airCheck);
								airAdapter = new AirAdapter(getActivity(),
										airChecks);
								listView.setAdapter(airAdapter);
								airAdapter.notifyDataSetChanged();
								jsonUtils2.getDataFromNet(url2,
										Fragment_xingcheng.this, 34);
								Log.e("url2", url2);

							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				return true;

			}

		});

	}

	@Override
	public void callBack(String jsonstr) {
		// Cleared first so each reply replaces the whole list instead of adding to it.
		airChecks.clear();
		try {
			// The progress bar is hidden as soon as any list reply arrives, before parsing.
			bar.setVisibility(View.GONE);
			JSONArray jsonArray = new JSONArray(jsonstr);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JSONObject jsonObject2 = jsonObject.getJSONObject("response");
				String js = jsonObject2.toString();
				Log.e("", js.length() + " ");
				// 过短的响应视为没有航班数据
				if (js.length() < 500) {
					Log.e("", js + " ");
					Log.e("这条是空", "这条是空");
				} else {
					// Each long enough element's response object is parsed into one AirCheck and
					// appended, and the adapter is told after each one.
					airCheck = JSON.parseObject(js, AirCheck.class);
					Log.e("", js + " ");
					aChecks.add(airCheck);
					airChecks.addAll(aChecks);
					aChecks.clear();
					Log.e("aChecks", aChecks.size() + "size");
					Log.e("airChecks", airChecks.size() + "size");
					airAdapter.notifyDataSetChanged();
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		try {
			// Only flag 34, the unfollow reply, is handled; a msg other than 成功 leaves the
			// progress bar visible with no message.
			if (flag == 34) {
				JSONObject jsonObject = new JSONObject(jsonstr);
				if (jsonObject.getString("msg").equals("成功")) {
					bar.setVisibility(View.GONE);
					Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so rows removed or changed elsewhere show up;
		// the adapter is reattached before the reply arrives.
		airChecks.clear();
		jsonUtils.getDataFromNet(url + UserInfo.id, this);
		listView.setAdapter(airAdapter);
		airAdapter.notifyDataSetChanged();
		Log.e("碎片", "回来了");

	}

}
