/*
 * Covers the payment screen reached from ConfirmDingDanActivity, and the amount shown on the
 * confirm screen; StandIn.start runs inside each test. The first test opens the pay screen with a
 * total of 120. It checks that paying needs a chosen method, that the weixinll row answers only
 * with a toast, and that the Alipay row marks itself. It then opens EntryActivity with an order
 * id, and back must return to that order's detail. The second test toggles a surcharge option and
 * checks that the amount returns to the total it was launched with.
 */
package com.unionpay.uppayplugin.demo;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.jifen.ConfirmDingDanActivity;
import com.talbetor.order.DetailBookActivity;
import com.talbetor.ticket.PaySuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    @Test
    public void theConfirmedOrderIsPaidByTheChosenMethodAndBackLeadsToTheOrder() throws Exception {
        StandIn.start();
        Activity confirm = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmDingDanActivity.class)
                .putExtra("totalMoney", 120).putExtra("totalYunbi", 12));
        confirm.findViewById(R.id.bt_ResetPwd_BackPwd).performClick();
        Activity entry = AppRun.next(confirm);
        assertEquals("机票支付", ((TextView) entry.findViewById(R.id.tv_domestic_cities)).getText().toString());
        assertEquals("120", ((TextView) entry.findViewById(R.id.show_totalMoney)).getText().toString());

        entry.findViewById(R.id.ticket_confirmorder_txt).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Confirming with no method chosen must start nothing, not only show the toast.
        assertNull(shadowOf(entry).getNextStartedActivity());
        entry.findViewById(R.id.weixinll).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        entry.findViewById(R.id.zhifull).performClick();
        // The Alipay row counts as chosen when its image is set from red_true_img.
        assertEquals(R.drawable.red_true_img, shadowOf(((android.widget.ImageView) entry.findViewById(R.id.imgzhifubao)).getDrawable()).getCreatedFromResId());
        entry.findViewById(R.id.ticket_confirmorder_txt).performClick();
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        Activity fromOrder = AppRun.launch(new Intent(entry, EntryActivity.class).putExtra("orderid", "88"));
        fromOrder.findViewById(R.id.back_img).performClick();
        Intent back = shadowOf(fromOrder).getNextStartedActivity();
        assertEquals(DetailBookActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("88", back.getStringExtra("orderid"));
        // Back starts the order detail with the same order id and also finishes this screen.
        assertTrue(fromOrder.isFinishing());
    }

    @Test
    public void aSurchargeTickedAndUntickedLeavesTheAmountAsItWas() throws Exception {
        StandIn.start();
        Activity confirm = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), ConfirmDingDanActivity.class)
                .putExtra("totalMoney", 105).putExtra("totalYunbi", 12));
        TextView money = (TextView) confirm.findViewById(R.id.cart_Money);
        confirm.findViewById(R.id.is_user_add).performClick();
        confirm.findViewById(R.id.add_money_low).performClick();
        assertEquals("90", money.getText().toString());
        // A second click must undo the first exactly, taking 90 back to 105, so ticking and
        // unticking leaves the amount unchanged.
        confirm.findViewById(R.id.add_money_low).performClick();
        assertEquals("105", money.getText().toString());
    }
}
