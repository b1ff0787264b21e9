/*
 * Covers the home screen's airport-picker round trip on a real Robolectric activity lifecycle. The
 * home is paused and stopped while the picker is in front. The picker's result is then fed back
 * with receiveResult, and the home is restarted and resumed, as Android does when returning from
 * startActivityForResult. The expected flow count and weather differ from the default values
 * checked in CWelcomeTest, so they show that the pick took effect.
 */
package com.talbetor.demo;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.activity.Dingweiair_MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		// Marks the first run as done, so the home does not start its guide and the picker becomes
		// the next started activity.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
	}

	/** The airport picked from the location bar becomes the home's airport, and stays it. */
	@Test
	public void pickedAirportShowsItsFlowAndWeather() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
		AppRun.settle();
		MainActivity home = c.get();
		home.findViewById(R.id.shouyedingwei).performClick();
		Activity pick = AppRun.next(home);
		assertTrue(pick instanceof Dingweiair_MainActivity);
		c.pause().stop();
		ListView list = (ListView) pick.findViewById(R.id.dingweiair_list);
		// Tapping row 0 makes the picker set its result; a null view and id 0 are enough for
		// performItemClick.
		list.performItemClick(null, 0, 0);
		// receiveResult is given the picker's own Intent, so the result is delivered to the
		// request the home made.
		shadowOf(home).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		c.restart().resume();
		AppRun.settle();

		assertEquals("北京", ((TextView) home.findViewById(R.id.mylocation)).getText().toString());
		assertEquals("北京首都", ((TextView) home.findViewById(R.id.big_viewpager).findViewById(R.id.airport)).getText().toString());
		assertEquals("116", ((TextView) home.findViewById(R.id.jinggangnunm)).getText().toString());
		assertEquals("晴", ((TextView) home.findViewById(R.id.cityweather)).getText().toString());
		// The code saved under lastaircode is what keeps the pick for later starts.
		assertEquals("PEK", home.getSharedPreferences("lastcity", Context.MODE_PRIVATE).getString("lastaircode", ""));
	}
}
