/*
 * Robolectric tests of Single_list_Activity, the flight results for the default search that
 * Ticket_booking_ActivityTest.search builds. StandIn.start runs before each test. The flights
 * helper turns the visible order into a compact string so that one assertion checks a whole sort.
 * The MallRun helpers click views, tap list rows and open the activity a screen started, which
 * lets the tests move on to the filter and booking screens.
 */
package com.talbetor.ticket;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.info.JipiaoInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

import static com.talbetor.MallRun.click;
import static com.talbetor.MallRun.open;
import static com.talbetor.MallRun.row;
import static com.talbetor.MallRun.tap;
import static com.talbetor.MallRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Single_list_ActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    private static String flights(ListView list) {
        StringBuilder sb = new StringBuilder();
        // Each item is read from the list's adapter, so the string follows the current sort.
        for (int i = 0; i < list.getCount(); i++) {
            JipiaoInfo f = (JipiaoInfo) list.getItemAtPosition(i);
            // Airline code and flight number are joined and separated by spaces, for example
            // "HU7279 CA1359 HU7181"; trim drops the trailing space.
            sb.append(f.getAirline()).append(f.getAirnumber()).append(' ');
        }
        return sb.toString().trim();
    }

    /** Sorting keeps the searched route and day; the return trip swaps the route. */
    @Test
    public void sortAndReturnTrip() {
        Single_list_Activity list = Ticket_booking_ActivityTest.search();
        ListView rows = (ListView) list.findViewById(R.id.ticket_chaxun_list);
        // The first flight's departure date is kept to prove that sorting does not change the
        // searched day.
        String day = ((JipiaoInfo) rows.getItemAtPosition(0)).getDeparturedate();
        click(list, R.id.time_later_to_sooner_txt);
        // Sorting by time from later to sooner reverses the three flights' order.
        assertEquals("HU7279 CA1359 HU7181", flights(rows));
        assertEquals(day, ((JipiaoInfo) rows.getItemAtPosition(0)).getDeparturedate());
        click(list, R.id.price_low_to_hight_txt);
        // Sorting by price from low to high puts the 1310 discount fare first.
        assertEquals(1310.0, ((JipiaoInfo) rows.getItemAtPosition(0)).getDiscountprice(), 0);
        click(list, R.id.to_and_from_btn);
        assertEquals("HU7182 CA1360", flights(rows));
        // The return trip swaps the route, so only two flights remain and both leave from HAK.
        assertEquals("HAK", ((JipiaoInfo) rows.getItemAtPosition(0)).getDepartureairport());
    }

    /** The filter panels: each entry opens its own; the airport panel lists the route's airports and ticks one in each list. */
    @Test
    public void filters() {
        Single_list_Activity list = Ticket_booking_ActivityTest.search();
        click(list, R.id.jiangluo_item_ll);
        SelectActivity select = open(list, SelectActivity.class);
        Fragment panel = select.getSupportFragmentManager().findFragmentById(R.id.xiatianfragment1);
        assertTrue(panel instanceof Airport);
        ListView from = (ListView) select.findViewById(R.id.qifeilist);
        // The departure list holds the route's 2 airports.
        assertEquals(2, from.getCount());
        tap(from, 1);
        tap((ListView) select.findViewById(R.id.jiangluolist), 0);
        // A freshly built row 1 shows the tick, so the selection is kept in the data and not only
        // on the old view.
        ImageView tick = (ImageView) from.getAdapter().getView(1, null, from).findViewById(R.id.imgselect);
        assertEquals(R.drawable.red_true_img, shadowOf(tick.getDrawable()).getCreatedFromResId());
        click(select, R.id.zonghe_item_ll);
        // Each panel entry replaces the fragment in the same container, xiatianfragment1.
        assertTrue(select.getSupportFragmentManager().findFragmentById(R.id.xiatianfragment1) instanceof Composite);
        click(select, R.id.qifeitime_item_ll);
        assertTrue(select.getSupportFragmentManager().findFragmentById(R.id.xiatianfragment1) instanceof Takeofftime);
    }

    /** Tapping a fare row itself, not only its button, opens the booking of that fare. */
    @Test
    public void fareRowOpensBooking() {
        Single_list_Activity list = Ticket_booking_ActivityTest.search();
        // The row itself is tapped, not its button.
        tap((ListView) list.findViewById(R.id.ticket_chaxun_list), 0);
        BookingActivity fares = open(list, BookingActivity.class);
        // Fare row 3 is the 1310 fare, which the booking screen then shows as the adult price.
        tap((ListView) fares.findViewById(R.id.booklist), 3);
        Ticket_booking_Activity order = open(fares, Ticket_booking_Activity.class);
        assertEquals("1310", text(order, R.id.adtprice));
    }
}
