/*
 * Loads a flight order's details and refund rules for the order id passed in the Intent, and can
 * send a second request tied to the same id. onCreate calls initData, which posts the detail
 * request with flag 0. callBack then fills the detail list and the rule text. onclickofquit posts
 * the OUT_MONEY_RESULT request with flag 1 and locks its button behind a 60 second countdown.
 * callBack acts only on flag 0.
 */
package com.talbetor.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obraria.R;
import com.talbetor.Utils.Constants;
import com.talbetor.Utils.GetJSONAfter;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.HttpPost.PostJsonCallBack;
import com.talbetor.Utils.IntentActivity;
import com.talbetor.adapter.JiPiaoDetailAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.DingDanByJP;
import com.talbetor.info.RefundRule;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款信息提交界面
 * @ClassName: OutMoney_Activity
 */
public class OutMoney_Activity extends Activity implements PostJsonCallBack{
	
	private Intent intent;
	private List<DingDanByJP> jipiaoList;//机票信息
	private JiPiaoDetailAdapter Dadapter;
	private ListView lvDetail;
	private HttpPost httpPost;
	private List<RefundRule> refunList;//退签规则
	private RequestParams params = null;
	private RequestParams params2 = null;
	private TextView tvTheme;
	private TextView infoCheckRule;//退签规则
	private TextView infooTherOut;//其他说明
	private String orderid;
	private Button onclickofquit;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_out_monet);
		orderid = this.getIntent().getStringExtra("orderid");
		Log.i("orderid", orderid);
		tvTheme = (TextView) findViewById(R.id.tv_domestic_cities);
		onclickofquit = (Button) findViewById(R.id.getcheckinfo);
		lvDetail = (ListView) findViewById(R.id.jipiaodetailout);
		infoCheckRule = (TextView) findViewById(R.id.rulesofquit);
		infooTherOut = (TextView) findViewById(R.id.infootherout);
		tvTheme.setText("退票");
		jipiaoList = new ArrayList<DingDanByJP>();
		refunList = new ArrayList<RefundRule>();
		initData();
		
		findViewById(R.id.back_img).setOnClickListener
			(new OnClickListener() { 
				@Override
				public void onClick(View arg0) {
					OutMoney_Activity.this.finish();
					
				}
			});	
		findViewById(R.id.iv_city_home).setOnClickListener
			(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					intent = new Intent(OutMoney_Activity.this, MainActivity.class);
					startActivity(intent);
					OutMoney_Activity.this.finish();
				}
			});
		
	}


	/**
	 * Fetches httpPost here; onclickofquit reuses it, so this must run first, which onCreate
	 * ensures.
	 */
	public void initData() {
		httpPost = HttpPost.getInstance();
		initNetData();
		httpPost.getDataPost(Constants.AIR_DETAILS, this, 0, params);
	}
	
	public void onclickofquit(View v){
		switch (v.getId()) {
		case R.id.getcheckinfo:
			initNetData2();
			httpPost.getDataPost(Constants.OUT_MONEY_RESULT, this, 1, params2);
			// Runs for 60000 ms and ticks every 1000 ms. The label shows the whole seconds left,
			// e.g. 59000 ms left shows "59s". When it finishes, the button is clickable again and
			// labelled for retry.
			new CountDownTimer(60000,1000){

				@Override
				public void onTick(long millisUntilFinished) {
					onclickofquit.setClickable(false);
					onclickofquit.setText(millisUntilFinished/1000+"s");
					
				}

				@Override
				public void onFinish() {
					onclickofquit.setClickable(true);
					onclickofquit.setText("重新验证");
					
				}
				
			}.start();
			break;
		case R.id.outofmoney:
			IntentActivity.toNextActivity(this, ShowResultActivity.class);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Builds the detail request parameters, kept in params apart from params2 so the two requests
	 * do not overwrite each other.
	 */
	public void initNetData() {
		params = new RequestParams();
		params.addBodyParameter("orderid", orderid + "");
		params.addBodyParameter("userid", "4040");
		params.addBodyParameter("token", "YOUR_TOKEN");
	}
	/**
	 * Builds the parameters for the onclickofquit request; unlike params, these carry a type field
	 * and no token.
	 */
	public void initNetData2() {
		params2 = new RequestParams();
		params2.addBodyParameter("orderid", orderid);
		params2.addBodyParameter("userid", "4040");
		params2.addBodyParameter("type", "7");
	}
	@Override
	public void callBack(String jsonstr, int flag) {
		// Each flag 0 reply appends one order and one rule and rebuilds the adapter. The rule text
		// always reads index 0, so it shows the first rule received.
		if (flag == 0) {
			DingDanByJP JPdingDan = GetJSONAfter.getStrJiPiao(jsonstr, "hnaorder");
			jipiaoList.add(JPdingDan);
			Dadapter = new JiPiaoDetailAdapter(jipiaoList, this);
			lvDetail.setAdapter(Dadapter);
			Log.i("rule", new RefundRule().toString());
			RefundRule rule = GetJSONAfter.getStrRule(jsonstr);
			refunList.add(rule);
			infoCheckRule.setText("成人退改签规则：\n"
					+ refunList.get(0).getChangerule());
			infooTherOut.setText(refunList.get(0).getElseexplain());

		}

	}
	
}
