/*
 * Password reset screen. It takes the phone from the calling intent's phone extra, or otherwise
 * from the saved userName. It checks that the two entries match and have at least six characters,
 * then sends the phone and the encoded password inside the request URL. Any reply whose msg is not
 * 手机号不存在 ("phone number does not exist") triggers a wallet reset through ResetPasswordModel and
 * opens CPassWrodOk right away. The wallet reply later schedules a jump to the login screen.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.modle.ModleUrl;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.model.ResetPasswordModel;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class CModifyPwd extends Activity implements View.OnClickListener,
		JSONUtils.JsonCallBack, BusinessResponse {

	private ImageView mim_ModifyPwd_Break, mim_ModifyPwd_Home;
	private Button mbt_ModifyPwd_BackOk;
	private EditText med_ModifyPwd_PhoneNumber, med_ModifyPwd_Pwd;
	private JSONUtils jsonUtiles;
	public ResetPasswordModel resetPasswordModel;
	// 当前登录的用户名（手机号）
	private String phoneId;
	private String okPwd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modifypwd);
		SharedPreferences sharedPreferences = CModifyPwd.this
				.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// 找回密码页传来的手机号,否则读取保存的用户名
		phoneId = getIntent().hasExtra("phone") ? getIntent().getStringExtra("phone") : sharedPreferences.getString("userName", "");

		mim_ModifyPwd_Break = (ImageView) findViewById(R.id.im_Modifypwd_Break);
		mim_ModifyPwd_Home = (ImageView) findViewById(R.id.im_Modifypwd_Home);
		mbt_ModifyPwd_BackOk = (Button) findViewById(R.id.bt_ModifyPwd_BackPwd);

		// Despite its name, med_ModifyPwd_PhoneNumber is the new-password field (ed_newspwd), and
		// med_ModifyPwd_Pwd holds the repeated entry.
		med_ModifyPwd_PhoneNumber = (EditText) findViewById(R.id.ed_newspwd);
		med_ModifyPwd_Pwd = (EditText) findViewById(R.id.ed_AgainInput_pwd);

		mim_ModifyPwd_Break.setOnClickListener(this);
		mim_ModifyPwd_Home.setOnClickListener(this);
		mbt_ModifyPwd_BackOk.setOnClickListener(this);
		med_ModifyPwd_PhoneNumber.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_Modifypwd_Break:
			finish();
			break;
		case R.id.im_Modifypwd_Home:
			Intent intentMainActivity = new Intent(CModifyPwd.this,
					MainActivity.class);
			startActivity(intentMainActivity);
			break;
		case R.id.bt_ModifyPwd_BackPwd:

			String newPwd = med_ModifyPwd_PhoneNumber.getText().toString()
					.trim();
			okPwd = med_ModifyPwd_Pwd.getText().toString().trim();
			// The match is checked before the length, so 12345 typed twice passes the match and
			// then fails the six-character rule.
			if (!newPwd.equals(okPwd)) {
				Toast.makeText(CModifyPwd.this, "两次输入的不一致",
						Toast.LENGTH_SHORT).show();
			} else if (newPwd.equals("") || okPwd.length() < 6) {
				Toast.makeText(CModifyPwd.this, "密码不能为空，且长度不能少6位",
						Toast.LENGTH_SHORT).show();
			} else {
				System.out.println("phoneId:de zhi :" + phoneId);
				jsonUtiles = JSONUtils.getInstance();
				// Uri.encode keeps characters like & or spaces in the password from splitting the
				// query, while phoneId is concatenated unchanged. Tag 9 routes the reply to
				// callBack.
				jsonUtiles.getDataFromNet(ModleUrl.xphone + phoneId
						+ ModleUrl.xPassWrod + Uri.encode(okPwd), CModifyPwd.this, 9);
			}
			break;
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		if (flag == 9) {

			System.out.println("忘记密码/重置密码返回的值：" + jsonstr);
			try {
				JSONObject object = new JSONObject(jsonstr);
				String temp = object.getString("msg");
				// Only this exact msg stops the flow, and any other msg value goes on to the
				// wallet reset.
				if (temp.equals("手机号不存在")) {
					Toast.makeText(CModifyPwd.this, "该用户不存在",
							Toast.LENGTH_SHORT).show();
				} else {

				
				// 钱包重置密码
							resetPasswordModel = new ResetPasswordModel(
									CModifyPwd.this);
							resetPasswordModel.addResponseListener(this);
							resetPasswordModel.resetPassword(phoneId,
									"YOUR_RESET_KEY", okPwd);			
							// CPassWrodOk starts as soon as the reset request is issued, without
							// waiting for OnMessageResponse.
							Intent intent = new Intent(CModifyPwd.this, CPassWrodOk.class);
						startActivity(intent);			
					}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	// 延时
	private void MyTimer() {
		// java.util.Timer runs the task on its own background thread after 2000 ms, and
		// startActivity is called from that thread.
		Timer timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			public void run() {
				Intent intent = new Intent(CModifyPwd.this, CLongin.class);
				startActivity(intent);
			}
		};
		timer.schedule(timerTask, 2000);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jsonObject,
			String err) throws JSONException {
		// Any wallet reply, success or error, schedules the login jump; the arguments are not
		// inspected.
		MyTimer();
	}
}
