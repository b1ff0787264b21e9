/*
 * An account security menu that only dispatches taps: one row opens the reset-password screen
 * (CRetriever), the other opens the change-password screen (CReset), the back image closes this
 * screen and the home image starts MainActivity. The screen makes no network calls and holds no
 * state beyond its view references.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obraria.R;
import com.talbetor.demo.MainActivity;
import com.talbetor.home.CReset;
import com.talbetor.home.CRetriever;

public class CAccountSecurity extends Activity implements View.OnClickListener {
	private RelativeLayout mrl_as_czpwd; // 重置密码
	private RelativeLayout mrl_as_xgpwd; // 修改密码
	private ImageView mim_gy_Break; // 向返回界面跳转
	private ImageView mim_gy_Home; // 向首页跳转

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_account_security);

		mrl_as_czpwd = (RelativeLayout) findViewById(R.id.rl_as_czpwd);
		mrl_as_xgpwd = (RelativeLayout) findViewById(R.id.rl_as_xgpwd);
		mim_gy_Break = (ImageView) findViewById(R.id.im_zhaq_Break);
		mim_gy_Home = (ImageView) findViewById(R.id.im_zhaq_Home);

		mrl_as_czpwd.setOnClickListener(this);
		mrl_as_xgpwd.setOnClickListener(this);
		mim_gy_Break.setOnClickListener(this);
		mim_gy_Home.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_zhaq_Break: // 返回
			// finish sets no result, so control simply returns to the activity below this one on
			// the back stack.
			CAccountSecurity.this.finish();
			break;
		case R.id.im_zhaq_Home: // 主页
			// The intent carries no flags, so MainActivity is started the way its manifest launch
			// mode decides, above this screen.
			Intent intents = new Intent(CAccountSecurity.this,
					MainActivity.class);
			startActivity(intents);
			break;
		case R.id.rl_as_czpwd: // 重置密码
			Intent intent = new Intent(CAccountSecurity.this,
					CRetriever.class);
			startActivity(intent);
			break;
		case R.id.rl_as_xgpwd: // 修改密码
			Intent inhmd = new Intent(CAccountSecurity.this, CReset.class);
			startActivity(inhmd);
			break;
		}
	}

}
