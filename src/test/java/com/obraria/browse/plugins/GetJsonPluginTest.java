/*
 * Checks the getjson plugin that pages call through nearplugin. It fetches a server path and hands
 * the JSON back to the named callback. The tests cover a fetch while logged in, and a replaced
 * session id that leads to a login from the saved phone and password plus a repeat of the request.
 * They also cover the same case with no saved login, which leads to LoginActivity, and an unknown
 * plugin name.
 */
package com.obraria.browse.plugins;

import android.app.Activity;
import android.content.Context;

import com.obraria.AppRun;
import com.obraria.MainActivity;
import com.obraria.R;
import com.obraria.WebRun;
import com.obraria.browse.Near2WebView;
import com.obraria.common.bean.UserInfo;
import com.obraria.login.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GetJsonPluginTest {

    /**
     * The page's request: callBack names the script function to run and url gives the server path.
     * The tests also pass onCart as the separate callBack argument.
     */
    private static final String CART = "{\"callBack\":\"onCart\",\"url\":\"/api/my-cart\"}";
    private Activity main;
    private Near2WebView web;

    @Before
    public void setUp() throws Exception {
        WebRun.fresh();
        main = AppRun.launch(MainActivity.class);
        web = (Near2WebView) main.findViewById(R.id.mainWebView);
    }

    /**
     * Writes the credentials into the userinfo preferences. Empty strings count as no saved login,
     * as the second test shows.
     */
    private void savedLogin(String phone, String password) {
        main.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("userphone", phone).putString("userpassword", password).commit();
    }

    @Test
    public void thePageGetsTheServersJsonThroughItsCallback() throws Exception {
        savedLogin("13800138000", "123456");
        // Logs in with the saved credentials. until waits because the login answer arrives from a
        // worker thread.
        new com.obraria.utils.LoginUtils(main, null).autoLogin("", false);
        assertTrue(WebRun.until(() -> "true".equals(UserInfo.getInstance().getLogin())));

        WebRun.callApi(web, "getjson", CART, "onCart");
        assertEquals(4, new JSONObject(WebRun.callbackJson(web, "onCart")).getInt("count"));
    }

    @Test
    public void anExpiredSessionLogsInAgainAndRepeatsTheRequestOrAsksForTheLogin() throws Exception {
        savedLogin("13800138000", "123456");
        // The session id the cart request carries is replaced. The login request seen below shows
        // the app logged in again before the cart count arrived.
        UserInfo.getInstance().setJessionid("expired");
        WebRun.callApi(web, "getjson", CART, "onCart");
        assertEquals(4, new JSONObject(WebRun.callbackJson(web, "onCart")).getInt("count"));
        assertTrue(StandIn.SEEN.toString(), StandIn.SEEN.toString().contains("/api/login?"));

        savedLogin("", "");
        UserInfo.getInstance().setJessionid("expired");
        WebRun.callApi(web, "getjson", CART, "onCart");
        // started waits because the login screen starts only after the request comes back.
        assertEquals(LoginActivity.class.getName(), WebRun.started(main).getComponent().getClassName());
    }

    @Test
    public void aPluginMissingFromTheRegistryAnswersNothing() throws Exception {
        // An unknown plugin answers an empty string rather than throwing.
        assertEquals("", WebRun.callApi(web, "nosuchplugin", CART, "onCart"));
    }
}
