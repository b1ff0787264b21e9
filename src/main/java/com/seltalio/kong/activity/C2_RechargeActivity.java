/*
 * Runs a card top-up screen: the user picks one of the bound cards in KongApp.unCard.list, enters
 * an amount and taps next to request an order id. A successful order id opens a message popup
 * whose buttons request an SMS code and then submit the consume call. After that, a countdown
 * timer queries the order with growing delays, and a final recharge call updates the user's
 * balances. Every server reply arrives in OnMessageResponse, which dispatches on the URL suffix
 * and reads the matching model's responseStatus. The fields cardType, money and getUnOrderIdModel
 * carry state between these steps, so the order id request must succeed before any later step
 * runs.
 */
package com.seltalio.kong.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.Framework.view.WheelView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetUnOrderIdModel;
import com.seltalio.kong.model.RechargeModel;
import com.seltalio.kong.model.UnConsumeModel;
import com.seltalio.kong.model.UnConsumeSmsModel;
import com.seltalio.kong.model.UnQueryModel;
import com.seltalio.kong.protocol.UNCARD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C2_RechargeActivity extends BaseActivity implements OnClickListener, BusinessResponse{
	
	private Button btn_back;
	private Button btn_home;
	private LinearLayout ll_bank;
	private TextView tv_card;
	private TextView tv_bank;
	private EditText et_money;
	private Button btn_next;
	/**
	 * Display labels built in onCreate, one per entry of KongApp.unCard.list and in the same
	 * order, so a single index addresses both lists.
	 */
	List<String> cardArray=new ArrayList<String>();
	/**
	 * Wheel choice that is still pending while the bank dialog is open; it is copied into cardType
	 * only on confirm.
	 */
	int selectedCard;
	
	private GetUnOrderIdModel getUnOrderIdModel;
	private UnConsumeSmsModel unConsumeSmsModel;
	private UnConsumeModel unConsumeModel;
	private UnQueryModel unQueryModel;
	private RechargeModel rechargeModel;
	
	private M0_MessagePopupWindow messagePopup;
	
	/**
	 * Index of the chosen card into both cardArray and KongApp.unCard.list; it starts at 0, so at
	 * least one bound card is expected.
	 */
	private int cardType = 0;
	/**
	 * Amount parsed from et_money when next is tapped; requests send it as Math.round(money *
	 * 100), e.g. 10.5 becomes "1050" and 12.345 becomes "1235".
	 */
	private double money = 0;
	
	/**
	 * Delay in seconds before the next order query; it is reset to 1 after a successful consume
	 * and doubled on each retry.
	 */
	private int queryFactor = 1;
	
	private MyCountDownTimer timer;

	//popup 的监听器：
	private OnClickListener messageOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dashes are stripped from the typed number, e.g. "123-4567" becomes "1234567"; an
			// empty result blocks both buttons.
			String mobile	   = messagePopup.et_mobile.getText().toString().replace("-", "");
			// Both SMS and consume requests use the token of the card currently selected by
			// cardType.
			UNCARD card = KongApp.unCard.list.get(cardType);
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_request")) {
				if ("".equals(mobile)) {
					ToastView toast = new ToastView(C2_RechargeActivity.this, "手机号不能为空！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// A new model is created on every tap, and this activity is registered so that
					// the reply reaches OnMessageResponse under the consumesms suffix.
					unConsumeSmsModel = new UnConsumeSmsModel(C2_RechargeActivity.this); 
					unConsumeSmsModel.addResponseListener(C2_RechargeActivity.this); 
					unConsumeSmsModel.unConsumeSms(KongApp.mobileNumber, KongApp.authorization, 
							getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime,
							"" + Math.round(money * 100), mobile, card.token);
				}
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_sure")) {
				String code		   = messagePopup.et_code.getText().toString();
				if ("".equals(mobile)) {
					ToastView toast = new ToastView(C2_RechargeActivity.this, "手机号不能为空！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if ("".equals(code)) {
					ToastView toast = new ToastView(C2_RechargeActivity.this, "验证码不能为空！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// The popup is closed before consuming, so a later failure toast appears over
					// the main screen.
					messagePopup.dismiss();
					unConsumeModel = new UnConsumeModel(C2_RechargeActivity.this); 
					unConsumeModel.addResponseListener(C2_RechargeActivity.this); 
					unConsumeModel.unConsume(KongApp.mobileNumber, KongApp.authorization, 
							getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime,
							"" + Math.round(money * 100), code, card.token);
				}
			}
		}
	};
	
	//成功后弹出的窗体
	private D7_CardPopupWindow cardPopup;
	
	//成功后弹出窗口的监听器
	private OnClickListener popupOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			cardPopup.dismiss();
			v.getId();
			MResource.getIdByName(getApplication(), "id", "ll_ok");
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "c2_recharge"));
		
		// A cardstyle of 0 is labelled as a credit card and any other value as a debit card; each
		// label is bankname + type + "(" + cardid + ")".
		for (int i = 0; i < KongApp.unCard.list.size(); i++) {
			UNCARD cInfo = KongApp.unCard.list.get(i);
			String card;
			if (cInfo.cardstyle == 0) {
				card = "信用卡";
			} else {
				card = "储蓄卡";
			}
			card = cInfo.bankname + card + "(" + cInfo.cardid + ")";
			cardArray.add(card);
		}
		
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		
		ll_bank = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_bank"));
		ll_bank.setOnClickListener(this);
		
		tv_card = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_card"));
		tv_bank = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_bank"));
		et_money = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_money"));
		et_money.addTextChangedListener(tw);
		
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		// Stays disabled until the TextWatcher sees non-empty text in et_money.
		btn_next.setEnabled(false);
		
		updateBankInfo();
		
	}
	
	public void updateBankInfo() {
		// Shows only the card type in tv_card and the full label from cardArray in tv_bank, both
		// for the current cardType.
		UNCARD cInfo = KongApp.unCard.list.get(cardType);
		String card;
		if (cInfo.cardstyle == 0) {
			card = "信用卡";
		} else {
			card = "储蓄卡";
		}
		tv_card.setText(card);
		tv_bank.setText(cardArray.get(cardType));
	}
	
	@Override
	public void OnMessageResponse(String url,JSONObject jo, String status) throws JSONException {
		if (jo != null) {
			// Dispatch is by URL suffix; replies with a null jo are ignored, and negative error
			// codes fall through every branch without a toast.
			if (url.endsWith("/unionpay/orderid/")) {
				if (getUnOrderIdModel.responseStatus.errorCode == 0) {
					// The popup receives the selected card's label and the parsed amount, and it
					// is anchored at the bottom centre of the "scroll" view.
					messagePopup = new M0_MessagePopupWindow(this, messageOnClick, cardArray.get(cardType), money);
					messagePopup.showAtLocation((View) findViewById(MResource.getIdByName(getApplication(), "id", "scroll")), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				} else if (getUnOrderIdModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(C2_RechargeActivity.this, getUnOrderIdModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			else if (url.endsWith("/unionpay/consumesms/")) {
				if (unConsumeSmsModel.responseStatus.errorCode == 0) {
					messagePopup.updateButton();
					ToastView toast = new ToastView(C2_RechargeActivity.this, "验证码短信已发送，请注意查收！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else if (unConsumeSmsModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(C2_RechargeActivity.this, unConsumeSmsModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			else if (url.endsWith("/unionpay/consume/")) {
				if (unConsumeModel.responseStatus.errorCode == 0) {
					queryFactor = 1;
					// The first order query fires after one second; the timer's onFinish sends it.
					timer = new MyCountDownTimer(queryFactor * 1000, 1000);
					timer.start();
				} else if (unConsumeModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(C2_RechargeActivity.this, unConsumeModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			else if (url.endsWith("/unionpay/deleteuncard/")) {
				// This branch reads unQueryModel's status, which MyCountDownTimer.onFinish fills.
				if (unQueryModel.responseStatus.errorCode == 0) {
					// Builds the recharge detail from the card label and the amount with default
					// double formatting, e.g. 10 becomes "10.0".
					String detail = "从" + cardArray.get(cardType) + "充值" + money;
					rechargeModel = new RechargeModel(C2_RechargeActivity.this);
					rechargeModel.addResponseListener(C2_RechargeActivity.this);
					rechargeModel.recharge(KongApp.mobileNumber, KongApp.authorization, 
							"", KongApp.userInfo.uid, "充值", detail, money, 0, 0);
				} else if ( 1889 == unQueryModel.responseStatus.errorCode) {
					if (queryFactor < 33) {
						queryFactor = queryFactor * 2;
						timer = new MyCountDownTimer(queryFactor * 1000, 1000);
						timer.start();
					}
				} else if (unQueryModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(C2_RechargeActivity.this, unQueryModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
			else if (url.endsWith("/user/recharge/")) {
				if (rechargeModel.responseStatus.errorCode == 0) {
					// The global user info takes both balances from the recharge reply, so other
					// screens reading KongApp.userInfo see the new amounts.
					KongApp.userInfo.user_money = rechargeModel.money.user_money;
					KongApp.userInfo.give_money = rechargeModel.money.give_money;
					cardPopup = new D7_CardPopupWindow(this, popupOnClick, "充值成功");
					//弹出窗口关闭后的动作
					cardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							// Any dismissal of the success popup, including the one from
							// popupOnClick, reports RESULT_OK and closes this screen.
							setResult(RESULT_OK);
							finish();
						}
					});
					cardPopup.showAtLocation((View) findViewById(MResource.getIdByName(getApplication(), "id", "scroll")), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
				} else if (rechargeModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(C2_RechargeActivity.this, rechargeModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored whenever CommonUtils.isFastDoubleClick() returns true, which guards
		// against duplicate order requests.
		if(CommonUtils.isFastDoubleClick()) return;
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
			// Home differs from back only in returning RESULT_OK to the caller.
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "ll_bank")) {
			showdialog_set_user_info(cardArray);
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")) {
			try {
				// Any text that Double.parseDouble rejects shows a format toast, and no order id
				// is requested.
				money = Double.parseDouble(et_money.getEditableText().toString());
			} catch (NumberFormatException e) {
				ToastView toast = new ToastView(C2_RechargeActivity.this, "金额格式不正确！");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			// A fresh model is created per tap; its order id and txnTime are later read by the
			// SMS, consume and query calls.
			getUnOrderIdModel = new GetUnOrderIdModel(C2_RechargeActivity.this); 
			getUnOrderIdModel.addResponseListener(C2_RechargeActivity.this); 
			getUnOrderIdModel.getOrderId(KongApp.mobileNumber, KongApp.authorization);
		}
	}
	
	public void CloseKeyBoard(){
		// Clears focus first, then hides the soft keyboard for et_money's window.
		et_money.clearFocus();
		InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_money.getWindowToken(), 0);
	}
	
	private void showdialog_set_user_info(List<String> bankNames){
		
		// Seeding from cardType means that cancelling leaves the current card unchanged.
		selectedCard=cardType;//初始化selectedCard
		
		final Dialog dialog=new Dialog(C2_RechargeActivity.this, MResource.getIdByName(getApplication(), "style", "dialog"));
		View set_userinfo_view=LayoutInflater.from(C2_RechargeActivity.this).inflate(MResource.getIdByName(getApplication(), "layout", "c2_set_bank"), null);
		set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_cancel")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_ensure")).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the confirm button commits the wheel choice and refreshes the bank labels.
				cardType=selectedCard;
				updateBankInfo();
				dialog.cancel();
			}
		});
		WheelView wv = (WheelView) set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_wheelview"));
        wv.setOffset(1);
        wv.setItems(bankNames);
        wv.setSeletion(selectedCard);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// The wheel's reported index is decreased by one and clamped to 0 through size -
				// 1, e.g. index 1 maps to card 0, and an index past the end maps to the last card.
				selectedIndex--;
				if(selectedIndex<0)selectedIndex=0;
				selectedCard=selectedIndex;
				if(selectedCard>=cardArray.size())selectedCard=cardArray.size()-1;
			}
		});
		dialog.setContentView(set_userinfo_view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);  
		WindowManager windowManager = getWindowManager();  
		Display display = windowManager.getDefaultDisplay();   
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();   
		// Stretches the bottom-anchored dialog to the full display width.
		lp.width = (int)(display.getWidth()); //设置宽度  
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	public TextWatcher tw = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// This local String shadows the money field, so typing never changes the parsed
			// amount; the amount is only read when next is tapped.
			String money = et_money.getText().toString();
			if (!"".equals(money)){
				btn_next.setEnabled(true);
			} else {
				btn_next.setEnabled(false);
			}
		}
	};
	
	/**
	 * A one-shot delay: onTick does nothing, and onFinish sends one order query for the current
	 * order id and txnTime, whose reply is handled under the deleteuncard suffix.
	 */
	class MyCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture The number of millis in the future from the call to {@link #start()}
		 *   until the countdown is done and {@link #onFinish()} is called.
		 * @param countDownInterval The interval along the way to receive
		 *   {@link #onTick(long)} callbacks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		//倒计时结束后查询订单状态
		@Override
		public void onFinish() {
			unQueryModel = new UnQueryModel(C2_RechargeActivity.this); 
			unQueryModel.addResponseListener(C2_RechargeActivity.this); 
			unQueryModel.unQuery(KongApp.mobileNumber, KongApp.authorization, getUnOrderIdModel.order.orderId, getUnOrderIdModel.order.txnTime);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
		}
	}

}
