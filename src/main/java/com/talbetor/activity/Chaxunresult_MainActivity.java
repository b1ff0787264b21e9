/*
 * Lists the flights that a flight-number query returned and opens FlightDetis_MainActivity for the
 * tapped one. The list arrives under "re" and the launch flags are kept in flags. A tap sends the
 * chosen AirCheck under "air" and adds 0x00223d only when flags equals 0x00162e.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obraria.R;
import com.talbetor.Utils.Intentto;
import com.talbetor.adapter.AirAdapter;
import com.talbetor.info.AirCheck;

import java.util.List;

/**
 * 航班号查询的结果页面
 */
public class Chaxunresult_MainActivity extends Activity {
	/**
	 * Set only from the "re" extra in onCreate, and read by both the adapter and the tap handler.
	 */
	private List<AirCheck> airChecks;
	private ListView listView;
	private AirAdapter adapter;
	private Intent intent;
	private AirCheck airCheck;
	private LinearLayout linearLayout;
	private ImageView imageView, imageView2;
	private Intentto intentto = new Intentto();
	private Context context = this;
	private int flags;// 启动本界面时 Intent 的 flags
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chaxunresult__main);
		listView = (ListView) findViewById(R.id.chaxunresult);

		intent = getIntent();
		flags = intent.getFlags();
		
		// The unchecked cast relies on the sender having put a List of AirCheck under "re".
		airChecks = (List<AirCheck>) intent.getSerializableExtra("re");

		adapter = new AirAdapter(this, airChecks);
		listView.setAdapter(adapter);

		findViewById(R.id.resultback).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/**
		 * 点击home键，返回到主界面
		 */
		imageView2 = (ImageView) findViewById(R.id.resulthome);

		imageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hands this activity to Intentto as both arguments.
				intentto
						.intentto(Chaxunresult_MainActivity.this,Chaxunresult_MainActivity.this);
			}
		});

		/**
		 * 点击listview,跳转到航班详情页
		 */

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				
				intent = new Intent(Chaxunresult_MainActivity.this,
						FlightDetis_MainActivity.class);
				Bundle bundle = new Bundle();
				airCheck = airChecks.get(position);
				bundle.putSerializable("air",airCheck);
				intent.putExtras(bundle);
				/**
				 * 带有上一界面传来的标志时，继续向详情页传递标志
				 */
				if(flags == 0x00162e)
					intent.addFlags(0x00223d);
				
				// Started through the stored context, which refers to this activity.
				context.startActivity(intent);
			}
		});

		
		
	}

}
