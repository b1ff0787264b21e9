/*
 * Lets the user add or edit an international passenger record (surname, given name, document type
 * and number, nationality, sex, birth date and phone) and sends it to the server. initView reads
 * the "guonei" and "xzgn" ints from the "userInfos" preferences. When they are 2 and 2, it fills
 * the fields from the intent extras and keeps the "tid" extra as the record id. The save button
 * sends either an add request with flag 2 or an update request with flag 4 through JSONUtils, and
 * the reply returns to callBack with that flag. The "ddym" preference decides where a successful
 * save leads.
 */
package com.talbetor.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.talbetor.info.CGuoJiInfo;
import com.talbetor.modle.ModleUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JsonCallBack so that this activity can be passed as the callback to getDataFromNet,
 * which ties each request to the flag branches in callBack.
 */
public class CaddGuoJi extends Activity implements View.OnClickListener ,JSONUtils.JsonCallBack{
	private RelativeLayout mrl_guoji_date ,//国籍日期选择
	mrl_guoji_break , mrl_guoji_Home ,//点击返回按钮
	mrl_guoji_xingbie,//点击国籍性别选择
	mrl_zhengjian_type;//证件类型
	private EditText med_guoji_xing, med_guoji_mi, med_guoji_zjhm ,
	med_guoji_gj , med_guoji_lxfs;//姓 ,名 ,证件号码   edittext
	private TextView mtv_guoji_zjlx ,mtv_guoji_xb,mtv_guoji_csrq;//证件类型  textview
	private JSONUtils jsonUtils;
	private List<CGuoJiInfo> listInfo = new ArrayList<CGuoJiInfo>();
	private String updataUserId ,divergence;//updataUserId 传递过来要修改国籍的userid
	/**
	 * On save, xzflags 1 selects the add request. Any other value, including the default 0 when
	 * the key is absent, selects the update request.
	 */
	private int flags=0,   xzflags = 0;//判断 底标 传递过来的标志
	private SharedPreferences sharedPreferences;//实例化 存储对象
	private CaddGuonei addGuonei;
	private TextView mtv_lvke_gnState;//添加 国内 与 国际旅客 顶部信息
	/**
	 * Holds the "ddym" string from the "userInfo" preferences, or "" when the key is absent.
	 * callBack compares it with "ddgjlv".
	 */
	private String state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addguoji);
		jsonUtils = JSONUtils.getInstance();
		initView();
		// Reads the "userInfo" file, which is a different preference file from the "userInfos"
		// file that initView reads the flags from.
		SharedPreferences sharedPreferences= getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		state=sharedPreferences.getString("ddym","");
	}
	/**
	 * 初始化 填写国际信息 数据
	 */
	private void initView() {
		mtv_lvke_gnState = (TextView) findViewById(R.id.tv_lvke_gnState);
		mrl_guoji_break = (RelativeLayout) findViewById(R.id.rl_guoji_break);
		mrl_guoji_Home = (RelativeLayout) findViewById(R.id.rl_guoji_Home);
		
		mrl_zhengjian_type = (RelativeLayout)findViewById(R.id.rl_zhengjian_type);
		mrl_guoji_xingbie = (RelativeLayout) findViewById(R.id.rl_guoji_xingbie);
		mrl_guoji_date = (RelativeLayout) findViewById(R.id.rl_guoji_date);//日期选择 跳转 自定义日期控件
		
		med_guoji_xing = (EditText) findViewById(R.id.ed_guoji_xing);
		med_guoji_mi = (EditText) findViewById(R.id.ed_guoji_mi);
		mtv_guoji_zjlx = (TextView) findViewById(R.id.tv_guoji_zjlx);
		med_guoji_zjhm = (EditText) findViewById(R.id.ed_guoji_zjhm);
		med_guoji_gj = (EditText) findViewById(R.id.ed_guoji_gj);
		mtv_guoji_xb = (TextView) findViewById(R.id.tv_guoji_xb);
		mtv_guoji_csrq = (TextView) findViewById(R.id.tv_guoji_csrq);
		med_guoji_lxfs = (EditText) findViewById(R.id.ed_guoji_lxfs);
		
		mrl_guoji_break.setOnClickListener(this);
		mrl_guoji_Home.setOnClickListener(this);
		mrl_guoji_xingbie.setOnClickListener(this);
		mrl_guoji_date.setOnClickListener(this);
		mrl_zhengjian_type.setOnClickListener(this);
		
		mrl_zhengjian_type.setOnClickListener(this);
		
		//判断 底标 传递过来的 数据
		sharedPreferences = getSharedPreferences("userInfos", Context.MODE_PRIVATE);
		// getInt returns 0 when a key is missing, so neither branch below runs and the form opens
		// empty.
		flags = sharedPreferences.getInt("guonei", 0);
		xzflags = sharedPreferences.getInt("xzgn", 0);
		//flags = 2 说明  从国内 国际国别传递过来了
		if(flags== 2){
			//xzflags = 1 说明  从国内添加界面传递过来的
			if(xzflags == 1){
				Log.e("xzflags1:", xzflags + "");
			}else 
			//xzflags = 2 说明  从国内修改者界面传递过来的
			if(xzflags == 2){
				Log.e("xzflags2:", xzflags + "");
				// In edit mode the extras carry the record under the keys tid, chname, enname,
				// idType, jIdCard, nationality, sex, birthday and telephone, and each one is
				// copied into its field.
				Bundle bundle = getIntent().getExtras();
				// updataUserId is assigned only here. On every other path it stays null, and that
				// null decides the title below.
				updataUserId = bundle.getString("tid");
				String chname = bundle.getString("chname");
				String enname = bundle.getString("enname");
				String idType = bundle.getString("idType");
				String jIdCard = bundle.getString("jIdCard");
				String nationality  = bundle.getString("nationality");
				String sex  = bundle.getString("sex");
				String birthday = bundle.getString("birthday");
				String telephone = bundle.getString("telephone");
				
				med_guoji_xing.setText(chname);
				med_guoji_mi.setText(enname);
				mtv_guoji_zjlx.setText(idType);
				med_guoji_zjhm.setText(jIdCard);
				med_guoji_gj.setText(nationality);
				mtv_guoji_xb.setText(sex);
				mtv_guoji_csrq.setText(birthday);
				med_guoji_lxfs.setText(telephone);
				
				System.out.println("ChangYongLvKe_Activity 传递的数据：" + updataUserId);
			}
		}
		// The title is chosen by whether a record id arrived, not by xzflags directly. For
		// example, flags 2 with xzflags 2 shows the edit title, and any other combination shows
		// the add title.
		if(updataUserId !=null){
			mtv_lvke_gnState.setText("修改乘机人");
		 }else{
			mtv_lvke_gnState.setText("添加乘机人");
		 }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_guoji_break:
			finish();
			break;
		case R.id.rl_guoji_Home:
			//xzflags == 1 说明是添加的, 否则为修改
			if(xzflags == 1){
				setGjNetInter();
			}else{
				updataGnNetInter();
			}
			break;
		case R.id.rl_zhengjian_type:
			zjTypeGj();
			break;
		case R.id.rl_guoji_xingbie:
			sexChoiceGj();
			break;
		case R.id.rl_guoji_date:
			Intent indata = new Intent(CaddGuoJi.this, CEditDate.class);
			// The chosen date comes back in onActivityResult, which checks the result code 33 and
			// not this request code 1.
			startActivityForResult(indata, 1);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 国籍证件类型  对话框
	 */
	public void zjTypeGj(){
		// Index 0 is the ID card and index 1 is the passport. Tapping an item writes its label to
		// the field at once, before the dialog is confirmed.
		AlertDialog.Builder builder = new AlertDialog.Builder(CaddGuoJi.this);
		builder.setTitle("请选择证件类型");//设置提示框的标题
		String [  ] sex = new String[]{"身份证","护照"};//设置要显示的列表数据
		builder.setSingleChoiceItems(sex,0,new android.content.DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                                 mtv_guoji_zjlx = (TextView) findViewById(R.id.tv_guoji_zjlx);
                                 if(which == 1){
                                	 mtv_guoji_zjlx.setText("护照");
                                 }else{
                                	 mtv_guoji_zjlx.setText("身份证");
                                 }
                         }
         });
		//添加一个确定按钮
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 mtv_guoji_zjlx = (TextView) findViewById(R.id.tv_guoji_zjlx);
                 // Index 0 is preselected but writes nothing until it is tapped. If the user
                 // confirms without tapping and the field is still empty, the ID card label is
                 // filled in.
                 if(mtv_guoji_zjlx.getText().length()<=0){
                	 mtv_guoji_zjlx.setText("身份证");
                 }
			}
		});
		//添加一个取消按钮
		final String oldType = ((TextView) findViewById(R.id.tv_guoji_zjlx)).getText().toString();
		// oldType was captured when the dialog was built, so cancel undoes any labels that item
		// taps already wrote.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((TextView) findViewById(R.id.tv_guoji_zjlx)).setText(oldType);
			}
		});
		builder.show();//显示对话框
	}
	
	/**
	 * 国籍性别的对话框
	 */
	private void sexChoiceGj() {
		// Follows the same pattern as zjTypeGj. Index 0 is male and index 1 is female, a tap
		// writes the label at once, and confirm or cancel adjust the field afterwards.
		AlertDialog.Builder builder = new AlertDialog.Builder(CaddGuoJi.this);
		builder.setTitle("请选择性别");//设置提示框的标题
		String [] sex = new String[]{"男","女"};//设置要显示的列表数据
		builder.setSingleChoiceItems(sex,0,new android.content.DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                                 mtv_guoji_xb = (TextView) findViewById(R.id.tv_guoji_xb);
                                 if(which == 1){
                                	 mtv_guoji_xb.setText("女");
                                 }else{
                                	 mtv_guoji_xb.setText("男");
                                 }
                         }
         });
		//添加一个确定按钮
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 mtv_guoji_xb = (TextView) findViewById(R.id.tv_guoji_xb);
                 // Covers confirming without a tap: an empty field gets the male label, the same
                 // as the preselected index 0.
                 if(mtv_guoji_xb.getText().length()<=0){
                	 mtv_guoji_xb.setText("男");
                 }
			}
		});
		//添加一个取消按钮
		final String oldSex = ((TextView) findViewById(R.id.tv_guoji_xb)).getText().toString();
		// Restores the text captured when the dialog was built, which undoes any taps.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				((TextView) findViewById(R.id.tv_guoji_xb)).setText(oldSex);
			}
		});
		builder.show();//显示对话框
	}
	/**
	 * 自定义日期控件 返回数据 获取数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 33 is handled, and the "date" extra is shown exactly as it arrives. Any
		// other result leaves the birth date unchanged.
		if(resultCode == 33){
			String gjDate = data.getStringExtra("date");
			System.out.println("日期返会数据："+ gjDate);
			TextView mtv_Date = (TextView) findViewById(R.id.tv_guoji_csrq);
			mtv_Date.setText(gjDate);
		}
	}
	/**
	 * 接口以及解析
	 */
	@Override
	public void callBack(String jsonstr, int flag) {
		//flag  = 2 添加国际 接口信息
		if(flag == 2){
			System.out.println("国际数据请求返会值：" + jsonstr);
			try {
				//解析返回的 msg 数据 并进行比较
				JSONObject jsonObject = new JSONObject(jsonstr);
				// getString throws JSONException when "msg" is missing. The catch below then only
				// prints the trace, so the user sees no toast.
				String msg =  jsonObject.getString("msg");
				// The reply counts as success only on an exact match with the success text. Any
				// other msg shows the upload-failure toast.
				if(msg.equals("成功")){
					// state comes from the "ddym" key with a default of "", so equals() here never
					// meets null. For "ddgjlv" the caller gets result 100112 and this screen
					// closes. Otherwise the list activity is started and this one stays on the
					// back stack.
					if(state.equals("ddgjlv")){
						// The caller receives result 100112 as its signal that the record was
						// saved.
						setResult(100112);
						finish();
					}else{
						Intent intent=new Intent(this,ChangYongLvKe_Activity.class);
						startActivity(intent);
					}
				}else{
					Toast.makeText(CaddGuoJi.this, "上传失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else 
		//flag  = 4 修改国际 接口信息
			if(flag == 4){
			System.out.println("国际修改数据请求返会值：" + jsonstr);
			try {
				JSONObject jsonObject = new JSONObject(jsonstr);
				String msg =  jsonObject.getString("msg");
				if(msg.equals("成功")){
					if(state.equals("ddgjlv")){
						setResult(100112);
						finish();
					}else{
						Intent intent=new Intent(this,ChangYongLvKe_Activity.class);
						startActivity(intent);
					}
				}else{
					Toast.makeText(CaddGuoJi.this, "上传失败", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 点击保存数据 修改国际
	 */
	private void updataGnNetInter() {
		// Every value is trimmed first, so input made only of spaces counts as empty in the checks
		// below.
		final String xing = med_guoji_xing.getText().toString().trim();
		final String ming = med_guoji_mi.getText().toString().trim();
		final String zjlx = mtv_guoji_zjlx.getText().toString().trim();
		final String zjhm = med_guoji_zjhm.getText().toString().trim();
		final String gj = med_guoji_gj.getText().toString().trim();
		final String xb = mtv_guoji_xb.getText().toString().trim();
		final String csrq = mtv_guoji_csrq.getText().toString().trim();
		final String lxfs = med_guoji_lxfs.getText().toString().trim();
		//思路 先判断在传递数据
		//判断证件号码
		if(zjhm.equals("")){
			Toast.makeText(CaddGuoJi.this, "证件号码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!zjlx.equals("护照") && zjhm.length()!=18){
			Toast.makeText(CaddGuoJi.this, "证件号码格式错误", Toast.LENGTH_SHORT).show();
		}else //判断手机号码
			if(lxfs.equals("")){
			Toast.makeText(CaddGuoJi.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if(lxfs.length()!=11){
			Toast.makeText(CaddGuoJi.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		}else{
			jsonUtils = JSONUtils.getInstance();
			// The URL is built by joining the ModleUrl segments with the values. Only the surname,
			// the given name and the nationality go through Uri.encode, and the rest are appended
			// as they are. The record id from the extras identifies which record to update.
			jsonUtils.getDataFromNet(ModleUrl.guoJiUpdata + 
					updataUserId +
					ModleUrl.jUpChname + Uri.encode(xing) +
					ModleUrl.jUpEnname + Uri.encode(ming) +
					ModleUrl.jUpidtype + zjlx +
					ModleUrl.jUpidcard + zjhm +
					ModleUrl.jUpNationality + Uri.encode(gj) +
					ModleUrl.jUpsex + xb +
					ModleUrl.jUpBirthday + csrq +
					ModleUrl.jUptelephone + lxfs, this, 4);//4 修改国际x界面数据
		}
	}
	
	/**
	 * 点击添加国际数据 提交 接口数据
	 */
	public void setGjNetInter(){
		//得到 输入框的 数据
		final String xing = med_guoji_xing.getText().toString().trim();
		// The values are read and checked exactly as in updataGnNetInter, and only the request
		// differs.
		final String ming = med_guoji_mi.getText().toString().trim();
		final String zjlx = mtv_guoji_zjlx.getText().toString().trim();
		final String zjhm = med_guoji_zjhm.getText().toString().trim();
		final String gj = med_guoji_gj.getText().toString().trim();
		final String xb = mtv_guoji_xb.getText().toString().trim();
		final String csrq = mtv_guoji_csrq.getText().toString().trim();
		final String lxfs = med_guoji_lxfs.getText().toString().trim();
		//思路 先判断在传递数据
		//判断证件号码
		if(zjhm.equals("")){
			Toast.makeText(CaddGuoJi.this, "证件号码不能为空", Toast.LENGTH_SHORT).show();
		}else if(!zjlx.equals("护照") && zjhm.length()!=18){
			Toast.makeText(CaddGuoJi.this, "证件号码格式错误", Toast.LENGTH_SHORT).show();
		}else //判断手机号码
			if(lxfs.equals("")){
			Toast.makeText(CaddGuoJi.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if(lxfs.length()!=11){
			Toast.makeText(CaddGuoJi.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		}else{
			// The add request sends UserInfo.userToken in place of a record id, and its reply
			// returns to callBack with flag 2.
			jsonUtils.getDataFromNet(ModleUrl.guoJiAdd + 
					UserInfo.userToken +
					ModleUrl.jAddChname + Uri.encode(xing) +
					ModleUrl.jAddEnname + Uri.encode(ming) +
					ModleUrl.jAddIdType + zjlx +
					ModleUrl.jAddIdCard + zjhm +
					ModleUrl.jAddNationality + Uri.encode(gj) +
					ModleUrl.jAddSex + xb +
					ModleUrl.jAddBirthday + csrq +
					ModleUrl.jAddTeLephone + lxfs, this, 2);//2 添加国际界面数据显示
		}
	}
}
