/*
 * End-to-end Robolectric tests of flight booking. Device stands in for the booking screen and
 * passes each started intent through a Parcel, so the screens it starts get copies of its extras.
 * search opens that screen from the home page, runs the default search and returns the results
 * screen; Single_list_ActivityTest uses it too. bookAFlight seeds passengers and a contact on the
 * server through Trips.call. It then does what the picker screens would have done (writing
 * passenger.db and the Common fields) and delivers their result codes, goes through pay, and
 * checks that the order is listed.
 */
package com.talbetor.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.Trips;
import com.talbetor.activity.Dingwei_MainActivity;
import com.talbetor.activity.Jipiaoyuding_MainActivity;
import com.talbetor.dao.FindPassenger;
import com.talbetor.dao.Pass;
import com.talbetor.information.CChoice;
import com.talbetor.information.ChangYongLvKe_Activity;
import com.talbetor.information.Common;
import com.talbetor.info.JipiaoInfo;
import com.talbetor.order.DetailBookActivity;
import com.talbetor.order.FlightOrderActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StandIn;

import static com.talbetor.MallRun.click;
import static com.talbetor.MallRun.open;
import static com.talbetor.MallRun.pageTwo;
import static com.talbetor.MallRun.row;
import static com.talbetor.MallRun.started;
import static com.talbetor.MallRun.tap;
import static com.talbetor.MallRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Ticket_booking_ActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /**
     * The booking screen as a device runs it: an activity's start copies the intent's extras, so
     * what the screen does with its own objects afterwards no longer reaches the started screen.
     */
    public static class Device extends Jipiaoyuding_MainActivity {
        @Override
        public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
            // Writing and re-reading the intent copies every extra, as starting an activity on a
            // device would.
            Parcel p = Parcel.obtain();
            intent.writeToParcel(p, 0);
            // Reading has to start again from position 0, after the write.
            p.setDataPosition(0);
            super.startActivityForResult(Intent.CREATOR.createFromParcel(p), requestCode, options);
            // The parcel is recycled only after the copy has been passed on.
            p.recycle();
        }
    }

    /** The search of the booking screen (opened from the home page) for the default route, BJS to HAK. */
    static Single_list_Activity search() {
        Activity home = pageTwo(0);
        // The booking screen is built from the intent that the home page started, then set up and
        // made visible.
        Activity booking = Robolectric.buildActivity(Device.class, started(home, Jipiaoyuding_MainActivity.class)).setup().visible().get();
        click(booking, R.id.bottomcx);
        return open(booking, Single_list_Activity.class);
    }

    /** Home -> booking -> search -> flight -> fare -> passengers and contact -> order -> pay; the order is listed. */
    @Test
    public void bookAFlight() throws Exception {
        Trips.loggedIn();
        // id pulls the server's "response" field, which is the passenger id later stored in
        // passenger.db.
        String adult = id(Trips.call("/userInfo/addInPassengers.do", "name", "张三", "idtype", "身份证", "idcard", "460100198801011234"));
        String child = id(Trips.call("/userInfo/addInPassengers.do", "name", "张小明", "idtype", "身份证", "idcard", "460100201501011234"));
        String contact = id(Trips.call("/userInfo/insertLinkmen.do", "name", "张三", "telephone", "13800138000"));
        Single_list_Activity list = search();
        ListView flights = (ListView) list.findViewById(R.id.ticket_chaxun_list);
        assertEquals(3, flights.getCount());
        // The first result is HU7181 before any sort.
        assertEquals("HU7181", ((JipiaoInfo) flights.getItemAtPosition(0)).getAirline() + ((JipiaoInfo) flights.getItemAtPosition(0)).getAirnumber());

        tap(flights, 0);
        BookingActivity fares = open(list, BookingActivity.class);
        ListView brands = (ListView) fares.findViewById(R.id.booklist);
        assertEquals(4, brands.getCount());
        // The booking button inside fare row 3 is clicked.
        click(row(brands, 3).findViewById(R.id.yuding_txt));
        Ticket_booking_Activity order = open(fares, Ticket_booking_Activity.class);
        assertEquals("1310", text(order, R.id.adtprice));
        // Alongside the adult fare, the child fare is 1090.
        assertEquals("1090", text(order, R.id.chdprice));

        FindPassenger db = new FindPassenger();
        db.OpenCreatDB(order);
        // These rows are what the passenger picker would have written in order mode: one adult and
        // one child, linked to the seeded ids.
        db.insertinto(Arrays.asList(new Pass(adult, "张三", "身份证", "460100198801011234", "(成人)", "1"),
                new Pass(child, "张小明", "身份证", "460100201501011234", "(儿童)", "1")));
        click(order, R.id.addpassenger);
        // 11231 is the picker's result code; the order screen answers it by reading passenger.db
        // into rows.
        shadowOf(order).receiveResult(started(order, ChangYongLvKe_Activity.class), 11231, null);
        LinearLayout rows = (LinearLayout) order.findViewById(R.id.addpassengerll);
        click(rows.getChildAt(0).findViewById(R.id.yanwuxuan));
        click(rows.getChildAt(1).findViewById(R.id.yanwuxuan));
        // After the click, row 1's yanwuxuan shows the tick.
        assertEquals(R.drawable.red_true_img, shadowOf(((ImageView) rows.getChildAt(1).findViewById(R.id.yanwuxuan)).getDrawable()).getCreatedFromResId());
        // The Common fields hold the contact the contact chooser would have picked, and its result
        // code 11211 makes the order screen take them.
        Common.CONID = contact;
        Common.USERNAME = "张三";
        Common.TELEPHONE = "13800138000";
        click(order, R.id.addconnects);
        shadowOf(order).receiveResult(started(order, CChoice.class), 11211, null);
        // The total is 2480.0: 1310 + 70 for the adult and 1090 + 10 for the child, the fares and
        // other charges the pay screen shows.
        assertEquals("2480.0", text(order, R.id.sumprice));

        click(order, R.id.ticket_confirmorder_txt);
        // Without the notice box ticked, confirming only shows a toast and starts nothing.
        assertEquals("请勾选阅读说明", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(order).getNextStartedActivity());
        click(order, R.id.baoxiangouxuan);
        click(order, R.id.ticket_confirmorder_txt);
        GoPay_Activity pay = open(order, GoPay_Activity.class);
        assertEquals("¥1310", text(pay, R.id.gopay_alt_ticket));
        assertEquals("70", text(pay, R.id.gopay_alt_qita));
        assertEquals("10", text(pay, R.id.gopay_chd_qita));
        click(pay, R.id.ticket_confirmorder_txt);
        PayDemoActivity alipay = open(pay, PayDemoActivity.class);
        assertTrue(AppRun.texts(alipay).contains("支付宝支付"));

        // The order list is opened on its own, so the listing comes from the server, not from the
        // screens above.
        FlightOrderActivity orders = (FlightOrderActivity) AppRun.launch(FlightOrderActivity.class);
        ListView unpaid = (ListView) orders.findViewById(R.id.jipiaodingdanlv);
        assertEquals(1, unpaid.getCount());
        assertTrue(text(row(unpaid, 0), R.id.totalprice).contains("2480"));
        tap(unpaid, 0);
        DetailBookActivity detail = open(orders, DetailBookActivity.class);
        assertTrue(AppRun.texts(detail).contains("张小明"));
        // The detail text ends with the contact's phone number.
        assertTrue(text(detail, R.id.mall_detail_price).endsWith("联系电话 13800138000"));
    }

    /** The multi-leg tab: each leg's origin row opens the city list, and the picked city fills that leg. */
    @Test
    public void multiLegCities() {
        Activity booking = Robolectric.buildActivity(Device.class, started(pageTwo(0), Jipiaoyuding_MainActivity.class)).setup().visible().get();
        click(booking, R.id.duocheng);
        // The multi-leg tab's second origin row starts the city list for a result.
        click(booking, R.id.startlaylout2);
        Intent pick = started(booking, Dingwei_MainActivity.class);
        // City list result 1 carries "cityname", which fills only the leg that asked.
        shadowOf(booking).receiveResult(pick, 1, new Intent().putExtra("cityname", "上海(SHA)"));
        assertEquals("上海(SHA)", text(booking, R.id.start1_city2));
        // The first leg keeps the default origin, 北京(BJS).
        assertEquals("北京(BJS)", text(booking, R.id.start1_city));
    }

    /** The id in a stand-in answer. */
    private static String id(String answer) throws Exception {
        // The value is turned into a string whatever its JSON type.
        return new JSONObject(answer).get("response").toString();
    }
}
