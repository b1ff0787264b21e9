/*
 * Checks the airport status screen opened from the home screen: its weather, flow and time figures
 * as served by StandIn, and the weather icon fetched from the server. It also checks that tapping
 * a phone row and confirming the dialog starts a call to that number, and that the transport entry
 * opens the traffic page.
 */
package com.talbetor.airport;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.FlightRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AirportSituation_ActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void statusShowsWeatherFlowPhonesAndTransport() {
        Activity home = FlightRun.home().get();
        FlightRun.click(home.findViewById(R.id.lls));
        Activity status = AppRun.next(home);
        assertEquals("海口", text(status, R.id.tv_jcxq_cityEnd));
        assertEquals("雾", text(status, R.id.tv_jcxq_tq));
        assertEquals("正常", text(status, R.id.tv_jcxq_hnzt));
        assertEquals("13:09", text(status, R.id.tv_jcxq_qfsj));
        assertEquals("08:13", text(status, R.id.tv_jcxq_jlsj));
        assertEquals("168", text(status, R.id.tv_jcxq_jgxs));
        // The icon is fetched from the server's weather upload path and then shown, so the request
        // is in SEEN and the image view holds a drawable.
        assertTrue(StandIn.SEEN.toString().contains("/upload/weather/wu.png"));
        assertNotNull(((ImageView) status.findViewById(R.id.img_qcxq_weather)).getDrawable());

        Activity phones = FlightRun.open(status, "机场电话");
        ListView list = (ListView) phones.findViewById(R.id.list_Phone);
        // A phone row's text is its label, a line break, then the number.
        assertTrue(AppRun.texts(phones), AppRun.texts(phones).contains("问询电话\n0898-96566"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Tapping a row opens a dialog, and its kefu_dialog_xiangce_txt item starts the call.
        FlightRun.click(FlightRun.dialogWith(R.id.kefu_dialog_xiangce_txt).findViewById(R.id.kefu_dialog_xiangce_txt));
        Intent call = shadowOf(phones).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call goes straight to the listed number as a tel URI, using ACTION_CALL rather than
        // a dial screen.
        assertEquals("tel:0898-96566", call.getDataString());

        Activity transport = FlightRun.open(status, "机场交通");
        // The status screen's transport entry loads the same traffic page as the 机场交通 tile on the
        // 玩转机场 screen.
        assertEquals("http://api.flight-service.example:88/airportTraffic/trafficRedirect.do?eport=HAK", FlightRun.page(transport));
    }
}
