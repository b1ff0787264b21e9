/*
 * Checks Alipay payment through the web shell. With PayTask.signKey set from the settings' private
 * key, it reads the order string PayTask was given, checks its fields, and verifies its RSA
 * signature against the settings' public key. The paid order must also be reported to the server.
 * Without a key, the payment comes back as status 2000 and nothing is reported.
 */
package com.obraria.pay.alipay;

import android.app.Activity;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.pay.PayRun;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZhifuBaoOrderTest {

    private Activity main;

    @Before
    public void setUp() throws Exception {
        main = PayRun.signedIn();
    }

    @Test
    public void theOrderIsSignedWithTheSettingsKeyAndAlipaysAnswerIsRead() throws Exception {
        // With signKey set, this test expects status 1000; the test below leaves it null, as
        // signedIn does, and expects 2000.
        PayTask.signKey = SysInfoRegistor.sysinfo().getAlipay().getPrivatekey();
        PayRun.pay(main, "zhifubao", "W20003", "199");
        JSONObject answer = PayRun.answer(main);
        assertEquals("1000", answer.getString("status"));

        String order = PayTask.lastOrder;
        // The order must start with partner, seller and the trade number the page was handed, in
        // that order and with each value quoted.
        assertTrue(order, order.startsWith("partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\"&out_trade_no=\""
                + answer.getString("tradeno") + "\""));
        // The amount "199" appears as total_fee "199.0", written as a decimal.
        assertTrue(order, order.contains("&total_fee=\"199.0\"&notify_url=\"http://web-api.example:8080/api/zfbpay-notify\""));
        int at = order.indexOf("&sign=\"");
        // at + 7 skips the seven characters of &sign=" ; the value runs to the next quote and is
        // URL-decoded before its Base64 is decoded.
        String sign = URLDecoder.decode(order.substring(at + 7, order.indexOf('"', at + 7)), "UTF-8");
        Signature check = Signature.getInstance("SHA1WithRSA");
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                Base64.decode(SysInfoRegistor.sysinfo().getAlipay().getPublickey(), Base64.DEFAULT))));
        // The signed content is everything before &sign, as UTF-8 bytes; verification with the
        // public key passes only for a SHA1withRSA signature made with the matching private key.
        check.update(order.substring(0, at).getBytes(StandardCharsets.UTF_8));
        assertTrue(check.verify(Base64.decode(sign, Base64.DEFAULT)));
        assertTrue(PayRun.seen("/api/do-order-paid").contains("tradeno=" + answer.getString("tradeno")));
    }

    @Test
    public void anUnpaidOrderIs2000AndIsNotReported() throws Exception {
        PayRun.pay(main, "zhifubao", "W20001", "36");
        assertEquals("2000", PayRun.answer(main).getString("status"));
        // "" means no do-order-paid request was made at all.
        assertEquals("", PayRun.seen("/api/do-order-paid"));
    }
}
