/*
 * Loads the cost records through GetCostRecordModel one page at a time and shows them in a
 * ListView whose adapter is given the model's own order_list. load marks a request in flight, and
 * OnMessageResponse clears the mark and refreshes the list. onScroll asks for the next page when
 * the last row is in view and the server said more exist. A title extra, when present, replaces
 * the screen title.
 */
package com.seltalio.kong.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.adapter.C1_BalanceAdapter;
import com.seltalio.kong.model.GetCostRecordModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易记录: every record of the user (payStyle 0), newest first, 20 a page; the next page loads
 * when the list is scrolled to its end.
 */
public class C1_BalanceActivity extends BaseActivity implements OnClickListener, BusinessResponse,
		AbsListView.OnScrollListener {

	private Button btn_back;
	private Button btn_home;
	private TextView tv_title;
	private TextView tv_empty;
	private ListView lv_record;
	private C1_BalanceAdapter balanceAdapter;
	private GetCostRecordModel costRecordModel;
	private int page;
	private boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "c1_balance"));

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		tv_title = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_title"));
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			tv_title.setText(title);
		}
		tv_empty = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_empty"));
		tv_empty.setVisibility(View.GONE);

		costRecordModel = new GetCostRecordModel(this);
		costRecordModel.addResponseListener(this);
		// The response handler only calls notifyDataSetChanged, so the rows shown are whatever
		// this order_list object holds.
		balanceAdapter = new C1_BalanceAdapter(this, costRecordModel.costRecord.order_list);
		lv_record = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "lv_record"));
		lv_record.setAdapter(balanceAdapter);
		lv_record.setOnScrollListener(this);

		page = 1;
		load();
	}

	private void load() {
		loading = true;
		costRecordModel.costRecord(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid, page, 20, 0);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		if (url.endsWith("/user/getcostrecord/")) {
			// loading is cleared on every reply for this URL, failed or not, so later scrolling is
			// never blocked.
			loading = false;
			if (jo != null && costRecordModel.responseStatus.errorCode == 0) {
				balanceAdapter.notifyDataSetChanged();
				// The empty notice shows only when a successful reply leaves the list with no
				// rows.
				tv_empty.setVisibility(costRecordModel.costRecord.order_list.size() == 0 ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: 20 rows loaded with rows 14 to 19 visible gives 14 + 6 >= 20, so page 2 is
		// asked for if hasMore is 1. totalItemCount > 0 keeps an empty list from asking, and the
		// loading flag stops a second request while one is out.
		if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& costRecordModel.costRecord.hasMore == 1) {
			page++;
			load();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
