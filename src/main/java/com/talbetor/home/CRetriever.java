/*
 * Handles the first step of password recovery. It requests an SMS code for the typed number
 * through JSONUtils with flag 5 and stores the code and mobile from the reply in fields. On submit
 * it compares the typed code with the stored one. On a match it opens CModifyPwd, passing the
 * server-returned number as the "phone" extra. The 60-second countdown starts as soon as the
 * request is sent, before any reply.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.info.CSmsInfo;
import com.talbetor.modle.ModleUrl;
import com.talbetor.personalcenter.CEditText;
import com.seltalio.kong.model.RegisterModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码 mRetriever_code 获取验证码 code 验证码
 */
public class CRetriever extends Activity implements View.OnClickListener, JSONUtils.JsonCallBack {
	private ImageView mim_Retriever_break;// 返回
	private ImageView mim_Retriever_home;// 跳转到首页
	private EditText med_Retriever_Number;// 输入电话号码;
	private EditText med_Retriever_Code;// 输入验证码
	private Button mbt_Retriever_code;// 获取验证码按钮
	private Button mbt_Back_Pwd;// 找回密码
	private TimeCount time;//倒计时
	/**
	 * Set only by callBack; until a reply arrives jsCode is null and every submit fails the code
	 * comparison.
	 */
	private String jsCreatedate, jsCode, jsMobile;
	/**
	 * Set to 4 and appended as the type value of the code request.
	 */
	private int temp;
	private RelativeLayout mrl_retriever_code;
	private JSONUtils jsonUtils;
	private RegisterModel registerModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_retriever);
		initView();
	}

	private void initView() {
		mim_Retriever_break = (ImageView) findViewById(R.id.im_RetristerdPwd_Break);//返回
		mim_Retriever_home = (ImageView) findViewById(R.id.im_Retristerdpwd_Home);// 跳转到首页
		med_Retriever_Number = (EditText) findViewById(R.id.ed_FillPhone);// 电话号码
		med_Retriever_Code = (EditText) findViewById(R.id.ed_code);// 验证码
		mbt_Retriever_code = (Button) findViewById(R.id.bt_Retristerd_code);// 获取验证码按钮
		mbt_Back_Pwd = (Button) findViewById(R.id.bt_Back_Pwd);// 找回密码
		mrl_retriever_code=(RelativeLayout) findViewById(R.id.rl_retriever_code);//背景
		
		mim_Retriever_break.setOnClickListener(this);
		mim_Retriever_home.setOnClickListener(this);
		mbt_Retriever_code.setOnClickListener(this);
		mbt_Back_Pwd.setOnClickListener(this);
		// One minute in one-second steps; the button label shows the seconds left.
		time=new TimeCount(60000, 1000);
	}

	// 按钮事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_RetristerdPwd_Break:// 返回
			finish();
			break;
		case R.id.im_Retristerdpwd_Home:// 跳转到首页
			Intent iHome = new Intent(CRetriever.this, MainActivity.class);
			startActivity(iHome);
			break;
		case R.id.bt_Retristerd_code:// 获取验证码
			temp = 4;
			String PhoneNumber = med_Retriever_Number.getText().toString().trim();
			// isMobileNO alone decides here; there is no separate empty or length check before it.
			if (CEditText.isMobileNO(PhoneNumber)) {
				//开始计时
				time.start();
				mrl_retriever_code.setBackgroundResource(R.drawable.yanzhengma);
				jsonUtils = JSONUtils.getInstance();
				// The request is a URL with query pieces appended; callBack does not read the flag
				// 5, so every reply is parsed the same way.
				jsonUtils.getDataFromNet(new StringBuilder().append(ModleUrl.sendCode).append(ModleUrl.username).append(PhoneNumber)
						.append(ModleUrl.type).append(temp).toString(), this, 5);
			} else {
				Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bt_Back_Pwd:// 提交并跳转到重置密码页面
			String PhoneNumber1 = med_Retriever_Number.getText().toString().trim();
			String pwdCode = med_Retriever_Code.getText().toString().trim();
			// Checks run in order: number non-empty, code non-empty, number format, then code
			// match, and the first failure shows its toast.
			if (!PhoneNumber1.equals("") && PhoneNumber1 != null) {
				if (!pwdCode.equals("") && pwdCode !=null) {
					if (CEditText.isMobileNO(PhoneNumber1)) {
						// Only the code is compared here; the number passed on is jsMobile from
						// the reply, not the typed one.
						if(pwdCode.equals(jsCode)){
						Intent iRegisteredpwd = new Intent(CRetriever.this, CModifyPwd.class);
						iRegisteredpwd.putExtra("phone", jsMobile);
						startActivity(iRegisteredpwd);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						}else{
							Toast.makeText(this, "手机号或验证码错误", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
					}

				}else{
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				}

			} else {
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/*********************************** json解析 *******************************/
	public void callBack(String jsonstr, int flag) {
		try {
			// 返回短信验证信息

			String res = new JSONObject(jsonstr).getJSONObject("response").toString();// //把所有列表负值给一个字符串
			CSmsInfo info = JSON.parseObject(res, CSmsInfo.class);
			jsCreatedate = info.getCreatedate().toString();// 创建时间
			jsCode = info.getCode().toString();// 验证码
			jsCreatedate = info.getCreatedate().toString();// 创建时间
			jsMobile = info.getMobile().toString();// 手机号码
			System.out.println("Createdate:" + jsCreatedate);
			System.out.println("Mobile:" + jsMobile);
		} catch (JSONException e) {
		}
	}
	
	/**
	 * 倒计时类
	 */
	class TimeCount extends CountDownTimer {   
        public TimeCount(long millisInFuture, long countDownInterval) {   
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔  
        }   

		@Override
        public void onFinish() {//计时完毕时触发  
            mbt_Retriever_code.setText("重新验证");  
            mbt_Retriever_code.setClickable(true);  

        }   
  
        @Override  
        public void onTick(long millisUntilFinished){//计时过程显示  
            // Cleared on every tick so the button cannot be pressed until onFinish re-enables it
            // with "重新验证".
            mbt_Retriever_code.setClickable(false);  
            mbt_Retriever_code.setText(millisUntilFinished /1000 + "s");   
        }   
          
    }   
}
