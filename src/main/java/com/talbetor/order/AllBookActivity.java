/*
 * Shows a list of the user's orders and lets the user open or cancel them. onResume posts the list
 * request with flag 0; callBack refills the shared list, the adapter redraws it, and an
 * empty-state text appears when nothing came back. A cancel from a row posts with flag 3, and its
 * reply shows a toast and then reloads the list. Subclasses change only title(), url() and
 * params() to show another set of orders.
 */
package com.talbetor.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.GetJSONAfter;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.HttpPost.PostJsonCallBack;
import com.talbetor.adapter.MyDingDanAdapter;
import com.talbetor.adapter.MyDingDanAdapter.Cancle;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.DingDanByJP;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单: every order of the user, of any type, with the row actions of the flight order list
 * (pay, cancel, refund) and the detail on a tap. AiportCaterActivity and CancleDingDanActivity
 * list one order type or the cancelled orders the same way.
 */
public class AllBookActivity extends Activity implements OnClickListener, PostJsonCallBack, Cancle {
	/** The user and token that FlightOrderActivity sends. */
	static final String USERID = "4040";
	/**
	 * Sent with userid in every request of these order screens, DetailBookActivity's included.
	 */
	static final String TOKEN = "YOUR_TOKEN";
	/**
	 * Owned by this screen and shared with the adapter, so it is changed in place and never
	 * replaced; a new list would leave the adapter drawing the old one.
	 */
	private List<DingDanByJP> list = new ArrayList<DingDanByJP>();
	private MyDingDanAdapter adapter;
	private TextView emptyTxt;
	private HttpPost httpPost = HttpPost.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		((TextView) findViewById(R.id.tv_domestic_cities)).setText(title());
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_right_nav).setOnClickListener(this);
		emptyTxt = (TextView) findViewById(R.id.mall_order_empty);
		ListView listView = (ListView) findViewById(R.id.mall_order_list);
		// The activity is passed in twice, the second time as the Cancle handler, so a cancel
		// tapped in a row calls cancle() here.
		adapter = new MyDingDanAdapter(list, this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AllBookActivity.this, DetailBookActivity.class);
				// Appending "" makes the extra a String whatever type getOrderid returns, which is
				// the type DetailBookActivity reads back with getStringExtra.
				intent.putExtra("orderid", list.get(position).getOrderid() + "");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到列表都重新加载，支付、取消、退票后的状态随之更新
		httpPost.getDataPost(url(), this, 0, params());
	}

	protected String title() {
		return "全部订单";
	}

	protected String url() {
		return Constants.AIR_BUY_DETAIL;
	}

	/**
	 * Each call builds a fresh object, so a subclass that adds parameters changes only its own
	 * copy; only page 1 is ever requested.
	 */
	protected RequestParams params() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid", USERID);
		params.addBodyParameter("token", TOKEN);
		params.addBodyParameter("page", "1");
		return params;
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		if (flag == 0) {
			// A null result is treated as no orders: the list stays cleared and the empty text
			// shows.
			List<DingDanByJP> orders = GetJSONAfter.getStr(jsonstr);
			list.clear();
			if (orders != null) {
				list.addAll(orders);
			}
			adapter.notifyDataSetChanged();
			emptyTxt.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		} else if (flag == 3) {
			try {
				// Only a msg of exactly 成功 counts as success; a reply without msg throws, the
				// exception is logged, and the list still reloads.
				boolean ok = "成功".equals(new JSONObject(jsonstr).getString("msg"));
				Toast.makeText(this, ok ? "订单已取消" : "订单取消失败", Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			httpPost.getDataPost(url(), this, 0, params());
		}
	}

	@Override
	public void cancle(TextView textview, List<DingDanByJP> datas, int position) {
		RequestParams params = new RequestParams();
		// The order id comes from the row at position in the adapter's data.
		params.addBodyParameter("orderid", datas.get(position).getOrderid() + "");
		params.addBodyParameter("userid", USERID);
		params.addBodyParameter("token", TOKEN);
		httpPost.getDataPost(Constants.CANCLE_DING_DAN, this, 3, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_right_nav:
			startActivity(new Intent(this, MainActivity.class));
			break;
		default:
			break;
		}
	}
}
