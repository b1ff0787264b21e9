/*
 * Tests autoLogin with a saved single sign-on account. An openid and a nickname in the userinfo
 * preferences make it call /api/login2 and sign in under that name. After a page calls logout,
 * autoLogin sends no such request and the user stays signed out.
 */
package com.obraria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obraria.AppRun;
import com.obraria.MainActivity;
import com.obraria.WebRun;
import com.obraria.browser.PublicWebviewActivity;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.callback.LoginListenerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    @Before
    public void setUp() throws Exception {
        WebRun.fresh();
    }

    @Test
    public void aSavedSsoAccountLogsInAndAPageLogsOut() {
        Activity main = AppRun.launch(MainActivity.class);
        // Only openid and ntext are saved, with no phone or password, so this sign-in rests on the
        // openid.
        main.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("openid", "wx-8f3a").putString("ntext", "微信旅客").commit();
        new LoginUtils(main, new LoginListenerImpl()).autoLogin("", false);
        assertTrue(WebRun.until(() -> "true".equals(UserInfo.getInstance().getLogin())));
        assertEquals("微信旅客", UserInfo.getInstance().getName());
        // The message argument prints every recorded request if the path is missing.
        assertTrue(StandIn.SEEN.toString(), StandIn.SEEN.toString().contains("/api/login2?"));

        PublicWebviewActivity page = (PublicWebviewActivity) AppRun.launch(new Intent(main, PublicWebviewActivity.class)
                .putExtra("params", "{\"url\":\"/_account/account_index.html\",\"title\":\"我的\"}"));
        WebRun.call(page.getWebView(), "logout", "{}");
        assertTrue(WebRun.until(page::isFinishing));
        // The page closes with 222, the same result code a successful login leaves.
        assertEquals(222, shadowOf(page).getResultCode());
        assertEquals("false", UserInfo.getInstance().getLogin());

        // Clearing SEEN means the check below sees only requests from the second autoLogin.
        StandIn.SEEN.clear();
        new LoginUtils(main, new LoginListenerImpl()).autoLogin("", false);
        // settle rather than until: nothing should happen, so pending work is run and the test
        // then checks nothing was sent.
        AppRun.settle();
        assertFalse(StandIn.SEEN.toString(), StandIn.SEEN.toString().contains("/api/login2?"));
        assertEquals("false", UserInfo.getInstance().getLogin());
    }
}
