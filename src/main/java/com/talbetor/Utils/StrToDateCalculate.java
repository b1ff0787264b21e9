/*
 * Turns three yyyy-MM-dd HH:mm:ss strings and the current clock into one rounded ratio; an
 * unparsable string leaves the result 0.
 */
package com.talbetor.Utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StrToDateCalculate {

	public int Calculate(String sjqf, String jhqf, String jhdd) {
		System.out.println("sjqf" + sjqf + "jhqf" + jhqf + "jhdd" + jhdd);
		int i = 0;
		SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();

		SimpleDateFormat d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formatting then reparsing now drops milliseconds, so all four times are whole seconds.
		String s = d1.format(d);
		try {
			Date sj = sim.parse(sjqf);
			Date jqf = sim.parse(jhqf);
			Date jdd = sim.parse(jhdd);
			// Example: plan 10:00–12:00, start 11:00, now 12:00 gives 7200000/3600000, so 2.
			Date time = sim.parse(s);
			// ratio of the planned duration to the time elapsed since the actual start
			i = Math.round((float) (jdd.getTime() - jqf.getTime())
					/ (float) (time.getTime() - sj.getTime()));
			Log.e("", "你的I:" + i);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return i;

	}

}
