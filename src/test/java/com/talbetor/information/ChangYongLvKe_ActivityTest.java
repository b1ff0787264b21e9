/*
 * Robolectric tests of ChangYongLvKe_Activity, the frequent-passenger list. Passengers are added
 * through the list's footer, edited by tapping a row and deleted by a long press confirmed in a
 * dialog. The tv_zhu_guoji tab switches the list to international passengers. Setting "cylk" to
 * "order" in the "userInfo" preferences puts the screen in pick mode: rows can be selected, and
 * confirming writes the picks into the local passenger database, which FindPassenger.getlist reads
 * back. Trips and AppRun supply the navigation, typing and settling helpers, and Trips.call seeds
 * passengers on the server.
 */
package com.talbetor.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.Trips;
import com.talbetor.dao.FindPassenger;
import com.talbetor.dao.Pass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangYongLvKe_ActivityTest {

	static void addDomestic(Activity passengers, String name, String idcard) {
		// The list footer is the add entry; it opens the domestic form for the current tab.
		Trips.footer((ListView) passengers.findViewById(R.id.lv_cylxr)).performClick();
		Activity add = AppRun.next(passengers);
		Trips.type(add, R.id.ed_guonei_name, name);
		Trips.type(add, R.id.ed_guonei_idcrad, idcard);
		Trips.type(add, R.id.ed_guonei_phone, "13800138000");
		// rl_guonei_Home saves the form, and settle lets the save and the return to the list
		// complete.
		add.findViewById(R.id.rl_guonei_Home).performClick();
		AppRun.settle();
	}

	/** 常用旅客: domestic and international passengers are added, edited and deleted; picked ones go into passenger.db. */
	@Test
	public void addsEditsDeletesPassengersAndPicksThemForAnOrder() throws Exception {
		Activity passengers = Trips.fromInformation(R.id.rl_information_cylk);
		addDomestic(passengers, "张明", "460100199001011234");
		// Saving starts a fresh list screen, and the test goes on with that one.
		passengers = AppRun.next(passengers);
		ListView list = (ListView) passengers.findViewById(R.id.lv_cylxr);
		// A domestic row reads: name, age group, ID card number, then phone.
		assertEquals(Collections.singletonList("张明 (成人) 身份证： 460100199001011234 手机号：13800138000"), Trips.rows(list));
		Trips.click(list, 0);
		Activity edit = AppRun.next(passengers);
		// The edit screen reuses the add form under the title "修改乘机人".
		assertEquals("修改乘机人", Trips.text(edit, R.id.tv_lvke_gnState));
		Trips.type(edit, R.id.ed_guonei_name, "张小明");
		// press clicks and returns the screen that the save started, which is the refreshed list.
		passengers = Trips.press(edit, R.id.rl_guonei_Home);
		assertEquals("张小明 (成人) 身份证： 460100199001011234 手机号：13800138000", Trips.rows((ListView) passengers.findViewById(R.id.lv_cylxr)).get(0));

		passengers.findViewById(R.id.tv_zhu_guoji).performClick();
		AppRun.settle();
		Trips.footer((ListView) passengers.findViewById(R.id.lv_cylxr)).performClick();
		Activity abroad = AppRun.next(passengers);
		// The international form must not show "钱包" anywhere.
		assertFalse(AppRun.texts(abroad).contains("钱包"));
		Activity date = Trips.press(abroad, R.id.rl_guoji_date);
		Trips.type(date, R.id.ed_date, "19900101");
		date.findViewById(R.id.rl_data_Save).performClick();
		// The date screen's result is replayed on the form so its onActivityResult fills the birth
		// date field.
		shadowOf(abroad).receiveResult(shadowOf(abroad).getNextStartedActivityForResult().intent, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
		assertEquals("19900101", Trips.text(abroad, R.id.tv_guoji_csrq));
		Trips.type(abroad, R.id.ed_guoji_xing, "王芳");
		Trips.type(abroad, R.id.ed_guoji_mi, "WANG/FANG");
		Trips.type(abroad, R.id.ed_guoji_zjhm, "E12345678E12345678");
		Trips.type(abroad, R.id.ed_guoji_gj, "中国");
		Trips.type(abroad, R.id.ed_guoji_lxfs, "13600136000");
		passengers = Trips.press(abroad, R.id.rl_guoji_Home);
		passengers.findViewById(R.id.tv_zhu_guoji).performClick();
		AppRun.settle();
		list = (ListView) passengers.findViewById(R.id.lv_cylxr);
		// An international row reads: surname, given name, passport number, then phone.
		assertEquals(Collections.singletonList("王芳 WANG/FANG 护照: E12345678E12345678 手机号：13600136000"), Trips.rows(list));
		Trips.longPress(list, 0);
		Trips.answer("是否删除", true);
		// A new list screen is launched so that the check reads stored data, not the old adapter.
		passengers = AppRun.launch(ChangYongLvKe_Activity.class);
		passengers.findViewById(R.id.tv_zhu_guoji).performClick();
		AppRun.settle();
		assertEquals(0, Trips.rows((ListView) passengers.findViewById(R.id.lv_cylxr)).size());

		// the booking screen's call: the picked domestic passenger goes into passenger.db
		passengers.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("cylk", "order").commit();
		Activity pick = AppRun.launch(ChangYongLvKe_Activity.class);
		list = (ListView) pick.findViewById(R.id.lv_cylxr);
		// getView builds row 0 directly, and its selectpassenger control is clicked as a pick.
		list.getAdapter().getView(0, null, list).findViewById(R.id.selectpassenger).performClick();
		pick.findViewById(R.id.rl_cylxr_Home).performClick();
		// Confirming in order mode returns 11231, the code the booking screen waits for.
		assertEquals(11231, shadowOf(pick).getResultCode());
		List<Pass> picked = new FindPassenger().getlist();
		assertEquals(Arrays.asList("张小明 身份证 460100199001011234 (成人)"),
				Arrays.asList(picked.get(0).getName() + " " + picked.get(0).getCardtype() + " " + picked.get(0).getCardnumb() + " " + picked.get(0).getUserage()));
		assertEquals(1, picked.size());
	}

	/**
	 * In order mode at most three passengers are picked (a fourth pick drops the first), and a row
	 * shows its own passenger's age group when it is reused; an added passenger comes back to the list.
	 */
	@Test
	public void keepsAtMostThreePicksAndReturnsFromAnAddInOrderMode() throws Exception {
		Trips.loggedIn();
		for (String name : new String[] {"甲", "乙", "丙", "丁"}) {
			// Four passport holders are seeded, each with a distinct number built from "E0000000"
			// and its name's hash code. A fifth, with a 2015 ID card, is seeded after them.
			Trips.call("/userInfo/addInPassengers.do", "name", name, "telephone", "13800138000", "idtype", "护照", "idcard", "E0000000" + name.hashCode());
		}
		Trips.call("/userInfo/addInPassengers.do", "name", "童", "telephone", "13800138000", "idtype", "身份证", "idcard", "460100201501011234");
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("cylk", "order").commit();
		Activity pick = AppRun.launch(ChangYongLvKe_Activity.class);
		ListView list = (ListView) pick.findViewById(R.id.lv_cylxr);
		// Four picks are made, but only three are kept: the first, 甲, is dropped.
		for (int i = 0; i < 4; i++) {
			list.getAdapter().getView(i, null, list).findViewById(R.id.selectpassenger).performClick();
		}
		// The view built for row 4 is passed in as the recycled view for row 0. Row 0 must then
		// show its own "(成人)", not whatever row 4 set.
		View reused = list.getAdapter().getView(0, list.getAdapter().getView(4, null, list), list);
		assertEquals("(成人)", ((TextView) reused.findViewById(R.id.tv_gn_chengren)).getText().toString());
		pick.findViewById(R.id.rl_cylxr_Home).performClick();
		List<String> names = new ArrayList<String>();
		for (Pass p : new FindPassenger().getlist()) {
			names.add(p.getName());
		}
		Collections.sort(names);
		// Sorted by UTF-16 code, 丁 (U+4E01) comes before 丙 (U+4E19), which comes before 乙
		// (U+4E59).
		assertEquals(Arrays.asList("丁", "丙", "乙"), names);

		Activity passengers = AppRun.launch(ChangYongLvKe_Activity.class);
		passengers.findViewById(R.id.tv_zhu_guoji).performClick();
		AppRun.settle();
		Trips.footer((ListView) passengers.findViewById(R.id.lv_cylxr)).performClick();
		Intent adding = shadowOf(passengers).getNextStartedActivityForResult().intent;
		Activity abroad = AppRun.launch(adding);
		Trips.type(abroad, R.id.ed_guoji_xing, "王芳");
		Trips.type(abroad, R.id.ed_guoji_zjhm, "E12345678E12345678");
		Trips.type(abroad, R.id.ed_guoji_lxfs, "13600136000");
		abroad.findViewById(R.id.rl_guoji_Home).performClick();
		AppRun.settle();
		// A saved international passenger returns result 100112.
		assertEquals(100112, shadowOf(abroad).getResultCode());
		// Delivering 100112 makes the list reload, so the new passenger appears without reopening
		// the screen.
		shadowOf(passengers).receiveResult(adding, 100112, null);
		AppRun.settle();
		assertEquals(1, Trips.rows((ListView) passengers.findViewById(R.id.lv_cylxr)).size());
	}

	/** After a delete, tapping the row now on top edits the passenger it shows. */
	@Test
	public void editsTheRemainingPassengerAfterADelete() throws Exception {
		Trips.loggedIn();
		Trips.call("/userInfo/addInPassengers.do", "name", "张大", "telephone", "13800138000", "idtype", "身份证", "idcard", "460100199001011234");
		Trips.call("/userInfo/addInPassengers.do", "name", "李小", "telephone", "13800138000", "idtype", "身份证", "idcard", "460100199202025678");
		Activity passengers = AppRun.launch(ChangYongLvKe_Activity.class);
		ListView list = (ListView) passengers.findViewById(R.id.lv_cylxr);
		// The first row is deleted, so the second passenger moves to position 0.
		Trips.longPress(list, 0);
		Trips.answer("是否删除", true);
		Trips.click(list, 0);
		Activity edit = AppRun.next(passengers);
		// Tapping position 0 must open the passenger now shown there, 李小, not the deleted one.
		assertEquals("李小", Trips.text(edit, R.id.ed_guonei_name));
		assertEquals("460100199202025678", Trips.text(edit, R.id.ed_guonei_idcrad));
	}
}
