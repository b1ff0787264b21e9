/*
 * Opens the airport database through FindAirport, reads every airport once, and shows one two-line
 * row per airport: the city on top, the airport name and code below. A row's position indexes
 * airports directly, so the rows and the list must stay in the same order. A choice updates the
 * shared Constants fields before finishing, so any screen that reads them sees the new airport
 * even if it ignores the result.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.dao.FindAirport;
import com.talbetor.info.NewAirport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择机场城市：选中的机场成为当前机场（Constants.CITYNAME/AIRJJ/AIRAIR），
 * 城市名以 "cityname" 带回首页（结果码 RESULT_CANCELED，首页据此更新定位城市）。
 */
public class Dingweiair_MainActivity extends Activity {
	private FindAirport findAirport = new FindAirport();
	private List<NewAirport> airports;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_dingweiair__main);
		// Must run before getall, because every query uses the static handle opened here. On the
		// first run it also builds the table.
		findAirport.OpenCreateDB(this);
		airports = findAirport.getall();

		TextView current = (TextView) findViewById(R.id.dingweiair_current);
		// A null or empty AIRJJ shows 未选择 instead of a name.
		current.setText("当前机场：" + (Constants.AIRJJ == null || Constants.AIRJJ.length() == 0 ? "未选择" : Constants.AIRJJ));

		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (NewAirport a : airports) {
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("city", a.getCityname());
			// The second line is the airport name, two spaces, then its code.
			row.put("airport", a.getAirportname() + "  " + a.getAircode());
			rows.add(row);
		}
		ListView listView = (ListView) findViewById(R.id.dingweiair_list);
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "city", "airport" }, new int[] { android.R.id.text1, android.R.id.text2 }));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// rows was built from airports in the same order, so the tapped position is the
				// index of the chosen airport.
				NewAirport a = airports.get(position);
				Constants.CITYNAME = a.getCityname();
				Constants.AIRJJ = a.getAirportname();
				Constants.AIRAIR = a.getAircode();
				Intent data = new Intent();
				data.putExtra("cityname", a.getCityname());
				setResult(RESULT_CANCELED, data);
				finish();
			}
		});
		findViewById(R.id.dingweiair_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
