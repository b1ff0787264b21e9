/*
 * Checks the trip screen for the seed user after adding one more ticket through the server API.
 * The test counts flight plans and ended trips, reads the rows, and deletes one row with a swipe.
 * It then follows a flight through the API, reads and cancels it on the followed-flights tab, and
 * switches to the multi-leg tab. Later assertions depend on earlier ones, because the server's
 * data changes step by step.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.Trips;
import com.talbetor.personalcenter.CPersonal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Myxingcheng_MainActivityTest {

	/** The seed user's tickets and a flight added from the flight page: two flight plans, then the ended trips below the divider; a swipe deletes one. */
	@Test
	public void listsTicketsAndDeletesWithASwipeThenShowsAndUnfollowsFollowedFlights() throws Exception {
		Trips.loggedIn();
		// Today's date in yyyy-MM-dd is used for both added records, so the same string appears in
		// the later delete request.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The extra HU7006 ticket is added before the screen opens, so it is part of the first
		// load.
		Trips.call("/RouteController/addRoute.do", "userid", "1001", "FlightNo", "HU7006", "date", day, "type", "2");
		Activity personal = AppRun.launch(CPersonal.class);
		Activity trips = Trips.press(personal, R.id.rl_My_journey);
		// The two counters read 5 and 2 with the added ticket included; the swipe at 415 lowers
		// the second one to 1.
		assertEquals("5", Trips.text(trips, R.id.tv_myjipiao_zfxcs));
		assertEquals("2", Trips.text(trips, R.id.tv_myjipiao_wfxcs));
		ListView list = (ListView) trips.findViewById(R.id.lv_yijieshudexingcheng);
		// Row texts join the airline, number, route and state; the first ended trip also carries
		// the divider's text.
		assertEquals(Arrays.asList("海南航空 (HU7380) 北京首都 → 海口美兰 未使用", "中国国航 (CA1360) 海口美兰 → 北京首都 未使用",
				"以下为已结束的行程 南方航空 (CZ6712) 广州白云 → 海口美兰 待验证", "海南航空 (HU7181) 海口美兰 → 北京首都 已使用",
				"东方航空 (MU5333) 上海虹桥 → 海口美兰 已使用", "海南航空 (HU7005) 海口美兰 → 成都双流 待审核",
				"海南航空 (HU7006) 成都双流 → 海口美兰 待验证"), Trips.rows(list));

		Trips.swipeDelete(list, 1);
		assertEquals(6, Trips.rows(list).size());
		// A fresh launch still shows one fewer plan, so the swipe deleted the ticket on the server
		// and not only from the adapter.
		Activity again = AppRun.launch(Myxingcheng_MainActivity.class);
		assertEquals("1", Trips.text(again, R.id.tv_myjipiao_wfxcs));
		assertEquals("海南航空 (HU7380) 北京首都 → 海口美兰 未使用", Trips.rows((ListView) again.findViewById(R.id.lv_yijieshudexingcheng)).get(0));

		// The follow is added through the API after the screen is loaded; the wangfan tab loads it
		// when it is shown.
		Trips.call("/onTheFlight/addOnThe.do", "userid", "1001", "FlightNo", "HU7181", "date", day, "arr", "PEK", "dep", "HAK");
		trips.findViewById(R.id.wangfan).performClick();
		AppRun.settle();
		ListView followed = (ListView) trips.findViewById(R.id.guanzhuhangban);
		assertEquals(1, followed.getAdapter().getCount());
		// The long-click listener is called directly with a null view, so it must only use the
		// position.
		followed.getOnItemLongClickListener().onItemLongClick(followed, null, 0, 0);
		Trips.answer("是否取消该航班?", true);
		assertEquals(0, followed.getAdapter().getCount());
		// Cancelling the follow sends exactly one delete request, with the same user, flight and
		// day used to add it.
		assertEquals(1, Trips.seen("/onTheFlight/deleteOnTheFlight.do?userid=1001&FlightNo=HU7181&date=" + day));

		trips.findViewById(R.id.duocheng).performClick();
		AppRun.settle();
		assertTrue(((FragmentActivity) trips).getSupportFragmentManager().findFragmentById(R.id.xiatianfragment2) instanceof com.talbetor.fragment.Fragment_hangxian);
		// The multi-leg tab's fragment is attached but has no view.
		assertNull(((FragmentActivity) trips).getSupportFragmentManager().findFragmentById(R.id.xiatianfragment2).getView());
	}
}
