/*
 * Loads the full city list from the flight_citys array once. A filtered copy in shown backs the
 * list adapter and is rebuilt on every change to the search text. A tap returns the tapped entry
 * of shown, so positions always refer to the filtered list. The mode is read from the launching
 * intent's flags value, not from an extra.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obraria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市（航班查询的出发、到达城市）。城市写作“北京(BJS)”，可按名称或三字码筛选。
 * 以 flags 1 启动时选出发城市，返回 resultCode 1 和 "cityname"；
 * 以 flags 2 启动时选到达城市，返回 resultCode 0 和 "arrivecity"。
 */
public class Dingwei_MainActivity extends Activity {
	private String[] citys;
	/**
	 * The adapter holds this exact list. filter changes it in place and notifies, so the field
	 * must never be given a new list.
	 */
	private List<String> shown = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private int flags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dingwei_main);
		// getFlags returns the intent's flags, so the caller picks the mode with setFlags. Any
		// value other than 2 means departure.
		flags = getIntent().getFlags();
		citys = getResources().getStringArray(R.array.flight_citys);
		((TextView) findViewById(R.id.dingwei_title)).setText(flags == 2 ? "选择到达城市" : "选择出发城市");
		ListView listView = (ListView) findViewById(R.id.dingwei_list);
		adapter = new ArrayAdapter<String>(this, R.layout.item_dingwei_city, shown);
		listView.setAdapter(adapter);
		// An empty key matches every city, so the list starts complete.
		filter("");
		((EditText) findViewById(R.id.dingwei_search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The key is trimmed, so "  bjs " finds the same cities as "BJS".
				filter(s.toString().trim());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				if (flags == 2) {
					data.putExtra("arrivecity", shown.get(position));
					setResult(0, data);
				} else {
					data.putExtra("cityname", shown.get(position));
					setResult(1, data);
				}
				finish();
			}
		});
		findViewById(R.id.dingwei_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void filter(String key) {
		shown.clear();
		for (String city : citys) {
			// Upper-casing both sides makes code search case-insensitive: "bjs" becomes "BJS" and
			// matches "北京(BJS)". Chinese characters are unchanged by upper-casing.
			if (city.toUpperCase().contains(key.toUpperCase())) {
				shown.add(city);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
