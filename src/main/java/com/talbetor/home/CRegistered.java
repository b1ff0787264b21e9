/*
 * Signs a user up by phone in two server round trips: a request for an SMS code, then a
 * registration request. Both are posted through the shared HttpPost instance with this activity as
 * the callback, and the flag 1 or 2 tells the two replies apart. The reply to the code request
 * fills jsCode, jsCreatedate and jsMobile. The registration step only proceeds when the typed code
 * and phone match those stored values, so a code must be requested first. A successful
 * registration reply shows a dialog and calls RegisterModel.register, and that model's response
 * schedules the jump to the login screen.
 */
package com.talbetor.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obraria.R;
import com.talbetor.Utils.HttpPost;
import com.talbetor.info.CRelativeInfo;
import com.talbetor.info.CSmsInfo;
import com.talbetor.modle.ModleUrl;
import com.talbetor.personalcenter.CEditText;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.model.RegisterModel;
import com.lidroid.xutils.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 * med_Phone 手机号码
 * mbt_Registered 注册
 * med_PhoneCode SMS verification code input box
 * mck_Registered_XieYi User Agreement check box
 **/
@SuppressLint("ShowToast")
public class CRegistered extends Activity implements View.OnClickListener, HttpPost.PostJsonCallBack, BusinessResponse {
	private EditText med_Phone, med_PhoneCode, med_LonginPwd, med_Registered_TJR;// 手机号码，验证输入框，密码输入框
	private Button mbt_mbt_LonginCode, mbt_Registered;// 短信验证码按钮,注册;
	private CheckBox mck_Registered_XieYi;// 协议复选框
	private RelativeLayout mOkLongIn;// 快速登录
	private TextView mtv_UserpProtocol;// 用户协议

	/**
	 * phoneNumber holds the number sent with the code request; phone is read again at registration
	 * and later reused for RegisterModel.register.
	 */
	private String phone, phoneNumber,ed_Registered_TJR;//手机号码，验证码获取通过后手机号码 ,推荐码

	private TimeCount time;// 倒计时

	/**
	 * Filled only by the flag-1 reply, so they stay null until a code has been sent.
	 */
	private String jsCode, jsCreatedate, jsMobile;// 通过解析接口返回的值,再通过注册接口传入值
	private String passWord;
	/**
	 * Set to 1, 2 or 3 by onClick; the value 1 is sent as the "type" body parameter of the code
	 * request.
	 */
	private int temp;//标示

	 private HttpPost httpPost;// 获取验证码与提交注册信息用到同一个类里的方法

	private RegisterModel registerModel;// 提交注册内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_registered);
		initView();
		viewListener();
	}

	private void initView() {
		med_Phone = (EditText) findViewById(R.id.ed_Registered_PhoneCode);//初始化手机输入框
		mbt_mbt_LonginCode = (Button) findViewById(R.id.bt_GetCode);// 获取验证码
		mbt_Registered = (Button) findViewById(R.id.bt_Registered);// 注册
		med_PhoneCode = (EditText) findViewById(R.id.ed_Registered_Code);// 手机收到的验证码输入框
		med_LonginPwd = (EditText) findViewById(R.id.ed_Registered_Pwd);// 注册密码
		med_Registered_TJR=(EditText) findViewById(R.id.ed_Registered_TJR);//推荐人
		mck_Registered_XieYi = (CheckBox) findViewById(R.id.ck_Registered_XieYi);// 协议框
		mOkLongIn = (RelativeLayout) findViewById(R.id.rl_OkLongIn);// 直接登录
		mtv_UserpProtocol = (TextView) findViewById(R.id.tv_UserpProtocol);// 用户须知
		// 60000 ms in 1000 ms steps locks the code button for one minute and labels it with whole
		// seconds left.
		time = new TimeCount(60000, 1000);
	}

	// 按钮监听
	public void viewListener() {
		mck_Registered_XieYi.setOnClickListener(this);
		mOkLongIn.setOnClickListener(this);
		mbt_mbt_LonginCode.setOnClickListener(this);
		mbt_Registered.setOnClickListener(this);
		mck_Registered_XieYi.setOnClickListener(this);
		mtv_UserpProtocol.setOnClickListener(this);
	}

	// 按钮事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_GetCode:// 获取验证码
			temp=1;
			phoneNumber = med_Phone.getText().toString().trim();
			if (!phoneNumber.equals("") && phoneNumber != null) {
				// The length check runs before isMobileNO, so a 10-digit entry gets the "11位"
				// toast without reaching the format check.
				if (phoneNumber.length() == 11) {
					if (CEditText.isMobileNO(phoneNumber)) {
						RequestParams params=new RequestParams();
						params.addBodyParameter("username", phoneNumber);
						params.addBodyParameter("type", String.valueOf(temp));
						httpPost=HttpPost.getInstance();
						// Flag 1 routes the reply to the code branch of callBack; the countdown
						// starts there, not here.
						httpPost.getDataPost(ModleUrl.sendCode, CRegistered.this, 1, params);
					} else {
						Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "电话号码为11位数字", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.bt_Registered:// 注册
			temp=2;
			jiaoyan();
			break;
		case R.id.tv_UserpProtocol:// 用户协议页面
			Intent intent = new Intent(CRegistered.this, UserProtocol.class);
			startActivity(intent);
			break;
		case R.id.rl_OkLongIn:// 快速登录
			temp=3;
			Intent iAccountNumberOk = new Intent(CRegistered.this, CLongin.class);
			startActivity(iAccountNumberOk);
			break;
		}
	}

	/**
	 * Checks run in a fixed order: phone non-empty, 11 characters, isMobileNO, code non-empty,
	 * password length, agreement ticked, then code and phone against the stored reply values. The
	 * first failing check shows its toast and stops, and only a full pass posts the registration.
	 */
	private void jiaoyan() {// 注册密码验证
		System.out.println("服务器返回jsMobile:"+jsMobile);
		boolean checked = mck_Registered_XieYi.isChecked();// 协议勾选
		System.out.println("checked:\t"+checked);
		phone = med_Phone.getText().toString().trim();// 手机号码
		passWord = med_LonginPwd.getText().toString().trim();// 密码
		String code = med_PhoneCode.getText().toString().trim();// 手机验证码输入框
		ed_Registered_TJR=med_Registered_TJR.getText().toString().trim();//推荐人
		if (!phone.equals("") && phone != null) {
			if (phone.length() == 11) {//验证号码
				if (CEditText.isMobileNO(phone)) {
					if (!code.equals("") && code != null) {//手机验证码
						if (!passWord.equals("") && passWord != null) {//密码
							// Bounds are inclusive: 6 and 20 characters pass, 5 or 21 show the
							// length toast.
							if (passWord.length() < 6 || passWord.length() > 20) {//密码长度限制
								Toast.makeText(this, "密码长度为：6-20", Toast.LENGTH_SHORT).show();
							} else {
								if (!checked) {//协议
									Toast.makeText(this, "协议未勾选", Toast.LENGTH_SHORT).show();
								} else {
									// Compares against the server-issued code and number, so
									// editing the phone after requesting a code fails here even
									// with the right code; before any reply jsCode is null and
									// equals returns false.
									if (code.equals(jsCode) && phone.equals(jsMobile)) {
										RequestParams params=new RequestParams();
										params.addBodyParameter("username", jsMobile);
										params.addBodyParameter("password", passWord);
										params.addBodyParameter("code", jsCode);
										// Posts back the server's own mobile, code and creation
										// time rather than the typed values, plus the referrer
										// text as entered.
										params.addBodyParameter("createdate", jsCreatedate);
										params.addBodyParameter("referrer", ed_Registered_TJR);
										httpPost=HttpPost.getInstance();
										// Flag 2 routes the reply to the registration branch of
										// callBack.
										httpPost.getDataPost(ModleUrl.mPhone, CRegistered.this, 2, params);
									} else {
										Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
									}
								}
							}
						} else {
							Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "电话号码为11位", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 倒计时类
	 * 
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) { // 参数依次为总时长,
			super(millisInFuture, countDownInterval); // 和计时的时间间隔
			// super()是为了调用父类，因为我们继承了Countdownimer类，但父类没有无参构造方法
		}

		// Override 重写
		@Override
		public void onFinish() {// 计时完毕时触发
			mbt_mbt_LonginCode.setText("重新验证");
			mbt_mbt_LonginCode.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Clickability is cleared on every tick, so the button stays disabled until onFinish
			// restores it.
			mbt_mbt_LonginCode.setClickable(false);
			mbt_mbt_LonginCode.setText(millisUntilFinished / 1000 + "s");
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {// 第一次是获取验证码,第二次是注册
		if (flag == 1) {
			try {
				String msgs = new JSONObject(jsonstr).getString("msg");
				System.out.println("msg的值："+msgs);
				// Only this exact msg text stops the flow; any other msg is treated as a sent code
				// and the "response" object is read.
				if (msgs.equals("手机号已经注册过")) {
					Toast.makeText(this, "号码已经注册过", Toast.LENGTH_SHORT).show();
				}else{
					// Starting the timer only here leaves the button usable after an
					// already-registered reply.
					time.start();//开始计时
					// 返回短信验证信息
					String res = new JSONObject(jsonstr).getJSONObject("response").toString();// //把所有列表负值给一个字符串
					CSmsInfo info = JSON.parseObject(res, CSmsInfo.class);
					// These three values are what jiaoyan later compares against and posts back.
					jsCode = info.getCode().toString();// 验证码
					jsCreatedate = info.getCreatedate().toString();// 创建时间
					jsMobile = info.getMobile().toString();// 手机号码
					System.out.println("Createdate:" + jsCreatedate);
					System.out.println("Mobile:" + jsMobile);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (flag == 2) {// 注册
			try {
				JSONObject jsb = new JSONObject(jsonstr);
				String res = jsb.toString();
				// fastjson maps the whole reply onto CRelativeInfo just to read msg.
				CRelativeInfo info = JSON.parseObject(res, CRelativeInfo.class);
				String str = info.getMsg().toString();
				System.out.println("注册返回结果" + res);
				// Only msg "成功" counts as success; any other value shows the failure toast.
				if (str.equals("成功")) {
					//弹出一个提示框
					View view = getLayoutInflater().inflate(R.layout.zheceok_activity, null);
					Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
					dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					dialog.show();
					
					registerModel=new RegisterModel(this);
					registerModel.addResponseListener(this);
					// Uses phone and passWord as captured by jiaoyan just before the flag-2
					// request.
					registerModel.register(phone, passWord,"");
					
				} else {
					Toast.makeText(this, "注册失败,请重新注册", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void MyTimer() {
		// Each call creates a new Timer whose task runs once after 2000 ms on the timer's own
		// thread and starts CLongin from there.
		Timer timer = new Timer();
		TimerTask tast = new TimerTask() {
			@Override
			public void run() {// 延迟两秒跳转到登录页面
				Intent ibreak = new Intent(CRegistered.this, CLongin.class);
				startActivity(ibreak);
			}
		};
		timer.schedule(tast, 2000);
	}

	@Override
	public void OnMessageResponse(String resultKey, JSONObject response, String errorMessage) throws JSONException {
		// Ignores its arguments, so any response, error or not, schedules the delayed jump.
		MyTimer();
	}
}
