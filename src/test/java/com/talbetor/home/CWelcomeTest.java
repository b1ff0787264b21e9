/*
 * Follows a first start from the launcher activity to the home screen. The splash is moved on with
 * AppRun.advance instead of being waited on. The first home then starts the guide, and skipping
 * the guide starts a second home that starts nothing further. The flow counts and weather checked
 * are those the home shows when no airport has been picked.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.activity.GuideActivity;
import com.talbetor.demo.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CWelcomeTest {

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	/** First start: splash, the guide once, then the home with the default airport's flow and weather. */
	@Test
	public void launcherLeadsThroughTheGuideToTheHome() {
		// Confirms CWelcome is declared as a launcher before launching it by class name.
		assertTrue(AppRun.launchers().contains(CWelcome.class.getName()));
		Activity welcome = AppRun.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), CWelcome.class.getName()));
		// Moves the clock forward 3000 ms so the splash's delayed step runs.
		AppRun.advance(3000);
		Activity first = AppRun.next(welcome);
		assertTrue(first instanceof MainActivity);
		Activity guide = AppRun.next(first);
		assertTrue(guide instanceof GuideActivity);

		guide.findViewById(R.id.guide_skip).performClick();
		Activity home = AppRun.next(guide);
		assertTrue(home instanceof MainActivity);
		// Nothing further is started, so the guide is shown only once.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("168", ((TextView) home.findViewById(R.id.jinggangnunm)).getText().toString());
		assertEquals("155", ((TextView) home.findViewById(R.id.chugangnum)).getText().toString());
		assertEquals("雾", ((TextView) home.findViewById(R.id.cityweather)).getText().toString());
	}
}
