/*
 * Robolectric tests that walk from the home screen into the catering and retail screens and check
 * what each screen hands on to the next. Each test works on the activity it has just opened and
 * then checks the Intent that screen started, so every step depends on the one before it. setUp
 * runs StandIn.start() before each test, and the tests expect 3 shops, 3 products and the 46.0
 * total from that starting state.
 */
package com.talbetor.airportcatering;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lorviria.paytext.PayTextActivity;
import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.activity.ItemAD_webview_activity;
import com.talbetor.global.AD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

import static com.talbetor.MallRun.click;
import static com.talbetor.MallRun.open;
import static com.talbetor.MallRun.pageTwo;
import static com.talbetor.MallRun.row;
import static com.talbetor.MallRun.started;
import static com.talbetor.MallRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AirportCatering_ActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the same StandIn state that the fixed
        // counts below rely on.
        StandIn.start();
    }

    /** Home -> catering: ads and shops; an ad opens its own page; a shop's cart goes to payment. */
    @Test
    public void orderAtAShop() {
        Activity home = pageTwo(4);
        AirportCatering_Activity catering = open(home, AirportCatering_Activity.class);
        GridView ads = (GridView) catering.findViewById(R.id.gridview_Advertising);
        ListView shops = (ListView) catering.findViewById(R.id.listViewCY);
        assertEquals(3, shops.getCount());
        assertTrue(ads.getCount() >= 2);

        // Position 1 is tapped, which is why at least two ads are required above. The ad's own url
        // travels as "url1", while "url" must end with its advid.
        tap(ads, 1);
        Intent ad = started(catering, ItemAD_webview_activity.class);
        assertEquals(((AD) ads.getItemAtPosition(1)).getUrl(), ad.getStringExtra("url1"));
        assertTrue(ad.getStringExtra("url").endsWith("advid=" + ((AD) ads.getItemAtPosition(1)).getAdvid()));

        tap(shops, 0);
        ShopDetails shop = open(catering, ShopDetails.class);
        ListView products = (ListView) shop.findViewById(R.id.listViewDetails_cnxh);
        assertEquals(3, products.getCount());
        // Two plus clicks on row 0, one plus on row 2, then one minus on row 0 leave one item from
        // row 0 and one from row 2. So 46.0 is the sum of those two prices, and the minus click
        // also checks that a quantity goes down.
        click(row(products, 0).findViewById(R.id.imageView_jiaMoney));
        click(row(products, 0).findViewById(R.id.imageView_jiaMoney));
        click(row(products, 2).findViewById(R.id.imageView_jiaMoney));
        click(row(products, 0).findViewById(R.id.imageView_jianMoney));
        assertEquals("46.0", ((EditText) shop.findViewById(R.id.editTextMoney)).getText().toString());

        click(shop, R.id.bt_ResetPwd_BackPwd);
        // The payment Intent must carry the same total text shown in editTextMoney, together with
        // the product name and the flag "1".
        Intent pay = started(shop, PayTextActivity.class);
        assertEquals("46.0", pay.getStringExtra("money"));
        assertEquals("海南粉", pay.getStringExtra("productname"));
        assertEquals("1", pay.getStringExtra("flag"));
    }

    /** Retail lists the retail shops; its shop screen goes back to retail. */
    @Test
    public void retailShops() {
        Activity home = pageTwo(5);
        AirportRetail_Activity retail = open(home, AirportRetail_Activity.class);
        ListView shops = (ListView) retail.findViewById(R.id.listViewLS);
        assertEquals(3, shops.getCount());
        // In retail a shop is opened by clicking rl_lsHP rather than by tapping a list row.
        click(retail, R.id.rl_lsHP);
        ShopDetails shop = open(retail, ShopDetails.class);
        assertEquals("旅行杂志", ((com.talbetor.info.CommodityShopInfo) ((ListView) shop.findViewById(R.id.listViewDetails_cnxh)).getItemAtPosition(0)).getProductname());
        // The back row starts AirportRetail_Activity again, and started() only checks that this
        // Intent was issued.
        click(shop, R.id.rl_dpxqxh_break);
        started(shop, AirportRetail_Activity.class);
    }
}
