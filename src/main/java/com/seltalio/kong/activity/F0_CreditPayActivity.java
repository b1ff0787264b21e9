/*
 * Shows one bound bank card, picked by position from the shared card list, and lets the user
 * unbind it. The home button opens a choice popup, and its btn_female item sends the delete
 * request with the card's id and validity code. When the delete response reports errorCode 0 a
 * confirmation popup appears, and its dismissal returns RESULT_OK and finishes the screen. Other
 * delete results show no message.
 */
package com.seltalio.kong.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.DeleteCardModel;
import com.seltalio.kong.protocol.BANKSCARD;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class F0_CreditPayActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private Button btn_back, btn_home,btn_next;
	private TextView tv_bankname, tv_cardtype, tv_cardid;
	private ImageView iv_small_icon,iv_icon;

	BANKSCARD card;
	private int pos;
	private DeleteCardModel deleteCardModel;
	private D6_PopupWindow popupWindow;
	private D7_CardPopupWindow cardPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"f0_creditpay"));
		
		// Defaults to 0 when the extra is missing, so the first card is shown; a position outside
		// the list makes get throw.
		pos=getIntent().getIntExtra("pos", 0);
		
		card=KongApp.card.list.get(pos);
		
		
		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_back"));
		btn_back.setOnClickListener(this);
		
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_home"));
		btn_home.setOnClickListener(this);
		
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_next"));
		btn_next.setOnClickListener(this);

		iv_small_icon = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "iv_small_icon"));
		iv_icon = (ImageView) findViewById(MResource.getIdByName(
				getApplication(), "id", "iv_icon"));
		tv_bankname = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_bankname"));
		tv_cardtype = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_cardtype"));
		tv_cardid = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_cardid"));

		AssetManager am = KongApp.mContext.getResources().getAssets();
		if (card.bankid != null) {
			// Both icons share one try block, so if the small image is missing the large one is
			// not attempted either.
			try {
				InputStream is = am.open("bank/" + card.bankid + "_small@2x.png",
						AssetManager.ACCESS_BUFFER);
				BitmapFactory.Options option = new BitmapFactory.Options();
				// A sample size of 1 decodes the image at full resolution.
				option.inSampleSize = 1;
				Bitmap bm = BitmapFactory.decodeStream(is, null, option);
				iv_small_icon.setImageBitmap(bm);
				
				is = am.open("bank/" + card.bankid + "@2x.png",
						AssetManager.ACCESS_BUFFER);
				BitmapFactory.Options option1 = new BitmapFactory.Options();
				option1.inSampleSize = 1;
				bm = BitmapFactory.decodeStream(is, null, option1);
				iv_icon.setImageBitmap(bm);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		tv_bankname.setText(card.bankname);
		tv_cardtype.setText(card.cardname);

		// Only the last four digits are shown, e.g. 6222001234 becomes **** **** **** 1234; ids of
		// four or fewer characters leave the field as the layout set it.
		if (card.cardid.length() > 4) {
			tv_cardid.setText("**** **** **** "
					+ card.cardid.substring(card.cardid.length() - 4));
		}

	}

	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		if (jo != null) {
			if (url.endsWith("/bank/deletecard/")) {
				// Success shows the confirmation popup; the screen closes only once that popup is
				// dismissed.
				if (deleteCardModel.responseStatus.errorCode == 0) {
					
					cardPopup = new D7_CardPopupWindow(
							F0_CreditPayActivity.this, popupOnClick,
							"\u94f6\u884c\u5361\u89e3\u9664\u7ed1\u5b9a\u6210\u529f");
					// Finishing is tied to dismissal, so the result is sent however the popup
					// closes.
					cardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							setResult(RESULT_OK);
							finish();
						}
					});
					cardPopup.showAtLocation(
							(View) F0_CreditPayActivity.this.findViewById(MResource
									.getIdByName(getApplication(), "id",
											"fl_tool")), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
					
				}

			}
		}
	}

	// 响应控件事件
	public void onClick(View v) {
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_back")) {
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_home")) {
				// Unlike the other screens, home here does not leave; it opens the unbind choice
				// popup at the bottom of the window.
				popupWindow = new D6_PopupWindow(F0_CreditPayActivity.this,
						editOnClick);
				popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				
			}
		}
	}
	 private View.OnClickListener editOnClick = new View.OnClickListener() {
			public void onClick(View v) {
				// The chooser is closed before acting, whichever item was tapped.
				popupWindow.dismiss();
				if (v.getId() == MResource.getIdByName(getApplication(), "id",
						"btn_female")) {
						deleteCardModel = new DeleteCardModel(
								F0_CreditPayActivity.this);
						deleteCardModel
								.addResponseListener(F0_CreditPayActivity.this);

						// Sends the shared user id with the card id and validity code; the reply
						// arrives in OnMessageResponse under the deletecard URL.
						deleteCardModel
								.deleteCard(KongApp.mobileNumber,
										KongApp.authorization,
										KongApp.userInfo.uid, card.cardid, card.validcode);
					
				}

			}

		};
		private View.OnClickListener popupOnClick = new View.OnClickListener() {
			public void onClick(View v) {
				// Only closes the popup; the dismiss listener set in OnMessageResponse does the
				// rest.
				cardPopup.dismiss();

			}

		};
}
