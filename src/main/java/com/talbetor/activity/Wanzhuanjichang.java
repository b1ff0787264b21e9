/*
 * Builds a six-cell grid of airport service entries from three parallel arrays of titles,
 * subtitles and icons, and opens a different activity for each cell by its position. Tapping the
 * avatar opens the login screen when UserInfo.CheckLogined() is false and the personal center
 * otherwise. The complaint cell also requires login. onResume refreshes the avatar through
 * UserInfo.SetHead, so it reflects a login done on another screen.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.obraria.R;
import com.talbetor.global.UserInfo;
import com.talbetor.home.CLongin;
import com.talbetor.personalcenter.CPersonal;
import com.talbetor.tousujianyi.CramerProActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wanzhuanjichang extends Activity {
	private GridView gridView;
	private SimpleAdapter adapter;
	/**
	 * title, content and pics are parallel: index i of each fills grid cell i. getData reads
	 * indices 0 to 5, so all three need at least six entries in the same order.
	 */
	private String[] title = { "机场交通", "机场招商", "机场概况", "投诉建议", "失物招领", "货运服务" };
	private String[] content = { "租车、高铁、巴士", "机场旺铺", "你想了解的机场", "让我们做的更好",
			"别慌，它可能在这里", "运货又快又好" };
	private int[] pics = { R.drawable.fw01, R.drawable.fw02, R.drawable.fw04,
			R.drawable.fw06, R.drawable.fw07, R.drawable.fw09 };
	private Intent intent;
	public static final String PHOTO_FILE_NAME = "temp_photo.png"; //照片在sdcard中保存的名字
	static String SDPath = Environment.getExternalStorageDirectory().getPath(); //获取sdcard路径
	static String DemoPath = "/myDirc/images"; //定义未来目录
	private ImageView imageView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wanzhuanjichang);
		gridView = (GridView) findViewById(R.id.wanzhuan);
		// A transparent selector hides the default highlight on a touched cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Keys map to views by position: "title" to R.id.title, "content" to R.id.content, "pics"
		// to R.id.img_wanzhuan. SimpleAdapter treats the int value on an ImageView as a drawable
		// resource id.
		adapter = new SimpleAdapter(this, getData(),
				R.layout.item_wanzhuanjichang, new String[] { "title",
						"content", "pics" }, new int[] { R.id.title,
						R.id.content, R.id.img_wanzhuan });
		gridView.setAdapter(adapter);

		View wanzhuan_back = findViewById(R.id.wanzhuang_back);
		wanzhuan_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imageView = (ImageView) findViewById(R.id.wanzhuangtouxiang);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!UserInfo.CheckLogined()) {
					Intent intent = new Intent(Wanzhuanjichang.this,
							CLongin.class);
					startActivity(intent);
					System.out.println("11");
				} else {
					Intent intent = new Intent(Wanzhuanjichang.this,
							CPersonal.class);
					startActivity(intent);
				}

			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// position is the list index from getData. For example, tapping the fourth cell
				// gives 3, the complaint entry, so reordering the arrays changes which activity
				// each cell opens.
				switch (position) {
				case 0:
					intent = new Intent(Wanzhuanjichang.this,
							FlightTransport_MainActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(Wanzhuanjichang.this,
							Zhaoshang_MainActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(Wanzhuanjichang.this,
							Gaikuang_MainActivity.class);
					startActivity(intent);
					break;
				case 3:
					// When not logged in, opens login and returns without opening the complaint
					// screen, so the user must tap the cell again after logging in.
					if (!UserInfo.CheckLogined()) {
						Intent intent2 = new Intent(Wanzhuanjichang.this,
								CLongin.class);
						startActivity(intent2);
						return;
					}
					intent = new Intent(Wanzhuanjichang.this,
							CramerProActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(Wanzhuanjichang.this,
							Shiwu_MainActivity.class);
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(Wanzhuanjichang.this,
							HuoYun_MainActivity.class);
					startActivity(intent);
					break;
				}
			}

		});

	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Swallow multiple-key events
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Builds one map per cell. The bound is fixed at 5 rather than taken from the array
		// lengths.
		for (int i = 0; i <= 5; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pics", pics[i]);
			map.put("title", title[i]);
			map.put("content", content[i]);
			list.add(map);
		}
		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen, so imageView is already bound
		// here.
		UserInfo.SetHead(imageView);
	}


}
