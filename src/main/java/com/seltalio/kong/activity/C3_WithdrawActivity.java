/*
 * Runs the withdrawal screen. It builds a label for each card in KongApp.card.list, lets the user
 * pick one in a bottom wheel dialog and enter an amount, then asks for a password in
 * C4_PasswordPopupWindow. When that popup closes with six characters entered, a PayCashModel
 * request is sent, and this activity, as the response listener, gets the result in
 * OnMessageResponse. On success it updates the cached balances and opens C5_CashDetailActivity; a
 * RESULT_OK from that screen or from the add-card screen closes this one with RESULT_OK as well.
 * cardType indexes both cardArray and KongApp.card.list, so the two must stay in the same order.
 */
package com.seltalio.kong.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.seltalio.kong.model.PayCashModel;
import com.seltalio.kong.protocol.BANKSCARD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class C3_WithdrawActivity extends BaseActivity implements OnClickListener,
		BusinessResponse {
	
	private TextView tv_add;
	private Button btn_next;
	private Button btn_back;
	private Button btn_home;
	private EditText et_money;
	private TextView tv_card;
	private TextView tv_bank;
	private LinearLayout ll_bank;
	/**
	 * Card index picked in the wheel dialog but not yet confirmed; only the ensure button copies
	 * it into cardType, so cancelling keeps the old card.
	 */
	int sel;
	/**
	 * One display label per card, in the same order as KongApp.card.list, filled once in onCreate.
	 */
	List<String> cardArray = new ArrayList<String>();
	/**
	 * Index of the confirmed card in both cardArray and KongApp.card.list; it starts at the first
	 * card.
	 */
	private int cardType = 0;
	/**
	 * Amount parsed when next is tapped; it is reused in the request, in the request detail and in
	 * the extras sent to the detail screen.
	 */
	private double money = 0.0;
	private C4_PasswordPopupWindow popup;
	/**
	 * A new model is made for each password submission; OnMessageResponse reads the status and
	 * balances from the latest one.
	 */
	private PayCashModel payCashModel;
	
	private D7_CardPopupWindow cardPopup;
	
	private OnClickListener popupOnClick = new OnClickListener() {
		public void onClick(View v) {
			cardPopup.dismiss();
			int id = v.getId();
			if (id == MResource.getIdByName(getApplication(), "id", "ll_ok")) {
				
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "c3_withdraw"));
		
		// Each label is the bank name, the card kind and the last four characters of cardid in
		// parentheses, so a cardid ending in 5678 gives bankname + kind + "(5678)". substring
		// needs cardid to be at least four characters long.
		for (int i = 0; i < KongApp.card.list.size(); i++) {
			BANKSCARD itemData = KongApp.card.list.get(i);
			
			String info = "信用卡";
			// cardstyle 0 gives the credit-card label and any other value gives the savings-card
			// label.
			if (itemData.cardstyle == 0) {
				info = "信用卡";
			} else {
				info = "储蓄卡";
			}
			
			info = itemData.bankname + info + "(" + itemData.cardid.substring(itemData.cardid.length() - 4) + ")";
			cardArray.add(info);
		}
		
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		
		tv_add = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_add"));
		tv_add.setOnClickListener(this);
		ll_bank = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_bank"));
		ll_bank.setOnClickListener(this);
		
		tv_card = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_card"));
		tv_bank = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_bank"));
		
		et_money = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_money"));
		// A field initializer creates tw when the activity is constructed, so it exists here. It
		// only touches btn_next after the text changes, and by then btn_next has been assigned
		// below.
		et_money.addTextChangedListener(tw);
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		// Starts disabled because the amount field is empty.
		btn_next.setEnabled(false);
		
		// Shows the first card, so KongApp.card.list must hold at least one card when this screen
		// opens.
		updateBankInfo();
	}
	
	/**
	 * Puts the kind label of the card at cardType into tv_card and its full cardArray label into
	 * tv_bank; it runs at start and after the dialog's ensure button.
	 */
	public void updateBankInfo() {
		BANKSCARD itemData = KongApp.card.list.get(cardType);
		String info = "信用卡";
		if (itemData.cardstyle == 0) {
			info = "信用卡";
		} else {
			info = "储蓄卡";
		}
		
		tv_card.setText(info);
		tv_bank.setText(cardArray.get(cardType));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 333 is the detail screen and 444 the add-card screen; a RESULT_OK from either
		// closes this screen and passes RESULT_OK on, and other results leave it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 333:
			case 444:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles the paycash reply and ignores a null JSON object or any other URL. errorCode 0 means
	 * success, a positive code shows its message in a centred toast, and a negative code does
	 * nothing.
	 */
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		if (jo != null) {
			if (url.endsWith("/bank/paycash/")) {
				if (payCashModel.responseStatus.errorCode == 0) {
					
					// Copies the new balances from the reply into the shared user info before
					// leaving, so later reads see the updated amounts.
					KongApp.userInfo.user_money = payCashModel.money.user_money;
					KongApp.userInfo.give_money = payCashModel.money.give_money;
					
					Intent intent = new Intent(this, C5_CashDetailActivity.class);
					// Passes the chosen card's label and the withdrawn amount for display; code
					// 333 lets onActivityResult close this screen when the detail screen finishes
					// with RESULT_OK.
					intent.putExtra("bank", cardArray.get(cardType));
					intent.putExtra("money", money);
					startActivityForResult(intent, 333);
					overridePendingTransition(
							MResource.getIdByName(getApplication(), "anim",
									"k_push_right_in"), MResource.getIdByName(
									getApplication(), "anim", "k_push_right_out"));
					
				} else if (payCashModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(this, payCashModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Taps that CommonUtils.isFastDoubleClick flags are ignored, so a quick double tap cannot
		// start two screens or two popups.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_add")) {
				Intent intent = new Intent(this, D1_WriteCardActivity.class);
				// Code 444 marks the add-card screen in onActivityResult.
				startActivityForResult(intent, 444);
				overridePendingTransition(
						MResource.getIdByName(getApplication(), "anim",
								"k_push_right_in"), MResource.getIdByName(
								getApplication(), "anim", "k_push_right_out"));
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
				// Back finishes without setting a result, unlike home below, which reports
				// RESULT_OK.
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
				setResult(RESULT_OK);
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "ll_bank")) {
				showdialog_set_user_info(cardArray);
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")) {
				
				// The button is enabled for any text that is not empty, so input such as "." is
				// not a number and the tap is ignored.
				try {
					money = Double.parseDouble(et_money.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				
				// Each tap builds a new popup, and the field always points at the latest one,
				// which onDismiss reads.
				popup = new C4_PasswordPopupWindow(C3_WithdrawActivity.this, "提现", money);
				
				popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					public void onDismiss() {
						// The popup closes on its close icon, on a release above its content, or
						// when the password reaches full length. Only a six-character password
						// sends the request, so the other ways just cancel.
						if(popup.gp_input.getPassWord().length()==6) {
							
							BANKSCARD itemData = KongApp.card.list.get(cardType);
							String pwd = popup.gp_input.getPassWord();
							// The request detail joins the card label and the amount, so an input
							// of 100 ends the text with 100.0.
							String detail = "从" + cardArray.get(cardType) + "提现" + money;
							
							payCashModel = new PayCashModel(C3_WithdrawActivity.this);
							// Registering this activity is what routes the reply to
							// OnMessageResponse.
							payCashModel.addResponseListener(C3_WithdrawActivity.this);
							payCashModel.payCash(KongApp.mobileNumber,
									KongApp.authorization, pwd,
									KongApp.userInfo.uid, itemData.cardid, "提现",
									detail, money, 0, 0);
							
						} 
					}
				});
				popup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}
	/**
	 * Clears the amount field's focus and hides the soft keyboard using that field's window token.
	 */
	public void CloseKeyBoard(){
		et_money.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_money.getWindowToken(),0);
	}
	
	public TextWatcher tw = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		// Only this callback acts: any non-empty text enables next and empty text disables it.
		// Whether the text is a number is checked on tap.
		public void afterTextChanged(Editable s) {
			String money = et_money.getText().toString();
			if (!"".equals(money)) {
				btn_next.setEnabled(true);
			} else {
				btn_next.setEnabled(false);
			}
		}
	};
	
	/**
	 * Opens a full-width bottom dialog with a wheel of the given card labels, preselected at the
	 * current card. The wheel's choice is kept in sel and applied only by the ensure button;
	 * cancel or a touch outside closes the dialog without changing cardType.
	 */
	private void showdialog_set_user_info(List<String> List) {
		sel = cardType;
		final Dialog dialog = new Dialog(this, MResource.getIdByName(getApplication(), "style", "dialog"));
		View set_userinfo_view = LayoutInflater.from(this).inflate(MResource.getIdByName(getApplication(), "layout", "c2_set_bank"), null);
		set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_cancel")).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_ensure")).setOnClickListener(
				new OnClickListener() {
					public void onClick(View v) {
						cardType = sel;
						updateBankInfo();
						dialog.cancel();
					}
				});
		WheelView wv = (WheelView) set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_wheelview"));
		wv.setOffset(1);
		wv.setItems(List);
		wv.setSeletion(sel);
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// One is subtracted from the wheel's index, matching the offset of 1 set above,
				// and the result is clamped to 0..size-1. With three cards, index 1 gives 0, index
				// 0 gives 0 and index 4 gives 2.
				selectedIndex = selectedIndex - 1;
				if (selectedIndex < 0) {
					selectedIndex = 0;
				}
				sel = selectedIndex;
				
				if (sel >= cardArray.size()) {
					sel = cardArray.size() - 1;
				}
				
			}
		});
		dialog.setContentView(set_userinfo_view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Sets the dialog to the display's width so it spans the bottom of the screen.
		lp.width = d.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
}
