/*
 * Shows an airport's terminal maps. On creation it asks the server for the airport's terminals and
 * floors, and the reply comes back through callBack. For each terminal, callBack adds a label
 * across the top, and each label carries that terminal's own floor list. Tapping a label swaps in
 * a list of that terminal's floors, and tapping a floor loads the floor's picture into the
 * zoomable view. Labels share the screen width evenly, so the terminal count in totalterminal must
 * be set before any label is built.
 */
package com.talbetor.terminalmap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.adapter.FloorAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.Map;
import com.talbetor.home.JSONUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Map_MainActivity extends Activity implements JSONUtils.JsonCallBack {
	private RelativeLayout backRl, homeRl;
	private ZoomImageView imageView;
	/**
	 * Base address of the map request; the airport code from Constants is appended after the
	 * trailing query name.
	 */
	private String MapUrl = "http://192.168.1.79:8080/terminal-api/airportMap/MapCount.do?eportString=";
	/**
	 * Terminal count from the last successful reply; each label is this fraction of the screen
	 * width.
	 */
	private int totalterminal = 0;
	/**
	 * Reassigned once per terminal in callBack, so after the loop it holds only the last
	 * terminal's floors; each label keeps its own list instead.
	 */
	private List<Map> maps = new ArrayList<Map>();
	/**
	 * Cleared on every label tap before setspinner inserts the new list at index 0, so it holds at
	 * most one list afterwards.
	 */
	private List<ListView> listspinner = new ArrayList<ListView>();
	private LinearLayout linearLayout, linearLayout2;
	private JSONUtils jsonUtils;
	private FloorAdapter floorAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_main);
		initView();
	}

	private void initView() {
		imageView = (ZoomImageView) findViewById(R.id.wodeditu);
		linearLayout = (LinearLayout) findViewById(R.id.addtextview);
		linearLayout2 = (LinearLayout) findViewById(R.id.addspinner);

		backRl = (RelativeLayout) findViewById(R.id.back);
		homeRl = (RelativeLayout) findViewById(R.id.rl_right_nav);
		jsonUtils = JSONUtils.getInstance();
		// The flag 155 is what callBack checks to pick out this reply.
		jsonUtils.getDataFromNet(MapUrl + "" + Constants.AIRAIR, this, 155);
		jsonUtils = null;
		backRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		homeRl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the home screen but, unlike the back button, leaves this screen on the
				// stack.
				Intent home = new Intent(Map_MainActivity.this,
						MainActivity.class);
				startActivity(home);

			}
		});

	}

	@Override
	public void callBack(String jsonstr, int flag) {
		if (flag == 155) {
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				// A missing "result" key throws JSONException, which is only printed below, so no
				// labels appear.
				boolean boo = jsonObject.getBoolean("result");
				if (boo) {
					JSONArray jsa = jsonObject.getJSONArray("response");
					// For example, 3 terminals on a 1080-pixel-wide screen give labels 360 pixels
					// wide.
					totalterminal = jsa.length();

					for (int i = 0; i < jsa.length(); i++) {
						JSONObject jsonObject2 = jsa.getJSONObject(i);
						JSONArray jsa2 = jsonObject2
								.getJSONArray("listfloors");
						String str = jsa2.toString();
						String str1 = jsonObject2.getString("tname");
						// fastjson turns the terminal's floor array into Map objects in the same
						// order the server sent them.
						maps = JSON.parseArray(str, Map.class);
						settextview(str1, totalterminal, maps);

					}
				} else {
					// When "result" is false, a long toast says the airport has no map yet.
					Toast.makeText(this, "该机场暂时没有地图，敬请期待！",
							Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * count is always at least 1 here, because callBack only calls this from inside a loop over a
	 * non-empty array.
	 */
	public void settextview(String text, int count, final List<Map> mymap) {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		final TextView textView = new TextView(this);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		textView.setTextColor(Color.RED);
		textView.setTextSize(15.0f);
		textView.setHeight(180);
		textView.setWidth(metric.widthPixels/count);
		// Binds the tap handler before the label is added, so it works from the first draw.
		getSpinner(textView,mymap);
		linearLayout.addView(textView);
	}

	@SuppressLint("NewApi")
	public void setspinner(List<Map> mymap) {
		// Builds a new floor list for the given terminal each time, rather than reusing an old
		// one.
		ListView spinner = new ListView(this);
		spinner.setClickable(true);
		spinner.setDivider(null);
		floorAdapter = new FloorAdapter(Map_MainActivity.this, mymap);
		spinner.setAdapter(floorAdapter);
		spinner.setSelected(true);
		// Removing the previous list keeps only one terminal's floors on screen.
		linearLayout2.removeAllViews();
		linearLayout2.addView(spinner);
		// The handler gets the same list the adapter shows, so a tapped position picks the
		// matching floor.
		setthings(spinner, mymap);
		listspinner.add(0, spinner);
	}

	public void setthings(ListView spinner, final List<Map> maps) {
		spinner.setOnItemClickListener(new OnItemClickListener() {
			private BitmapUtils bitmapUtils;
			{
				// One BitmapUtils per list, created with the listener and reused for every floor
				// tap on it.
				bitmapUtils = new BitmapUtils(Map_MainActivity.this);
				}
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String sss = maps.get(position).getOpic();
				// The floor's picture name is appended to the upload path, and BitmapUtils loads
				// the image into the zoomable view.
				bitmapUtils.display(imageView,"https://cdn.terminal.example/upload/"+sss);
			}
		});

	}

	public void getSpinner(TextView textView,final List<Map> mymap) {

		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Emptied before setspinner adds the new list.
				listspinner.clear();
				setspinner(mymap);

			}
		});

	}
}
