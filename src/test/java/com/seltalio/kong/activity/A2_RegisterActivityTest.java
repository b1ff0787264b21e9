/*
 * Tests the wallet register screen's input checks. The get-code button refuses an empty or short
 * number before any request, and the number field adds dashes as it is typed. The register button
 * stays disabled until the code and password are filled in. The server refuses a number that is
 * already registered and a wrong code.
 */
package com.seltalio.kong.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class A2_RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        new KongApp().init(RuntimeEnvironment.getApplication());
    }

    /** The phone checks before a code is asked for, the dashes, the button state and the server's refusals. */
    @Test
    public void inputChecks() {
        A2_RegisterActivity a = (A2_RegisterActivity) AppRun.launch(A2_RegisterActivity.class);
        EditText phone = a.findViewById(R.color.gray_light_title);
        TextView getCode = a.findViewById(R.color.black_common);
        Button register = a.findViewById(R.color.red_title1);

        getCode.performClick();
        // The first two refusals are read at once, with no wait, so they come from the screen
        // itself before any request.
        assertEquals("手机号不能为空！", WalletRun.toast());
        phone.setText("12345");
        AppRun.advance(600);
        getCode.performClick();
        assertEquals("请输入正确的手机号码！", WalletRun.toast());

        phone.setText("13800138000");
        // Eleven digits are shown as 3-4-4 with dashes, so the field's text no longer equals the
        // raw digits.
        assertEquals("138-0013-8000", phone.getText().toString());
        // Still disabled, because the code and password fields are empty.
        assertFalse(register.isEnabled());
        AppRun.advance(600);
        getCode.performClick();
        // Waits for the toast to change from the earlier format error, then expects the server's
        // refusal for a number already registered.
        WalletRun.until(() -> !WalletRun.toast().equals("请输入正确的手机号码！"));
        assertEquals("该手机号已注册", WalletRun.toast());

        // A new number with a code and a password filled in enables register; the server then
        // refuses the code 123456.
        phone.setText("13911112222");
        ((EditText) a.findViewById(R.color.red_common)).setText("123456");
        ((EditText) a.findViewById(R.color.red_dark1)).setText("abc123");
        assertTrue(register.isEnabled());
        AppRun.advance(600);
        register.performClick();
        WalletRun.until(() -> !WalletRun.toast().equals("该手机号已注册"));
        assertEquals("验证码错误", WalletRun.toast());
    }
}
