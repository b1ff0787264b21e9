/*
 * Tests QQ wallet payment. With Tenpay.qqVersion set, a pay call makes the app ask the Tenpay init
 * endpoint for a trade and start QQ with a 32-character token. When QQ answers on the app's
 * qwallet scheme, PaySuccessActivity reports the payment to both the server and the page. The
 * second test covers an order the server refuses for a bad signature, and a null QQ version.
 */
package com.obraria.pay.qqpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obraria.AppRun;
import com.obraria.R;
import com.obraria.pay.PayRun;
import com.tenpay.paybyqq.Tenpay;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import server.PayRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GetOrderActivityTest {

    private Activity main;

    @Before
    public void setUp() throws Exception {
        main = PayRun.signedIn();
        // A non-null version lets the pay path start QQ; the second test sets it to null to get
        // the cannot-support toast.
        Tenpay.qqVersion = "5.8.0";
    }

    /** What mobile QQ sends back on the app's qwallet scheme after paying the trade. */
    private static Intent qqAnswer(String spBillno) throws Exception {
        // sp_data is URL-encoded here and the whole response again below, so the app decodes twice
        // to reach sp_billno; total_fee 6600 matches the amount 66 the test pays.
        JSONObject paid = new JSONObject().put("sp_data", URLEncoder.encode("sp_billno=" + spBillno + "&total_fee=6600", "UTF-8"))
                .put("transaction_id", "QQ0001").put("pay_time", "2024-05-01 10:00:00");
        JSONObject json = new JSONObject().put("ret", 0)
                .put("data", new JSONObject().put("resultCode", 0).put("retmsg", "success").put("data", paid));
        return new Intent(Intent.ACTION_VIEW, Uri.parse("qwalletYOUR_QQ_APP_ID://paybyqq?src=tenpay&response="
                + URLEncoder.encode(json.toString(), "UTF-8") + "&ver=1"));
    }

    @Test
    public void mobileQqPaysTheTradeAndItsAnswerIsReported() throws Exception {
        PayRun.pay(main, "qq", "W20001,W20003", "66");
        assertTrue(com.obraria.WebRun.until(() -> Tenpay.startedToken != null));
        assertEquals(32, Tenpay.startedToken.length());
        String init = PayRun.seen("/wappay_init.cgi");
        // The init request carries the amount in hundredths: "66" becomes total_fee=6600.
        assertTrue(init, init.startsWith("GET myun.tenpay.com/cgi-bin/wappayv2.0/wappay_init.cgi?ver=2.0") && init.contains("&total_fee=6600&"));
        // Pulls out the digits after sp_billno=; (?s) lets .* span the newline that seen adds
        // after each request.
        String tradeno = init.replaceAll("(?s).*sp_billno=(\\d+).*", "$1");

        Intent answer = qqAnswer(tradeno);
        // Resolving the intent checks that the manifest routes the qwallet scheme to
        // PaySuccessActivity; the next line then launches that screen directly.
        assertEquals(PaySuccessActivity.class.getName(), main.getPackageManager().resolveActivity(answer, 0).activityInfo.name);
        answer.setClass(main, PaySuccessActivity.class);
        AppRun.launch(answer);
        JSONObject result = PayRun.answer(main);
        assertEquals("1000", result.getString("status"));
        // The page is handed QQ's transaction_id as tradeno, not the app's sp_billno.
        assertEquals("QQ0001", result.getString("tradeno"));
        String paid = PayRun.seen("/api/do-order-paid");
        assertTrue(paid, paid.contains("tradeno=" + tradeno) && paid.contains("payno=QQ0001"));
    }

    @Test
    public void anOrderWithABadSignatureIsRefusedAndQqIsNotStarted() throws Exception {
        String key = PayRoutes.qqAppKey;
        // The old key is kept and put back below, because this static would otherwise stay changed
        // for later tests; with a different key the order's signature fails, so QQ is never
        // started.
        PayRoutes.qqAppKey = "ANOTHER_KEY";
        PayRun.pay(main, "qq", "W20001", "36");
        assertTrue(com.obraria.WebRun.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("生成订单失败，请检查请求参数再重试吧！", ShadowToast.getTextOfLatestToast());
        assertNull(Tenpay.startedToken);

        PayRoutes.qqAppKey = key;
        Tenpay.qqVersion = null;
        PayRun.pay(main, "qq", "W20001", "36");
        // Waits for a second toast rather than for a text, since until a new toast appears the
        // first refusal is still the latest.
        assertTrue(com.obraria.WebRun.until(() -> ShadowToast.shownToastCount() == 2));
        assertEquals(main.getString(R.string.can_not_support_qq_pay2), ShadowToast.getTextOfLatestToast());
    }
}
