/*
 * Changes the login password through B5_RequestActivity against StandIn. After signing in, the
 * test requests an SMS code and is refused with a wrong code. It then reads, by reflection, the
 * code the screen's GetSecurityModel received, submits that code, and confirms that the new
 * password signs in. Each step waits on WalletRun.until because both the replies and the toasts
 * arrive asynchronously.
 */
package com.seltalio.kong.activity;

import android.widget.EditText;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.WalletRun;
import com.seltalio.kong.model.GetSecurityModel;
import com.seltalio.kong.model.LoginModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.StandIn;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class B5_RequestActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // init after StandIn.start leaves the session empty, so the wait after the first login
        // depends on authorization turning non-empty.
        new KongApp().init(RuntimeEnvironment.getApplication());
    }

    /** The login password changes with the SMS code sent to the user's number (a wrong code is refused); the new one logs in. */
    @Test
    public void changeLoginPassword() throws Exception {
        LoginModel login = new LoginModel(RuntimeEnvironment.getApplication());
        login.login("13800138000", "123456", "", 1);
        WalletRun.until(() -> !KongApp.authorization.isEmpty());
        B5_RequestActivity b5 = (B5_RequestActivity) AppRun.launch(B5_RequestActivity.class);
        b5.findViewById(R.id.bt_request).performClick();
        // The toast appears only once the answer to the SMS request has arrived.
        WalletRun.until(() -> !WalletRun.toast().isEmpty());
        assertEquals("验证码短信已发送，请注意查收！", WalletRun.toast());

        ((EditText) b5.findViewById(R.id.et_password)).setText("new123");
        ((EditText) b5.findViewById(R.id.et_code)).setText("000000x");
        // Moves the clock 600 ms so that the click is not taken for a quick repeat of the previous
        // one.
        AppRun.advance(600);
        b5.findViewById(R.id.btn_next).performClick();
        WalletRun.until(() -> WalletRun.toast().equals("验证失败"));
        assertEquals("验证失败", WalletRun.toast());

        // the SMS the user got
        Field f = B5_RequestActivity.class.getDeclaredField("securityModel");
        // securityModel is private; setAccessible lets the test read the code the model got back,
        // the code the user would read from the SMS.
        f.setAccessible(true);
        ((EditText) b5.findViewById(R.id.et_code)).setText(((GetSecurityModel) f.get(b5)).securityCode);
        AppRun.advance(600);
        b5.findViewById(R.id.btn_next).performClick();
        // The screen finishes itself once the change is accepted, before the success toast is
        // checked.
        WalletRun.until(b5::isFinishing);
        assertEquals("登录密码修改成功", WalletRun.toast());

        login.login("13800138000", "new123", "", 1);
        WalletRun.until(() -> !KongApp.authorization.isEmpty());
        // The test takes errorCode 0 as the server having accepted the new password.
        assertEquals(0, login.responseStatus.errorCode);
    }
}
