/*
 * Loads one order's detail, keyed by the orderid extra, and lays out its parts in a scrolling
 * page. onCreate posts the detail request with flag 0 unless the extra is missing. callBack parses
 * the order, passengers, price, address and refund rule from the same reply and fills only the
 * parts that parsed. A cancel posts with flag 3 and, after its toast, asks for the detail again.
 */
package com.talbetor.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.GetJSONAfter;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.HttpPost.PostJsonCallBack;
import com.talbetor.adapter.ByAirPeopleDetailAdapter;
import com.talbetor.adapter.MyDingDanAdapter;
import com.talbetor.adapter.MyDingDanAdapter.Cancle;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.DingDanByJP;
import com.talbetor.info.JiPiaoPrice;
import com.talbetor.info.Passengers;
import com.talbetor.info.RefundRule;
import com.talbetor.info.orderAddr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情 of the order in the extra "orderid": the order as the order list draws it (with its pay,
 * cancel and refund actions), the passengers, the price, the delivery address and the refund rule,
 * all from fodetails.do. Without an order id there is nothing to show.
 */
public class DetailBookActivity extends Activity implements OnClickListener, PostJsonCallBack, Cancle {
	/**
	 * Null when the screen was opened without the extra, and then no request is made.
	 */
	private String orderid;
	private HttpPost httpPost = HttpPost.getInstance();
	private LinearLayout orderBox, peopleBox;
	private TextView priceTxt, addrTxt, ruleTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_book);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_right_nav).setOnClickListener(this);
		orderBox = (LinearLayout) findViewById(R.id.mall_detail_order);
		peopleBox = (LinearLayout) findViewById(R.id.mall_detail_people);
		priceTxt = (TextView) findViewById(R.id.mall_detail_price);
		addrTxt = (TextView) findViewById(R.id.mall_detail_addr);
		ruleTxt = (TextView) findViewById(R.id.mall_detail_rule);
		orderid = getIntent().getStringExtra("orderid");
		// Without an id, the price text doubles as the empty-state message.
		if (orderid == null) {
			priceTxt.setText("暂无订单信息");
		} else {
			httpPost.getDataPost(Constants.AIR_DETAILS, this, 0, params());
		}
	}

	/**
	 * The same parameters serve both the detail request and the cancel request, since each needs
	 * only the order id, user id and token.
	 */
	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderid", orderid);
		params.addBodyParameter("userid", AllBookActivity.USERID);
		params.addBodyParameter("token", AllBookActivity.TOKEN);
		return params;
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// Flag 3 is the cancel reply; every other flag is read as a detail reply below.
		if (flag == 3) {
			try {
				boolean ok = "成功".equals(new JSONObject(jsonstr).getString("msg"));
				Toast.makeText(this, ok ? "订单已取消" : "订单取消失败", Toast.LENGTH_SHORT).show();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			httpPost.getDataPost(Constants.AIR_DETAILS, this, 0, params());
			return;
		}
		DingDanByJP order = GetJSONAfter.getStrJiPiao(jsonstr, "hnaorder");
		// A null order ends here, leaving the other parts unfilled.
		if (order == null) {
			priceTxt.setText("暂无订单信息");
			return;
		}
		// Wrapping the one order in a list lets the list-row adapter draw it, so it looks and acts
		// like its row in the order list.
		List<DingDanByJP> orders = new ArrayList<DingDanByJP>();
		orders.add(order);
		show(orderBox, new MyDingDanAdapter(orders, this, this));
		List<Passengers> people = GetJSONAfter.getStrPassage(jsonstr);
		if (people != null) {
			show(peopleBox, new ByAirPeopleDetailAdapter(people, this));
		}
		JiPiaoPrice price = GetJSONAfter.getStrPrice(jsonstr);
		if (price != null) {
			priceTxt.setText("成人票 ¥" + price.getATicketprice() + "　机建燃油 ¥" + price.getABuilding()
					+ "\n儿童票 ¥" + price.getCTicketprice() + "　机建燃油 ¥" + price.getCBuilding()
					+ "\n联系电话 " + price.getLinkphone());
		}
		orderAddr addr = GetJSONAfter.getStrJiPiaoAdd(jsonstr);
		if (addr != null) {
			addrTxt.setText("配送：" + addr.getContact() + " " + addr.getMobile() + "\n" + addr.getProvince()
					+ addr.getCity() + addr.getCounty() + addr.getAddress());
		}
		RefundRule rule = GetJSONAfter.getStrRule(jsonstr);
		if (rule != null) {
			ruleTxt.setText("退改签规则：\n" + rule.getChangerule());
		}
	}

	/** The rows of the adapter, laid one under another in the scrolling page. */
	private void show(LinearLayout box, BaseAdapter adapter) {
		// Clearing first matters because callBack runs again after a cancel; without it, each
		// reload would append a second copy of the rows.
		box.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null for convertView makes the adapter build a new row for each position,
			// and nothing is recycled because the rows stay in the page.
			box.addView(adapter.getView(i, null, box));
		}
	}

	@Override
	public void cancle(TextView textview, List<DingDanByJP> datas, int position) {
		// The row's arguments are not needed, because the only order on this page is the one in
		// orderid.
		httpPost.getDataPost(Constants.CANCLE_DING_DAN, this, 3, params());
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
