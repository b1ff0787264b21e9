/*
 * Follows the trip list, opened from the personal centre, into its two detail screens. The row
 * decides which detail opens: row 0, a planned flight, opens HanBanXiangQingDJP_Activity, and row
 * 3, an ended trip, opens HangBanXiangQingYzxC_Activity. The planned flight is checked by its
 * fields and by the intents its two buttons start. The ended trip is checked by the picture screen
 * it opens for the same flight number.
 */
package com.talbetor.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.obraria.WebRun;
import com.talbetor.MallRun;
import com.talbetor.Trips;
import com.talbetor.activity.Dengjipai_MainActivity;
import com.talbetor.activity.Jixingintru_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HanBanXiangQingDJP_ActivityTest {

	/** A flight plan opens its boarding-pass detail, an ended trip the other detail with the flight's picture. */
	@Test
	public void opensThePlanAndTheEndedTripWithTheirFlights() throws Exception {
		Activity trips = Trips.fromPersonalCentre(R.id.rl_My_journey);
		ListView list = (ListView) trips.findViewById(R.id.lv_yijieshudexingcheng);
		ImageView logo = (ImageView) MallRun.row(list, 0).findViewById(R.id.im_hangkonggongsi);
		// The airline logo is set after the row is drawn, so the test waits until a BitmapDrawable
		// is present before asserting.
		WebRun.until(() -> logo.getDrawable() instanceof BitmapDrawable);
		assertTrue(logo.getDrawable() instanceof BitmapDrawable);

		Trips.click(list, 0);
		Activity plan = AppRun.next(trips);
		assertTrue(plan instanceof HanBanXiangQingDJP_Activity);
		assertEquals("HU7380", Trips.text(plan, R.id.tv_djp_hbh));
		assertEquals("计划", Trips.text(plan, R.id.tv_djp_flystate));
		assertEquals("北京首都", Trips.text(plan, R.id.tv_start_airport_djp));
		// The leading space is part of the expected text, so trimming the time in the screen would
		// fail this check.
		assertEquals(" 06:10", Trips.text(plan, R.id.tv_djp_jhqf));
		assertEquals("3小时45分钟", Trips.text(plan, R.id.tv_djp_fxsj));
		assertEquals("波音737-800", Trips.text(plan, R.id.tv_djp_jx));
		plan.findViewById(R.id.rl_showJX).performClick();
		Intent cabin = shadowOf(plan).getNextStartedActivity();
		assertEquals(Jixingintru_MainActivity.class.getName(), cabin.getComponent().getClassName());
		// The "jixing" extra carries the flight number, the same value as the screen's flight
		// field, and "depszm" carries the departure airport code.
		assertEquals("HU7380", cabin.getStringExtra("jixing"));
		assertEquals("PEK", cabin.getStringExtra("depszm"));
		plan.findViewById(R.id.btn_djp_break).performClick();
		// The boarding-pass button must start Dengjipai_MainActivity directly; no extras are
		// checked for it.
		assertEquals(Dengjipai_MainActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());

		Trips.click(list, 3);
		Activity ended = AppRun.next(trips);
		assertTrue(ended instanceof HangBanXiangQingYzxC_Activity);
		assertEquals("HU7181", Trips.text(ended, R.id.tv_hangkongnum_yzxc));
		assertEquals("到达", Trips.text(ended, R.id.flystate_yzxc));
		assertEquals("实际到达", Trips.text(ended, R.id.tv_ychange2));
		// The picture screen is reached from the ended trip's button and must show that trip's
		// flight number, not the planned one's.
		Activity picture = Trips.press(ended, R.id.btn_addinmyway_yzxc);
		assertEquals("HU7181", Trips.text(picture, R.id.tv_internet_flightno));
		// The picture is checked only after AppRun.settle has run, because it is not expected when
		// the screen first opens.
		AppRun.settle();
		assertTrue(((ImageView) picture.findViewById(R.id.im_internet_picture)).getDrawable() instanceof BitmapDrawable);
	}
}
