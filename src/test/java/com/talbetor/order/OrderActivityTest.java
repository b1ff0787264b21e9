/*
 * Covers the order screens against the StandIn server: from the personal centre to all orders and
 * flight orders, an order's detail and a refund, and, for an order booked by a direct request,
 * cancelling it and finding it among cancelled orders. StandIn.start runs before each test, and
 * StandIn.SEEN records the requests the app sent, which lets a test check that a call reached the
 * server.
 */
package com.talbetor.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.KongApp;
import com.talbetor.info.DingDanByJP;
import com.talbetor.personalcenter.CPersonal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import server.StandIn;

import static com.talbetor.MallRun.click;
import static com.talbetor.MallRun.open;
import static com.talbetor.MallRun.row;
import static com.talbetor.MallRun.tap;
import static com.talbetor.MallRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /**
     * Casts a list item to DingDanByJP so tests can read order fields such as the order id.
     */
    private static DingDanByJP order(ListView list, int position) {
        return (DingDanByJP) list.getItemAtPosition(position);
    }

    /** Personal centre -> orders -> all orders -> flight orders -> detail; a paid ticket is refunded. */
    @Test
    public void ordersFromPersonalCentre() {
        KongApp.mobileNumber = "";
        Activity personal = AppRun.launch(CPersonal.class);
        click(personal, R.id.rl_My_dd);
        OrderActivity orders = open(personal, OrderActivity.class);
        GridView kinds = (GridView) orders.findViewById(R.id.dingdan_GridView);

        // A null view suffices for performItemClick; position 0 opens all orders and position 1
        // flight orders.
        kinds.performItemClick(null, 0, 0);
        AllBookActivity all = open(orders, AllBookActivity.class);
        ListView allList = (ListView) all.findViewById(R.id.mall_order_list);
        assertEquals(2, allList.getCount());
        assertEquals("已完成", text(row(allList, 0), R.id.book_state_txt));

        kinds.performItemClick(null, 1, 1);
        FlightOrderActivity flights = open(orders, FlightOrderActivity.class);
        ListView list = (ListView) flights.findViewById(R.id.jipiaodingdanlv);
        // The flight list is empty until the all tab is clicked.
        assertEquals(0, list.getCount());
        click(flights, R.id.order_all_txt);
        assertEquals(901, order(list, 0).getOrderid());
        tap(list, 0);
        DetailBookActivity detail = open(flights, DetailBookActivity.class);
        assertTrue(AppRun.texts(detail).contains("张三"));
        assertTrue(text(detail, R.id.mall_detail_price).contains("成人票 ¥1308"));

        // The cancel button of a paid row opens the refund screen and not a cancel dialog.
        click(row(list, 0).findViewById(R.id.cancalDingDan));
        OutMoney_Activity refund = open(flights, OutMoney_Activity.class);
        assertTrue(text(refund, R.id.rulesofquit).contains("改期"));
        click(refund, R.id.getcheckinfo);
        // Fetching the check info comes before the refund button is pressed.
        click(refund, R.id.outofmoney);
        open(refund, ShowResultActivity.class);

        click(flights, R.id.order_back_txt);
        // The back tab then lists the refunded order with its refund state.
        assertEquals(1, list.getCount());
        assertEquals("退票成功", text(row(list, 0), R.id.book_state_txt));
    }

    /** Books a ticket on the stand-in as the booking screen does, for an unpaid order. */
    private static void book() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.example:8080/booking-api/oneWay/airBookingRq.do").openConnection();
        c.setDoOutput(true);
        // try-with-resources closes the stream so the request body is complete before the response
        // is read.
        try (OutputStream o = c.getOutputStream()) {
            o.write("sequencenumber=2030030500&farefamilycode=Y&adtQuantity=1&chdQuantity=0&passengers=11&linkman=7".getBytes("UTF-8"));
        }
        // readAllBytes needs Java 9 or later; the response must report success.
        assertTrue(new String(c.getInputStream().readAllBytes(), "UTF-8").contains("成功"));
    }

    /** Order states: unpaid can be cancelled (once) and then is listed as cancelled; paid ones can't be. */
    @Test
    public void orderStates() throws Exception {
        // Booking comes first so the flight list loads the new unpaid order at launch.
        book();
        FlightOrderActivity flights = (FlightOrderActivity) AppRun.launch(FlightOrderActivity.class);
        ListView list = (ListView) flights.findViewById(R.id.jipiaodingdanlv);
        assertEquals(1, list.getCount());
        assertEquals("待付款", text(row(list, 0), R.id.book_state_txt));
        assertEquals("合计￥2250", text(row(list, 0), R.id.totalprice));

        // Cancelling an unpaid order asks for confirmation, which is accepted; settle lets the
        // reload empty the list.
        click(row(list, 0).findViewById(R.id.cancalDingDan));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals(0, list.getCount());

        CancleDingDanActivity cancelled = (CancleDingDanActivity) AppRun.launch(CancleDingDanActivity.class);
        ListView gone = (ListView) cancelled.findViewById(R.id.mall_order_list);
        // The cancelled screen lists the order with the cancelled state.
        assertEquals(1, gone.getCount());
        assertEquals("已取消", text(row(gone, 0), R.id.book_state_txt));
        assertTrue(StandIn.SEEN.toString().contains("cancelorder.do"));
    }
}
