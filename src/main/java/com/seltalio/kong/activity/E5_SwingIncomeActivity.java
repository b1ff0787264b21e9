/*
 * Screen for taking a payment: it shows the number and cost code handed in by the caller, fetches
 * an order id as soon as it opens, and sends the entered amount when the action button is pressed.
 * Both server calls report back through OnMessageResponse, which tells them apart by the URL
 * suffix and reads the result from the model that made the call. On a successful income call the
 * shared user balances are updated and a popup is shown, and dismissing that popup returns
 * RESULT_OK and closes the screen. The action button stays disabled until the amount field holds
 * text.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.Utils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetOrderIdModel;
import com.seltalio.kong.model.IncomeCodeModel;

import org.json.JSONException;
import org.json.JSONObject;

public class E5_SwingIncomeActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private Button btn_back, btn_home,btn_next;
	private EditText et_money;
	/**
	 * mobile and costcode come from the launching intent and are null if those extras were not
	 * set; orderid is filled in only after the order-id response succeeds.
	 */
	private String mobile, costcode,orderid;
	private TextView tv_title, tv_name, tv_time, tv_card, tv_order;
	/**
	 * Created fresh on each press of the action button, so it is null until the first press;
	 * OnMessageResponse reads it only for the income URL.
	 */
	private IncomeCodeModel incomeCodeModel;
	private GetOrderIdModel getOrderIdModel;
	private String userName;
	private D7_CardPopupWindow cardPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(), "layout",
				"e5_swingincome"));
		Intent intent = this.getIntent();
		mobile = intent.getStringExtra("mobileNumber");
		costcode = intent.getStringExtra("costcode");
		userName = intent.getStringExtra("userName");

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_back"));
		btn_back.setOnClickListener(this);

		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_home"));
		btn_home.setOnClickListener(this);

		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_next"));

		btn_next.setOnClickListener(this);
		btn_next.setText("\u6536\u6b3e");

		et_money = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "et_money"));
		et_money.addTextChangedListener(tw);

		tv_name = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_name"));
		tv_title = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_title"));
		tv_time = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_time"));
		tv_order = (TextView) findViewById(MResource.getIdByName(
				getApplication(), "id", "tv_order"));

		// Starts disabled; the text watcher enables it once the amount field is non-empty.
		btn_next.setEnabled(false);

		tv_name.setText(mobile);

		tv_time.setText(Utils.getCurrentTimeLength());

		getOrderIdModel = new GetOrderIdModel(E5_SwingIncomeActivity.this);
		getOrderIdModel.addResponseListener(E5_SwingIncomeActivity.this);

		// Requested with the app-wide number and authorization rather than the intent extras; the
		// reply fills tv_order in OnMessageResponse.
		getOrderIdModel.getOrderId(KongApp.mobileNumber, KongApp.authorization);

	}

	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		// A null body is ignored entirely, so neither the success popup nor an error toast
		// appears.
		if (jo != null) {
			if (url.endsWith("/bank/incomecode/")) {
				// Only errorCode 0 counts as success and a positive code shows the server message;
				// a negative code matches neither branch and shows nothing.
				if (incomeCodeModel.responseStatus.errorCode == 0) {

					// Copies the new balances into the shared user info so other screens reading
					// it see the updated amounts.
					KongApp.userInfo.user_money = incomeCodeModel.money.user_money;
					KongApp.userInfo.give_money = incomeCodeModel.money.give_money;
					cardPopup = new D7_CardPopupWindow(
							E5_SwingIncomeActivity.this, popupOnClick,
							"\u6536\u6b3e\u6210\u529f");
					// Finishing is tied to dismissal, so the caller gets RESULT_OK however the
					// popup closes.
					cardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							setResult(RESULT_OK);
							finish();
						}
					});
					cardPopup.showAtLocation(
							(View) E5_SwingIncomeActivity.this.findViewById(MResource
									.getIdByName(getApplication(), "id",
											"scroll")), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
				} else if (incomeCodeModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(
							E5_SwingIncomeActivity.this,
							incomeCodeModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else if (url.endsWith("/bank/getorderid/")) {
				if (getOrderIdModel.responseStatus.errorCode == 0) {
					// Kept for display; the income request below does not pass it.
					orderid = getOrderIdModel.orderid;
					tv_order.setText(orderid);
				} else if (getOrderIdModel.responseStatus.errorCode > 0) {
					ToastView toast = new ToastView(
							E5_SwingIncomeActivity.this,
							getOrderIdModel.responseStatus.errorMessage);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}

	// 响应控件事件
	public void onClick(View v) {
		// Clicks reported as a fast double click are dropped before any id is compared.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_back")) {
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_home")) {
				// Home sets RESULT_OK while back leaves the default result, which lets the caller
				// tell the two exits apart.
				setResult(RESULT_OK);
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_next")) {
				
				// Text that is not a number, such as "." on its own, is ignored and nothing is
				// sent. The field being non-empty is the only check made before this.
				double money;
				try {
					money=Double.parseDouble(et_money.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				
				// A new model is made per press and registered as its own listener; for example,
				// entering 12.5 sends 12.5 followed by the fixed arguments 0 and 0.
				incomeCodeModel = new IncomeCodeModel(
						E5_SwingIncomeActivity.this);
				incomeCodeModel.addResponseListener(this);

				incomeCodeModel.incomeCode(KongApp.mobileNumber,
						KongApp.authorization, costcode,mobile,"\u5f53\u9762\u4ed8", money,0,0);
			}
		}
	}

	// 文本框变动监听器
	public TextWatcher tw = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			String str = et_money.getText().toString();
			// Enables the button for any non-empty text; whether it parses as a number is decided
			// in onClick.
			if (!"".equals(str)) {
				btn_next.setEnabled(true);
			} else {
				btn_next.setEnabled(false);
			}
		}
	};

	private View.OnClickListener popupOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Any button in the popup closes it first; the id check below leads to no further
			// action.
			cardPopup.dismiss();
			int id = v.getId();
			if (id == MResource.getIdByName(getApplication(), "id", "ll_ok")) {
				// 关闭弹出框后由 onDismiss 处理
			}

		}

	};
}
