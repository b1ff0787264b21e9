/*
 * Tests the system message list and the unread badge on the home screen. The tests log in as the
 * seed user, who has two unread messages. Each message opened from the list is marked read, and
 * pausing and resuming the home screen makes it show the new count. A second test registers a
 * handler on StandIn for one complaint detail request to check how a reply with an empty answer
 * time is shown.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.FlightRun;
import com.talbetor.demo.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemNewsActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        FlightRun.login();
    }

    @After
    public void tearDown() {
        FlightRun.logout();
    }

    private static TextView badge(Activity home) {
        return (TextView) home.findViewById(R.id.rednew);
    }

    /** Opens a message of the list and comes back to it. */
    private static String read(ListView list, int row) {
        // The row is clicked with its own position as id; the opened message is read from the next
        // activity started by the list's activity.
        list.performItemClick(list.getChildAt(row), row, row);
        AppRun.settle();
        return AppRun.texts(AppRun.next((Activity) list.getContext()));
    }

    @Test
    public void messagesAreListedReadAndCountedOnTheHomeBadge() {
        ActivityController<MainActivity> home = FlightRun.home();
        assertEquals(View.VISIBLE, badge(home.get()).getVisibility());
        // The badge shows the unread count as text: 2 before anything is read.
        assertEquals("2", badge(home.get()).getText().toString());

        FlightRun.click(home.get().findViewById(R.id.newnewsll));
        Activity center = AppRun.next(home.get());
        FlightRun.click(center.findViewById(R.id.item_newscenter_ll));
        Activity system = AppRun.next(center);
        ListView list = (ListView) system.findViewById(R.id.news_sys_list);
        assertEquals(2, list.getCount());
        // An unread row shows its news_unread marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.news_unread).getVisibility());

        String detail = read(list, 0);
        assertTrue(detail, detail.contains("建议延长夜间餐饮营业时间") && detail.contains("二层餐饮区现营业至最后一班航班起飞"));
        // Pausing and resuming makes the home screen fetch the count again; settle lets that
        // update land before the badge is read.
        home.pause().resume();
        AppRun.settle();
        assertEquals("1", badge(home.get()).getText().toString());

        read(list, 1);
        home.pause().resume();
        AppRun.settle();
        // When nothing is unread the badge is hidden entirely rather than showing 0.
        assertEquals(View.GONE, badge(home.get()).getVisibility());
    }

    @Test
    public void aReplyWithoutAnAnswerTimeShowsItsDateAndAnEmptyAnswerTime() {
        // The handler answers the detail request with status 0 and an empty handtime, so the
        // screen must cope with a reply that has no answer time.
        StandIn.add("/complainApi/searchComsById.do", r -> StandIn.obj("response", StandIn.obj("complainid", 7, "content", "行李车不够用",
                "createdate", "2026-01-02 10:00:00", "status", 0, "handletype", 0, "handleres", "已收到", "handtime", "", "picaddr", "")));
        Activity detail = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), NewsCenterFannal_Acitivity.class).putExtra("id", 7));
        // Only the date part, the first ten characters of createdate, is shown.
        assertEquals("2026-01-02", ((TextView) detail.findViewById(R.id.creattime)).getText().toString());
        assertEquals("", ((TextView) detail.findViewById(R.id.fanhui_time)).getText().toString());
    }
}
