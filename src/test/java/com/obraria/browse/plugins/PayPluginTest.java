/*
 * Checks the pay plugin through the PayRun helpers. A signed-in MainActivity pays two orders with
 * paymode zhifubao, and the test reads the answer handed to the page and the requests StandIn
 * received.
 */
package com.obraria.browse.plugins;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.pay.PayRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {

    @Test
    public void thePagePaysItsOrdersAndHearsTheTradeNumber() throws Exception {
        Activity main = PayRun.signedIn();
        // PayTask signs with the private key from SysInfoRegistor's Alipay settings.
        PayTask.signKey = SysInfoRegistor.sysinfo().getAlipay().getPrivatekey();
        PayRun.pay(main, "zhifubao", "W20001,W20002", "58.00");

        JSONObject answer = PayRun.answer(main);
        assertEquals("1000", answer.getString("status"));
        // The date is given to the minute, as year-month-day hours:minutes.
        assertTrue(answer.getString("date"), answer.getString("date").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        String order = PayRun.seen("/api/do-pay-order");
        // The two order ids go out comma-joined and URL-encoded, so the comma appears as %2C.
        assertTrue(order, order.contains("oid=W20001%2CW20002") && order.contains("paymode=zhifubao") && order.contains("userid=u1"));
        // The trade number handed to the page must be the one sent when the order is marked paid.
        assertTrue(PayRun.seen("/api/do-order-paid"), PayRun.seen("/api/do-order-paid").contains("tradeno=" + answer.getString("tradeno")));
    }
}
