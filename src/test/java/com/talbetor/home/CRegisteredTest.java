/*
 * Registration tests, reached from the login screen's register row. A code is requested first, so
 * that AccountRoutes.lastCode can return the code StandIn issued for the number; fill() then
 * submits the form and settles. The first test registers a new number and logs in with the new
 * password. The second test walks the form's checks one at a time, confirms none of them reached
 * insertAccount, and then asks for a code for the already seeded number.
 */
package com.talbetor.home;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.KongApp;
import com.talbetor.global.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;
import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CRegisteredTest {
    /**
     * A number different from Account.PHONE, so it is not yet registered.
     */
    private static final String PHONE = "13912345678";

    @Before
    public void start() throws Exception {
        Account.start();
    }

    private static Activity open() {
        Activity login = Account.avatar();
        login.findViewById(R.id.rl_FlstRegistered).performClick();
        return AppRun.next(login);
    }

    private static void fill(Activity reg, String phone, String code, String password, boolean agreed) {
        ((EditText) reg.findViewById(R.id.ed_Registered_PhoneCode)).setText(phone);
        ((EditText) reg.findViewById(R.id.ed_Registered_Code)).setText(code);
        ((EditText) reg.findViewById(R.id.ed_Registered_Pwd)).setText(password);
        ((CheckBox) reg.findViewById(R.id.ck_Registered_XieYi)).setChecked(agreed);
        reg.findViewById(R.id.bt_Registered).performClick();
        AppRun.settle();
    }

    @Test
    public void aNewPhoneRegistersWithTheSmsCodeAndThenLogsIn() throws Exception {
        Activity reg = open();
        ((EditText) reg.findViewById(R.id.ed_Registered_PhoneCode)).setText(PHONE);
        reg.findViewById(R.id.bt_GetCode).performClick();
        AppRun.settle();
        fill(reg, PHONE, AccountRoutes.lastCode(PHONE), "abc12345", true);
        // The register reply arrives through the wallet's HTTP client, which is why this waits on
        // StandIn.SEEN instead of a plain settle.
        Account.until(() -> StandIn.SEEN.toString().contains("/user/register"));

        Account.login(AppRun.launch(CLongin.class), PHONE, "abc12345");
        Account.until(() -> !KongApp.mobileNumber.isEmpty());
        assertFalse(UserInfo.userToken.isEmpty());
        assertEquals(PHONE, KongApp.mobileNumber);
    }

    @Test
    public void theAgreementTheSmsCodeAndThePasswordLengthAreChecked() {
        Activity reg = open();
        ((EditText) reg.findViewById(R.id.ed_Registered_PhoneCode)).setText(PHONE);
        reg.findViewById(R.id.bt_GetCode).performClick();
        AppRun.settle();
        String code = AccountRoutes.lastCode(PHONE);
        // Each call keeps the other fields valid so only one check can fail: first the agreement
        // box, then the code, then the password length.
        fill(reg, PHONE, code, "abc12345", false);
        assertEquals("协议未勾选", ShadowToast.getTextOfLatestToast());
        // Picks whichever of the two fixed codes differs from the real one, so the wrong code can
        // never match by chance.
        fill(reg, PHONE, code.equals("000000") ? "111111" : "000000", "abc12345", true);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Five characters, one below the six allowed.
        fill(reg, PHONE, code, "abc12", true);
        assertEquals("密码长度为：6-20", ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.SEEN.toString().contains("insertAccount"));

        ((EditText) reg.findViewById(R.id.ed_Registered_PhoneCode)).setText(Account.PHONE);
        reg.findViewById(R.id.bt_GetCode).performClick();
        AppRun.settle();
        assertEquals("号码已经注册过", ShadowToast.getTextOfLatestToast());
    }
}
