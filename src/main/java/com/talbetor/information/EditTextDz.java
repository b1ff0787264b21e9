/*
 * Collects a province, city and district and returns them to the caller, or leaves after marking
 * the address flow as backed out. Save copies the three trimmed fields into the launching intent
 * and finishes with result code 1. Back writes a marker to the "userInfo" preferences before
 * finishing.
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

import com.obraria.R;

/**
 * 编辑默认收货地址
 */
public class EditTextDz extends Activity implements View.OnClickListener {
	//返回按钮
	private RelativeLayout mrl_dizhi_break;
	//提交按钮
	private RelativeLayout mrl_dizhi_Save;
	//省编辑框
	private EditText med_dizhi_sheng;
	//市编辑框
	private EditText med_dizhi_shi;
	//区编辑框
	private EditText med_dizhi_qu;
	private ImageView mim_sheng;
	private ImageView mim_shi;
	private ImageView mim_qu;
	private Intent intent;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdiqu);
		intent = getIntent();
		initView();
	}
    private void initView(){
    	mrl_dizhi_Save=(RelativeLayout)findViewById(R.id.rl_dizhi_Save);
    	mrl_dizhi_break=(RelativeLayout)findViewById(R.id.rl_dizhi_break);
    	med_dizhi_sheng=(EditText)findViewById(R.id.ed_dizhi_sheng);
    	med_dizhi_shi=(EditText)findViewById(R.id.ed_dizhi_shi);
    	med_dizhi_qu=(EditText)findViewById(R.id.ed_dizhi_qu);
    	mrl_dizhi_Save.setOnClickListener(this);
    	mrl_dizhi_break.setOnClickListener(this);
    }
	//处理点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.rl_dizhi_break:
			//返回地址点击返回的标识
			sharedPreferences = getSharedPreferences("userInfo", 0);
			editor = sharedPreferences.edit();
			// commit writes synchronously, so the marker is stored before finish hands control
			// back to the previous screen.
			editor.putString("CommonAddress", "updataaddress");
			editor.commit();
           finish();
			break;
			//提交按钮
		case R.id.rl_dizhi_Save:
		   getDizhiDate();
			break;
		default:
			break;
		}
		
	}
	// 取出输入框中的值
	public void getDizhiDate() {

		// The fields are not checked, so a blank box comes back as an empty string.
		String sheng = med_dizhi_sheng.getText().toString().trim();
		String shi = med_dizhi_shi.getText().toString().trim();
		String qu = med_dizhi_qu.getText().toString().trim();

		// Reuses the launching intent, so any extras it arrived with are returned alongside the
		// three values.
		intent.putExtra("sheng", sheng);
		intent.putExtra("shi", shi);
		intent.putExtra("qu", qu);
		setResult(1, intent);
		finish();
	}
}
