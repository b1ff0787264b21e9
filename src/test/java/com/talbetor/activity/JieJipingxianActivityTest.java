package com.talbetor.activity;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.FlightRun;
import com.talbetor.info.AirCheck;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JieJipingxianActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    private static ListView list(Activity board) {
        // The flight rows live in the refreshable ListView inside the pull-to-refresh widget, not
        // in the widget itself.
        return ((com.handmark.pulltorefresh.library.PullToRefreshListView) board.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The flights the board shows, top to bottom. */
    private static List<AirCheck> rows(Activity board) {
        // The list adapter is a HeaderViewListAdapter because of the pull header and footer;
        // unwrapping it gives only the flight items, without the two extra positions.
        ListAdapter a = ((HeaderViewListAdapter) list(board).getAdapter()).getWrappedAdapter();
        List<AirCheck> rows = new ArrayList<AirCheck>();
        for (int i = 0; i < a.getCount(); i++) {
            rows.add((AirCheck) a.getItem(i));
        }
        return rows;
    }

    private static List<String> numbers(List<AirCheck> flights) {
        List<String> n = new ArrayList<String>();
        for (AirCheck f : flights) {
            n.add(f.getFlightNo());
        }
        return n;
    }

    /** A page of today's arrivals at HAK as the stand-in gives it. */
    private static List<AirCheck> page(int page, int manner) throws Exception {
        // manner 1 asks for the page after the current rows and manner 2 for the page before them,
        // matching how the pulls at 353 and 356 are checked.
        String json = FlightRun.get("http://api.flight-service.example:88/show.do?airport=HAK&page=" + page + "&status=ARR&manner=" + manner);
        return JSON.parseArray(new JSONObject(json).getJSONObject("response").getJSONArray("data").toString(), AirCheck.class);
    }

    /** Taps the pull label at the start or the end (as a pull does), then waits out the board's own delay. */
    private static void pull(Activity board, boolean end) throws Exception {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list(board).getAdapter();
        // In the wrapped adapter, position 0 is the header (pull down for earlier) and the last
        // position is the footer (pull up for later).
        a.getView(end ? a.getCount() - 1 : 0, null, list(board)).performClick();
        Thread.sleep(4500);
        // The sleep runs in real time; settle then lets queued main-thread work apply the loaded
        // rows.
        AppRun.settle();
    }

    @Test
    public void boardShowsTodaysArrivalsAndDepartures() {
        Activity board = FlightRun.open(FlightRun.home().get(), "接机屏显");
        assertEquals("海口美兰", ((TextView) board.findViewById(R.id.nowairport)).getText().toString());
        List<AirCheck> arrivals = rows(board);
        assertEquals(5, arrivals.size());
        for (AirCheck f : arrivals) {
            assertEquals("HAK", f.getFlightArrcode());
        }
        // Position 1 is clicked because position 0 is the header, so it is the first flight,
        // arrivals.get(0).
        list(board).performItemClick(list(board).getChildAt(1), 1, 1);
        Activity detail = AppRun.next(board);
        assertEquals(arrivals.get(0).getFlightNo(), ((TextView) detail.findViewById(R.id.hangkongnum)).getText().toString());

        // chugang switches the board from arrivals to departures; after the switch every row
        // departs from HAK.
        FlightRun.click(board.findViewById(R.id.chugang));
        assertEquals("到达", ((TextView) board.findViewById(R.id.deporarr)).getText().toString());
        for (AirCheck f : rows(board)) {
            assertEquals("HAK", f.getFlightDepcode());
        }
    }

    @Test
    public void pullingUpAddsLaterFlightsAndPullingDownEarlierOnes() throws Exception {
        Activity board = FlightRun.open(FlightRun.home().get(), "接机屏显");
        List<String> expected = numbers(page(1, 1));
        assertEquals(expected, numbers(rows(board)));
        pull(board, true);
        expected.addAll(numbers(page(2, 1)));
        assertEquals(expected, numbers(rows(board)));
        pull(board, false);
        // An earlier page is prepended in reverse: if it returns [A, B], the board becomes [B, A,
        // ...current rows].
        List<String> earlier = numbers(page(2, 2));
        Collections.reverse(earlier);
        expected.addAll(0, earlier);
        assertEquals(expected, numbers(rows(board)));
        assertTrue(expected.size() > 5);
        List<AirCheck> shown = rows(board);
        // After both pulls the rows must still run in non-decreasing planned arrival time,
        // compared as strings.
        for (int i = 1; i < shown.size(); i++) {
            assertTrue(shown.get(i - 1).getFlightArrtimePlanDate().compareTo(shown.get(i).getFlightArrtimePlanDate()) <= 0);
        }

        FlightRun.click(board.findViewById(R.id.chugang));
        // Switching to departures starts again from page 1, so the board drops back to five rows.
        assertTrue(StandIn.SEEN.get(StandIn.SEEN.size() - 1).contains("page=1&status=DEP"));
        assertEquals(5, rows(board).size());
    }
}
