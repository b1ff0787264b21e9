/*
 * Robolectric tests that drive the flight search screen end to end against the local StandIn
 * server. Each test starts the server and logs in first, then logs out afterwards, so every test
 * begins as the same seed user (user id 1001 in the expected requests). A search fills the number
 * field and clicks the search button through query. The test then follows the chain of started
 * screens with AppRun.next: result list, detail page and later screens. Assertions check both the
 * text on screen and the request paths recorded in StandIn.SEEN, which is how a test sees what the
 * app sent.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.candroidsample.CaldroidSampleActivity;
import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.FlightRun;
import com.talbetor.Utils.Constants;
import com.talbetor.global.UserInfo;
import com.talbetor.info.AirCheck;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChaxunMainActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        FlightRun.login();
    }

    @After
    public void tearDown() {
        // Pairs with the login in setUp, so no test inherits a session left by the previous one.
        FlightRun.logout();
    }

    private static Activity search() {
        return searchScreen().get();
    }

    /**
     * Returns the controller rather than the activity so that pickCity can pause and resume the
     * same screen around a delivered result.
     */
    private static ActivityController<? extends Activity> searchScreen() {
        return FlightRun.openScreen(FlightRun.home().get(), "航班查询");
    }

    /**
     * Only fills the field and clicks; it does not wait for or return the next screen, so callers
     * fetch that themselves with AppRun.next or check a toast instead.
     */
    private static void query(Activity chaxun, String fnum) {
        ((EditText) chaxun.findViewById(R.id.ed_hangban)).setText(fnum);
        FlightRun.click(chaxun.findViewById(R.id.button_ccccc));
    }

    @Test
    public void flightNumberLeadsToDetailFollowAndCabin() throws Exception {
        Activity chaxun = search();
        query(chaxun, "hu7181");
        Activity result = AppRun.next(chaxun);
        ListView rows = (ListView) result.findViewById(R.id.chaxunresult);
        // A single flight number must produce exactly one result row, which makes the click on
        // child 0 below unambiguous.
        assertEquals(1, rows.getCount());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppRun.next(result);
        AppRun.settle();
        String shown = AppRun.texts(detail);
        assertTrue(shown, shown.contains("HU7181") && shown.contains("海口美兰") && shown.contains("北京首都"));
        // Checks that the detail page's exfly view shows HU7380 for the HU7181 result.
        assertEquals("HU7380", ((TextView) detail.findViewById(R.id.exfly)).getText().toString());

        // The first click on addinmyway both registers the follow with the server (checked at 83
        // by reading the user's follow list) and opens a prompt offering to go to the trip screen.
        FlightRun.click(detail.findViewById(R.id.addinmyway));
        Dialog prompt = FlightRun.dialogWith(R.id.gotoadd);
        assertTrue(FlightRun.get("http://api.flight-service.example:88/onTheFlight/selectOnThe.do?userid=1001").contains("\"FlightNo\":\"HU7181\""));
        FlightRun.click(prompt.findViewById(R.id.gotoadd));
        assertEquals(Myxingcheng_MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // A second click on the same flight must not follow it again; it only shows the
        // already-followed toast.
        FlightRun.click(detail.findViewById(R.id.addinmyway));
        assertEquals("您已关注此航班", ShadowToast.getTextOfLatestToast());

        FlightRun.click(detail.findViewById(R.id.intru));
        Activity cabin = AppRun.next(detail);
        String type = ((TextView) detail.findViewById(R.id.flighttype)).getText().toString();
        // The expected cabin image address is built from whatever flighttype the detail page
        // shows, so the test does not hard-code the aircraft type.
        assertEquals("http://api.flights.example:88/api/link.do?url=cabin/" + type + ".png", FlightRun.page(cabin));
    }

    @Test
    public void aFlightFoundFromAddTripGoesIntoTheFlightRecord() throws Exception {
        // Entering the search through the add-trip screen's shoudongtianjia button changes what
        // the detail page's add button does, as the label check at 106 shows.
        Activity add = AppRun.launch(Addxingcheng_MainActivity.class);
        FlightRun.click(add.findViewById(R.id.shoudongtianjia));
        Activity chaxun = AppRun.next(add);
        query(chaxun, "MU5334");
        Activity result = AppRun.next(chaxun);
        ListView rows = (ListView) result.findViewById(R.id.chaxunresult);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppRun.next(result);
        Button add2 = (Button) detail.findViewById(R.id.addinmyway);
        assertEquals("添加到我的飞行记录", add2.getText().toString());
        FlightRun.click(add2);
        FlightRun.dialogWith(R.id.jilu_done);
        // The jump to the trip screen comes only after the dialog, so the clock is moved 2000 ms
        // before looking for the started activity.
        AppRun.advance(2000);
        assertEquals(Myxingcheng_MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Both the planned and the finished route lists are fetched and joined, so the check holds
        // whichever list the added flight lands in.
        String trips = FlightRun.get("http://api.example:88/userRoute/getFlightPlan.do?token=" + UserInfo.userToken)
                + FlightRun.get("http://api.example:88/userRoute/getFinishRoute.do?token=" + UserInfo.userToken);
        assertTrue(trips, trips.contains("\"FlightNo\":\"MU5334\""));
    }

    @Test
    public void flightNumberIsAskedForAndAnUnknownOneIsReported() {
        Activity chaxun = search();
        query(chaxun, "");
        assertEquals("请输入您查询的航班号", ShadowToast.getTextOfLatestToast());
        // An empty number is rejected on the device: only the toast appears and no request to the
        // flight query path is ever sent.
        assertFalse(StandIn.SEEN.toString().contains("/flight.do"));
        query(chaxun, "XX9999");
        assertEquals("无该航班信息", ShadowToast.getTextOfLatestToast());
        // An unknown number produces a toast and no result screen is started.
        assertNull(shadowOf(chaxun).getNextStartedActivity());
    }

    /** Picks a city in the picker that the label opens; returns it to the search as the picker does. */
    private static void pickCity(ActivityController<? extends Activity> screen, int label, String typed, String city, int flags) {
        Activity chaxun = screen.get();
        FlightRun.click(chaxun.findViewById(label));
        ShadowActivity.IntentForResult asked = shadowOf(chaxun).getNextStartedActivityForResult();
        // The picker's flags tell which end is being chosen: 1 for departure and 2 for arrival,
        // the same values that select the label checked at 142.
        assertEquals(flags, asked.intent.getFlags());
        Activity picker = AppRun.launch(asked.intent);
        ((EditText) picker.findViewById(R.id.dingwei_search)).setText(typed);
        ListView list = (ListView) picker.findViewById(R.id.dingwei_list);
        // The typed filter must leave exactly one city, so the click on child 0 picks the expected
        // one.
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // The result is delivered between pause and resume to match the real lifecycle, where the
        // search screen gets its result while paused and then resumes.
        screen.pause();
        shadowOf(chaxun).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        screen.resume();
        assertEquals(city, ((TextView) chaxun.findViewById(flags == 1 ? R.id.start1_city : R.id.arrive1_city)).getText().toString());
    }

    @Test
    public void routeSearchTakesThePickedCitiesAndKeepsThem() {
        ActivityController<? extends Activity> screen = searchScreen();
        Activity chaxun = screen.get();
        // city_tx switches the search from flight number to route, so the search button then sends
        // the two picked cities instead of a number.
        FlightRun.click(chaxun.findViewById(R.id.city_tx));
        pickCity(screen, R.id.startlaylout, "sha", "上海(SHA)", 1);
        pickCity(screen, R.id.arrivelayout, "海口", "海口(HAK)", 2);
        FlightRun.click(chaxun.findViewById(R.id.button_ccccc));
        // The request carries the three-letter codes taken from the picked labels: "上海(SHA)"
        // becomes depcity=SHA and "海口(HAK)" becomes arrcity=HAK.
        assertTrue(StandIn.SEEN.toString().contains("/flight.do?depcity=SHA&arrcity=HAK&date="));
        Activity result = AppRun.next(chaxun);
        assertEquals("上海", ((TextView) result.findViewById(R.id.result2_start)).getText().toString());
        String rows = AppRun.texts(result);
        assertTrue(rows, rows.contains("MU5333") && rows.contains("MU5336") && !rows.contains("HU7181"));

        // A freshly opened search screen still shows both picked cities, so the choice must be
        // stored somewhere that outlives the first screen.
        Activity again = search();
        assertEquals("上海(SHA)", ((TextView) again.findViewById(R.id.start1_city)).getText().toString());
        assertEquals("海口(HAK)", ((TextView) again.findViewById(R.id.arrive1_city)).getText().toString());
    }

    @Test
    public void theCalendarsDateIsTheQueryDate() throws Exception {
        Activity chaxun = search();
        FlightRun.click(chaxun.findViewById(R.id.riqi_ll));
        ShadowActivity.IntentForResult asked = shadowOf(chaxun).getNextStartedActivityForResult();
        // The request code and flags are checked as exact values; the search screen must send
        // these numbers for the calendar to be accepted here.
        assertEquals(357, asked.requestCode);
        assertEquals(759, asked.intent.getFlags());
        Activity picker = AppRun.launch(asked.intent);
        // pick is not public on the calendar activity, so it is reached by reflection to choose a
        // date without driving the calendar view.
        Method pick = CaldroidSampleActivity.class.getDeclaredMethod("pick", int.class, int.class, int.class);
        pick.setAccessible(true);
        pick.invoke(picker, 2027, 3, 5);
        assertEquals(820, shadowOf(picker).getResultCode());
        Intent data = shadowOf(picker).getResultIntent();
        shadowOf(chaxun).receiveResult(asked.intent, 820, data);
        // Picking year 2027, month 3, day 5 gives "2027-3-05": the month is written without
        // padding and the day with a leading zero.
        assertEquals("2027-3-05", ((EditText) chaxun.findViewById(R.id.ed_data)).getText().toString());
        query(chaxun, "CA1359");
        // The picked date goes into the query unchanged next to the flight number.
        assertTrue(StandIn.SEEN.toString().contains("fnum=CA1359&date=2027-3-05"));
        assertTrue(AppRun.texts(AppRun.next(chaxun)).contains("CA1359"));
    }

    @Test
    public void aFailedQueryGivesTheSearchBack() {
        Activity chaxun = search();
        String url = Constants.AIR_CHEACK;
        // Pointing the static query address at a missing path makes the query fail; the finally
        // block restores it so later tests in the same process still reach the flight path.
        Constants.AIR_CHEACK = url.replace("/flight.do", "/no-flight.do");
        try {
            query(chaxun, "HU7181");
        } finally {
            Constants.AIR_CHEACK = url;
        }
        // After a failed query the search button is visible again, so the user can retry.
        assertEquals(View.VISIBLE, chaxun.findViewById(R.id.button_ccccc).getVisibility());
        assertEquals("无该航班信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followSendsTheFlightsOwnDateAfterAnotherSearch() {
        Activity chaxun = search();
        query(chaxun, "HU7181");
        Activity result = AppRun.next(chaxun);
        ListView rows = (ListView) result.findViewById(R.id.chaxunresult);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppRun.next(result);
        // The first ten characters of the flight's planned departure date are its yyyy-MM-dd day,
        // the value the follow request must carry.
        String day = ((AirCheck) detail.getIntent().getSerializableExtra("air")).getFlightDeptimePlanDate().substring(0, 10);
        ((EditText) chaxun.findViewById(R.id.ed_data)).setText("2027-3-05");
        query(chaxun, "CA1359");
        FlightRun.click(detail.findViewById(R.id.addinmyway));
        assertTrue(StandIn.SEEN.toString().contains("/onTheFlight/addOnThe.do?userid=1001&FlightNo=HU7181&date=" + day + "&"));
    }
}
