/*
 * Lists the user's saved contacts from the server and lets them be edited, added or deleted, in
 * one of two modes chosen by the "lxr" value stored in the "userInfo" preferences. When that value
 * is "order", the screen acts as a picker opened for a result: editors are launched with request
 * code 1128, and a reply of 11281 triggers a reload. Otherwise it acts as a standalone contacts
 * page whose navigation starts other activities. Network requests pass through the shared
 * JSONUtils instance and return in callBack, where flag 1 carries the contact list and flag 3
 * carries the delete response.
 */
package com.talbetor.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.adapter.CUserAdapter;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.info.CGetUserData;
import com.talbetor.modle.ModleUrl;
import com.talbetor.ticket.Ticket_booking_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CChoice extends Activity implements View.OnClickListener,
		JSONUtils.JsonCallBack {
	private RelativeLayout mrl_Choice_break;
	private TextView mtv_chlxr, tv_Save;
	public Long choiceId;
	/**
	 * Mode value read once in onCreate; every branch compares it with "order", so it must be set
	 * before initView runs.
	 */
	private String lxr;
	private ListView mlv_Choice;
	/**
	 * Rows shown by the ListView; list positions match ListView positions, with the add-contact
	 * footer one past the last contact.
	 */
	private List<CGetUserData> listUser = new ArrayList<CGetUserData>();
	private CUserAdapter useradapter;
	private CGetUserData cGetUserData;
	private JSONUtils jsonUtils;
	public String choicetoken;
	private ImageView mim_addUser, mimg_Home;
	/**
	 * Filled from the tapped row just before CAddUser is launched with them.
	 */
	public String name, phone, email;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private RelativeLayout mrl_choice_Home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initView, and defaulted to "" so the equals("order") checks never meet a
		// null.
		SharedPreferences orderdata = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		lxr = orderdata.getString("lxr", "");

		setContentView(R.layout.activity_choice);
		initView();

	}

	private void initView() {
		mrl_choice_Home = (RelativeLayout) findViewById(R.id.rl_choice_Home);
		mtv_chlxr = (TextView) findViewById(R.id.tv_chlxr);
		mlv_Choice = (ListView) findViewById(R.id.lv_Choice_Data);
		mrl_Choice_break = (RelativeLayout) findViewById(R.id.rl_Choice_break);
		mimg_Home = (ImageView) findViewById(R.id.im_Choice_Home2);
		tv_Save = (TextView) findViewById(R.id.tv_Choice_wancheng);

		mrl_Choice_break.setOnClickListener(this);
		// Built in code and added as the list footer, so it sits at position listUser.size(),
		// below the last contact.
		mim_addUser = new ImageView(this);
		// 跳转到首页
		mrl_choice_Home.setOnClickListener(this);

		mim_addUser.setImageResource(R.drawable.lxr);
		mlv_Choice.addFooterView(mim_addUser);

		useradapter = new CUserAdapter(listUser, CChoice.this);
		mlv_Choice.setAdapter(useradapter);

		// Clearing before the fetch matters because callBack appends the fetched contacts rather
		// than replacing them.
		listUser.clear();
		// 从服务端获取数据
		useradapter.notifyDataSetChanged();
		jsonUtils = com.talbetor.home.JSONUtils.getInstance();
		// Flag 1 routes the reply to the list-loading branch of callBack.
		jsonUtils.getDataFromNet(ModleUrl.getUserCy + UserInfo.userToken,
				CChoice.this, 1);
		// 点击添加联系人
		mim_addUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sharedPreferences = getSharedPreferences("userInfo",
						MODE_PRIVATE);
				editor = sharedPreferences.edit();
				// "Choice" (capital C) records which action CAddUser is opened for, and "choice"
				// (lowercase) records the mode; they are separate preference keys.
				editor.putString("Choice", "addUser");
				editor.commit();

				// Only order mode waits for a result (1128), so only there does a save in CAddUser
				// lead to a refresh through onActivityResult.
				if (lxr.equals("order")) {
					SharedPreferences SPediter = getSharedPreferences(
							"userInfo", MODE_PRIVATE);
					SharedPreferences.Editor se = SPediter.edit();
					se.putString("choice", "addlxr");
					se.commit();

					Intent intent = new Intent(CChoice.this, CAddUser.class);
					startActivityForResult(intent, 1128);
				} else {
					SharedPreferences SPediter = getSharedPreferences(
							"userInfo", MODE_PRIVATE);
					SharedPreferences.Editor se = SPediter.edit();
					se.putString("choice", "gezxlxr");
					se.commit();
					Intent intent = new Intent(CChoice.this, CAddUser.class);
					startActivity(intent);
				}
			}
		});
		mlv_Choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps on the footer land here; with 3 contacts the footer is position 3, and 3 >=
				// 3 returns before listUser.get could throw.
				if(position >= listUser.size()){
					return;
				}

				final int updata = position;

				if (lxr.equals("order")) {
					sharedPreferences = getSharedPreferences("userInfo",
							MODE_PRIVATE);
					editor = sharedPreferences.edit();
					editor.putString("Choice", "updataUser");
					editor.putString("choice", "addlxr");
					editor.commit();
					// 从item中传入数据//修改当前联系人
					cGetUserData = listUser.get(updata);
					// The numeric id is turned into a string because it travels in the bundle
					// under "item".
					String tid = cGetUserData.getId() + "";
					System.out.println("修改当前联系人的tid：" + tid);
					name = listUser.get(position).getName();
					phone = listUser.get(position).getTelephone();
					email = listUser.get(position).getEmail();
					Intent intent = new Intent(CChoice.this, CAddUser.class);
					Bundle bundle = new Bundle();
					bundle.putString("item", tid);
					bundle.putString("name", name);
					bundle.putString("phone", phone);
					bundle.putString("email", email);
					intent.putExtras(bundle);
					startActivityForResult(intent, 1128);
				} else {
					sharedPreferences = getSharedPreferences("userInfo",
							MODE_PRIVATE);
					editor = sharedPreferences.edit();
					editor.putString("Choice", "updataUser");
					editor.putString("choice", "gezxlxr");
					editor.commit();
					// 从item中传入数据//修改当前联系人
					cGetUserData = listUser.get(updata);
					String tid = cGetUserData.getId() + "";
					System.out.println("修改当前联系人的tid：" + tid);
					name = listUser.get(position).getName();
					phone = listUser.get(position).getTelephone();
					email = listUser.get(position).getEmail();
					Intent intent = new Intent(CChoice.this, CAddUser.class);
					Bundle bundle = new Bundle();
					bundle.putString("item", tid);
					bundle.putString("name", name);
					bundle.putString("phone", phone);
					bundle.putString("email", email);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}

		});
		// 设置长按监听事件
		mlv_Choice.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(position >= listUser.size()){
					// Returning false leaves a long-press on the footer unconsumed, and no dialog
					// is shown.
					return false;
				}
				final int myp = position;
				AlertDialog.Builder builder = new AlertDialog.Builder(CChoice.this);
				builder.setMessage("是否删除");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {// 确定键监听器
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								cGetUserData = listUser.get(myp);
								String tid = cGetUserData.getId() + "";
								String url = ModleUrl.deleteUser + tid;
								System.out.println("url：" + url);
								// The row is dropped locally at once; the flag 3 reply is only
								// logged, so the list is not re-fetched after a delete.
								listUser.remove(myp);
								jsonUtils.getDataFromNet(url, CChoice.this, 3);
								useradapter.notifyDataSetChanged();
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消键监听器
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
				return true;
			}
		});
		// 根据进入的页面设置界面
		if (lxr.equals("order")) {
			mtv_chlxr.setText("选择联系人");
			mimg_Home.setVisibility(View.GONE);
			tv_Save.setVisibility(View.VISIBLE);

		} else {
			mtv_chlxr.setText("常用联系人");
			mimg_Home.setImageResource(R.drawable.cx_03);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_Choice_break:
			// Back returns to the caller in order mode, but opens CInformation as a new activity
			// otherwise.
			if (this.lxr.equals("order")) {
				finish();
			} else {
				Intent CInformation = new Intent(CChoice.this,
						CInformation.class);
				startActivity(CInformation);
			}
			break;
		case R.id.rl_choice_Home:
			if (this.lxr.equals("order")) {
				Intent choice = new Intent(CChoice.this,
						Ticket_booking_Activity.class);
				// Result code 11211 tells the caller that the home button ended the picker.
				setResult(11211, choice);
				finish();
			} else {
				Intent choice = new Intent(CChoice.this, MainActivity.class);
				startActivity(choice);
			}
			break;

		}
	}

	public void callBack(String jsonstr, int flag) {
		if (flag == 1) {
			System.out.println("获取联系人信息：" + jsonstr);
			try {
				JSONObject json = new JSONObject(jsonstr);
				// Expects a top-level object with a "response" array, which fastjson maps to
				// CGetUserData; if that array is missing, JSONException is printed and the list
				// stays as it was.
				String response = json.getJSONArray("response").toString();
				List<CGetUserData> getuserInfo = JSON.parseArray(response,
						CGetUserData.class);
				// Only logs each id; the data is added in one step below.
				for (int i = 0; i < getuserInfo.size(); i++) {
					cGetUserData = getuserInfo.get(i);
					int id = cGetUserData.getId();
					System.out.println("------>" + id + "");

				}
				// Appends to whatever is already listed, which is why each fetch is preceded by
				// listUser.clear().
				listUser.addAll(getuserInfo);
				mlv_Choice.setAdapter(useradapter);
				useradapter.notifyDataSetChanged();

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (flag == 3) {
			System.out.println("删除后返回结果jsonstr：" + jsonstr);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Outside order mode, Back opens CInformation before the default handling. Other keys and
		// order mode use the default handling only.
		if (keyCode == KeyEvent.KEYCODE_BACK && !lxr.equals("order")) {
			Intent intent = new Intent(CChoice.this, CInformation.class);
			startActivity(intent);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when CAddUser, opened for 1128, replies 11281; any other result leaves the
		// list as it is.
		if (requestCode == 1128 && resultCode == 11281 ) {
			listUser.clear();
			jsonUtils = com.talbetor.home.JSONUtils.getInstance();
			jsonUtils.getDataFromNet(ModleUrl.getUserCy + UserInfo.userToken,
					CChoice.this, 1);

		}

	}
}
