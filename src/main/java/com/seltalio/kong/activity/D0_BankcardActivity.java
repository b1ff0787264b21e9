/*
 * Shows two card lists taken from KongApp.card and KongApp.unCard, and updateList redraws both on
 * resume and after each server reply. Startup asks for the quick-pay cards first and, only when
 * that succeeds, for the bank cards, so the two requests run one after the other. Opening quick
 * pay is a chain: btn_open creates a fresh GetUnOrderIdModel, its reply starts
 * Z0_PayViewController for request 555, and that screen's return sends the open query for the same
 * order. Models are made on demand and each registers this activity as listener, so
 * OnMessageResponse tells replies apart by URL suffix.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetBankCardModel;
import com.seltalio.kong.model.GetUnCardModel;
import com.seltalio.kong.model.GetUnOrderIdModel;
import com.seltalio.kong.model.UnOpenqueryModel;
import com.seltalio.kong.protocol.BANKSCARD;
import com.seltalio.kong.protocol.UNCARD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡: the bank cards for withdrawal (KongApp.card, detail in F0, added through D1) and the
 * UnionPay quick-pay cards (KongApp.unCard, detail in D6, opened on UnionPay's page in Z0 for an
 * order of /unionpay/orderid/, then looked up with /unionpay/openquery/).
 */
public class D0_BankcardActivity extends BaseActivity implements OnClickListener, BusinessResponse {

	private Button btn_back;
	private Button btn_home;
	private Button btn_add;
	private Button btn_open;
	private LinearLayout ll_cards;
	private LinearLayout ll_uncards;

	private GetUnCardModel getUnCardModel;
	private GetBankCardModel bankCardModel;
	private GetUnOrderIdModel getUnOrderIdModel;
	private UnOpenqueryModel unOpenqueryModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "d0_bankcard"));

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_add = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_add"));
		btn_add.setOnClickListener(this);
		btn_open = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_open"));
		btn_open.setOnClickListener(this);
		ll_cards = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_cards"));
		ll_uncards = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_uncards"));

		getUnCardModel = new GetUnCardModel(this);
		getUnCardModel.addResponseListener(this);
		getUnCardModel.getUnCard(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redrawing here picks up changes made while a detail screen or D1_WriteCardActivity was
		// open. Their request codes 111 and 333 are not handled in onActivityResult.
		updateList();
	}

	/** One row a card: bank, kind and the card number's last four digits. */
	private void updateList() {
		// Both containers are emptied first, so repeated calls do not stack duplicate rows.
		ll_cards.removeAllViews();
		for (int i = 0; i < KongApp.card.list.size(); i++) {
			BANKSCARD card = KongApp.card.list.get(i);
			addRow(ll_cards, card.bankname, card.cardstyle, card.cardid, F0_CreditPayActivity.class, i);
		}
		ll_uncards.removeAllViews();
		for (int i = 0; i < KongApp.unCard.list.size(); i++) {
			UNCARD card = KongApp.unCard.list.get(i);
			addRow(ll_uncards, card.bankname, card.cardstyle, card.cardid, D6_CardDetailActivity.class, i);
		}
	}

	private void addRow(LinearLayout list, String bankname, int cardstyle, String cardid, final Class<?> detail, final int pos) {
		TextView row = new TextView(this);
		// Only the last four characters are shown: "1234567890123456" becomes "3456", while a
		// number of four or fewer characters is shown whole.
		String tail = cardid.length() > 4 ? cardid.substring(cardid.length() - 4) : cardid;
		// A cardstyle of 0 is labelled 信用卡 (credit card) and any other value 储蓄卡 (debit card).
		row.setText(bankname + (cardstyle == 0 ? "信用卡" : "储蓄卡") + "(" + tail + ")");
		row.setTextSize(16);
		row.setTextColor(0xFF333333);
		// 16dp of padding, which is 32 px at density 2, on every side.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setBackgroundResource(MResource.getIdByName(getApplication(), "drawable", "wallet6_row"));
		row.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (CommonUtils.isFastDoubleClick()) {
					return;
				}
				Intent intent = new Intent(D0_BankcardActivity.this, detail);
				// pos is the row's index in its KongApp list at the time the rows were built,
				// handed to the detail screen as the pos extra.
				intent.putExtra("pos", pos);
				open(intent, 111);
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A one-pixel top margin leaves a thin gap between rows.
		lp.topMargin = 1;
		list.addView(row, lp);
	}

	private void open(Intent intent, int request) {
		startActivityForResult(intent, request);
		overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
				MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not looked at, so every return from Z0 triggers the query.
		// getUnOrderIdModel is non-null only after btn_open has been pressed, which guards the
		// order fields read below.
		if (requestCode == 555 && getUnOrderIdModel != null) {
			// Z0 closes at UnionPay's callback or on back: ask whether the card was opened
			unOpenqueryModel = new UnOpenqueryModel(this);
			unOpenqueryModel.addResponseListener(this);
			// orderId and txnTime come from the latest order reply, since each btn_open press
			// replaces getUnOrderIdModel.
			unOpenqueryModel.unOpenquery(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid,
					getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime);
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		if (jo == null) {
			return;
		}
		if (url.endsWith("/unionpay/getuncard/")) {
			// The bank card request goes out only after the quick-pay reply succeeds; the list is
			// redrawn either way.
			if (getUnCardModel.responseStatus.errorCode == 0) {
				bankCardModel = new GetBankCardModel(this);
				bankCardModel.addResponseListener(this);
				bankCardModel.cardRecord(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid);
			}
			updateList();
		} else if (url.endsWith("/bank/getcard/")) {
			// The bank card reply redraws without checking errorCode.
			updateList();
		} else if (url.endsWith("/unionpay/orderid/")) {
			if (getUnOrderIdModel.responseStatus.errorCode == 0) {
				Intent intent = new Intent(this, Z0_PayViewController.class);
				intent.putExtra("orderId", getUnOrderIdModel.order.orderId);
				intent.putExtra("txnTime", getUnOrderIdModel.order.txnTime);
				open(intent, 555);
			} else if (getUnOrderIdModel.responseStatus.errorCode > 0) {
				toast(getUnOrderIdModel.responseStatus.errorMessage);
			}
		} else if (url.endsWith("/unionpay/openquery/")) {
			if (unOpenqueryModel.responseStatus.errorCode == 0) {
				updateList();
				toast("银联快捷支付开通成功");
			} else if (unOpenqueryModel.responseStatus.errorCode > 0) {
				toast(unOpenqueryModel.responseStatus.errorMessage);
			}
		}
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
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_add")) {
			open(new Intent(this, D1_WriteCardActivity.class), 333);
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_open")) {
			getUnOrderIdModel = new GetUnOrderIdModel(this);
			getUnOrderIdModel.addResponseListener(this);
			getUnOrderIdModel.getOrderId(KongApp.mobileNumber, KongApp.authorization);
		}
	}

	private void toast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
