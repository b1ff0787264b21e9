/*
 * Debounces taps with one shared static timestamp that only accepted taps move. It starts at
 * -INTERVAL, so the first call always passes.
 */
package com.seltalio.Framework.Utils;

import android.os.SystemClock;

public class CommonUtils {

	private static final long INTERVAL = 500;

	private static long lastClickTime = -INTERVAL;

	/**
	 * 防止连续点击：距上一次被接受的点击不足半秒时返回 true
	 */
	public static boolean isFastDoubleClick() {
		long time = SystemClock.uptimeMillis();
		long d = time - lastClickTime;
		if (0 < d && d < INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
