/*
 * Shows the cost-detail amounts of one bound card and lets the user unbind it. onCreate takes the
 * card from KongApp.unCard.list at the intent's pos and requests its cost detail.
 * OnMessageResponse fills four amount views when that reply arrives. The more button opens
 * D6_PopupWindow, whose btn_female item sends a DeleteUnCardModel request with the card's token. A
 * successful unbind shows D7_CardPopupWindow, and dismissing it returns RESULT_OK and closes the
 * screen.
 */
package com.seltalio.kong.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.DeleteUnCardModel;
import com.seltalio.kong.model.GetCardCostDetailModel;
import com.seltalio.kong.protocol.UNCARD;

import org.json.JSONException;
import org.json.JSONObject;

public class D6_CardDetailActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private Button btn_back, btn_more;
	private TextView tv_objectVaule, tv_virtualVaule, tv_dayObject, tv_dayVirtual;
	private int pos;
	UNCARD card;
	private DeleteUnCardModel deleteUnCardModel;
	private D7_CardPopupWindow cardPopup;
	private GetCardCostDetailModel getCardCostDetailModel;
	private D6_PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "d6_card_detail"));
		// pos must be a valid index into KongApp.unCard.list or get throws; a missing extra falls
		// back to index 0.
		pos = getIntent().getIntExtra("pos", 0);
		card = KongApp.unCard.list.get(pos);
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_more = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_more"));
		btn_more.setOnClickListener(this);
		tv_objectVaule = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_objectVaule"));
		tv_virtualVaule = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_virtualVaule"));
		tv_dayObject = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_dayObject"));
		tv_dayVirtual = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "tv_dayVirtual"));
		getCardCostDetailModel = new GetCardCostDetailModel(this);
		getCardCostDetailModel.addResponseListener(this);
		// The card's bankid and cardid pick which card's detail the server returns, along with the
		// stored credentials.
		getCardCostDetailModel.getCardCostDetail(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid,
				card.bankid, card.cardid);
	}

	/**
	 * Dismisses the menu for any item first; only btn_female starts the unbind request.
	 */
	private View.OnClickListener editOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			popupWindow.dismiss();
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_female")) {// 解除绑定
				deleteUnCardModel = new DeleteUnCardModel(D6_CardDetailActivity.this);
				deleteUnCardModel.addResponseListener(D6_CardDetailActivity.this);
				deleteUnCardModel.deleteUnCard(KongApp.mobileNumber, KongApp.authorization, KongApp.userInfo.uid,
						card.token);
			}
		}
	};
	private View.OnClickListener popupOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			cardPopup.dismiss();
		}
	};

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status) throws JSONException {
		if (jo != null) {
			if (url.endsWith("/bank/getcardcostdetail/")) {
				if (getCardCostDetailModel.responseStatus.errorCode == 0) {
					// Each amount becomes text through + "", is formatted by Utils.toRMB and then
					// gets the currency sign in front.
					tv_objectVaule.setText("￥" + Utils.toRMB(getCardCostDetailModel.cardCostDetail.objectVaule + ""));
					tv_virtualVaule.setText("￥" + Utils.toRMB(getCardCostDetailModel.cardCostDetail.virtualVaule + ""));
					tv_dayObject.setText("￥" + Utils.toRMB(getCardCostDetailModel.cardCostDetail.dayObject + ""));
					tv_dayVirtual.setText("￥" + Utils.toRMB(getCardCostDetailModel.cardCostDetail.dayVirtual + ""));
				}
			} else if (url.endsWith("/unionpay/deleteuncard/")) {
				// Success confirms in a popup instead of finishing at once, and the dismiss
				// listener below is what closes the screen.
				if (deleteUnCardModel.responseStatus.errorCode == 0) {
					cardPopup = new D7_CardPopupWindow(D6_CardDetailActivity.this, popupOnClick, "银行卡解除绑定成功");
					cardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							setResult(RESULT_OK);
							finish();
						}
					});
					cardPopup.showAtLocation(
							(View) findViewById(MResource.getIdByName(getApplication(), "id", "fl_tool")),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				} else if (deleteUnCardModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(this, deleteUnCardModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_more")) {
				// A new menu on every tap; editOnClick dismisses the latest one through
				// popupWindow.
				popupWindow = new D6_PopupWindow(D6_CardDetailActivity.this, editOnClick);
				popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}
}
