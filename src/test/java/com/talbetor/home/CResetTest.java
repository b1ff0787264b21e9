/*
 * Password-change tests for a logged-in user, reached from the avatar through the account security
 * screen. change() types the old password, then the new one twice, and submits. Each test then
 * clears UserInfo and logs in again, so the server side, not only the screen, must hold the new
 * password.
 */
package com.talbetor.home;

import android.app.Activity;
import android.widget.EditText;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.global.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CResetTest {

    @Before
    public void start() throws Exception {
        Account.start();
        // Being logged in makes the avatar open the personal screen instead of CLongin.
        Account.loggedIn();
    }

    private static void change(Activity reset, String old, String pwd) {
        ((EditText) reset.findViewById(R.id.ed_Resetjiuspwd)).setText(old);
        ((EditText) reset.findViewById(R.id.ed_newReset_pwd)).setText(pwd);
        ((EditText) reset.findViewById(R.id.ed_zcReset_pwd)).setText(pwd);
        reset.findViewById(R.id.bt_ResetPwd_BackPwd).performClick();
        AppRun.settle();
    }

    @Test
    public void theAccountSecurityRowChangesThePassword() {
        Activity personal = Account.avatar();
        personal.findViewById(R.id.rl_Account_security).performClick();
        Activity security = AppRun.next(personal);
        security.findViewById(R.id.rl_as_xgpwd).performClick();
        Activity reset = AppRun.next(security);

        // A wrong old password must keep this screen open with nothing started.
        change(reset, "000000", "newpass9");
        assertNull(shadowOf(reset).getNextStartedActivity());
        change(reset, Account.PASSWORD, "newpass9");
        assertEquals(CAccount.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // Clearing the static user state forces the following logins to go through the server.
        UserInfo.Clear();
        Activity login = AppRun.launch(CLongin.class);
        Account.login(login, Account.PHONE, Account.PASSWORD);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        Account.login(login, Account.PHONE, "newpass9");
        assertFalse(UserInfo.userToken.isEmpty());
    }

    @Test
    public void aNewPasswordWithPlusAndAmpersandIsKeptAsTyped() {
        // "+" and "&" are characters that form encoding treats specially, so this checks that the
        // new password reaches the server unchanged.
        change(AppRun.launch(CReset.class), Account.PASSWORD, "pass+4&21");
        UserInfo.Clear();
        Account.login(AppRun.launch(CLongin.class), Account.PHONE, "pass+4&21");
        assertFalse(UserInfo.userToken.isEmpty());
    }
}
