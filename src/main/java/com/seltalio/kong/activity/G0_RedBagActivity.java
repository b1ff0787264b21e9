/*
 * Red-packet entry screen: the pay button opens the input screen with request code 111, and
 * tapping tv_redbag opens a popup whose two items open the record screen with style 7 or 6 under
 * request code 333. When either child returns RESULT_OK, this screen also returns RESULT_OK and
 * finishes, passing the result up. Back finishes without a result.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.MResource;

import org.json.JSONException;
import org.json.JSONObject;

public class G0_RedBagActivity extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private Button btn_back,btn_pay;
	private TextView tv_redbag;
	private G0_PopupWindow popupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(MResource.getIdByName(getApplication(),
				"layout", "g0_redbag"));

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_back"));
		btn_back.setOnClickListener(this);
		
		btn_pay = (Button) findViewById(MResource.getIdByName(getApplication(),
				"id", "btn_pay"));
		btn_pay.setOnClickListener(this);

		tv_redbag = (TextView) findViewById(MResource.getIdByName(getApplication(),
				"id", "tv_redbag"));
		tv_redbag.setOnClickListener(this);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK, such as a plain back from the child, keep this screen
		// open.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {

			// No break here: 111 falls into the 333 case, so both request codes end the same way;
			// any other code is ignored.
			case 111: // 发红包返回

			case 333: // 红包记录返回

				setResult(RESULT_OK);
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * No requests are made here, so responses are ignored.
	 */
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
	}

	// 响应控件事件
	public void onClick(View v) {
		if (!CommonUtils.isFastDoubleClick()) {
		if (v.getId() == MResource.getIdByName(getApplication(), "id",
				"btn_back")) {
			finish();
		}else if (v.getId() == MResource.getIdByName(getApplication(),
				"id", "tv_redbag")) {
			// A new popup is built on each tap and kept in the field so editOnClick can dismiss
			// it.
			popupWindow = new G0_PopupWindow(G0_RedBagActivity.this,
					editOnClick);
			popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			

		}else if (v.getId() == MResource.getIdByName(getApplication(),
				"id", "btn_pay")) {
			
			Intent intent = new Intent(G0_RedBagActivity.this,G1_InputUserActivity.class);
			startActivityForResult(intent, 111);
			
			// Applied right after starting the child so the slide animation replaces the default
			// transition.
			overridePendingTransition(
					MResource.getIdByName(getApplication(), "anim",
							"k_push_right_in"),
					MResource.getIdByName(getApplication(), "anim",
							"k_push_right_out"));

		}
		}
	}
	private View.OnClickListener editOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The menu closes first, whichever item was tapped.
			popupWindow.dismiss();
			if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_recv")) {
				
				Intent intent = new Intent(G0_RedBagActivity.this,G5_RedRecordActivity.class);
				// btn_recv passes style 7 and btn_send passes style 6; both use request code 333,
				// so either one returning RESULT_OK closes this screen.
				intent.putExtra("style", 7);			
				startActivityForResult(intent, 333);
				
				overridePendingTransition(
						MResource.getIdByName(getApplication(), "anim",
								"k_push_right_in"),
						MResource.getIdByName(getApplication(), "anim",
								"k_push_right_out"));


			}else if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_send")) {
				
				Intent intent = new Intent(G0_RedBagActivity.this,G5_RedRecordActivity.class);
				intent.putExtra("style", 6);				
				startActivityForResult(intent, 333);
				
				overridePendingTransition(
						MResource.getIdByName(getApplication(), "anim",
								"k_push_right_in"),
						MResource.getIdByName(getApplication(), "anim",
								"k_push_right_out"));
				
				
			}


		}
	};
}
