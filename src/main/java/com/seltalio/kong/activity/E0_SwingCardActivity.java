/*
 * Shows the user's pay code as grouped digits, a barcode and a QR code, and re-fetches it each
 * minute. It also lets the user pick the funding source, scan a payee's code, or stop the feature.
 * onCreate builds the source list and calls openCostCode. That either asks for the payment
 * password to turn the feature on or requests a code straight away. Every server reply comes back
 * through OnMessageResponse, which picks a branch by URL suffix, and each branch starts the next
 * request or screen. The class shares session data through KongApp's static fields, and its own
 * state lives in cardType, the timer mc and the decoded payee income.
 */
package com.seltalio.kong.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.aes.AES;
import com.external.gridpasswordview.GridPasswordView;
import com.google.zxing.WriterException;
import com.seltalio.Framework.Utils.BrightnessUtil;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.activity.WebViewActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.Framework.view.WheelView;
import com.seltalio.Zxing.CaptureActivity;
import com.seltalio.Zxing.encoding.EncodingHandler;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetCostCodeModel;
import com.seltalio.kong.model.GetOtherAccountModel;
import com.seltalio.kong.model.GetPayModel;
import com.seltalio.kong.model.OpenCostCodeModel;
import com.seltalio.kong.model.StopCostCodeModel;
import com.seltalio.kong.protocol.INCOMEQRCODE;
import com.seltalio.kong.protocol.UNCARD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * E0_SwingCardActivity
 * 
 */
public class E0_SwingCardActivity extends BaseActivity implements OnClickListener, BusinessResponse {

	private Button btn_back, btn_home;
	private TextView tv_bank, tv_code, tv_update, tv_scan;
	private ImageView iv_one, iv_two;
	private GetPayModel getPayModel;
	private LinearLayout ll_main;
	/**
	 * One-minute refresh timer; it is null until the first code is shown, and each successful
	 * fetch assigns a new one.
	 */
	private MyCountDownTimer mc = null;
	/**
	 * Index into cardArray, where 0 is the change balance entry and i > 0 is unCard.list[i-1].
	 * onCreate sets it to the list size, which selects the last card. With two cards, for example,
	 * cardArray has 3 entries and cardType is 2.
	 */
	private int cardType = 0;
	/**
	 * The brightness found at create time, restored whenever the screen leaves the foreground.
	 */
	private int brightness = 0;
	/**
	 * Display labels for the wheel and the tv_bank text, kept in the same order cardType indexes.
	 */
	private List<String> cardArray = new ArrayList<String>();

	private GetCostCodeModel getCostCodeModel;
	private OpenCostCodeModel openCostCodeModel;
	private StopCostCodeModel stopCostCodeModel;
	private GetOtherAccountModel getOtherAccountModel;
	/**
	 * Request code for the scanner. 222 is used for the set-password and instructions screens, and
	 * 111 for the payment input screen.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 999;
	private E0_PopupWindow popupWindow;
	/**
	 * Payee decoded from the last scanned code; the other-account reply is accepted only if its
	 * number matches this one.
	 */
	private INCOMEQRCODE income;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "e0_swingcard"));

		// Read before onResume raises brightness to 255, so onPause restores the user's own level
		// rather than the raised one.
		brightness = BrightnessUtil.getScreenBrightness(this);
		ll_main = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "ll_main"));
		btn_back = (Button) this.findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) this.findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		tv_code = (TextView) this.findViewById(MResource.getIdByName(getApplication(), "id", "tv_code"));
		iv_one = (ImageView) this.findViewById(MResource.getIdByName(getApplication(), "id", "iv_one"));
		iv_two = (ImageView) this.findViewById(MResource.getIdByName(getApplication(), "id", "iv_two"));
		tv_scan = (TextView) this.findViewById(MResource.getIdByName(getApplication(), "id", "tv_scan"));
		tv_scan.setOnClickListener(this);
		tv_bank = (TextView) this.findViewById(MResource.getIdByName(getApplication(), "id", "tv_bank"));
		tv_bank.setOnClickListener(this);
		tv_update = (TextView) this.findViewById(MResource.getIdByName(getApplication(), "id", "tv_update"));
		tv_update.setOnClickListener(this);
		// Must run before cardType and updateButton, because both index into cardArray.
		updateBankInfo();
		cardType = KongApp.unCard.list.size();
		// The stop and get models are created up front; the open, other-account and pay-status
		// models are created in the flows that need them.
		stopCostCodeModel = new StopCostCodeModel(this);
		stopCostCodeModel.addResponseListener(this);
		getCostCodeModel = new GetCostCodeModel(this);
		getCostCodeModel.addResponseListener(this);
		updateButton();
		openCostCode();
	}

	public void updateBankInfo() {
		// Entry 0 is always the balance; repeat calls would append duplicates, so this runs once,
		// from onCreate.
		cardArray.add("零钱");
		for (int i = 0; i < KongApp.unCard.list.size(); i++) {
			UNCARD itemData = KongApp.unCard.list.get(i);
			String info = itemData.bankname + "(" + itemData.cardid + ")";
			cardArray.add(info);
		}
	}

	public void updateButton() {
		// Requires cardType < cardArray.size(); the wheel dialog clamps its choice to keep that.
		tv_bank.setText("扫码付使用 " + cardArray.get(cardType) + ",更换");
	}

	public void openCostCode() {
		// A status of 1, which a successful stop also sets, means the feature is off. In that case
		// the code area stays hidden and a password dialog turns the feature back on.
		if (1 == KongApp.userInfo.facepay_status) {
			ll_main.setVisibility(View.GONE);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			View view = LayoutInflater.from(this).inflate(MResource.getIdByName(getApplication(), "layout", "e4_password"), null);
			builder.setView(view);
			final AlertDialog dialog = builder.create();
			// Not cancelable, so the only ways out are the close icon, which also finishes this
			// screen, or a full password.
			dialog.setCancelable(false);
			TextView tv_title = (TextView) view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_title"));
			tv_title.setText("开启当面付功能");
			final ImageView iv_close = (ImageView) view.findViewById(MResource.getIdByName(getApplication(), "id", "iv_close"));
			iv_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			});
			GridPasswordView gp_input = (GridPasswordView) view.findViewById(MResource.getIdByName(getApplication(), "id", "gp_input"));
			gp_input.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
				@Override
				public void onChanged(String psw) {

				}

				@Override
				public void onMaxLength(String psw) {
					dialog.dismiss();
					openCostCodeModel = new OpenCostCodeModel(E0_SwingCardActivity.this);
					openCostCodeModel.addResponseListener(E0_SwingCardActivity.this);
					openCostCodeModel.openCostCode(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid, psw);
				}
			});
			dialog.show();
		} else {
			getCostCodeModel.getCostCode(KongApp.mobileNumber, KongApp.authorization, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Full brightness while visible; onPause undoes it on every exit, including the trip to
		// the scanner.
		BrightnessUtil.setBrightness(this, 255);
	}

	@Override
	protected void onPause() {
		super.onPause();
		BrightnessUtil.setBrightness(this, brightness);
	}

	/** However the screen closes, the pay code stops being refreshed. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mc != null) {
			mc.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Both the instructions screen's home button and the set-password screen return
			// RESULT_OK, which closes this screen as well.
			case 222:
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
			case SCANNIN_GREQUEST_CODE:
				if (resultCode == RESULT_OK) {
					String scanResult = data.getExtras().getString("result");
					// URL results open in the in-app web view instead of being treated as a payee
					// code.
					if (scanResult.startsWith("http")) {
						Intent intent = new Intent(this, WebViewActivity.class);
						intent.putExtra("weburl", scanResult);
						startActivity(intent);
						overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
						return;
					} else {
						// A result without the prefix, or one that does not decrypt to a payee,
						// shows "invalid code".
						if (scanResult.length() > 5 && scanResult.startsWith("code=")) {
							if (scanResult.substring(0, 5).endsWith("code=")) {
								// Drops the five-character prefix, so "code=ABC" leaves "ABC" to
								// decrypt.
								String da = scanResult.substring(5);
								AES mAes = new AES();
								String deString;
								deString = mAes.decrypt(da);
								try {
									// The decrypted text must be a JSON object; a parse failure
									// shows the same invalid-code toast.
									JSONObject jo = new JSONObject(deString);
									income = new INCOMEQRCODE();
									income.fromJson(jo);
									getOtherAccountModel = new GetOtherAccountModel(this);
									getOtherAccountModel.addResponseListener(this);
									// The decoded number is only trusted after the server echoes
									// it back in the /user/getotheraccount/ reply.
									getOtherAccountModel.getOtherAccount(KongApp.mobileNumber, KongApp.authorization, income.mobileNumber);
								} catch (JSONException e) {
									ToastView toast = new ToastView(this, "无效收款码");
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							}
						} else {
							ToastView toast = new ToastView(this, "无效收款码");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					}
				}
				break;
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		// Replies with a null body are ignored; otherwise the URL suffix selects which model's
		// fields to read.
		if (jo != null) {
			if (url.endsWith("/bank/getcostcode/")) {
				if (getCostCodeModel.responseStatus.errorCode == 0) {
					// Set to -1 once read, so this branch acts again only after the model records
					// a fresh success.
					getCostCodeModel.responseStatus.errorCode = -1;
					if (!"".equals(getCostCodeModel.costCode)) {
						// 付款码分组显示
						String cost = new StringBuffer(getCostCodeModel.costCode.replace(" ", "")).insert(4, "  ").insert(10, "  ").insert(16, "  ").toString();
						tv_code.setText(cost);
						Bitmap bit;
						try {
							// The images are encoded from the code as received, not from the
							// grouped display text.
							bit = EncodingHandler.createOneDCode("" + getCostCodeModel.costCode, 588, 168);
							if (bit != null) {
								iv_one.setImageBitmap(bit);
							}
							bit = EncodingHandler.createQRCode("" + getCostCodeModel.costCode, 388);
							if (bit != null) {
								iv_two.setImageBitmap(bit);
							}
						} catch (WriterException e) {
							e.printStackTrace();
						}
						ll_main.setVisibility(View.VISIBLE);
						// When the timer finishes it requests a new code, whose reply lands here
						// and starts another timer. That loop refreshes the code every minute.
						mc = new MyCountDownTimer(60000, 1000);
						mc.start();
					} else {
						getCostCodeModel.getCostCode(KongApp.mobileNumber, KongApp.authorization, 0);
					}
				}
			}

			else if (url.endsWith("/bank/opencostcode/")) {
				if (openCostCodeModel.responseStatus.errorCode == 0) {
					// The server's result becomes the new status before the first code is
					// requested.
					KongApp.userInfo.facepay_status = Integer.parseInt(openCostCodeModel.responseStatus.result);
					getCostCodeModel.getCostCode(KongApp.mobileNumber, KongApp.authorization, 0);
				} else if (openCostCodeModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(this, openCostCodeModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					openCostCode();
				}
			}

			else if (url.endsWith("/user/getotheraccount/")) {
				if (getOtherAccountModel.responseStatus.errorCode == 0) {
					// Continues only if the server's account matches the scanned payee and that
					// payee is not the user. The chosen source index and its label go to the input
					// screen.
					if (income != null && income.mobileNumber.equals(getOtherAccountModel.other.mobileNumber)) {
						if (!income.mobileNumber.equals(KongApp.mobileNumber)) {
							Intent intent = new Intent(this, E3_SwingInputActivity.class);
							intent.putExtra("mobile", getOtherAccountModel.other.mobileNumber);
							intent.putExtra("cardType", cardType);
							intent.putExtra("bank", cardArray.get(cardType));
							startActivityForResult(intent, 111);
							overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
						}
					}
				}
			}

			else if (url.endsWith("/bank/stopcostcode/")) {
				if (stopCostCodeModel.responseStatus.errorCode == 0) {
					// Setting status 1 makes the next visit show the enable dialog, and the timer
					// is cancelled so nothing re-fetches after the screen closes.
					KongApp.userInfo.facepay_status = 1;
					if (mc != null) {
						mc.cancel();
					}
					finish();
				}
			}

			else if (url.endsWith("/bank/getpaystatus/")) {
				if (getPayModel.responseStatus.errorCode == 0) {
					// An empty result sends the user to set a payment password first; otherwise
					// the stop request is sent, with errorCode reset so a stale success cannot
					// satisfy its branch.
					if (getPayModel.responseStatus.result.length() == 0) {
						Intent intent = new Intent(this, D4_SetPasswordActivity.class);
						intent.putExtra("update", false);
						startActivityForResult(intent, 222);
						overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
					} else {
						stopCostCodeModel.responseStatus.errorCode = -1;
						stopCostCodeModel.stopCostCode(KongApp.mobileNumber, KongApp.authorization);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// isFastDoubleClick filters repeated taps, so one tap sends one request or opens one
		// popup.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
				if (mc != null) {
					mc.cancel();
				}
				finish();
			}

			else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
				//实例化弹出窗口
				popupWindow = new E0_PopupWindow(this, editOnClick);
				//显示窗口
				popupWindow.showAtLocation(ll_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			else if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_scan")) {
				// Refresh stops while scanning, and the label is reset to the automatic-update
				// text.
				if (mc != null) {
					mc.cancel();
				}
				tv_update.setText("每分钟自动更新");
				Intent intent = new Intent(this, CaptureActivity.class);
				intent.putExtra("flag", true);
				startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_bank")) {
				showdialog_set_bank_info(cardArray);
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "tv_update")) {
				// Cancelling first means only the timer started by this fetch's reply stays
				// active.
				if (mc != null) {
					mc.cancel();
				}
				tv_update.setText("每分钟自动更新");
				getCostCodeModel.getCostCode(KongApp.mobileNumber, KongApp.authorization, 0);
			}

		}
	}

	private View.OnClickListener editOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is dismissed before acting, whichever button was pressed.
			popupWindow.dismiss();
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_detail")) {
				Intent intent = new Intent(E0_SwingCardActivity.this, E1_InstructionsActivity.class);
				startActivityForResult(intent, 222);
				overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"), MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_stop")) {
				// Stopping first checks the pay-password state; the /bank/getpaystatus/ branch
				// decides between setting a password and stopping.
				getPayModel = new GetPayModel(E0_SwingCardActivity.this);
				getPayModel.addResponseListener(E0_SwingCardActivity.this);
				getPayModel.getPay(KongApp.mobileNumber, KongApp.authorization);
			}
		}
	};

	/**
	 * Only the finish matters; each tick does nothing.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			// A timer that a late reply started while the screen closes fetches nothing.
			if (!isFinishing()) {
				getCostCodeModel.getCostCode(KongApp.mobileNumber, KongApp.authorization, 0);
			}
		}
	}

	/**
	 * Pending wheel choice; it is copied to cardType only on confirm, so cancel leaves the source
	 * unchanged.
	 */
	int sel;

	private void showdialog_set_bank_info(final List<String> List) {
		final Dialog dialog = new Dialog(this, MResource.getIdByName(getApplication(), "style", "dialog"));
		LayoutInflater inflater = LayoutInflater.from(this);
		View set_userinfo_view = inflater.inflate(MResource.getIdByName(getApplication(), "layout", "c2_set_bank"), null);
		set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_cancel")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "tv_ensure")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				cardType = sel;
				updateButton();
			}
		});
		WheelView wv = (WheelView) set_userinfo_view.findViewById(MResource.getIdByName(getApplication(), "id", "dialog_wheelview"));
		wv.setItems(List);
		// The wheel opens on the source currently in use.
		sel = cardType;
		wv.setSeletion(sel);
		wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				// The listener's index is one higher than the cardArray position and is clamped to
				// the valid range. With 3 entries, 1 maps to 0, 0 maps to -1 and then 0, and 5
				// maps to 4 and then 2.
				int sel = selectedIndex - 1;
				sel = sel < 0 ? 0 : sel;
				E0_SwingCardActivity.this.sel = sel;
				if (E0_SwingCardActivity.this.sel >= cardArray.size()) {
					E0_SwingCardActivity.this.sel = cardArray.size() - 1;
				}
			}

		});
		dialog.setContentView(set_userinfo_view);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Full display width with bottom gravity, so the picker spans the screen's bottom edge.
		lp.width = display.getWidth(); // 设置宽度
		dialog.getWindow().setAttributes(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
