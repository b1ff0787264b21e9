/*
 * Login tests on the CLongin screen using the seed account from Account. The success path checks
 * every place a login writes to: the userInfo preferences, the static UserInfo and FastBangTral
 * fields, KongApp's mobile number, and the Intent back to the home. The failure path checks that a
 * wrong password and a malformed number both stop at a toast, with no token set and no activity
 * started.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obraria.AppRun;
import com.seltalio.kong.KongApp;
import com.talbetor.activity.FastBangTral;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CLonginTest {

    @Before
    public void start() throws Exception {
        Account.start();
    }

    @Test
    public void theAvatarLogsInSavesTheUserLogsIntoTheWalletAndGoesHome() throws Exception {
        Activity login = Account.avatar();
        assertTrue(login instanceof CLongin);
        Account.login(login, Account.PHONE, Account.PASSWORD);
        // KongApp.mobileNumber is only filled by a later reply, so the test waits for it instead
        // of relying on settle alone.
        Account.until(() -> !KongApp.mobileNumber.isEmpty());

        SharedPreferences prefs = login.getSharedPreferences("userInfo", 0);
        assertEquals(Account.PHONE, prefs.getString("userName", ""));
        assertFalse(prefs.getString("userToken", "").isEmpty());
        assertEquals("张明", UserInfo.name);
        assertEquals(Account.PASSWORD, FastBangTral.hanPassWord);
        assertEquals(Account.PHONE, KongApp.mobileNumber);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordOrABadPhoneIsRefused() {
        Activity login = AppRun.launch(CLongin.class);
        Account.login(login, Account.PHONE, "654321");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // This number has ten digits, one short of a mobile number, and the toast shows the format
        // check caught it.
        Account.login(login, "2380013800", Account.PASSWORD);
        assertEquals("号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(UserInfo.userToken.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
