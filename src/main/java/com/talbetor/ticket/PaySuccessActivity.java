/*
 * Shows the payment-success screen with an eight-cell grid of shortcuts and two exits. getData
 * turns the parallel title and pics arrays into one map per cell. The SimpleAdapter binds each map
 * to the image and text views of item_shouye_gridview_first. back_cx_cx closes the screen, and
 * pay_home opens MainActivity before closing.
 */
package com.talbetor.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.obraria.R;
import com.talbetor.demo.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付成功
 * 
 */
public class PaySuccessActivity extends Activity implements View.OnClickListener {

	private LinearLayout linearLayout;
	private GridView mGridView;
	private SimpleAdapter adapter;
	private ImageView imageView;
	private Intent intent;
	/**
	 * Parallel to pics: entry i of each array forms grid cell i, so both arrays must keep the same
	 * order.
	 */
	private String title[] = { "特价机票","机场概况", "航班查询", "在线值机", "机场餐饮", "机场零售","贵宾服务", "租车服务",};
	private int pics[] = { R.drawable.ticket_sale,R.drawable.ticket_gaikuang,
			R.drawable.shouye_first_chaxun, R.drawable.shouye_first_zhiji, R.drawable.shouye_first_canyin,
			R.drawable.shouye_first_lingshou, R.drawable.shouye_two_fuwu, R.drawable.shouye_two_zuche };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		mGridView = (GridView) findViewById(R.id.zhifugrid);
		mGridView.setSelector(new ColorDrawable(0x00000000)); // 透明选择器,去除默认点击效果

		// The key order img, title matches the view id order, so "img" fills shouye_first_img and
		// "title" fills shouye_first_txt.
		adapter = new SimpleAdapter(this, getData(), R.layout.item_shouye_gridview_first,
				new String[] { "img", "title" }, new int[] {
				R.id.shouye_first_img, R.id.shouye_first_txt });
		mGridView.setAdapter(adapter);
		init();
	}

	private void init() {
		linearLayout = (LinearLayout) findViewById(R.id.back_cx_cx);
		imageView=(ImageView)findViewById(R.id.pay_home);
		linearLayout.setOnClickListener(this);
		imageView.setOnClickListener(this);
	}

	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// Bounded by title.length while indexing pics with the same i, so a pics array shorter
		// than title would throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < title.length; i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("img", pics[i]);
			item.put("title", title[i]);
			items.add(item);
		}
		return items;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_cx_cx:
			finish();
			break;
		case R.id.pay_home:
			intent= new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;

		}

	}

}
