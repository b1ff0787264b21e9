/*
 * Renders the gap between two yyyy-MM-dd HH:mm:ss strings as hours-and-minutes text; null if
 * parsing fails.
 */
package com.talbetor.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringToDate {

	public String changetodate(String startStr, String endStr) {
		String time = null;
		try {
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d = sim.parse(startStr);
			Date d1 = sim.parse(endStr);
			long ss = d1.getTime() - d.getTime();
			int hour = (int) (ss / 1000 / 3600);
			// Minutes wrap at 60 while hours do not: 5400000 ms gives hour 1, min 30; leftover
			// seconds are dropped.
			long min = ss / 1000 / 60 % 60;
			time = hour + "小时" + min + "分钟";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;

	}

}
