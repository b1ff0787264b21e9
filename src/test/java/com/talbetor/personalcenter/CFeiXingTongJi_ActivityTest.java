/*
 * Opens the seed user's flight statistics from the trips screen and checks the trip counts, the
 * mileage shown on both screens, the most used airline with its logo, the most used airport with
 * its share and the ranking bar. The logo loads in the background and the bar fills step by step,
 * so both are waited for before their values are asserted.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.obraria.AppRun;
import com.obraria.R;
import com.obraria.WebRun;
import com.talbetor.Trips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CFeiXingTongJi_ActivityTest {

	/** The statistics of the seed user's trips: totals, the most used airlines and airports, the ranking bar. */
	@Test
	public void showsTotalsAirlinesAirportsAndRanking() throws Exception {
		Activity trips = Trips.fromPersonalCentre(R.id.rl_My_journey);
		Activity stats = Trips.press(trips, R.id.re_jipiao_left);
		assertEquals("4", Trips.text(stats, R.id.tv_fxtj_zfxcs));
		assertEquals("2", Trips.text(stats, R.id.tv_fxtj_wfxcs));
		// Total mileage must match the figure on the trips screen, not a fixed number.
		assertEquals(Trips.text(trips, R.id.tv_myjipiao_zfxlc), Trips.text(stats, R.id.tv_fxtj_zfxlc));
		assertEquals("海南航空", Trips.text(stats, R.id.tv_fxtj_hkgs_str));
		assertEquals("3", Trips.text(stats, R.id.tv_hkgs_ddjc));
		ImageView logo = (ImageView) stats.findViewById(R.id.im_fxtj_hkgs_str);
		// WebRun.until waits for the background load to set a bitmap on the logo.
		WebRun.until(() -> logo.getDrawable() instanceof BitmapDrawable);
		assertTrue(logo.getDrawable() instanceof BitmapDrawable);
		assertEquals("海口美兰", Trips.text(stats, R.id.tv_fxtj_qfjc_str));
		assertEquals("3", Trips.text(stats, R.id.tv_fxtj_ddjcs));
		assertEquals("100%", Trips.text(stats, R.id.tv_fxtj_bfb));
		NumberSeekBar bar = (NumberSeekBar) stats.findViewById(R.id.bar0);
		// Waits up to 200 rounds of 50 ms, ten seconds in all, idling the main looper each round
		// so posted bar steps run, and stops early once the bar reaches 100.
		for (int i = 0; i < 200 && bar.getProgress() < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(100, bar.getProgress());
		assertEquals("1", Trips.text(stats, R.id.tv_fxtj_mc));
	}
}
