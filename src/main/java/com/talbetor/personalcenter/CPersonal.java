/*
 * Shows the user's personal center: it looks up the layout's rows, fills in the name, message
 * count and avatar, and sends each row tap to another screen through one onClick switch. Data
 * arrives back in this activity through two asynchronous channels. JSONUtils requests are tagged
 * by flag: 2 for the profile and 3 for the value shown in mtv_ybxs, and the flag 3 request is sent
 * only after a flag 2 reply parses. GetAccountModel's reply lands in OnMessageResponse and fills
 * mtv_qbxs. initView must run before setLitener, because the listeners are attached to the views
 * it looks up.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.Intentto;
import com.talbetor.activity.Dengjipai_MainActivity;
import com.talbetor.activity.Myxingcheng_MainActivity;
import com.talbetor.activity.NewsCenter;
import com.talbetor.global.UserInfo;
import com.talbetor.home.JSONUtils;
import com.talbetor.information.CInformation;
import com.talbetor.jifen.JiFenSellActivity;
import com.talbetor.modle.ModleUrl;
import com.talbetor.view.CircleImageView;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.activity.B1_HomeActivity;
import com.seltalio.kong.model.GetAccountModel;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CPersonal extends Activity implements View.OnClickListener,JSONUtils.JsonCallBack ,BusinessResponse{

	private RelativeLayout mrl_qiaobaos;
	private RelativeLayout orderRl;
	private CircleImageView cli;
	private RelativeLayout mrl_Persona_data;
	private RelativeLayout mrl_personal_break;
	private RelativeLayout mrl_personal_shoping;
	private RelativeLayout mrl_Customer_Center;
	private RelativeLayout mrl_Common_information;
	private RelativeLayout mrl_My_journey;
	private RelativeLayout mrl_Account_security;
	private RelativeLayout mrl_My_jfsc;
	private RelativeLayout mrl_DaiFukuan;
	private RelativeLayout mrl_DaiShouHuo;
	private RelativeLayout mrl_DaiPingJia;
	private RelativeLayout mrl_PersonDJP;
	private TextView mtv_Personal_wdxxxx;
	private TextView mtv_Personal_qb;
	private TextView mtv_personal_Product;
	private TextView mtv_ybxs;
	private TextView mtv_qbxs;
	private TextView mtv_userId;
	/**
	 * Holds the JSONUtils instance; callBack reuses it to chain the flag 3 request after the
	 * profile reply.
	 */
	private JSONUtils jsonUtiles;
	/**
	 * Created only when KongApp holds a mobile number; OnMessageResponse reads its responseStatus,
	 * so that callback depends on this field having been set.
	 */
	private GetAccountModel getAccountModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal);
		initView();
		setLitener();
	}

	private void initView() {
	
		cli = (CircleImageView) findViewById(R.id.im_personal_user);
		orderRl = (RelativeLayout) findViewById(R.id.rl_My_dd);
		mrl_qiaobaos = (RelativeLayout) findViewById(R.id.rl_qiaobaos);
		mrl_DaiFukuan = (RelativeLayout) findViewById(R.id.rl_DaiFukuan);
		mrl_DaiShouHuo = (RelativeLayout) findViewById(R.id.rl_DaiShouHuo);
		mrl_DaiPingJia = (RelativeLayout) findViewById(R.id.rl_DaiPingJia);
		mrl_PersonDJP = (RelativeLayout) findViewById(R.id.rl_PersonDJP);
		mrl_Persona_data = (RelativeLayout) findViewById(R.id.rl_Persona_data);
		mrl_personal_break = (RelativeLayout) findViewById(R.id.rl_personal_break);
		mrl_personal_shoping = (RelativeLayout) findViewById(R.id.rl_personal_shoping);
		mrl_Customer_Center = (RelativeLayout) findViewById(R.id.rl_Customer_Center);
		mrl_Common_information = (RelativeLayout) findViewById(R.id.rl_Common_information);
		mrl_My_journey=(RelativeLayout) findViewById(R.id.rl_My_journey);
		mrl_Account_security=(RelativeLayout) findViewById(R.id.rl_Account_security);
		mrl_My_jfsc=(RelativeLayout) findViewById(R.id.rl_My_jfsc);
		mtv_personal_Product=(TextView) findViewById(R.id.tv_personal_Product);
		mtv_Personal_qb=(TextView) findViewById(R.id.tv_Personal_qb);
		mtv_userId=(TextView) findViewById(R.id.tv_userId);
		// The locally stored name is shown at once as a placeholder; callBack with flag 2 replaces
		// it with the server's value.
		mtv_userId.setText(UserInfo.name);
		mtv_ybxs=(TextView) findViewById(R.id.tv_ybxs);
		mtv_Personal_wdxxxx=(TextView) findViewById(R.id.tv_Personal_wdxxxx);
		mtv_qbxs=(TextView) findViewById(R.id.qbxs);
		UserInfo.SetHead(cli);
		jsonUtiles = JSONUtils.getInstance();
		// The user token is appended straight onto the URL, and flag 2 tells callBack that the
		// reply is the profile.
		jsonUtiles.getDataFromNet(ModleUrl.getUserData+UserInfo.userToken,CPersonal.this, 2);	
		SharedPreferences  sharedPreferences = getSharedPreferences("userInfo",MODE_PRIVATE); 
		// Reads the same "userInfo" preferences file that CSetUp writes to; if "count" was never
		// stored, the view shows 0.
		int count= sharedPreferences .getInt("count", 0);
		mtv_Personal_wdxxxx.setText(count+"");
		// When no mobile number is stored, the account lookup is skipped, getAccountModel stays
		// null and mtv_qbxs keeps its layout text.
		if(!KongApp.mobileNumber.equals("")){
			getAccountModel = new GetAccountModel(this);
			// Registering this activity as the listener is what routes the account reply into
			// OnMessageResponse.
			getAccountModel.addResponseListener(this);
			getAccountModel.getAccount(KongApp.mobileNumber, KongApp.authorization);
		}
	}
	
	/**
	 * Every view registered here needs a matching case in onClick; a view without one reaches
	 * default and does nothing.
	 */
	private void setLitener() {
		orderRl.setOnClickListener(this);
		mrl_Persona_data.setOnClickListener(this);
		mrl_Account_security.setOnClickListener(this);
		mrl_personal_break.setOnClickListener(this);
		mrl_personal_shoping.setOnClickListener(this);
		mrl_Customer_Center.setOnClickListener(this);
		mrl_My_journey.setOnClickListener(this);
		mrl_Common_information.setOnClickListener(this);
		cli.setOnClickListener(this);
		mtv_personal_Product.setOnClickListener(this);
		mrl_My_jfsc.setOnClickListener(this);
		mrl_qiaobaos.setOnClickListener(this);
		mrl_DaiFukuan.setOnClickListener(this);
		mrl_DaiShouHuo.setOnClickListener(this);
		mrl_DaiPingJia.setOnClickListener(this);
		mrl_PersonDJP.setOnClickListener(this);
		// The news-center row has no field, so it is looked up only here to attach the listener.
		findViewById(R.id.han_newsCenter_rl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_personal_break://点击返回按钮
			// The back row hands navigation to Intentto, the same call onKeyDown makes for the
			// hardware back key.
			Intentto in = new Intentto();
			in.intentto(CPersonal.this, CPersonal.this);
			break;
		case R.id.rl_personal_shoping://设置
            Intent iSetup=new Intent(CPersonal.this,CSetUp.class);
            startActivity(iSetup);
			break;
			case R.id.tv_personal_Product:
				Intent inYunBi = new Intent(CPersonal.this, YunBi_Activity.class);
				startActivity(inYunBi);
               break;
			case R.id.im_personal_user:
				// The avatar and the personal-data row both open the same CPerfectData screen.
				Intent inPerfectData = new Intent(CPersonal.this,CPerfectData.class);
				startActivity(inPerfectData);
					break;
			case R.id.rl_Persona_data://点击侧滑栏姓名，进入个人资料页面
				intent=new Intent(CPersonal.this,CPerfectData.class);
				startActivity(intent);
				break;
			case R.id.rl_My_journey://点击侧滑栏行程，进入我的行程
				Intent inMyway = new Intent(CPersonal.this,Myxingcheng_MainActivity.class);
				startActivity(inMyway);			
					break;
			case R.id.rl_My_dd://点击我的订单
				startActivity(new Intent(CPersonal.this, com.talbetor.order.OrderActivity.class));
				break;
			// These three order-status rows show the same fixed toast and do not open a screen.
			case R.id.rl_DaiFukuan:
				Toast.makeText(CPersonal.this, "\u6682\u672a\u5f00\u901a\uff0c\u656c\u8bf7\u671f\u5f85", 0).show();
				break;
			case R.id.rl_DaiShouHuo:
				Toast.makeText(CPersonal.this, "\u6682\u672a\u5f00\u901a\uff0c\u656c\u8bf7\u671f\u5f85", 0).show();
				break;
			case R.id.rl_DaiPingJia:
				Toast.makeText(CPersonal.this, "\u6682\u672a\u5f00\u901a\uff0c\u656c\u8bf7\u671f\u5f85", 0).show();
				break;
			case R.id.rl_qiaobaos:	//点击侧滑栏的乔宝
				Intent t = new Intent(CPersonal.this, B1_HomeActivity.class);
				startActivity(t);
				break;
			case R.id.rl_PersonDJP:
				Intent denji=new Intent(CPersonal.this,Dengjipai_MainActivity.class);
				startActivity(denji);
				break;
			case R.id.rl_My_jfsc://点击侧滑栏我的积分商场，进入积分商城
				Intent jiFenSell=new Intent(CPersonal.this,JiFenSellActivity.class);
				startActivity(jiFenSell);
				break;
			// 消息中心
			case R.id.han_newsCenter_rl:
				Intent newsintent = new Intent(CPersonal.this, NewsCenter.class);
				startActivity(newsintent);
				break;
			case R.id.rl_Common_information:
				Intent information= new Intent(CPersonal.this,CInformation.class);
				startActivity(information);
				break;
			case R.id.rl_Account_security:
				Intent intentUser= new Intent(CPersonal.this,CAccountSecurity.class);
				startActivity(intentUser);
				break;
			case R.id.rl_Customer_Center:
				Intent in_Custome=new Intent(CPersonal.this,Custome_Activity.class);
				in_Custome.setFlags(1);
				startActivity(in_Custome);
				
			default:
				break;
			}
		}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After Intentto runs, the key event still goes to super.onKeyDown, so the default back
		// handling also takes place.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		Intentto in = new Intentto();
		in.intentto(CPersonal.this,CPersonal.this);
		}
		return super.onKeyDown(keyCode, event);
	}

		@Override
		public void callBack(String jsonstr, int flag) {
			
			// The flag matches each reply to its request: 2 is the profile reply from initView,
			// and 3 is the follow-up request sent below.
			if(flag==2){
				System.out.println("\u4e2a\u4eba\u4e2d\u5fc3\u8d44\u6599\u83b7\u53d6"+jsonstr);
				try {
					JSONObject jsonObject=new JSONObject(jsonstr);
					JSONObject responseObject=jsonObject.getJSONObject("response");
					String name=responseObject.getString("name");
					// On Android, getString returns the text "null" for a JSON null, so a name the
					// server sends as null is replaced by a fixed label here.
					if(name.equals("null")){
						mtv_userId.setText("\u4e91\u7c89");
					}else{
						mtv_userId.setText(name);
					}
				
					// Because this call sits inside the try, a profile reply that fails to parse
					// or lacks "response" or "name" skips the flag 3 request, and the empty catch
					// hides the failure.
					jsonUtiles.getDataFromNet(ModleUrl.getYunBi+UserInfo.id,CPersonal.this,3);
				} catch (Exception e) {
				}
				
			}else if (flag==3) {
				System.out.println("\u5f53\u524d\u4e91\u5e01\uff1a"+jsonstr);
				
				try {
					JSONObject jsonObject=new JSONObject(jsonstr);
					// getString turns a numeric value into text, so a response of 120 is shown as
					// "120".
					String responseStr=jsonObject.getString("response");
					mtv_ybxs.setText(responseStr);
					
				} catch (Exception e) {
				}
			}
			
		}

		@Override
		public void OnMessageResponse(String url, JSONObject jo, String res)
				throws JSONException {
			// Only errorCode 0 updates the view; any other code leaves mtv_qbxs unchanged. The
			// amounts are read from KongApp.userInfo, not from jo.
			if(getAccountModel.responseStatus.errorCode == 0){
				Double ddd = KongApp.userInfo.user_money + KongApp.userInfo.give_money;
				// The pattern "#.##" keeps at most two decimals and drops trailing zeros. For
				// example, 12.5 + 3.256 = 15.756 is shown as "15.76", and 10.0 + 0.0 is shown as
				// "10".
				DecimalFormat df = new DecimalFormat("#.##");
				System.out.println("------>"+df.format(ddd));
				mtv_qbxs.setText(String.valueOf(df.format(ddd)));
			}
			
		}
		
		@Override
		protected  void onResume()
		{
			super.onResume();
		// Only logs here; nothing is requested again, so the data loaded in initView is not
		// refreshed when the user returns from a child screen.
		System.out.println("\u4e2a\u4eba\u4e2d\u5fc3-----onResume");
		}
}
