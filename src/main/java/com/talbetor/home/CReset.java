/*
 * Changes the logged-in user's password. After local checks it puts the old and new passwords into
 * a URL built from ModleUrl pieces and UserInfo.userToken and sends it through JSONUtils with flag
 * 8. When the reply's msg is "成功", it opens CAccount and calls ResetPasswordModel.resetPassword
 * with UserInfo.userName and the new password. Whatever that model answers, the screen then moves
 * to CLongin two seconds later.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.global.UserInfo;
import com.talbetor.modle.ModleUrl;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.model.ResetPasswordModel;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码 旧密码 jPwd 新密码 newPwd 重复输入新密码 zcResetPwd
 */
public class CReset extends Activity implements View.OnClickListener, JSONUtils.JsonCallBack, BusinessResponse {
	private ImageView mim_ResetPwd_Break;
	private EditText med_ResetjPwd;// 验证旧密码
	private EditText med_ResetnewPwd;// 输入新密码
	private EditText med_ZcResetPwd;// 再次确认新密码
	private Button mbt_ResetPwd_BackOk;// 确认提交按钮
	/**
	 * Kept in a field so callBack can pass it on after the server confirms.
	 */
	private String newPwd;// 新密码
	private JSONUtils jsonUtiles;
	public ResetPasswordModel resetPasswordModel;//重新设置密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpass);
		initView();
	}

	private void initView() {
		mim_ResetPwd_Break = (ImageView) findViewById(R.id.im_Resetpwd_Break);
		med_ResetjPwd = (EditText) findViewById(R.id.ed_Resetjiuspwd);// 验证旧密码
		med_ResetnewPwd = (EditText) findViewById(R.id.ed_newReset_pwd);// 输入新密码
		med_ZcResetPwd = (EditText) findViewById(R.id.ed_zcReset_pwd);// 重复提交新密码
		mbt_ResetPwd_BackOk=(Button) findViewById(R.id.bt_ResetPwd_BackPwd);//提交按钮
		mim_ResetPwd_Break.setOnClickListener(this);
		mbt_ResetPwd_BackOk.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_ResetPwd_BackPwd:// 提交按钮
			String oldPwd = med_ResetjPwd.getText().toString().trim();// 旧密码
			newPwd=med_ResetnewPwd.getText().toString().trim();// 输入新密码
			String repeatPwd=med_ZcResetPwd.getText().toString().trim();// 再次确认新密码
			// Equality is tested first, so "abc" against "abd" gets the mismatch toast even though
			// both are short.
			if (newPwd.equals(repeatPwd)) {
				// Both strings are equal here, so testing repeatPwd's length tests newPwd too: 6
				// characters pass, 5 fail, and there is no upper limit.
				if (!newPwd.equals("") && repeatPwd.length()>=6) {
					// //验证旧密码
					jsonUtiles = JSONUtils.getInstance();
					// Uri.encode keeps characters such as & or spaces in a password from splitting
					// the appended query string.
					jsonUtiles.getDataFromNet(new StringBuilder().append(ModleUrl.wToken).append(UserInfo.userToken)
							.append(ModleUrl.oldPassWrod).append(Uri.encode(oldPwd)).append(ModleUrl.newPassWrod).append(Uri.encode(repeatPwd))
							.toString(), this, 8);
				} else {
					Toast.makeText(this, "密码不能为空，且长度不能小6位", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "两次输入的不一致", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.im_Resetpwd_Break:// 返回
			finish();
			break;
		}
	}

	public void callBack(String jsonstr, int flag) {
		// Other flags are ignored; malformed JSON or a missing "msg" key throws JSONException,
		// which is only printed.
		if (flag == 8) {
			System.out.println("重置密码提交返回值:" + jsonstr);
			try {
				String noData  = new JSONObject(jsonstr).getString("msg");
				String temp = noData;
				// Any msg other than "成功" produces no visible result.
				if (temp.equals("成功")) {
					//重置密码成功后跳转到我的资产页面
					Intent intent = new Intent(CReset.this,CAccount.class);
					startActivity(intent);
					//调用快康接口设置密码
					resetPasswordModel=new ResetPasswordModel(this);
					resetPasswordModel.addResponseListener(this);
					System.out.println("重置密码  : " + UserInfo.userName);
					resetPasswordModel.resetPassword(UserInfo.userName, "<RESET_PASSWORD_SECRET>", newPwd);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/***************************** 接口回调 ******************************/

	private void MyTimer() {
		// A new Timer per call runs the task once after 2000 ms on its own thread.
		Timer timer = new Timer();
		TimerTask time = new TimerTask() {
			@Override
			public void run() {// 延迟两秒跳转到登录页面
				Intent intent = new Intent(CReset.this, CLongin.class);
				startActivity(intent);
			}
		};
		timer.schedule(time, 2000);
	}
	
	@Override
	public void OnMessageResponse(String resultKey, JSONObject response, String errorMessage) throws JSONException {
		//调用快康重置密码接口两秒后跳转回登录页面
		MyTimer();
	}

}
