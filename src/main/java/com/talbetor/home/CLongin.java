/*
 * Login screen. It checks the network and the phone and password input, posts the credentials, and
 * on success stores the token and ids in UserInfo and in shared preferences before requesting the
 * profile. The profile reply fills the rest of UserInfo and starts two things: a wallet login
 * through LoginModel and, when a head picture is given, an avatar download. The avatar bitmap
 * returns through the handler to iCallBck, which caches it and opens the main screen. Requests and
 * replies are matched by integer tags, 3 for login and 9 for profile.
 */
package com.talbetor.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.HttpPost;
import com.talbetor.activity.FastBangTral;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.info.CLonginInfo;
import com.talbetor.modle.ModleUrl;
import com.talbetor.personalcenter.CEditText;
import com.talbetor.personalcenter.CallBack;
import com.talbetor.personalcenter.ImageLoader;
import com.talbetor.personalcenter.NetworkDetector;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.model.LoginModel;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ShowToast")
public class CLongin extends Activity implements View.OnClickListener,
		HttpPost.PostJsonCallBack, CallBack, BusinessResponse {

	/**
	 * These fields are filled only after a successful tag 3 reply, and the tag 9 branch reuses
	 * them for the wallet login.
	 */
	private String Phone;
	private String passWrod;
	@SuppressWarnings("unused")
	private Button mbt_longin;
	@SuppressWarnings("unused")
	private RelativeLayout mrl_FastRegistered, mrl_ForgetPwd;
	private HttpPost httpPost;
	private EditText med_PhoneNumber, med_PassWord;
	RequestParams params;
	// 用户头像路径
	private String headUrl;
	private LoginModel loginModel;
	private RelativeLayout mwelback;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 666) {
				Bitmap bit = (Bitmap) msg.obj;
				iCallBck(bit);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		// Hides the web login form in the layout, leaving only the native fields.
		findViewById(R.id.login_form_web).setVisibility(View.GONE);
		initView();

	}

	private void initView() {
		mwelback = (RelativeLayout) findViewById(R.id.welback);
		med_PhoneNumber = (EditText) findViewById(R.id.ed_longin_PhoneNumber);
		med_PassWord = (EditText) findViewById(R.id.ed_Longin_Pwd);
		mbt_longin = (Button) findViewById(R.id.bt_longin);
		mbt_longin.setOnClickListener(this);
		mrl_FastRegistered = (RelativeLayout) findViewById(R.id.rl_FlstRegistered);
		mrl_ForgetPwd = (RelativeLayout) findViewById(R.id.rl_ForgetPwd);
		mrl_FastRegistered.setOnClickListener(this);
		mrl_ForgetPwd.setOnClickListener(this);
		mwelback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welback:
			Intent ibreak = new Intent(CLongin.this, MainActivity.class);
			startActivity(ibreak);
			break;
		case R.id.bt_longin:
			// 用户登录按钮事件
			boolean isConnected = NetworkDetector.detect(CLongin.this);
			if (!isConnected) {
				Toast.makeText(CLongin.this, "请检查网络连接！", Toast.LENGTH_SHORT)
						.show();
			} else {
				// These locals shadow the Phone and passWrod fields, so clicking does not set the
				// fields.
				String Phone = med_PhoneNumber.getText().toString().trim();
				String passWrod = med_PassWord.getText().toString().trim();
				// Checks run in this order: phone format, phone empty, password empty, password
				// shorter than six. The request is sent only when all of them pass.
				if (!CEditText.isMobileNO(Phone)) {
					Toast.makeText(CLongin.this, "号码格式不正确", Toast.LENGTH_SHORT)
							.show();
				} else if (Phone.equals("") || Phone == null) {
					Toast.makeText(CLongin.this, "用户不能为空", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (passWrod.equals("")) {
						Toast.makeText(CLongin.this, "密码不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (passWrod.length() < 6) {
						Toast.makeText(CLongin.this, "6位以上密码",
								Toast.LENGTH_SHORT).show();
					} else {
						httpPost = HttpPost.getInstance();
						params = new RequestParams();
						params.addBodyParameter("username", Phone);
						params.addBodyParameter("password", passWrod);
						params.addBodyParameter("lystype", "" + 1);
						// Tag 3 comes back to callBack so the reply is handled as a login
						// response.
						httpPost.getDataPost(ModleUrl.lPhoneNumber, CLongin.this, 3,
								params);
					}
				}
			}
			break;
		case R.id.rl_FlstRegistered:
			Intent iRegistered = new Intent(CLongin.this, CRegistered.class);
			startActivity(iRegistered);
			CLongin.this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.rl_ForgetPwd:
			Intent iRegisteredpwd = new Intent(CLongin.this, CRetriever.class);
			startActivity(iRegisteredpwd);
			CLongin.this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// The same JSON is read twice. The first pass reads only msg, where 无数据 ("no data") is
		// reported as a wrong user name or password. A missing msg throws, and handling stops
		// after the stack trace.
		if (flag == 3) {
			JSONObject object;
			try {
				object = new JSONObject(jsonstr);
				String temp = object.getString("msg");
				if (temp.equals("无数据")) {
					Toast.makeText(CLongin.this, "用户名或密码错误", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			try {
				// The second pass maps the response object to CLonginInfo with fastjson and copies
				// the token, name, ids and password into the static session.
				object = new JSONObject(jsonstr);
				String response = object.getJSONObject("response").toString();
				CLonginInfo info = JSON.parseObject(response,
						CLonginInfo.class);
				UserInfo.userToken = info.getToken();
				UserInfo.userName = info.getUserName();
				UserInfo.id = info.getId() + "";
				UserInfo.userId = info.getUserid() + "";
				UserInfo.userPassWord = info.getPassWord();
				System.out.println("id: " + UserInfo.id + "\nuserId:  "
						+ UserInfo.userId);
				if (UserInfo.userToken.equals("")) {
					Toast.makeText(CLongin.this, "请先登录", Toast.LENGTH_SHORT)
							.show();
				} else {
					Phone = med_PhoneNumber.getText().toString().trim();
					passWrod = med_PassWord.getText().toString().trim();
					// FastBangTral.hanPassWord gets the password typed into the field, not one
					// taken from the reply.
					FastBangTral.hanPassWord = passWrod;

					// Values are saved in the userInfo preferences file, which CModifyPwd also
					// reads for userName. commit writes synchronously before the profile request
					// is sent.
					SharedPreferences sharedPreferences = getSharedPreferences(
							"userInfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("id", UserInfo.id);
					editor.putString("userId", UserInfo.userId);
					editor.putString("userToken", UserInfo.userToken);
					editor.putString("userName", UserInfo.userName);
					editor.putString("userPassWrod", UserInfo.userPassWord);
					editor.commit();

					httpPost = HttpPost.getInstance();
					params = new RequestParams();
					params.addBodyParameter("token",UserInfo.userToken);
					// Only the token is posted, and tag 9 routes the profile reply into the branch
					// below.
					httpPost.getDataPost(ModleUrl.getUserData, CLongin.this, 9,
							params);
				}
			} catch (JSONException e) {

			}
		} else if (flag == 9) {
			try {
				// The wallet login uses the Phone and passWrod saved in the tag 3 branch. Its
				// result arrives in OnMessageResponse, separately from the parsing that follows.
				loginModel = new LoginModel(this);
				loginModel.addResponseListener(CLongin.this);
				loginModel.login(Phone, passWrod, "", 1);
				JSONObject js = new JSONObject(jsonstr)
						.getJSONObject("response");
				// Each field becomes an empty string when it is absent or JSON null, so these
				// UserInfo strings are never null. userId is overwritten with the profile id.
				UserInfo.nickname = (js.isNull("nickname") ? "" : js
						.getString("nickname"));
				UserInfo.sex = (js.isNull("sex") ? "" : js.getString("sex"));
				UserInfo.emailno = (js.isNull("emailno") ? "" : js
						.getString("emailno"));
				UserInfo.name = (js.isNull("name") ? "" : js.getString("name"));
				UserInfo.userId = (js.isNull("id") ? "" : js.getString("id"));
				headUrl = (js.isNull("headpic") ? "" : js.getString("headpic"));
				UserInfo.mobileno = (js.isNull("mobileno") ? "" : js
						.getString("mobileno"));
				UserInfo.idcard = (js.isNull("idcard") ? "" : js
						.getString("idcard"));
				UserInfo.area = (js.isNull("area") ? "" : js.getString("area"));
				// With no head picture no download starts, so iCallBck never runs and only the
				// wallet reply opens the main screen.
				if (!headUrl.equals("")) {
					// Backslashes in the stored path become slashes, so headpic a\b.png gives
					// domainName + /upload/a/b.png.
					UserInfo.headUrl = ModleUrl.domainName + "/upload/"
							+ headUrl.replace("\\", "/");
					System.out.println("用户头像请求地址 " + UserInfo.headUrl);
					ImageLoader load = new ImageLoader(handler);
					load.getimg(UserInfo.headUrl);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void iCallBck(Bitmap bit) {
		System.out.println("loginbit：" + bit);
		// 保存用户头像至sd卡
		if (!UserInfo.userToken.equals("")) {
			System.out.println("头像获取成功 " + bit);
			File dir = new File(UserInfo.userHeadSDPath);
			if (!dir.exists())
				dir.mkdirs();
			File headFile = new File(UserInfo.userHeadSDPath + "/",
					UserInfo.userHeadName);
			try {
				// Any old file is deleted first. For PNG the quality value 90 has no effect. An
				// IOException is swallowed, so navigation still happens when the save fails.
				if (headFile.exists())
					headFile.delete();
				FileOutputStream out = new FileOutputStream(headFile);
				bit.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
				out.close();
			} catch (IOException e) {
			}

			// 跳转到主界面
			Intent iLongin = new Intent(CLongin.this, MainActivity.class);
			startActivity(iLongin);

		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jsonObject, String err)
			throws JSONException {
		// This checks loginModel's own status rather than the arguments. This method and iCallBck
		// each start MainActivity independently.
		if (loginModel.responseStatus.errorCode == 0) {
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			Intent iLongin = new Intent(CLongin.this, MainActivity.class);
			startActivity(iLongin);
		} else {
			Toast.makeText(this, "钱包登录失败", Toast.LENGTH_SHORT).show();
		}
	}

}
