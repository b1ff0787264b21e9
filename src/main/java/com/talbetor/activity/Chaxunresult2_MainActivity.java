/*
 * Shows the flights from a route query and opens the detail screen for a tapped flight. onCreate
 * reads the "re" list, the "start" and "arrive" labels and the launch flags from the starting
 * Intent. The list backs the adapter and is indexed by tap position, and the flags decide whether
 * the detail Intent gets 0x00223d added.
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
import android.widget.ListView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.DepArr;
import com.talbetor.Utils.Intentto;
import com.talbetor.adapter.AirAdapter;
import com.talbetor.info.AirCheck;

import java.util.ArrayList;
import java.util.List;

public class Chaxunresult2_MainActivity extends Activity{
	/**
	 * Replaced in onCreate by the list from the "re" extra before the adapter is built, so this
	 * empty list is never shown.
	 */
	private List<AirCheck> airChecks = new ArrayList<AirCheck>();
	private ImageView imageView,imageView2;
	private TextView textView,textView2;
	private ListView listView;
	private AirAdapter adapter;
	private Intent intent;
	private int flags;// 启动本界面时 Intent 的 flags
	private Intentto intentto = new Intentto();
	private AirCheck airCheck = new AirCheck();
	private DepArr deparr = new DepArr();
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chaxunresult2__main);
		listView = (ListView) findViewById(R.id.chaxunresult2);
		textView = (TextView) findViewById(R.id.result2_start);
		textView2 = (TextView) findViewById(R.id.result2_arrive);

		intent = getIntent();
		flags = intent.getFlags();
		
		String dep = intent.getStringExtra("start");
		String arr = intent.getStringExtra("arrive");
		// The labels pass through deparr.getString before display instead of being shown as
		// received.
		textView.setText(deparr.getString(dep));
		textView2.setText(deparr.getString(arr));

		// The unchecked cast relies on the sender having put a List of AirCheck under "re";
		// ChaxunMainActivity puts an ArrayList there.
		airChecks = ( List<AirCheck>) intent.getSerializableExtra("re");

		adapter = new AirAdapter(this, airChecks);
		listView.setAdapter(adapter);

		findViewById(R.id.resultback2).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		/**
		 * 点击home键，返回到主界面
		 */
		imageView2 = (ImageView) findViewById(R.id.resulthome2);

		imageView2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hands this activity to Intentto as both arguments.
				intentto
						.intentto(Chaxunresult2_MainActivity.this,Chaxunresult2_MainActivity.this);
			}
		});

		/**
		 * 点击listview,跳转到航班详情页
		 */

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				intent = new Intent(Chaxunresult2_MainActivity.this,
						FlightDetis_MainActivity.class);
				Bundle bundle = new Bundle();
				// position indexes airChecks directly, the same list the adapter shows, and the
				// chosen flight travels under "air".
				airCheck = airChecks.get(position);
				bundle.putSerializable("air",airCheck);
				intent.putExtras(bundle);
				/**
				 * 带有上一界面传来的标志时，继续向详情页传递标志
				 */
				if(flags == 0x00162e)
					intent.addFlags(0x00223d);
				context.startActivity(intent);
			}
		});

	}
}
