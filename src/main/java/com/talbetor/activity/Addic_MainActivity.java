/*
 * Collects a name and a number in two text fields and passes them as the extras name and zjnum to
 * Zhengjianshangchuan_MainActivity. The launching intent's flags pick one of three titles and are
 * carried over to the next intent, so the value chosen upstream travels on.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;

public class Addic_MainActivity extends Activity {
	private EditText editText, editText2;
	private int flag;
	private TextView textView;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addic__main);
		this.textView = (TextView) this.findViewById(R.id.idtitle);
		this.editText = (EditText) this.findViewById(R.id.zhengjianxingming);
		this.editText2 = (EditText) this.findViewById(R.id.zhengjianhao);

		intent = this.getIntent();
		// Flags other than 1, 2 or 3 leave the layout's title unchanged.
		flag = intent.getFlags();

		if (flag == 1) {
			textView.setText("添加身份证");
		} else if (flag == 2) {
			textView.setText("添加护照");
		} else if (flag == 3) {
			textView.setText("添加其他证件");
		}

		findViewById(R.id.nextstep).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The number must be longer than 10 characters, so an 11-character entry passes
				// and a 10-character one does not; failing either check shows a toast.
				if (editText.getText().toString().length() > 0
						&& editText2.getText().toString().length() > 10) {
					intent = new Intent(Addic_MainActivity.this,
							Zhengjianshangchuan_MainActivity.class);
					intent.putExtra("name", editText.getText().toString());
					intent.putExtra("zjnum", editText2.getText().toString());
					// addFlags ORs into the fresh intent's zero flags, so the new intent's flags
					// equal flag.
					intent.addFlags(flag);
					startActivity(intent);
				} else {
					Toast.makeText(Addic_MainActivity.this, "请填入正确信息",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		findViewById(R.id.yuding_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}
}
