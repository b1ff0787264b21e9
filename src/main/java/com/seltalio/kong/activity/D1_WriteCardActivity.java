/*
 * Enables the next button only while the field holds 16 to 19 digits and nothing else. It passes
 * the number to the details screen with request code 222, and reports that screen's success to its
 * own caller before closing. The home button also returns RESULT_OK, so the caller reacts the same
 * way to a card being added and to home being pressed. Every layout, view and animation id is
 * looked up by name through MResource at run time.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.kong.MResource;

/**
 * 添加银行卡, first step: the card number (16 to 19 digits); the details follow in D2, which
 * gets it as the extra "cardid". A card added there closes this screen with RESULT_OK.
 */
public class D1_WriteCardActivity extends BaseActivity implements OnClickListener {

	private Button btn_back;
	private Button btn_home;
	private Button btn_next;
	private EditText et_cardid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "d1_writecard"));

		btn_back = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		btn_home = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		btn_next = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_next"));
		btn_next.setOnClickListener(this);
		// Starts disabled because the field starts empty, and only the watcher below turns it on.
		btn_next.setEnabled(false);
		et_cardid = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_cardid"));
		et_cardid.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// matches needs the whole text to fit. A number with spaces or with 15 digits
				// keeps the button off, 19 digits turns it on, and a 20th digit turns it off
				// again.
				btn_next.setEnabled(s.toString().matches("[0-9]{16,19}"));
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 222 is the code used to start D2 below. A cancel or any other result leaves this screen
		// open, so the number can still be edited.
		if (resultCode == RESULT_OK && requestCode == 222) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores a tap that follows the last one too closely, so the details screen is not
		// started twice.
		if (CommonUtils.isFastDoubleClick()) {
			return;
		}
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_home")) {
			setResult(RESULT_OK);
			finish();
		} else if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_next")) {
			Intent intent = new Intent(this, D2_WriteDeatilActivity.class);
			intent.putExtra("cardid", et_cardid.getText().toString());
			startActivityForResult(intent, 222);
			overridePendingTransition(MResource.getIdByName(getApplication(), "anim", "k_push_right_in"),
					MResource.getIdByName(getApplication(), "anim", "k_push_right_out"));
		}
	}
}
