/*
 * Robolectric tests of the login, registration and password-reset screens, run against WebRun's
 * server and its route data in WebRoutes. The static helpers drive each flow. type fills a field.
 * logIn fills the form, clicks, and waits until the screen closes or a new toast appears. click
 * launches whatever activity a view started for a result. answer hands that activity's result back
 * to the opener the way onActivityResult would. Each test begins with WebRun.fresh(), and
 * server-side checks read the requests recorded in StandIn.SEEN.
 */
package com.obraria.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.obraria.AppRun;
import com.obraria.MainActivity;
import com.obraria.R;
import com.obraria.WebRun;
import com.obraria.browse.Near2WebView;
import com.obraria.common.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;
import server.WebRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        WebRun.fresh();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in on the form; settles until the screen closed or said why not. */
    static void logIn(Activity login, String phone, String password) {
        type(login, R.id.login_user_name, phone);
        type(login, R.id.login_user_pass, password);
        // The toast count is taken before the click so that a toast left over from an earlier
        // attempt cannot end the wait at once.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_button).performClick();
        // Both outcomes end the wait: success finishes the screen, and a local or server rejection
        // raises the toast count by one.
        WebRun.until(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    /** Opens the screen that from starts by clicking id, answers with its result. */
    static Activity click(Activity from, int id) {
        from.findViewById(id).performClick();
        // peek leaves the started intent queued; launching that exact intent gives the new screen
        // the same request the app made.
        return AppRun.launch(shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    static void answer(Activity from, Activity to) {
        // The result is delivered against to's own intent, which is the one from was waiting on,
        // so from's onActivityResult sees the matching request.
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    @Test
    public void thePageOpensTheLoginAndReloadsOnceTheUserIsIn() {
        Activity main = AppRun.launch(MainActivity.class);
        Near2WebView web = (Near2WebView) main.findViewById(R.id.mainWebView);
        // The page calls its "login" bridge method with an empty JSON argument, and the main
        // screen answers by starting the login screen for a result.
        WebRun.call(web, "login", "{}");
        Activity login = AppRun.launch(shadowOf(main).peekNextStartedActivityForResult().intent);

        logIn(login, "13800138000", "123456");
        assertTrue(login.isFinishing());
        // Result code 222 is what the main screen answers with a single reload of its web view,
        // checked after answer below.
        assertEquals(222, shadowOf(login).getResultCode());
        assertEquals("true", UserInfo.getInstance().getLogin());
        assertEquals(3, UserInfo.getInstance().getCartNumber1());
        assertEquals(1, UserInfo.getInstance().getCartNumber2());
        // The phone number is saved under "userphone" in the "userinfo" preferences.
        assertEquals("13800138000", login.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userphone", ""));

        answer(main, login);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void theFormAsksForAUserAndA6To16CharacterPasswordAndTheServerRefusesAWrongOne() {
        Activity login = AppRun.launch(LoginActivity.class);
        // The three rejected inputs are an empty user, a 5-character password and a 17-character
        // password. Together they bound the accepted length to 6 through 16.
        logIn(login, "", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800138000", "12345");
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800138000", "12345678901234567");
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        // No request reached the server for any of the three, so these checks happen on the
        // device.
        assertTrue(StandIn.SEEN.isEmpty());

        // A well-formed but wrong password does reach the server. The refusal leaves the screen
        // open and the login flag "false".
        logIn(login, "13800138000", "654321");
        assertEquals("登录失败，请检查用户名和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("false", UserInfo.getInstance().getLogin());
    }

    @Test
    public void aNewUserRegistersWithTheTextedCodeAndLogsIn() {
        Activity login = AppRun.launch(LoginActivity.class);
        Activity reg = click(login, R.id.share_top3_btn_right);
        assertEquals(RegistorActivity.class, reg.getClass());

        type(reg, R.id.reg_phone_number, "13912345678");
        // On the registration form the view with id forget_password requests the texted code; the
        // wait ends once the server has stored a code for this number.
        reg.findViewById(R.id.forget_password).performClick();
        WebRun.until(() -> WebRoutes.CODES.containsKey("13912345678"));
        type(reg, R.id.reg_phone_verify, WebRoutes.CODES.get("13912345678"));
        type(reg, R.id.reg_user_edit, "secret1");
        type(reg, R.id.reg_user_edit_two, "secret1");
        reg.findViewById(R.id.login_button).performClick();
        assertTrue(WebRun.until(reg::isFinishing));
        // The registration request that was recorded must not carry a "pass=" parameter.
        assertFalse(StandIn.SEEN.stream().anyMatch(r -> r.contains("/api/regist") && r.contains("pass=")));

        answer(login, reg);
        // The result from registration puts the new phone number into the login form's user field.
        assertEquals("13912345678", ((EditText) login.findViewById(R.id.login_user_name)).getText().toString());
        logIn(login, "13912345678", "secret1");
        assertEquals("true", UserInfo.getInstance().getLogin());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCode() {
        Activity login = AppRun.launch(LoginActivity.class);
        Activity reset = click(login, R.id.forget_password);
        assertEquals(ForgetPasswordActivity.class, reset.getClass());

        type(reset, R.id.reg_phone_number, "13800138000");
        reset.findViewById(R.id.forget_password).performClick();
        WebRun.until(() -> WebRoutes.CODES.containsKey("13800138000"));
        // A code sure to differ from the real one. If the stored code is "000000" the test types
        // "000001"; otherwise it types "000000".
        type(reset, R.id.reg_phone_verify, "000000".equals(WebRoutes.CODES.get("13800138000")) ? "000001" : "000000");
        type(reset, R.id.reg_user_edit, "newpass1");
        type(reset, R.id.reg_user_edit_two, "newpass1");
        reset.findViewById(R.id.login_button).performClick();
        // The server's refusal arrives as the "exception" status, and its message is shown as a
        // toast.
        WebRun.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        type(reset, R.id.reg_phone_verify, WebRoutes.CODES.get("13800138000"));
        reset.findViewById(R.id.login_button).performClick();
        assertTrue(WebRun.until(reset::isFinishing));
        // As in registration, the reset request must not carry "pass=".
        assertFalse(StandIn.SEEN.stream().anyMatch(r -> r.contains("/api/pass-get") && r.contains("pass=")));
        answer(login, reset);
        // Logging in with the new password proves that the reset took effect on the server.
        logIn(login, "13800138000", "newpass1");
        assertEquals("true", UserInfo.getInstance().getLogin());
    }
}
