/*
 * A form for adding or editing a mailing address: name, phone, a province/city/district picked in
 * EditTextDz, a detail line and a postcode. onCreate reads the "comAddress" preference into
 * myaddress, and initView reads "CommonAddress" into divergence, prefilling the fields from the
 * intent when it is "updataUser". The save area sends an add request (flag 3) when divergence is
 * "xzdz" and an edit request (flag 2) otherwise. callBack checks the server's "msg". myaddress
 * decides, both there and for the back button, whether the screen returns result 11998 and
 * finishes or opens CommonAddress.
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

import org.json.JSONException;
import org.json.JSONObject;

public class CAddress extends Activity implements View.OnClickListener,
		JSONUtils.JsonCallBack {
	private RelativeLayout mrl_address_Home;
	private RelativeLayout mrl_address_break;
	private EditText med_name;
	private EditText med_phone;
	private TextView mtv_address_sheng;
	private TextView mtv_address_shi;
	private TextView mtv_address_qu;
	private RelativeLayout mrl_szdiqu;
	private EditText med_address_Detailed;
	private EditText med_address_ZipCode;
	private JSONUtils jsonUtils;
	private String token;
	private String userName;
	private TextView mtv_address_State;
	private String divergence;// 消息标识
	private String updataUserId;// 待修改地址的ID
	private String tupiandianji;
	private String myaddress;
	private Intent intent;
	private SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		// "address" means this screen was opened for a result: it finishes instead of starting
		// CommonAddress, both on back and after a successful save.
		myaddress = sp.getString("comAddress", "");
		System.out.println("地址状态:" + myaddress);
		setContentView(R.layout.activity_address);
		// Obtained once here so that setNetInter can use the field directly.
		jsonUtils = JSONUtils.getInstance();
		initView();
	}

	private void initView() {
		mtv_address_State = (TextView) findViewById(R.id.tv_address_State);
		mrl_address_break = (RelativeLayout) findViewById(R.id.rl_address_break);
		mrl_address_Home = (RelativeLayout) findViewById(R.id.rl_address_Home);
		mrl_szdiqu = (RelativeLayout) findViewById(R.id.rl_szdiqu);
		med_name = (EditText) findViewById(R.id.ed_address_Name);
		med_phone = (EditText) findViewById(R.id.ed_address_phone);
		med_phone = (EditText) findViewById(R.id.ed_address_phone);
		mtv_address_sheng = (TextView) findViewById(R.id.ed_address_sheng);
		mtv_address_shi = (TextView) findViewById(R.id.ed_address_shi);
		mtv_address_qu = (TextView) findViewById(R.id.ed_address_qu);
		med_address_Detailed = (EditText) findViewById(R.id.ed_address_Detailed);
		med_address_ZipCode = (EditText) findViewById(R.id.ed_address_ZipCode);
		mrl_address_break.setOnClickListener(this);
		mrl_address_Home.setOnClickListener(this);
		mrl_szdiqu.setOnClickListener(this);
		sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		// The mode comes from the "CommonAddress" key, which is separate from the key the contact
		// form reads.
		divergence = sharedPreferences.getString("CommonAddress", "");
		if (divergence.equals("updataUser")) {
			// Edit mode expects the extras "item", "name", "phone", "detail", "postcode",
			// "province", "city" and "district".
			Bundle bundle = getIntent().getExtras();
			updataUserId = bundle.getString("item");
			System.out.println("CChoice传递的数据：" + updataUserId);
			String name = bundle.getString("name");
			String phone = bundle.getString("phone");
			String detail = bundle.getString("detail");
			String postcode = bundle.getString("postcode");
			String province = bundle.getString("province");
			String city = bundle.getString("city");
			String district = bundle.getString("district");
			med_name.setText(name);
			med_phone.setText(phone);
			med_address_Detailed.setText(detail);
			med_address_ZipCode.setText(postcode);
			mtv_address_sheng.setText(province);
			mtv_address_shi.setText(city);
			mtv_address_qu.setText(district);
		}
		// The title is chosen by whether the edit branch set updataUserId.
		if (!(updataUserId == null)) {
			mtv_address_State.setText("修改邮寄地址");
		} else {
			mtv_address_State.setText("添加邮寄地址");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_address_break:
			// With "address" the screen just closes. Otherwise CommonAddress is started on top of
			// this form.
			if (myaddress.equals("address")) {
				finish();
			} else {
				Intent intent = new Intent(CAddress.this, CommonAddress.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_address_Home:
			// Only "xzdz" adds. Any other value, including "updataUser" or an empty preference,
			// sends an edit.
			if (divergence.equals("xzdz")) {
				setNetInter();
			} else {
				upAddressNetInter();
			}
			break;
		case R.id.rl_szdiqu:
			// The region picker is opened with request code 1. onActivityResult checks only the
			// result code it returns.
			Intent indata = new Intent(CAddress.this, EditTextDz.class);
			startActivityForResult(indata, 1);
			break;
		}
	}

	/**
	 * 请求网络 添加地址
	 */

	public void setNetInter() {
		// 获取姓名
		String name = med_name.getText().toString().trim();
		// 获取电话号码
		String phone = med_phone.getText().toString().trim();
		String address = med_address_Detailed.getText().toString().trim();
		String postcode = med_address_ZipCode.getText().toString().trim();
		// The region parts are read from TextViews that are filled by the picker result or by the
		// edit prefill.
		String sheng = mtv_address_sheng.getText().toString().trim();
		String shi = mtv_address_shi.getText().toString().trim();
		String qu = mtv_address_qu.getText().toString().trim();
		// Only the phone is validated (non-empty and exactly 11 characters). The name, address,
		// postcode and region may be sent empty.
		if (phone.equals("")) {
			Toast.makeText(this, "手机不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (phone.length() != 11) {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only the name and detail pass through Uri.encode; the phone, postcode and region names
		// are appended as they are. The token comes from the UserInfo global, and flag 3 routes
		// the reply to the add branch.
		jsonUtils.getDataFromNet(ModleUrl.setadress + UserInfo.userToken
				+ ModleUrl.addressName + Uri.encode(name) + ModleUrl.addresstelephone
				+ phone + ModleUrl.addressdetail + Uri.encode(address)
				+ ModleUrl.addresspostcode + postcode + ModleUrl.addressprovince
				+ sheng + ModleUrl.addresscity + shi + ModleUrl.addressdistrict
				+ qu, CAddress.this, 3);
	}

	/**
	 * upDateAadress
	 * 修改常用地址网络
	 */
	private void upAddressNetInter() {
		// 获取姓名
		String name = med_name.getText().toString().trim();
		// 获取电话号码
		String phone = med_phone.getText().toString().trim();
		String address = med_address_Detailed.getText().toString().trim();
		String postcode = med_address_ZipCode.getText().toString().trim();
		String sheng = mtv_address_sheng.getText().toString().trim();
		String shi = mtv_address_shi.getText().toString().trim();
		String qu = mtv_address_qu.getText().toString().trim();
		if (phone.equals("")) {
			Toast.makeText(this, "手机不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (phone.length() != 11) {
			Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		jsonUtils = JSONUtils.getInstance();
		// The edit request is keyed by updataUserId, with no token. Flag 2 selects the edit branch
		// of callBack.
		jsonUtils.getDataFromNet(ModleUrl.upDateAadress + updataUserId
				+ ModleUrl.addressName + Uri.encode(name) + ModleUrl.addresstelephone
				+ phone + ModleUrl.addressdetail + Uri.encode(address)
				+ ModleUrl.addresspostcode + postcode + ModleUrl.addressprovince
				+ sheng + ModleUrl.addresscity + shi + ModleUrl.addressdistrict
				+ qu, CAddress.this, 2);
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// Flag 3 is the add reply and flag 2 the edit reply; both branches act the same on the
		// "msg" value.
		if (flag == 3) {
			System.out.println("新增常用地址上传返回值：" + jsonstr);
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				// A missing "msg" throws JSONException, which is only printed, so the form stays
				// open with no message.
				String result = jsonObject.getString("msg");
				if (result.equals("成功")) {
					if (myaddress.equals("address")) {
						// Result code 11998 tells the calling activity that the address was saved.
						setResult(11998);
						finish();
					} else {
						// finish is not called, so this form stays on the back stack beneath
						// CommonAddress.
						Intent intent = new Intent(CAddress.this,
								CommonAddress.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(CAddress.this, "上传失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (flag == 2) {
			System.out.println("修改常用地址上传返回值：" + jsonstr);
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				String result = jsonObject.getString("msg");
				if (result.equals("成功")) {
					if (myaddress.equals("address")) {
						setResult(11998);
						finish();
					} else {
						Intent intent = new Intent(CAddress.this,
								CommonAddress.class);
						startActivity(intent);
					}
				} else {
					Toast.makeText(CAddress.this, "上传失败", Toast.LENGTH_SHORT)
							.show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 from EditTextDz carries "sheng", "shi" and "qu" extras. Any other result
		// leaves the region fields unchanged.
		if (resultCode == 1) {
			String sheng = data.getStringExtra("sheng");
			String shi = data.getStringExtra("shi");
			String qu = data.getStringExtra("qu");
			mtv_address_sheng.setText(sheng);
			mtv_address_shi.setText(shi);
			mtv_address_qu.setText(qu);
		}
	}

}
