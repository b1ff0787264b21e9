/*
 * Lets the user add or edit a domestic passenger by entering or prefilling a name, ID type, ID
 * number and phone, checking them, and sending them as one request URL through the shared
 * JSONUtils instance. Two preference flags read in initView pick the mode. With guonei 1 and xzgn
 * 2, the fields are filled from the intent extras and the passenger id is kept for the edit
 * request. The submit button takes the add path when xzgn is 1 and the edit path otherwise. Both
 * paths validate the same way and tag their request with 3 or 4, and callBack uses that tag to
 * choose a reply branch. On success the screen either returns result 100110 or opens the
 * frequent-passenger list, depending on the ymqf preference read in onCreate.
 */
package com.talbetor.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

public class CaddGuonei extends Activity implements View.OnClickListener, JSONUtils.JsonCallBack {
	
	private RelativeLayout mrl_guonei_break;//回退
	private RelativeLayout mrl_guonei_Home;//回首页
	private RelativeLayout mrl_addUser_phone;
	
	private TextView tvType;
	private EditText med_guonei_name;
	private EditText med_guonei_idcrad;//证件号
	private EditText med_guonei_phone;//紧急联系手机
	private TextView mtv_lvke_gnState;
	private JSONUtils jsonUtils;
	/**
	 * Set only in the prefill branch of initView; a non-null value switches the title to edit and
	 * becomes the id in the edit URL.
	 */
	private String updataUserId;
	/**
	 * Read from the guonei preference; only the value 1 lets xzflags act.
	 */
	private int flags = 0;
	/**
	 * Read from the xzgn preference; 1 selects add on submit, and 2 together with flags 1 prefills
	 * the form from the extras.
	 */
	private int xzflags = 0;
	private String divergence;//分歧
	/**
	 * Holds the ymqf preference; the value ddgnlv makes a successful save return a result instead
	 * of opening the passenger list.
	 */
	private String state;//判断点击的是啥
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default "" keeps state non-null, so the equals calls in callBack cannot fail on a
		// missing key.
		state = getSharedPreferences("userInfo", MODE_PRIVATE).getString("ymqf","");
		System.out.println("state:"+"\t"+state);
		setContentView(R.layout.activity_addguonei);
		jsonUtils = JSONUtils.getInstance();
		initView();
	}

	private void initView() {
		mtv_lvke_gnState = (TextView)findViewById(R.id.tv_lvke_gnState);
		mrl_guonei_break = (RelativeLayout)findViewById(R.id.rl_guonei_break);
		mrl_guonei_Home = (RelativeLayout)findViewById(R.id.rl_guonei_Home);
		mrl_addUser_phone = (RelativeLayout)findViewById(R.id.rl_addUser_phone);
		med_guonei_name = (EditText)findViewById(R.id.ed_guonei_name);
		med_guonei_idcrad = (EditText)findViewById(R.id.ed_guonei_idcrad);
		tvType = (TextView)findViewById(R.id.tv_guonei_zjlx);
		med_guonei_phone = (EditText)findViewById(R.id.ed_guonei_phone);
		
		mrl_guonei_break.setOnClickListener(this);
		mrl_guonei_Home.setOnClickListener(this);
		mrl_addUser_phone.setOnClickListener(this);
		tvType.setOnClickListener(this);
		med_guonei_name.setOnClickListener(this);
		med_guonei_idcrad.setOnClickListener(this);
		tvType.setOnClickListener(this);
		med_guonei_phone.setOnClickListener(this);
		
		//进入页面后	
		SharedPreferences table = getSharedPreferences("userInfos", MODE_PRIVATE);
		
		// These flags come from the userInfos preference file, not the userInfo file read in
		// onCreate.
		flags = table.getInt("guonei", 0);//上个页面传递的值
		xzflags = table.getInt("xzgn", 0);
		// Only flags 1 with xzflags 2 prefills the form; xzflags 1 just logs and leaves the form
		// empty, and any other flags value leaves updataUserId null.
		if(flags == 1){
		if(xzflags == 1){
			
			Log.e("xzflags", new StringBuilder().append(xzflags).toString());
		}
		else if(xzflags == 2){
				
				Log.e("xzflags", new StringBuilder().append(xzflags).toString());
									
					//接收数据
				
				Bundle bundle = getIntent().getExtras(); 
				// Expects the launching intent to carry tid, name, type, idCard and phone; tid is
				// the id the edit request sends.
				updataUserId = bundle.getString("tid");
				String name = bundle.getString("name");
				String type = bundle.getString("type");
				String idCard = bundle.getString("idCard");
				String phone = bundle.getString("phone");
				med_guonei_name.setText(name);
				med_guonei_idcrad.setText(idCard);
				med_guonei_phone.setText(phone);
				tvType.setText(type);
				System.out.println("ChangYongLvKe_Activity 传递的数据："+updataUserId);
				}
			}
		
		// The title follows whether an id was received, not xzflags, so a missing tid shows the
		// add title.
		if(updataUserId !=null){
			mtv_lvke_gnState.setText("修改乘机人");
		}
		else{
			mtv_lvke_gnState.setText("添加乘机人");
		}
	}
	

	@Override
	public void onClick(View v) {
		// The type label and the three text fields are registered here too but fall through to
		// default and do nothing.
		switch (v.getId()) {
		case R.id.rl_guonei_break:
			finish();
			break;
		case R.id.rl_guonei_Home:
			// Any value other than 1, including 0 when the preference is missing, takes the edit
			// path with updataUserId.
			if(xzflags == 1 ){
				//新增国内
				setGnNetInter();
			}
			else{
				updataGnNetInter();
				//修改国内
			}
			
			
			break;
		case R.id.rl_addUser_phone:
			// This row opens the ID-type chooser.
			zjType();
			break;
		default:
			break;
		}
		
	}
	
public void setGnNetInter() {
	String name = med_guonei_name.getText().toString().trim();//中文名字
	String idCrad = med_guonei_idcrad.getText().toString().trim();//证件号
	// The type is the label text, so the passport exemption applies only when the label is exactly
	// 护照.
	String zjhms = tvType.getText().toString().trim();//证件类型
	String phone = med_guonei_phone.getText().toString().trim();//紧急联系人手机号
	
	
	
	// Checks run in order and show only the first failure; the ID must be exactly 18 characters
	// unless passport is chosen, and the phone exactly 11.
	if(idCrad.equals("")){
		Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
	}
	else if(!zjhms.equals("护照") && idCrad.length() != 18){
		Toast.makeText(this, "证件号格式错误", Toast.LENGTH_SHORT).show();
	}
	else if(phone.equals("")){
		Toast.makeText(this, "手机不能为空", Toast.LENGTH_SHORT).show();
	}
	else if(phone.length() != 11 ){
		Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
	}
	else{
	
	// The typed name is URL-encoded, the other values go in as they are; flag 3 routes the reply to
	// the add branch of callBack.
	jsonUtils.getDataFromNet(ModleUrl.guoNeiAdd+ UserInfo.userToken
			+ModleUrl.nAddName +Uri.encode(name)
			+ModleUrl.nAddTelephone +phone
			+ModleUrl.nAddIdtype +zjhms
			+ModleUrl.nAddIdcard +idCrad, this,3);
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		// Both branches read msg and treat only the exact text 成功 as success; a reply without msg
		// throws JSONException, which is caught and only printed, so no toast appears.
		if(flag == 3){
			System.out.println("新增国内旅客:"+jsonstr);
			try {
				JSONObject jsb = new JSONObject(jsonstr);
				String reuslt = jsb.getString("msg");
				if(reuslt.equals("成功")){
					// With ddgnlv the caller gets 100110 and this screen closes; otherwise the
					// passenger list opens on top and this screen stays beneath it.
					if(state.equals("ddgnlv")){
						setResult(100110);
						finish();
					}
					else{
						Intent intent2 = new Intent(CaddGuonei.this, ChangYongLvKe_Activity.class);
						startActivity(intent2);
					}
				}else{
					Toast.makeText(CaddGuonei.this, "上传失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
		// The edit reply is handled exactly like the add reply above.
		if(flag == 4){
			System.out.println("修改国内旅客:"+jsonstr);
			try {
				JSONObject jsb = new JSONObject(jsonstr);
				String reuslt = jsb.getString("msg");
				if(reuslt.equals("成功")){
					if(state.equals("ddgnlv")){
						setResult(100110);
						finish();
					}
					else{
						Intent intent = new Intent(CaddGuonei.this,ChangYongLvKe_Activity.class);
						startActivity(intent);
					}
				}else{
					Toast.makeText(CaddGuonei.this, "上传失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
	}

	public void  zjType(){

		  AlertDialog.Builder builder = new AlertDialog.Builder(this);
		  builder.setTitle("请选择证件类型");
		  // 单项选择框
		  String[] sex = new String[] {"身份证", "护照"};
		  // Index 0 is preselected whatever the label shows, and each tap rewrites the label at
		  // once, before any button is pressed.
		  builder.setSingleChoiceItems(sex, 0, new DialogInterface.OnClickListener() {
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
			   tvType = (TextView) findViewById(R.id.tv_guonei_zjlx);
			    if(which == 1){
			    	tvType.setText("护照");
			    } 
			    else{
			    	tvType.setText("身份证");
			    }
		   }
		  });
		  builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
		    // 按下确定键后的事件
			   tvType = (TextView) findViewById(R.id.tv_guonei_zjlx);

		    // Confirming with an empty label falls back to ID card.
		    if(tvType.getText().length()<=0){
		     tvType.setText("身份证");
		    } 
		   }
		  });
		  // Captured while the dialog is built, so it holds the label from before any tap in this
		  // dialog.
		  final String oldType = ((TextView) findViewById(R.id.tv_guonei_zjlx)).getText().toString();
		  builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		   @Override
		   public void onClick(DialogInterface dialog, int which) {
			   TextView tv_guonei_info = (TextView) findViewById(R.id.tv_guonei_zjlx);
			   // Cancel puts back the type held before the dialog opened.
			   tv_guonei_info.setText(oldType);
		   }
		  });
		  // 呈现dialog等信息
		  builder.show();
		 }

/**
 * Runs the same four checks as setGnNetInter but keys the URL by updataUserId instead of the user
 * token and tags the reply with 4.
 */
private void updataGnNetInter() {
	String name = med_guonei_name.getText().toString().trim();//中文名字
	String idCrad = med_guonei_idcrad.getText().toString().trim();//证件号
	String zjhms = tvType.getText().toString().trim();//证件类型
	String phone = med_guonei_phone.getText().toString().trim();//紧急联系人手机号
	
	if(idCrad.equals("")){
		Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
	}
	else if(!zjhms.equals("护照") && idCrad.length() != 18){
		Toast.makeText(this, "证件号格式错误", Toast.LENGTH_SHORT).show();
	}
	else if(phone.equals("")){
		Toast.makeText(this, "手机不能为空", Toast.LENGTH_SHORT).show();
	}
	else if(phone.length() != 11 ){
		Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_SHORT).show();
	}
	else{
	jsonUtils = JSONUtils.getInstance();
	//修改国内
	jsonUtils.getDataFromNet(ModleUrl.guoNeiUpData+ updataUserId
			+ModleUrl.nUpName +Uri.encode(name)
			+ModleUrl.nUpteLephone +phone 
			+ModleUrl.nUpidType +zjhms
			+ModleUrl.nUpidCard +idCrad, this, 4);
	}
}
	
}
