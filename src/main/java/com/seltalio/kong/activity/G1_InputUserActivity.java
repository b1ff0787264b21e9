/*
 * Lets the user type a mobile number, asks the server for the account behind it, and on success
 * opens G2_RedDetailActivity with that account's user name and head image. onCreate wires the
 * buttons, a text watcher on the number field and the account model. The model reports back
 * through OnMessageResponse. The number is stored in the mobile field when next is pressed and
 * read again when the reply arrives. When the detail screen returns RESULT_OK, this screen returns
 * RESULT_OK to its own caller and closes, so the chain of screens unwinds.
 */
package com.seltalio.kong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.MobileTextWatcher;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.model.GetOtherAccountModel;

import org.json.JSONException;
import org.json.JSONObject;

public class G1_InputUserActivity extends BaseActivity implements View.OnClickListener,BusinessResponse {
	
	private Button btn_back, btn_home;
	private Button btn_next;
	
	private EditText et_mobile;
	
	/**
	 * Holds the entered number without dashes; it is set in onClick before the request and is
	 * passed on in OnMessageResponse.
	 */
	String mobile;
	
	private GetOtherAccountModel getOtherAccountModel;
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(MResource.getIdByName(getApplication(), "layout", "g1_inputuser"));
        
        this.btn_back = (Button) findViewById(MResource.getIdByName(getApplication(),"id","btn_back"));
        this.btn_back.setOnClickListener(this);
        
        this.btn_home = (Button) findViewById(MResource.getIdByName(getApplication(),"id","btn_home"));
        this.btn_home.setOnClickListener(this);
        
        this.btn_next = (Button) findViewById(MResource.getIdByName(getApplication(),"id","btn_next"));
        this.btn_next.setOnClickListener(this);
        
        
		this.et_mobile = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "et_mobile"));
		this.et_mobile.addTextChangedListener(new ExTextWatcher(this.et_mobile));
         
		// Registering this activity as listener is what routes the server reply to
		// OnMessageResponse.
		getOtherAccountModel = new GetOtherAccountModel(this);
		getOtherAccountModel.addResponseListener(this);
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
  
  		if(resultCode == RESULT_OK) {
  			switch(requestCode) {
  			// 111 is the request code used when starting the detail screen; other codes and non-OK
  			// results leave this screen open.
  			case 111:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
  			}
  		}
  		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		
		if(jo==null) {
			return;
		}
		
		// errorCode 0 opens the detail screen and a positive code shows the server's message. A
		// negative code does nothing.
		if(url.endsWith("/user/getotheraccount/")) {
			if (getOtherAccountModel.responseStatus.errorCode == 0) {
				Intent intent = new Intent(this,G2_RedDetailActivity.class);
				intent.putExtra("mobile",mobile);
				intent.putExtra("userName",getOtherAccountModel.other.userName);
				intent.putExtra("head_image",getOtherAccountModel.other.head_image);
				startActivityForResult(intent,111);
				overridePendingTransition(MResource.getIdByName(getApplication(),"anim","k_push_right_in"),MResource.getIdByName(getApplication(),"anim","k_push_right_out"));
			}else if (getOtherAccountModel.responseStatus.errorCode > 0) {
				ToastView toast = new ToastView(this, getOtherAccountModel.responseStatus.errorMessage);
		  		toast.setGravity(Gravity.CENTER, 0, 0);
		  		toast.show();
			}
		}		
		
	}
	
	// Enables the next button only while a number has been entered
	class ExTextWatcher extends MobileTextWatcher {

		public ExTextWatcher(EditText numberEditText) {
			super(numberEditText);
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
			
			// Reads the field itself rather than s, so an empty field disables next and any text
			// enables it.
			String mobile = et_mobile.getText().toString();
			if (!"".equals(mobile)) {
				btn_next.setEnabled(true);
				
			}else {
				btn_next.setEnabled(false);
				
			}
		}
    }

	@Override
	public void onClick(View v) {
		// Clicks for which isFastDoubleClick returns true are dropped entirely.
		if (!CommonUtils.isFastDoubleClick()) {
			if (v.getId() == MResource.getIdByName(getApplication(),"id","btn_back")) {
				finish();
			}
			else if (v.getId() == MResource.getIdByName(getApplication(),"id","btn_home")) {
				// Unlike back, home returns RESULT_OK, the same signal this screen reacts to in
				// onActivityResult.
				setResult(RESULT_OK);
				finish();
			}
			else if (v.getId() == MResource.getIdByName(getApplication(),"id","btn_next")) {
				// Dashes are removed, so "138-1234-5678" is sent as "13812345678", along with the
				// signed-in user's KongApp number and authorization.
				mobile = et_mobile.getText().toString().replace("-", "");
				getOtherAccountModel.getOtherAccount(KongApp.mobileNumber,KongApp.authorization, mobile);
			}
		}
	}
	
	
}
