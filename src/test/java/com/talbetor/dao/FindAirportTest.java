/*
 * Checks FindAirport's lookups against the airport database: by city code, by a city label with or
 * without a bracketed code, and by listing one city's airports. One instance opens the database
 * and a second instance queries it, so the lookups rely on state the opening call leaves behind.
 * Results land both in the passed TextView and in static Constants fields.
 */
package com.talbetor.dao;

import android.content.Context;
import android.widget.TextView;

import com.talbetor.Utils.Constants;
import com.talbetor.info.NewAirport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FindAirportTest {

	/** The home opens the database; other instances (located city, booking) query it. */
	@Test
	public void findsAirportsByAmapCodeCityLabelAndCity() {
		Context context = RuntimeEnvironment.getApplication();
		new FindAirport().OpenCreateDB(context);
		FindAirport airports = new FindAirport();
		TextView name = new TextView(context);

		airports.findairport_citycode("010", name);
		assertEquals("北京首都", name.getText().toString());
		assertEquals("北京首都", Constants.AIRJJ);
		assertEquals("PEK", Constants.AIRAIR);
		// An unknown code and a null code must both leave the last match in Constants.AIRAIR
		// unchanged, rather than clearing it or throwing.
		airports.findairport_citycode("9999", name);
		airports.findairport_citycode(null, name);
		assertEquals("PEK", Constants.AIRAIR);

		airports.findairport_cityname2("上海(SHA)");
		assertEquals("SHA", Constants.ZONG);
		// A bare city name with no bracketed code still resolves to that city's code.
		airports.findairport_cityname2("西安");
		assertEquals("SIA", Constants.ZONG);
		airports.findairport_cityname2("珠海(ZUH)");
		assertEquals("ZUH", Constants.ZONG);

		List<String> beijing = new ArrayList<String>();
		for (NewAirport a : airports.getlist("北京")) {
			beijing.add(a.getAirportname());
		}
		// The order is part of the check: getlist must return the city's airports in exactly this
		// order.
		assertEquals(Arrays.asList("北京首都", "北京大兴"), beijing);
	}
}
