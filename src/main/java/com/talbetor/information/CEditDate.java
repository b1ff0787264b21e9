/*
 * Asks for a date as typed text and returns it to the caller on the launching intent, under "date"
 * with result code 33; the back control closes the screen without a result.
 */
package com.talbetor.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obraria.R;

public class CEditDate extends Activity implements View.OnClickListener {
	private RelativeLayout mrl_data_Save;
	private EditText med_data;
	private RelativeLayout mrl_data_break;
	private Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data);
		initView();
	}

	private void initView() {
		intent = getIntent();
		med_data = (EditText) findViewById(R.id.ed_date);

		mrl_data_Save = (RelativeLayout) findViewById(R.id.rl_data_Save);
		mrl_data_break = (RelativeLayout) findViewById(R.id.rl_data_break);

		mrl_data_Save.setOnClickListener(this);
		mrl_data_break.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_data_Save:
			String str = med_data.getText().toString().trim();
			// Only the trimmed length is checked, not the digits or their meaning: 7 or 9
			// characters show the toast and keep the screen open, while exactly 8 characters are
			// returned.
			if (str.length() != 8) {
				Toast.makeText(this, "日期格式不正确", Toast.LENGTH_SHORT).show();
				break;

			} else {
				// Reuses the intent that started this activity as the result data.
				intent.putExtra("date", str);
				setResult(33, intent);
				finish();
			}

			break;
		case R.id.rl_data_break:
			finish();
			break;
		}

	}

}
