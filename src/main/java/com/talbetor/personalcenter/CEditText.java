/*
 * Edits one profile field chosen by a numeric code read from the starting Intent's flags. The code
 * indexes TITLES, KEYS and a snapshot of UserInfo values to set the title, hint, starting text and
 * keyboard. On save, phone and e-mail input must pass the regex helpers. The trimmed text then
 * goes back with the code as result code and KEYS[code] as extra name.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.global.UserInfo;

import java.util.regex.Pattern;

/**
 * 修改个人资料的一项:启动时的flag说明修改哪一项
 * 1 姓名 2 昵称 5 手机号码 6 邮箱 7 身份证号
 * 保存时以flag作为resultCode返回,extra分别为 userName niCheng phone mail userId
 */
public class CEditText extends Activity implements View.OnClickListener {
	/**
	 * Indexed by the field code; empty slots at 0, 3 and 4 mark codes this screen does not handle.
	 */
	private static final String[] TITLES = { "", "姓名", "昵称", "", "", "手机号码", "邮箱", "身份证号" };
	private static final String[] KEYS = { "", "userName", "niCheng", "", "", "phone", "mail", "userId" };

	private int flag;
	private EditText med_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edittext);
		flag = getIntent().getFlags();
		// Rejects 0, 3, 4 and anything outside 1..7 before any array is indexed, so later lookups
		// with flag stay in bounds.
		if (flag < 1 || flag >= KEYS.length || KEYS[flag].equals("")) {
			finish();
			return;
		}
		med_edit = (EditText) findViewById(R.id.ed_edit_text);
		((TextView) findViewById(R.id.tv_edit_title)).setText(TITLES[flag]);
		med_edit.setHint("请输入" + TITLES[flag]);
		// Built in the same order as KEYS, so values[flag] is the current value of the field being
		// edited.
		String[] values = { "", UserInfo.name, UserInfo.nickname, "", "", UserInfo.mobileno, UserInfo.emailno,
				UserInfo.idcard };
		med_edit.setText(values[flag]);
		if (flag == 5) {
			med_edit.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (flag == 6) {
			med_edit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
		}
		((ImageView) findViewById(R.id.im_edit_Break)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_edit_ok)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.im_edit_Break:
			finish();
			break;
		case R.id.bt_edit_ok:
			String text = med_edit.getText().toString().trim();
			if (flag == 5 && !isMobileNO(text)) {
				Toast.makeText(this, "号码格式不正确", Toast.LENGTH_SHORT).show();
			} else if (flag == 6 && !isEmail(text)) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			} else {
				Intent data = new Intent();
				data.putExtra(KEYS[flag], text);
				setResult(flag, data);
				finish();
			}
			break;
		}
	}

	/** 手机号码:1开头的11位数字,第二位为3-9 */
	public static boolean isMobileNO(String mobiles) {
		// Example: 13812345678 matches; 12812345678 fails on the second digit, and ten digits fail
		// the length.
		return mobiles != null && Pattern.matches("^1[3-9]\\d{9}$", mobiles);
	}

	/** 邮箱:名称@域名.后缀 */
	public static boolean isEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", email);
	}
}
