/*
 * Lets the user pick a date and hands it back to the calling activity as formatted text. On each
 * date change, the picker's listener rebuilds a Calendar and formatter and attaches the button's
 * click handler. That handler writes the text into the launching intent, sets result code 33 and
 * finishes.
 */
package com.talbetor.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.obraria.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 时间选择
 */
public class DataTimePicker extends Activity {
	private Calendar calendar;
	private DatePicker datePicker;
	private SimpleDateFormat format;
	private Intent intent;
	private Button mbtn_date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datatimepicker);
		intent = getIntent();
		datePicker = (DatePicker) this.findViewById(R.id.dpPicker);
		mbtn_date = (Button) this.findViewById(R.id.btn_date);
		 // The month is zero-based here, as it is in Calendar, so the listener's values can be
		 // passed to Calendar.set unchanged.
		 datePicker.init(2013, 8, 20, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
			     calendar = Calendar.getInstance();         
			     calendar.set(year,monthOfYear,dayOfMonth);
			     // Only year, month and day are set on a fresh Calendar, so the hour and minute
			     // come from the moment of the last date change; for example, a change at 14:05
			     // produces text ending in "日  14:05".
			     format = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");               
			     // The handler is attached inside the change listener, so the button has no
			     // handler until the date has changed once, and each later change replaces it.
			     mbtn_date.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 System.out.println("format.format(calendar.getTime()):"+format.format(calendar.getTime()));
						 intent.putExtra("date", format.format(calendar.getTime()));
						 DataTimePicker.this.setResult(33, intent);
						 finish();
					}
				});      
			}
		});
	}
}
