/*
 * Adds a no-argument setRefreshTime that formats the current local time as month-day and
 * hour:minute (MM-dd HH:mm) and passes it to XListView's setRefreshTime(String).
 */
package com.seltalio.Framework.view;

import android.content.Context;
import android.util.AttributeSet;

import com.external.maxwin.view.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The framework's pull-to-refresh list: an XListView that stamps its refreshes with the time.
 */
public class MyListView extends XListView {

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the current time as the time of the last refresh. */
	public void setRefreshTime() {
		setRefreshTime(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
	}
}
