/*
 * Walks the points mall against the StandIn server: from the personal centre into the mall,
 * through all goods to one item, into the cart, the order confirmation and the payment screen, and
 * separately checks the cart's money and coin totals. The MallRun helpers click views, open the
 * activity a click started and read texts from screens and list rows. StandIn.start runs before
 * each test so every screen loads its data from it.
 */
package com.talbetor.jifen;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.KongApp;
import com.talbetor.personalcenter.CPersonal;
import com.unionpay.uppayplugin.demo.EntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

import static com.talbetor.MallRun.click;
import static com.talbetor.MallRun.open;
import static com.talbetor.MallRun.row;
import static com.talbetor.MallRun.started;
import static com.talbetor.MallRun.tap;
import static com.talbetor.MallRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JiFenSellActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    /** Personal centre -> mall -> all goods -> a goods type -> cart -> order -> payment. */
    @Test
    public void fromPersonalCentreToPayment() {
        KongApp.mobileNumber = ""; // no wallet user, as KongApp.init leaves it
        Activity personal = AppRun.launch(CPersonal.class);
        click(personal, R.id.rl_My_jfsc);
        JiFenSellActivity mall = open(personal, JiFenSellActivity.class);
        GridView types = (GridView) mall.findViewById(R.id.gdrecommend);
        // Five goods types are shown, the first of them phone credit.
        assertEquals(5, types.getCount());
        assertEquals("话费充值", text(row(types, 0), R.id.mall_goods_name));

        click(mall, R.id.imginteall);
        AllRecommandActivity all = open(mall, AllRecommandActivity.class);
        tap((GridView) all.findViewById(R.id.allrecommand), 1);
        Intent details = started(all, JiFenDetailsActivity.class);
        // Tapping position 1 of all goods passes goodid 2 to the details screen.
        assertEquals(2, details.getIntExtra("goodid", 0));

        JiFenDetailsActivity goods = (JiFenDetailsActivity) AppRun.launch(details);
        click(goods, R.id.go_cart);
        CartShopActivity cart = open(goods, CartShopActivity.class);
        ListView list = (ListView) cart.findViewById(R.id.cart_listview);
        click(row(list, 0).findViewById(R.id.cart_choose));
        click(row(list, 0).findViewById(R.id.cart_imageView_jiaMoney));
        // Ticking the row and pressing plus gives 3000 money and 3600 coins; the coin total is 1.2
        // times the money, as with 2000 and 2400 below.
        assertEquals("3000", text(cart, R.id.cart_Money));
        assertEquals("3600", text(cart, R.id.cart_yunbi));

        click(cart, R.id.bt_ResetPwd_BackPwd);
        ConfirmDingDanActivity confirm = open(cart, ConfirmDingDanActivity.class);
        // The confirmation and payment screens carry the same total on without change.
        assertEquals("3000", text(confirm, R.id.cart_Money));
        click(confirm, R.id.bt_ResetPwd_BackPwd);
        EntryActivity pay = open(confirm, EntryActivity.class);
        assertEquals("3000", text(pay, R.id.show_totalMoney));
        // zhifull chooses the payment option and the confirm text pays, which opens the success
        // screen.
        click(pay, R.id.zhifull);
        click(pay, R.id.ticket_confirmorder_txt);
        assertTrue(AppRun.texts(open(pay, com.talbetor.ticket.PaySuccessActivity.class)).contains("支付成功"));
    }

    /** Cart totals: a ticked row counts price x quantity, +/- move ticked totals only, untick, and swipe-delete of a ticked row. */
    @Test
    public void cartTotals() {
        CartShopActivity cart = (CartShopActivity) AppRun.launch(CartShopActivity.class);
        ListView list = (ListView) cart.findViewById(R.id.cart_listview);
        click(row(list, 1).findViewById(R.id.cart_imageView_jiaMoney));
        // Plus raises the quantity to 3, yet the money stays 0 because the row is not ticked.
        assertEquals("3", text(row(list, 1), R.id.cart_textViewNumber));
        assertEquals("0", text(cart, R.id.cart_Money));
        click(row(list, 1).findViewById(R.id.cart_choose));
        // Ticking counts the row at quantity 3; minus brings it to 2 and 2000, so one unit costs
        // 1000.
        assertEquals("3000", text(cart, R.id.cart_Money));
        click(row(list, 1).findViewById(R.id.cart_imageView_jianMoney));
        assertEquals("2000", text(cart, R.id.cart_Money));
        assertEquals("2400", text(cart, R.id.cart_yunbi));
        click(row(list, 1).findViewById(R.id.cart_choose));
        // Unticking takes the row out of the total.
        assertEquals("0", text(cart, R.id.cart_Money));

        click(row(list, 0).findViewById(R.id.cart_choose));
        click(row(list, 1).findViewById(R.id.cart_choose));
        // Rows 0 and 1 ticked give 4000; row 1 alone is 2000, so row 0 adds 2000.
        assertEquals("4000", text(cart, R.id.cart_Money));
        ViewGroup swiped = (ViewGroup) row(list, 0);
        // The delete button is the first child of the row's second child, the part a swipe
        // reveals.
        click(((ViewGroup) swiped.getChildAt(1)).getChildAt(0));
        // Ten rows drop to nine, and the totals lose row 0's 2000 while keeping row 1's.
        assertEquals(9, list.getCount());
        assertEquals("2000", text(cart, R.id.cart_Money));
        assertEquals("2400", text(cart, R.id.cart_yunbi));
    }
}
