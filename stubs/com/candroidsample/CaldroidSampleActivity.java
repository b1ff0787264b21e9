/*
 * Stand-in for the Caldroid calendar picker sample (com.candroidsample, not on Maven Central): a
 * month calendar from today on; the day tapped goes back as the extra "datestr" ("yyyy-M-dd",
 * the form of the callers' own getdate()) with result code 821 when the intent's flags say 760
 * (a return date), else 820 (flags 759, 761, 0x2f7: a departure date).
 */
package com.candroidsample;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaldroidSampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setText("选择日期");
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 24, 0, 24);
		root.addView(title);
		CalendarView calendar = new CalendarView(this);
		calendar.setMinDate(System.currentTimeMillis() - 1000);
		root.addView(calendar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(root);
		calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			@Override
			public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
				pick(year, month + 1, day);
			}
		});
	}

	/** Returns the date (month 1-12) to the caller. */
	void pick(int year, int month, int day) {
		int flags = getIntent().getFlags() & 0x3ff;
		Intent data = new Intent().putExtra("datestr", year + "-" + month + "-" + (day < 10 ? "0" : "") + day);
		setResult(flags == 760 ? 821 : 820, data);
		finish();
	}
}
