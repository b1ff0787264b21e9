/*
 * Shared setup and probes for the payment tests. signedIn resets the server through WebRun.fresh,
 * clears the static settings of PayTask, WXAPIFactory and Tenpay, and signs the saved account in
 * with autoLogin. pay sends a pay call to the main web view as the page would, answer waits for
 * the page's onPay callback and parses its argument, and seen filters the requests StandIn
 * recorded. Tests call signedIn first, then pay, then answer.
 */
package com.obraria.pay;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.obraria.AppRun;
import com.obraria.MainActivity;
import com.obraria.R;
import com.obraria.WebRun;
import com.obraria.browse.Near2WebView;
import com.obraria.common.bean.UserInfo;
import com.obraria.utils.LoginUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tenpay.paybyqq.Tenpay;

import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the payments: the seeded user signed in on the web shell, its pay plugin, the page's callback. */
public final class PayRun {

    private PayRun() {
    }

    /** Fresh stand-ins (server and SDKs: nothing paid, no WeChat, no QQ), MainActivity, the seeded user signed in. */
    public static Activity signedIn() throws Exception {
        WebRun.fresh();
        // These statics live across tests in the same JVM; nulling them keeps one test's key, pay
        // answer or QQ version out of the next.
        PayTask.signKey = null;
        WXAPIFactory.payAnswer = null;
        Tenpay.qqVersion = null;
        Tenpay.startedToken = null;
        Activity main = AppRun.launch(MainActivity.class);
        // commit writes synchronously, so the credentials are saved before autoLogin reads them on
        // the next line.
        main.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("userphone", "13800138000").putString("userpassword", "123456").commit();
        // With a null listener, the test waits on UserInfo's login flag instead of a callback.
        new LoginUtils(main, null).autoLogin("", false);
        assertTrue(WebRun.until(() -> "true".equals(UserInfo.getInstance().getLogin())));
        return main;
    }

    /** What the page's nearcall.callApi('pay', {callBack:"onPay", params:{...}}) does. */
    public static void pay(Activity main, String paytype, String orderids, String amount) throws Exception {
        // The JSON is built by concatenation, so the arguments must not contain quotes or
        // backslashes; orderids may list several orders, e.g. "W20001,W20003".
        WebRun.callApi(web(main), "pay", "{\"callBack\":\"onPay\",\"params\":{\"paytype\":\"" + paytype + "\",\"amount\":\""
                + amount + "\",\"orderids\":\"" + orderids + "\",\"name\":\"机场餐饮\",\"desc\":\"海南粉套餐\"}}", "onPay");
    }

    /** Settles until the page's onPay ran, then what it was handed: {status, tradeno, date}. */
    public static JSONObject answer(Activity main) throws Exception {
        Near2WebView web = web(main);
        Pattern call = Pattern.compile("javascript:onPay\\((.*)\\);");
        // String.valueOf turns a missing URL into "null", so the wait just goes on; the regex must
        // match the whole URL, so other loaded URLs do not end it.
        assertTrue("the page's callback runs", WebRun.until(() -> call.matcher(String.valueOf(shadowOf(web).getLastLoadedUrl())).matches()));
        Matcher m = call.matcher(shadowOf(web).getLastLoadedUrl());
        // matches() must run before group(1) can be read; it succeeds because the wait above only
        // passes on a matching URL.
        m.matches();
        return new JSONObject(m.group(1));
    }

    /** The requests to this path the stand-in has seen, one per line. */
    public static String seen(String path) {
        StringBuilder sb = new StringBuilder();
        // Iterating inside synchronized (StandIn.SEEN) keeps code that locks the same object from
        // changing it mid-loop.
        synchronized (StandIn.SEEN) {
            for (String s : StandIn.SEEN) {
                // This is a substring match, so any recorded line containing path counts; "" means
                // there was no such request.
                if (s.contains(path)) {
                    sb.append(s).append('\n');
                }
            }
        }
        return sb.toString();
    }

    private static Near2WebView web(Activity main) {
        return (Near2WebView) main.findViewById(R.id.mainWebView);
    }
}
