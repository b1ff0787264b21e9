/*
 * Reads the system brightness setting but overrides only this activity's window, and the override
 * ends with the window or when setBrightness gets a negative value. Values map linearly: 255 gives
 * 1.0f, 128 about 0.502f, and 300 is capped to 1.0f.
 */
package com.seltalio.Framework.Utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of one window (0..255), so that a code on screen can be read by a scanner.
 * The system setting itself is left alone.
 */
public class BrightnessUtil {

	/** The system brightness, 0..255, or -1 when the system gives none (then the window follows the system). */
	public static int getScreenBrightness(Activity activity) {
		return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	/** Sets the brightness of the activity's window, 0..255; a negative value hands it back to the system. */
	public static void setBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
				: Math.min(brightness, 255) / 255f;
		activity.getWindow().setAttributes(lp);
	}
}
