/*
 * A form for adding or editing a contact with a name, phone and email, sent to the server as a GET
 * request. onCreate reads the "choice" preference into lxr, and initView reads the stored token
 * and the "Choice" preference into divergence. When divergence is "updataUser", the fields are
 * prefilled from the intent and updataUserId is set. Pressing the save area calls setNetInter or
 * upDatauserNetInter. Each validates the fields and sends a request through the JSONUtils
 * singleton with flag 0 or 2. callBack then routes the reply by that flag and, on success, either
 * returns result 11281 or opens CChoice.
 */
package com.talbetor.information;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.modle.ModleUrl;
import com.talbetor.personalcenter.CEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class CAddUser extends Activity implements View.OnClickListener,
		JSONUtils.JsonCallBack {
	private EditText med_name;
	private EditText med_phone;
	private EditText med_email;
	private RelativeLayout mrl_adduser_break;
	private RelativeLayout mrl_adduser_Home;
	private JSONUtils jsonUtils;
	private String token;
	private String userName;
	private TextView mtv_user_State;
	/**
	 * Mode read from the "Choice" preference. "updataUser" makes initView prefill the form, and
	 * onClick treats only "addUser" as an add.
	 */
	private String divergence;
	/**
	 * ID of the contact being edited, set only in edit mode. Its null check picks the title, and
	 * it is joined into the update URL.
	 */
	private String updataUserId;
	/**
	 * When this equals "addlxr", a successful save returns a result code and closes the screen
	 * instead of opening CChoice.
	 */
	private String lxr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Preference keys are case-sensitive, so "choice" here is a different entry from the
		// "Choice" key read in initView.
		lxr = sp.getString("choice", "");
		System.out.println("CAddUser lxr:	"+ lxr);
		setContentView(R.layout.activity_assuser);
		initView();
	}

	private void initView() {
		mrl_adduser_break = (RelativeLayout) findViewById(R.id.rl_adduser_break);
		mrl_adduser_Home = (RelativeLayout) findViewById(R.id.rl_adduser_Home);
		med_name = (EditText) findViewById(R.id.ed_adduser_name);
		med_phone = (EditText) findViewById(R.id.ed_adduser_phone);
		med_email = (EditText) findViewById(R.id.ed_adduser_mail);
		mtv_user_State = (TextView) findViewById(R.id.tv_user_State);
		mrl_adduser_break.setOnClickListener(this);
		mrl_adduser_Home.setOnClickListener(this);
		SharedPreferences sharedPreferences = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		token = sharedPreferences.getString("userToken", "");
		userName = sharedPreferences.getString("userName", "");
		// The globals are copied only when both stored values are non-empty, so a missing login
		// leaves UserInfo as it was.
		if (!(token.equals("")) && !(userName.equals(""))) {
			UserInfo.userName = userName;
			UserInfo.userToken = token;
			System.out.println("aaaaa获取用户信息前token的值	:" + token);
		}
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		divergence = sp.getString("Choice", "");
		System.out.println("onResume  divergence:" + divergence);
		if (divergence.equals("updataUser")) {
			// Edit mode expects the intent extras "item", "name", "phone" and "email", as put
			// there by the screen that opened this one.
			Bundle bundle = getIntent().getExtras();
			updataUserId = bundle.getString("item");
			System.out.println("CChoice传递的数据：" + updataUserId);
			String name = bundle.getString("name");
			String phone = bundle.getString("phone");
			String email = bundle.getString("email");
			med_name.setText(name);
			med_phone.setText(phone);
			med_email.setText(email);
		}
		// The title follows updataUserId, which only the edit branch above sets.
		if (!(updataUserId == null)) {
			mtv_user_State.setText("修改联系人");
		} else {
			mtv_user_State.setText("添加联系人");
		}

	}

	/**
	 * 请求网络 上传联系人数据
	 */
	public void setNetInter() {
		// 获取姓名
		String name = med_name.getText().toString().trim();
		// 获取电话号码
		String phone = med_phone.getText().toString().trim();
		String mail = med_email.getText().toString().trim();
		// The phone must be non-empty and exactly 11 characters long. "1380013800" (10 characters)
		// is rejected, and the digits themselves are not checked.
		if (phone.equals("")) {
			Toast.makeText(this, "手机不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (phone.length() != 11) {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!CEditText.isEmail(mail)) {
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		jsonUtils = JSONUtils.getInstance();
		// The typed values are URL-encoded before they are joined into the URL. Flag 0 sends the reply
		// to the add branch of callBack.
		jsonUtils.getDataFromNet(ModleUrl.setaddUser + token
				+ ModleUrl.addUserName + Uri.encode(name) + ModleUrl.addUsertelephone
				+ Uri.encode(phone) + ModleUrl.addUseremail + Uri.encode(mail), CAddUser.this, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_adduser_break:
			finish();
			break;
		case R.id.rl_adduser_Home:
			// Any other value, including an empty preference, takes the edit path.
			if (divergence.equals("addUser")) {
				/**
				 * 网络请求 添加联系人
				 */
				setNetInter();
			} else {
				/**
				 * 网络请求 修改联系人
				 */
				upDatauserNetInter();
			}
			break;
		}

	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// Flag 0 is the add reply and flag 2 the edit reply; both are handled the same way.
		if (flag == 0) {
			System.out.println("添加联系人上传返回结果：" + jsonstr);
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				// getString throws when "msg" is absent. The catch only prints the trace, so the
				// user sees nothing.
				String result = jsonObject.getString("msg");
				if (result.equals("成功")) {
					if (lxr.equals("addlxr")) {
						// Result code 11281 tells the calling activity that the contact was saved.
						setResult(11281);
						System.out.println("添加联系人成功");
						finish();
					} else {
						// finish is not called here, so this form stays on the back stack beneath
						// CChoice.
						Intent intent = new Intent(CAddUser.this, CChoice.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(CAddUser.this, "上传失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (flag == 2) {
			System.out.println("修改联系人上传返回结果：" + jsonstr);
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				String result = jsonObject.getString("msg");
				if (result.equals("成功")) {
					if (lxr.equals("addlxr")) {
						setResult(11281);
						System.out.println("修改联系人成功");
						finish();
					} else {
						Intent intent = new Intent(CAddUser.this, CChoice.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(CAddUser.this, "上传失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 
	 * 联系人修改请求网络
	 */
	private void upDatauserNetInter() {
		String name = med_name.getText().toString().trim();
		// 获取电话号码
		String phone = med_phone.getText().toString().trim();
		String mail = med_email.getText().toString().trim();
		if (phone.equals("")) {
			Toast.makeText(this, "手机不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (phone.length() != 11) {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!CEditText.isEmail(mail)) {
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		jsonUtils = JSONUtils.getInstance();
		// The edit URL is keyed by updataUserId with no token. Flag 2 routes the reply to the edit
		// branch of callBack.
		jsonUtils.getDataFromNet(ModleUrl.updataUser + updataUserId
				+ ModleUrl.updataName + Uri.encode(name) + ModleUrl.updataTelephone + Uri.encode(phone)
				+ ModleUrl.updataEtail + Uri.encode(mail), CAddUser.this, 2);
	}

}
