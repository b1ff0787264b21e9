/*
 * Settings screen with three notification toggles plus back, home, about and cache rows. Each
 * toggle change writes "yes" or "no" to the "userInfo" preferences file under its own key. The SMS
 * and email toggles also send a request built from the user token, a type segment and temp, and
 * callBack only logs the reply. onResume reads those keys back and sets each toggle. Because the
 * change listeners are already attached by then, any toggle whose stored state differs from its
 * current state fires onCheckedChanged again.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.modle.ModleUrl;

public class CSetUp extends Activity implements  View.OnClickListener,CompoundButton.OnCheckedChangeListener,JSONUtils.JsonCallBack
 {
     private ImageView mim_break;
     private ImageView mim_SetUp;
     private RelativeLayout mrl_gykgy;
     private RelativeLayout mrl_clearlru;
     private ToggleButton  mtgb_xx_switch_tz;
     private ToggleButton mtgb_yx_switch_ts;
     private ToggleButton mtgb_dx_switch_ts;
    /**
     * Holds 0 when a toggle is switched on and 1 when it is switched off; it is appended as the
     * last segment of the request URL.
     */
    private int temp;//标志关闭打开
    private SharedPreferences  sharedPreferences;
    /**
     * The preferences file and editor are fetched again on every toggle change and committed right
     * away, so these fields hold no state between changes.
     */
    private SharedPreferences.Editor  editor ;
     private JSONUtils jsonUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉系统提供的标题头栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.activity_csetup);
		initView();
		setLitener();
	}

	private void initView(){
		mim_break=(ImageView) findViewById(R.id.im_setup_Break);
		mim_SetUp=(ImageView) findViewById(R.id.im_setup_Home);
		mrl_gykgy=(RelativeLayout)findViewById(R.id.rl_gykgy);
		mrl_clearlru=(RelativeLayout) findViewById(R.id.rl_csetU_pqchc);
		mtgb_xx_switch_tz=(ToggleButton) findViewById(R.id.tgb_xx_switch_tz);
		mtgb_dx_switch_ts=(ToggleButton) findViewById(R.id.tgb_dx_switch_ts);
		mtgb_yx_switch_ts=(ToggleButton) findViewById(R.id.tgb_yx_switch_ts);
	
		 // These listeners are attached before onResume runs, so the setChecked calls there pass
		 // through onCheckedChanged.
		 mtgb_xx_switch_tz.setOnCheckedChangeListener(this);
		 mtgb_dx_switch_ts.setOnCheckedChangeListener(this);
		 mtgb_yx_switch_ts.setOnCheckedChangeListener(this);
	
	}

	private void setLitener(){
		mim_break.setOnClickListener(this);
		mim_SetUp.setOnClickListener(this);
		mrl_gykgy.setOnClickListener(this);
	    mrl_clearlru.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.im_setup_Break://返回个人中心
          // finish returns to the screen that started this one, normally CPersonal.
          finish();
             break;
        case R.id.im_setup_Home://回到首页
        	 Intent iSetup=new Intent(CSetUp.this,MainActivity.class);
             startActivity(iSetup);
             break;
        case R.id.rl_csetU_pqchc://清除缓存
       	 Toast.makeText(CSetUp.this, "\u7f13\u5b58\u5df2\u6e05\u9664", 0).show();
             break;
        case R.id.rl_gykgy:
        	Intent isetupGy=new Intent(CSetUp.this,CAbout.class);
        	startActivity(isetupGy);
             break;

		default:
			break;
		}
	}
	public void clearLru() {

	}

 @Override
public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	 switch (buttonView.getId()) {

	
	 case R.id.tgb_xx_switch_tz://信息通知开关的设置

		 // The message toggle only stores the preference and sends no request.
		 if(isChecked){
			temp=0;
			 sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
			 editor  = sharedPreferences.edit();
			 editor.putString("xiaoxi", "yes");
			 // commit writes synchronously, so CPersonal can read the same "userInfo" file right
			 // afterward.
			 editor.commit();
			 
		 }else{
			 temp=1;
			 sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
			 editor  = sharedPreferences.edit();
			 editor.putString("xiaoxi", "no");
			 editor.commit();
			 
		 }

		 break;
	 case R.id.tgb_dx_switch_ts://短信推送开关的设置

		 if(isChecked){
			 temp=0;
			 jsonUtils=JSONUtils.getInstance();
			 // Switching on sends temp 0 as the last URL segment with flag 0, and switching off
			 // sends 1 with flag 1; the flag only chooses which log line callBack prints.
			 jsonUtils.getDataFromNet(ModleUrl.msgGo+UserInfo.userToken+ModleUrl.duanxinGo+temp, CSetUp.this, 0);
			 sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
			 editor  = sharedPreferences.edit();
			 editor.putString("duanxin", "yes");
			 editor.commit();
		
		 }else{
			 temp=1;
			 jsonUtils=JSONUtils.getInstance();
			 jsonUtils.getDataFromNet(ModleUrl.msgGo+UserInfo.userToken+ModleUrl.duanxinGo+temp, CSetUp.this, 1);
			 sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
			 editor  = sharedPreferences.edit();
			 editor.putString("duanxin", "no");
			 editor.commit();
		}

		 break;

	 case R.id.tgb_yx_switch_ts://邮箱推送开关的设置
		 // temp is set to 0 before the branch, so the on branch sends 0 and the off branch
		 // overwrites it with 1.
		 temp=0;
		 if(isChecked){
			 jsonUtils=JSONUtils.getInstance();
			 jsonUtils.getDataFromNet(ModleUrl.msgGo+UserInfo.userToken+ModleUrl.emaliGo+temp, CSetUp.this, 0);
			 sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
			 editor  = sharedPreferences.edit();
			 editor.putString("youxiang", "yes");
			 editor.commit();
		 }else{
			 temp=1;
			 jsonUtils=JSONUtils.getInstance();
			 jsonUtils.getDataFromNet(ModleUrl.msgGo+UserInfo.userToken+ModleUrl.emaliGo+temp, CSetUp.this, 1);
			 sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
			 editor  = sharedPreferences.edit();
			 editor.putString("youxiang", "no");
			 editor.commit();
		 }
	
		 break;

	 default:
		 break;
	 }
	
}

@Override
public void callBack(String jsonstr, int flag) {
	// Replies are only printed, never parsed, so a failed server update leaves the stored "yes" or
	// "no" unchanged; flags other than 0 and 1 are ignored.
	if(flag==0){
		System.out.println("flag=0\u65f6\u72b6\u6001"+jsonstr);
	}
if(flag==1){
	System.out.println("flag=1\u65f6\u72b6\u6001"+jsonstr);
}
	
}
@Override
protected  void onResume()
{
	super.onResume();
	SharedPreferences sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
	// A key that was never written reads as the "" default, which is not "yes", so its toggle
	// starts unchecked.
	String Mystate=sharedPreferences.getString("duanxin", "");
	String youxiang=sharedPreferences.getString("youxiang", "");
	String xiaoxi=sharedPreferences.getString("xiaoxi", "");
	System.out.println("Mystate\uff1a"+Mystate);
	System.out.println("youxiang\uff1a"+youxiang);
	// For example, if "duanxin" is stored as "yes" and the toggle is unchecked, setChecked(true)
	// fires the listener, which sends the temp 0 request again and rewrites "yes".
	if(Mystate.equals("yes")){
		mtgb_dx_switch_ts.setChecked(true);
        }else{
            mtgb_dx_switch_ts.setChecked(false);
        }
	
	if(youxiang.equals("yes")){
		mtgb_yx_switch_ts.setChecked(true);
        }else{
        	mtgb_yx_switch_ts.setChecked(false);
        }
	if(xiaoxi.equals("yes")){
		mtgb_xx_switch_tz.setChecked(true);
        }else{
        	mtgb_xx_switch_tz.setChecked(false);
        }
}
}
