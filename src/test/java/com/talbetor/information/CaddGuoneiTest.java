package com.talbetor.information;

import android.app.Activity;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.Trips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CaddGuoneiTest {

	private static String card(int age) {
		return "460100" + (Calendar.getInstance().get(Calendar.YEAR) - age) + "01011234";
	}

	/** An ID number must have 18 characters and the phone 11; from 12 years on (by birth year) a passenger is an adult. */
	@Test
	public void checksTheIdNumberAndTellsChildrenFromAdults() throws Exception {
		Trips.loggedIn();
		Activity passengers = AppRun.launch(ChangYongLvKe_Activity.class);
		ChangYongLvKe_ActivityTest.addDomestic(passengers, "张明", "46010019900101123");
		assertEquals("证件号格式错误", ShadowToast.getTextOfLatestToast());
		ChangYongLvKe_ActivityTest.addDomestic(passengers, "张明", "");
		assertEquals("证件号不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, Trips.seen("/addInPassengers.do"));

		ChangYongLvKe_ActivityTest.addDomestic(passengers, "张大", card(12));
		ChangYongLvKe_ActivityTest.addDomestic(passengers, "张小", card(11));
		passengers = AppRun.launch(ChangYongLvKe_Activity.class);
		assertEquals(Arrays.asList("张大 (成人) 身份证： " + card(12) + " 手机号：13800138000", "张小 (儿童) 身份证： " + card(11) + " 手机号：13800138000"),
				Trips.rows((ListView) passengers.findViewById(R.id.lv_cylxr)));
	}
}
