/*
 * Tests WeChat payment. With WXAPIFactory.payAnswer set, a pay call hands a request to
 * WXAPIFactory, which keeps it in lastPay. wechatAnswers then takes the intent WeChat would send
 * back, checks that the manifest alias routes it to WXPayEntryActivity, and runs that screen so it
 * reports the result to the server and the page.
 */
package com.obraria.pay.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.obraria.AppRun;
import com.obraria.common.bean.UserInfo;
import com.obraria.pay.PayRun;
import com.obraria.pay.wxpay.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeixinOrderTest {

    private Activity main;

    @Before
    public void setUp() throws Exception {
        main = PayRun.signedIn();
    }

    /** WeChat answers by opening <package>.wxapi.WXPayEntryActivity: the manifest's alias must lead to the entry screen. */
    private Activity wechatAnswers() {
        // getNextStartedActivity removes the intent from the queue, so wechatAnswers works once
        // per payment.
        Intent answer = shadowOf(main).getNextStartedActivity();
        assertEquals("com.obraria.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        ActivityInfo target = main.getPackageManager().resolveActivity(answer, 0).activityInfo;
        // A set targetActivity shows the component was reached through an activity-alias rather
        // than a class of that name.
        assertEquals(WXPayEntryActivity.class.getName(), target.targetActivity);
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // Settles so the work the entry screen posted runs before the caller reads the page's
        // answer.
        AppRun.settle();
        return entry;
    }

    @Test
    public void weChatPaysTheTradeAndTheEntryScreenReportsIt() throws Exception {
        WXAPIFactory.payAnswer = 0;
        PayRun.pay(main, "weixin", "W20002", "22.00");
        AppRun.settle();
        assertEquals("YOUR_WX_APP_ID", WXAPIFactory.lastPay.appId);

        Activity entry = wechatAnswers();
        JSONObject answer = PayRun.answer(main);
        assertEquals("1000", answer.getString("status"));
        // For WeChat, the tradeno handed to the page is the prepay id from the request.
        assertEquals(WXAPIFactory.lastPay.prepayId, answer.getString("tradeno"));
        assertTrue(PayRun.seen("/api/do-order-paid").contains("tradeno=" + answer.getString("tradeno")));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aPaymentTheServerRefusesIs3000() throws Exception {
        WXAPIFactory.payAnswer = 0;
        PayRun.pay(main, "weixin", "W20002", "22.00");
        AppRun.settle();
        // Logging out between the request and WeChat's answer makes the paid report fail, which
        // the page sees as status 3000.
        UserInfo.getInstance().logout();
        wechatAnswers();
        assertEquals("3000", PayRun.answer(main).getString("status"));
    }
}
