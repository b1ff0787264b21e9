/*
 * Reads the search field when the go button is pressed, refuses empty input with a toast, and
 * otherwise replaces itself with the results screen. Back closes the screen. The right nav button
 * opens MainActivity and leaves this screen on the stack.
 */
package com.talbetor.airportcatering;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.demo.MainActivity;

/**
 * 机场餐饮/零售的搜索: the words typed go to SearchResults_Activity (extra "keyword").
 */
public class Search_Activity extends Activity implements View.OnClickListener {
	private EditText keyEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		keyEdit = (EditText) findViewById(R.id.mall_search_key);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.rl_right_nav).setOnClickListener(this);
		findViewById(R.id.mall_search_go).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_right_nav:
			startActivity(new Intent(this, MainActivity.class));
			break;
		case R.id.mall_search_go:
			// The input is trimmed, so text made only of spaces counts as empty.
			String key = keyEdit.getText().toString().trim();
			if (key.length() == 0) {
				Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(this, SearchResults_Activity.class);
			intent.putExtra("keyword", key);
			startActivity(intent);
			// Finishing after the start means back from the results screen skips this search
			// screen.
			finish();
			break;
		default:
			break;
		}
	}
}
