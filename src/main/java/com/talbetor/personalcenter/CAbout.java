/*
 * An about screen: on creation it requests one JSON record from a fixed service URL and keeps
 * three strings from its "response" object, which are a statement text, a service phone number and
 * a WeChat image address. Later taps hand these on, as the number in a dial intent and the other
 * two as extras to other screens. All taps go through one onClick switch keyed by view id. Until
 * callBack has stored the strings, the fields hold null.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.activity.GuideActivity_neibu;
import com.talbetor.activity.Wechat_MainActivity;
import com.talbetor.activity.Xieyi_MainActivity;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CAbout extends Activity implements View.OnClickListener, JSONUtils.JsonCallBack{

	private  String url = "http://api.travelhub.example:88/aboutTheAirport/getservicetel.do"; 
	private JSONUtils jsonUtils;
	private ImageView mim_gy_Home;// 向首页跳转
	private RelativeLayout mrl_guanyu_break;// 退回到设置界面
	private RelativeLayout xinggongneng ,wechat,abouttel,tellyou;
	private String tel;
	private String xieyi,weixinurl;
	private Button button;
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws if a
		// window feature is requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guanyu);	
		jsonUtils = JSONUtils.getInstance();
		// The number 478 tags this request, and callBack drops any reply with a different flag, so
		// the two values must change together.
		jsonUtils.getDataFromNet(url, this, 478);
		initView();
		// setLitener must run after initView, because it calls setOnClickListener on the views
		// that initView looks up.
		setLitener();
	}

	private void initView() {
		mim_gy_Home = (ImageView) findViewById(R.id.im_gy_Home);
		mrl_guanyu_break = (RelativeLayout) findViewById(R.id.rl_guanyu_break);
		xinggongneng = (RelativeLayout) findViewById(R.id.xingongneng);
		wechat = (RelativeLayout) findViewById(R.id.wechat);
		abouttel = (RelativeLayout) findViewById(R.id.abouttel);
		tellyou = (RelativeLayout) findViewById(R.id.tellyou);
		button  = (Button)findViewById(R.id.update);
	}

	private void setLitener() {
		mim_gy_Home.setOnClickListener(this);
		mrl_guanyu_break.setOnClickListener(this);
		xinggongneng.setOnClickListener(this);
		wechat.setOnClickListener(this);
		abouttel.setOnClickListener(this);
		tellyou.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_gy_Home:
			Intent intent = new Intent(CAbout.this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_guanyu_break:
			CAbout.this.finish();// 退回到设置界面
			break;
		case R.id.rl_guanyu_Home:
			Intent ingyHome = new Intent(CAbout.this, MainActivity.class);
			startActivity(ingyHome);
			break;
		case R.id.xingongneng:
			Intent intent1 = new Intent(CAbout.this, GuideActivity_neibu.class);
			startActivity(intent1);
			break;
		case R.id.wechat:
			Intent intent2 = new Intent(CAbout.this, Wechat_MainActivity.class);
			intent2.putExtra("img", weixinurl);
			startActivity(intent2);
			break;
		case R.id.abouttel:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call,
			// so no call permission is involved.
			Intent telintent =new Intent(android.content.Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
			startActivity(telintent);
			break;
		case R.id.tellyou:
			Intent tellu =new Intent(this, Xieyi_MainActivity.class);
			tellu.putExtra("xieyi", xieyi);
			startActivity(tellu);
			break;
		case R.id.update:
			jsonUtils = JSONUtils.getInstance();
			// The update button makes no version request; it only shows this fixed message.
			Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		if (flag == 478) {
			try {
				JSONObject jsonObject2 = new JSONObject(jsonstr);
				// The reply is expected to look like
				// {"response":{"statement","servicetel","weixin"}}. getString throws JSONException
				// for a missing key, so the keys read before it keep their new values and the
				// later ones stay as they were. For example, a missing "weixin" leaves xieyi and
				// tel set and weixinurl unchanged.
				JSONObject jsonObject = jsonObject2.getJSONObject("response");
				xieyi = jsonObject.getString("statement");
				tel = jsonObject.getString("servicetel");
				weixinurl = jsonObject.getString("weixin");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
