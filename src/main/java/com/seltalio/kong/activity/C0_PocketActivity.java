/*
 * Reads the balance from KongApp.userInfo each time the screen resumes and sends each button to
 * its next screen. Recharge needs an entry in KongApp.unCard and withdrawal one in KongApp.card;
 * without one, the user is sent to set a card up first. All screens are started for result, and
 * only the recharge and withdrawal codes are acted on when they come back.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;

/**
 * 零钱罐: shows the balance and opens recharge (from a UnionPay card) and withdrawal (to a bank
 * card). Either of them ending with RESULT_OK closes this screen too, back to the home screen.
 */
public class C0_PocketActivity extends BaseActivity implements OnClickListener {

	private Button btn_back;
	private Button btn_home;
	private Button btn_recharge;
	private Button btn_withdraw;
	private TextView tv_balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "c0_pocket"));

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_recharge = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_recharge"));
		btn_recharge.setOnClickListener(this);
		btn_withdraw = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_withdraw"));
		btn_withdraw.setOnClickListener(this);
		tv_balance = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_balance"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recomputed in onResume, so returning from adding a card shows the current figure. For
		// example, 10.5 plus 2.0 gives "12.5" before Utils.toRMB formats it.
		double m = KongApp.userInfo.user_money + KongApp.userInfo.give_money;
		tv_balance.setText("￥" + Utils.toRMB(m + ""));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 111 recharge, 222 withdrawal; 444 (adding a card) comes back here
		if (resultCode == RESULT_OK && (requestCode == 111 || requestCode == 222)) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		// intent stays null for back and home, so nothing is started. request starts as 444 and
		// changes only for recharge and withdrawal, so every set-up screen comes back as 444.
		Intent intent = null;
		int request = 444;
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_recharge")) {
			// recharge and withdrawal both need a card to start from
			if (KongApp.unCard.list.size() == 0) {
				toast("请先开通银联快捷支付");
				intent = new Intent(this, D0_BankcardActivity.class);
			} else {
				intent = new Intent(this, C2_RechargeActivity.class);
				request = 111;
			}
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_withdraw")) {
			// Withdrawal checks KongApp.card instead, and an empty list sends the user to
			// D1_WriteCardActivity to add a card.
			if (KongApp.card.list.size() == 0) {
				toast("请先添加银行卡");
				intent = new Intent(this, D1_WriteCardActivity.class);
			} else {
				intent = new Intent(this, C3_WithdrawActivity.class);
				request = 222;
			}
		}
		if (intent != null) {
			// The slide-in animation is set right after starting, so it replaces the default
			// transition.
			startActivityForResult(intent, request);
			overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
					MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
		}
	}

	private void toast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
