/*
 * Lists the user's received or sent records, 20 rows per page, loaded from the server through
 * GetCostRecordModel, under a header of totals taken from KongApp.userInfo. Two fields drive every
 * request: style (7 for received, 6 for sent) and page. Requests are sent from onCreate, from the
 * two tab taps, and from pull-to-refresh and load-more. The adapter is built on the model's
 * order_list, so OnMessageResponse only notifies it and never hands it new data. The header and
 * tab styling follow style through updateInfo, which runs after each tab change.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.external.maxwin.view.XListView;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.MyListView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.adapter.G5_RedRecordAdapter;
import com.seltalio.kong.model.GetCostRecordModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收发记录
 *
 */
public class G5_RedRecordActivity extends BaseActivity implements View.OnClickListener, BusinessResponse, XListView.IXListViewListener {
	private TextView tv_recv, tv_send, tv_name, tv_money, tv_number;
	private Button btn_back, btn_home;
	private MyListView myListView;
	private G5_RedRecordAdapter balanceAdapter;
	private GetCostRecordModel costRecordModel;
	/**
	 * style selects the record type (7 received, 6 sent); page is 1-based and is reset to 1 on
	 * every refresh or tab switch.
	 */
	private int style, page;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(), "layout", "g5_redrecord"));
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);

		tv_recv = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_recv"));
		tv_recv.setOnClickListener(this);
		tv_send = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_send"));
		tv_send.setOnClickListener(this);

		tv_name = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_name"));
		tv_money = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_money"));
		tv_number = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_number"));

		Intent intent = getIntent();
		// 7 = received records, 6 = sent records
		style = intent.getIntExtra("style", 7);
		costRecordModel = new GetCostRecordModel(this);
		costRecordModel.addResponseListener(this);
		// The adapter holds the model's order_list reference, so it shows whatever the model puts
		// in that list.
		balanceAdapter = new G5_RedRecordAdapter(this, costRecordModel.costRecord.order_list);
		myListView = (MyListView) findViewById(MResource.getIdByName(getApplication(), "id", "myListView"));
		myListView.setAdapter(balanceAdapter);
		// Load-more stays off until a successful response reports more pages.
		myListView.setPullLoadEnable(false);
		myListView.setPullRefreshEnable(true);
		// The id 0 passed here comes back to onRefresh and onLoadMore, which do not use it.
		myListView.setXListViewListener(this, 0);
		myListView.setRefreshTime();
		page = 1;
		// Requests page 1 with 20 rows, using the logged-in account's mobile number, authorization
		// and uid.
		costRecordModel.costRecord(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid, page, 20, style);

		updateInfo();
	}

	/**
	 * Style 7 highlights the received tab and shows the incoming totals. Any other value
	 * highlights the sent tab and shows the outgoing totals.
	 */
	public void updateInfo() {
		if (7 == style) {
			tv_recv.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "k_btn_sold_white_selector"));
			tv_send.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "k_btn_drawable_white_selector"));
			// Colours are ARGB ints: opaque red for the selected tab, opaque white for the other.
			tv_recv.setTextColor(0xffdb2f2f);
			tv_send.setTextColor(0xffffffff);
			tv_name.setText("用户共收到");
			tv_money.setText("￥" + Utils.toRMB("" + KongApp.userInfo.in_money));
			tv_number.setText("收到红包" + KongApp.userInfo.in_points + "个");
		} else {
			tv_recv.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "k_btn_drawable_white_selector"));
			tv_send.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "k_btn_sold_white_selector"));
			tv_recv.setTextColor(0xffffffff);
			tv_send.setTextColor(0xffdb2f2f);
			tv_name.setText("用户共发出");
			tv_money.setText("￥" + Utils.toRMB("" + KongApp.userInfo.out_money));
			tv_number.setText("发出红包" + KongApp.userInfo.out_points + "个");
		}
	}

	@Override public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		if (null != jo) {
			if (url.endsWith("/user/getcostrecord/")) {
				// The refresh spinner stops on every reply for this URL, even when errorCode
				// signals failure.
				myListView.stopRefresh();
				myListView.setRefreshTime();
				if (0 == costRecordModel.responseStatus.errorCode) {
					// Resetting errorCode to -1 marks this success as handled, so a later reply
					// only counts if it sets 0 again.
					costRecordModel.responseStatus.errorCode = -1;
					balanceAdapter.notifyDataSetChanged();
					// hasMore 0 turns load-more off, and any other value turns it on. For example,
					// a reply with hasMore 1 lets the user pull for page 2.
					if (0 == costRecordModel.costRecord.hasMore) {
						myListView.setPullLoadEnable(false);
					} else {
						myListView.setPullLoadEnable(true);
					}
				}
			}
		}
	}

	@Override public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
			// Back leaves the result at its default. Only home sets RESULT_OK.
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
			setResult(Activity.RESULT_OK);
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_recv")) {
			// Switching tabs restarts at page 1 and re-requests with the new style. updateInfo
			// then restyles the header at once, without waiting for the reply.
			page = 1;
			style = 7;
			costRecordModel.costRecord(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid, page, 20, style);
			updateInfo();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_send")) {
			page = 1;
			style = 6;
			costRecordModel.costRecord(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid, page, 20, style);
			updateInfo();
		}
	}

	@Override public void onRefresh(int id) {
		page = 1;
		costRecordModel.costRecord(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid, page, 20, style);
	}

	@Override public void onLoadMore(int id) {
		// page is raised before the request, so from page 1 the call asks for page 2, the next 20
		// rows.
		page++;
		costRecordModel.costRecord(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid, page, 20, style);
	}
}
