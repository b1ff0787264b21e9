/*
 * Adds or edits an invoice title and sends it to the server. A "CFapiaoTaiTou" value in the
 * "userInfo" preferences selects edit mode, where the record id and current title come from the
 * intent extras; otherwise the screen adds a new title. Save checks the text and calls one of two
 * request builders, each tagging its request with a flag (1 add, 2 edit) that callBack uses to
 * pick its branch. On a "成功" reply, the "myfapiao" preference decides whether to return to
 * checkout with result 10010 or to open the title list.
 */
package com.talbetor.information;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.modle.ModleUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑默认发票抬头
 */
public class EditFaPiao extends Activity implements View.OnClickListener,JSONUtils.JsonCallBack {
	//返回按钮
	private RelativeLayout mrl_xzfp_break;
	//提交按钮
	private RelativeLayout mrl_xzfp_Save;
	//发票抬头编辑框
	private EditText meditFaPiao;
	private ImageView mim_caler;
	private JSONUtils jsonUtils;
	/**
	 * Mode marker read from preferences; only the value "updataFapiaoTaiTou" selects edit mode.
	 */
	private String divergence;
	private TextView mtv_xzfp;
	/**
	 * Record id from the "tid" extra; it stays null in add mode, and Save uses null to choose
	 * adding over editing.
	 */
	private String updataUserId;
	/**
	 * Caller marker read in onCreate; "ddfapiao" means the screen was opened from checkout and
	 * should return there with a result.
	 */
	private String fapiao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SharedPreferences sharedPreferences;
		super.onCreate(savedInstanceState);
		sharedPreferences= getSharedPreferences("userInfo", 0);
		fapiao=sharedPreferences.getString("myfapiao", "");
		setContentView(R.layout.activity_editfapiao);
		initView();
	}
    private void initView(){
    	mrl_xzfp_break=(RelativeLayout)findViewById(R.id.rl_xzfp_break);
    	mrl_xzfp_Save=(RelativeLayout)findViewById(R.id.rl_xzfp_Save);
    	meditFaPiao=(EditText)findViewById(R.id.ed_xz_fapiao);
    	mtv_xzfp=(TextView)findViewById(R.id.tv_xzfp);
    	mrl_xzfp_break.setOnClickListener(this);
    	mrl_xzfp_Save.setOnClickListener(this);
    	
    	//判断是新增还是修改
    	SharedPreferences sharedPreferences= getSharedPreferences("userInfo", 0);
		divergence=sharedPreferences.getString("CFapiaoTaiTou", "");
	    System.out.println("EditFaPiao-->divergence:"+divergence);
    	//修改
    	if(divergence.equals("updataFapiaoTaiTou")){
    		// Edit mode expects the intent to carry extras, and the title field is prefilled with
    		// the current "billhead" value.
    		mtv_xzfp.setText("修改发票抬头");
    		//得到传递过来的值
    		Bundle bundle=getIntent().getExtras();
    		//得到tid
    		updataUserId=bundle.getString("tid");	
    		System.out.println("CFapiaoTaiTou传递的数据："+updataUserId);
    		//得到抬头值
    		String billhead=bundle.getString("billhead");
    		meditFaPiao.setText(billhead);
    	}else{
    		//增加
    		mtv_xzfp.setText("添加发票抬头");
    	}
    }
	//处理点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.rl_xzfp_break:
           finish();
			break;
			//提交按钮
		case R.id.rl_xzfp_Save:
			String str=meditFaPiao.getText().toString().trim();
			System.out.println("str:"+str);
			// The text is trimmed first, so input made only of spaces counts as empty and nothing
			// is sent.
			if(str.equals("")){
				Toast.makeText(EditFaPiao.this, "请输入信息", Toast.LENGTH_SHORT).show();	
			}else{
				// The choice follows the id, not the mode string, so if edit mode was set but no
				// "tid" extra arrived, the title is added as new.
				if(updataUserId!=null){
					//修改
					setupDataNetInter();
				}else{
					//增加
					setAddNetInter();
				}
			}
			break;
		default:
			break;
		}
		
	}
	//增加网络接口
	public void setAddNetInter(){
		String myBillhead=meditFaPiao.getText().toString().trim();
		jsonUtils=JSONUtils.getInstance();
		// The trimmed title is appended to the URL as typed, after the token and the billhead
		// prefix; flag 1 routes the reply to the add branch.
		jsonUtils.getDataFromNet(ModleUrl.addFaPiaoTaiTou+UserInfo.userToken+ModleUrl.addBillhead+myBillhead, this, 1);
	}
	//修改网络接口
	public void setupDataNetInter(){
		String myBillhead=meditFaPiao.getText().toString().trim();
		jsonUtils=JSONUtils.getInstance();
		// Uses the record id in place of the user token; flag 2 routes the reply to the edit
		// branch.
		jsonUtils.getDataFromNet(ModleUrl.upDataFaPiaoTaiTou+updataUserId+ModleUrl.addBillhead+myBillhead, this, 2);
	}
	@Override
	public void callBack(String jsonstr,int flag) {
	    if(flag==1){
	    	//添加发票抬头
	    	System.out.println("新增发票抬头上传返回数据："+jsonstr); 
	    	 JSONObject jsb;
			try {
				  jsb= new JSONObject(jsonstr); 
			      // getString throws when "msg" is missing, so such a reply only prints a stack
			      // trace and shows no toast.
			      String str=jsb.getString("msg"); 
			      if(str.equals("成功")){
			    	  	//结算页面跳转过来
			    	  if(fapiao.equals("ddfapiao")){
			    		//跳转到原来的结算页面
			    		this.setResult(10010);
			    		finish(); 
			    	  }else{
			    		//抬头页面跳转
			    	    //跳转到列表页面
			    		Intent intent = new Intent(this, CFapiaoTaiTou.class);
			    		// This screen is not finished, so it stays below the list on the back
			    		// stack.
			    		startActivity(intent);
			    	  }
			      }else{
			    	  Toast.makeText(EditFaPiao.this, "上传失败", Toast.LENGTH_SHORT).show();
			      }
			} catch (JSONException e) {
				e.printStackTrace();
			}
	      //修改
	    }else if(flag==2){
	    	//修改发票抬头
	    	System.out.println("修改发票抬头上传返回数据："+jsonstr);
	    	 JSONObject jsb;
			try {
				jsb = new JSONObject(jsonstr);  
			      String str=jsb.getString("msg"); 
			      if(str.equals("成功")){
			    	    //结算页面跳转过来
				    	if(fapiao.equals("ddfapiao")){
				    		//跳转到原来的结算页面
				    		this.setResult(10010);
				    		finish(); 
				    	}else{
				    		//抬头页面跳转
				    	    //跳转到列表页面
				    		Intent intent = new Intent(this, CFapiaoTaiTou.class);
				    		startActivity(intent);
				    	  }
			      }else{
			    	  Toast.makeText(EditFaPiao.this, "上传失败", Toast.LENGTH_SHORT).show();
			      }
			    } catch (JSONException e) {
					e.printStackTrace();
			}
	    }
	}
}
