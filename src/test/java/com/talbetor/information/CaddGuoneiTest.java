/*
 * Tests for adding passengers to the frequent-passenger list. The first test checks ID number
 * validation and the adult or child label, which depends only on the birth year inside the ID. The
 * second test picks the passport type in a dialog and saves a short number. Trips.seen counts
 * requests to the add path, showing which attempts reached the server.
 */
package com.talbetor.information;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.Trips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaddGuoneiTest {

	/**
	 * Builds an 18-character ID from 6 digits, a birth year of this year minus age, and 8 more
	 * digits. card(12) and card(11) sit on either side of the adult threshold.
	 */
	private static String card(int age) {
		return "460100" + (Calendar.getInstance().get(Calendar.YEAR) - age) + "01011234";
	}

	/** An ID number must have 18 characters and the phone 11; from 12 years on (by birth year) a passenger is an adult. */
	@Test
	public void checksTheIdNumberAndTellsChildrenFromAdults() throws Exception {
		Trips.loggedIn();
		Activity passengers = AppRun.launch(ChangYongLvKe_Activity.class);
		ChangYongLvKe_ActivityTest.addDomestic(passengers, "张明", "46010019900101123");
		// This number has 17 characters, one short of the required 18.
		assertEquals("证件号格式错误", ShadowToast.getTextOfLatestToast());
		ChangYongLvKe_ActivityTest.addDomestic(passengers, "张明", "");
		assertEquals("证件号不能为空", ShadowToast.getTextOfLatestToast());
		// Neither rejected number produced an add request.
		assertEquals(0, Trips.seen("/addInPassengers.do"));

		ChangYongLvKe_ActivityTest.addDomestic(passengers, "张大", card(12));
		ChangYongLvKe_ActivityTest.addDomestic(passengers, "张小", card(11));
		// Relaunching reloads the list from the server.
		passengers = AppRun.launch(ChangYongLvKe_Activity.class);
		assertEquals(Arrays.asList("张大 (成人) 身份证： " + card(12) + " 手机号：13800138000", "张小 (儿童) 身份证： " + card(11) + " 手机号：13800138000"),
				Trips.rows((ListView) passengers.findViewById(R.id.lv_cylxr)));
	}

	/** With 护照 chosen, a passport number of any length is saved. */
	@Test
	public void savesAPassengerWithAPassportNumber() throws Exception {
		Trips.loggedIn();
		Activity passengers = AppRun.launch(ChangYongLvKe_Activity.class);
		Trips.footer((ListView) passengers.findViewById(R.id.lv_cylxr)).performClick();
		Activity add = AppRun.next(passengers);
		add.findViewById(R.id.rl_addUser_phone).performClick();
		AlertDialog type = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 is the passport type, as the saved row's 护照 label shows; the choice takes effect
		// only after the positive button is pressed.
		shadowOf(type).clickOnItem(1);
		type.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Trips.type(add, R.id.ed_guonei_name, "张明");
		Trips.type(add, R.id.ed_guonei_idcrad, "E12345678");
		Trips.type(add, R.id.ed_guonei_phone, "13800138000");
		passengers = Trips.press(add, R.id.rl_guonei_Home);
		// Exactly one add request was made: the nine-character passport number was accepted, where
		// an ID number would need 18 characters.
		assertEquals(1, Trips.seen("/addInPassengers.do"));
		assertEquals(Arrays.asList("张明 (成人) 护照： E12345678 手机号：13800138000"), Trips.rows((ListView) passengers.findViewById(R.id.lv_cylxr)));
	}
}
