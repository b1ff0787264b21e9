/*
 * Shows a grid of order category labels and opens a screen for a tapped label. Only positions 0 to
 * 2 (all orders, flight tickets, airport catering) start an activity; the other labels do nothing
 * when tapped. The back view finishes the screen.
 */
package com.talbetor.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.IntentActivity;

public class OrderActivity extends Activity implements OnClickListener {
	// 界面组件
	private TextView titleTxt;
	private ImageView imageHome;
	private RelativeLayout reBack;
	private GridView mGridView;
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * The index of each label is the position the grid listener switches on, so reordering this
	 * array changes which screen a label opens.
	 */
	private String[] title = { "全部订单", "机票", "机场餐饮", "机场零售", "机场免税", "贵宾服务",
			"邮寄服务", "本地餐饮", "本地特产", "酒店", "租车", "旅游", "积分订单" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_selection);
		initView();
	}

	private void initView() {
		titleTxt = (TextView) findViewById(R.id.tv_domestic_cities);// 标题
		imageHome = (ImageView) findViewById(R.id.iv_city_home);// 主页图标
		reBack = (RelativeLayout) findViewById(R.id.back);// 表示返回键
		imageHome.setVisibility(View.GONE);// 图标隐藏
		titleTxt.setText("订单筛选");
		mGridView = (GridView) findViewById(R.id.dingdan_GridView);
		// Each string is put into the dingdan_shaixuan_btn view of one dingdan_item layout.
		arrayAdapter = new ArrayAdapter<String>(OrderActivity.this,
				R.layout.dingdan_item, R.id.dingdan_shaixuan_btn, title);

		mGridView.setAdapter(arrayAdapter);
		reBack.setOnClickListener(this);
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0: // 全部订单
					IntentActivity.toNextActivity(OrderActivity.this,
							AllBookActivity.class);
					break;
				case 1:
					IntentActivity.toNextActivity(OrderActivity.this,
							FlightOrderActivity.class);
					break;
				case 2:
					IntentActivity.toNextActivity(OrderActivity.this,
							AiportCaterActivity.class);
					break;

				default:
					break;
				}

			}
		});
	}

	/**
	 * reBack is the only view this file registers for clicks.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back: // 返回键
			this.finish();
			break;
		case R.id.dingdan_cancel_btn: // 取消订单
			IntentActivity.toNextActivity(OrderActivity.this,
					CancleDingDanActivity.class);
			break;
		}
	}
}
