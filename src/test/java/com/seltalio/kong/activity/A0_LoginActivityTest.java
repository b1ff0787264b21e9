/*
 * Tests the wallet login screen: each rejected input shows its toast, the register link starts
 * A2_RegisterActivity, and a good password finishes the screen, opens B1_HomeActivity and leaves
 * KongApp.authorization set. StandIn.start and KongApp.init run before each test so the screen has
 * a server and an initialised app.
 */
package com.seltalio.kong.activity;

import android.widget.EditText;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.WalletRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class A0_LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        new KongApp().init(RuntimeEnvironment.getApplication());
    }

    /** The login checks (number, its form, password, the server's refusal); the link opens the register screen; a login opens the wallet home. */
    @Test
    public void loginChecks() {
        A0_LoginActivity a = (A0_LoginActivity) AppRun.launch(A0_LoginActivity.class);
        EditText mobile = a.findViewById(R.id.et_mobile);
        EditText password = a.findViewById(R.id.et_password);
        // Rows follow the order of the checks: empty number, ten digits, empty password, then a
        // password the server refuses; each row holds the phone, the password and the expected
        // toast.
        String[][] cases = {{"", "", "手机号不能为空！"}, {"1380013800", "", "请输入正确的手机号码！"},
                {"13800138000", "", "密码不能为空！"}, {"13800138000", "000000", "手机号或密码错误"}};
        for (String[] c : cases) {
            mobile.setText(c[0]);
            password.setText(c[1]);
            // Every click here comes after a 600 ms advance of the clock, so no two clicks fall
            // close together in time.
            AppRun.advance(600);
            a.findViewById(R.id.btn_login).performClick();
            WalletRun.until(() -> c[2].equals(WalletRun.toast()));
            assertEquals(c[2], WalletRun.toast());
        }
        AppRun.advance(600);
        a.findViewById(R.id.tv_register).performClick();
        // getNextStartedActivity removes this intent, so the check after login sees only the home
        // screen's intent.
        assertEquals(A2_RegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The number from the last case stays in the field; only the password changes.
        password.setText("123456");
        AppRun.advance(600);
        a.findViewById(R.id.btn_login).performClick();
        WalletRun.until(a::isFinishing);
        assertEquals(B1_HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A non-empty authorization shows the login reply was stored on KongApp.
        assertTrue(KongApp.authorization.length() > 0);
    }
}
