/*
 * Forgotten-password tests. The flow runs from the login screen's forget row, through an SMS code
 * check, to CModifyPwd for the new password, and then through CPassWrodOk back to login.
 * codeSent() stops once the code has been requested, so tests can read that code from
 * AccountRoutes.lastCode. The later tests start CModifyPwd directly with a "phone" extra when only
 * the password form is under test.
 */
package com.talbetor.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.global.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CRetrieverTest {

    @Before
    public void start() throws Exception {
        Account.start();
    }

    /** From the login screen's 忘记密码 to the code check, with the code the stand-in sent. */
    private static Activity codeSent() {
        Activity login = Account.avatar();
        login.findViewById(R.id.rl_ForgetPwd).performClick();
        Activity retriever = AppRun.next(login);
        ((EditText) retriever.findViewById(R.id.ed_FillPhone)).setText(Account.PHONE);
        retriever.findViewById(R.id.bt_Retristerd_code).performClick();
        AppRun.settle();
        return retriever;
    }

    private static void newPassword(Activity modify, String pwd, String again) {
        ((EditText) modify.findViewById(R.id.ed_newspwd)).setText(pwd);
        ((EditText) modify.findViewById(R.id.ed_AgainInput_pwd)).setText(again);
        modify.findViewById(R.id.bt_ModifyPwd_BackPwd).performClick();
        AppRun.settle();
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // Types the code issued for Account.PHONE, the only valid code for this number.
        Activity retriever = codeSent();
        ((EditText) retriever.findViewById(R.id.ed_code)).setText(AccountRoutes.lastCode(Account.PHONE));
        retriever.findViewById(R.id.bt_Back_Pwd).performClick();
        Activity modify = AppRun.next(retriever);
        // The password screen reached this way must not contain the 交易记录 text.
        assertFalse(AppRun.texts(modify).contains("交易记录"));
        newPassword(modify, "pass4321", "pass4321");
        // A successful reset starts CPassWrodOk, which the test then launches itself from that
        // Intent.
        Intent ok = shadowOf(modify).getNextStartedActivity();
        assertEquals(CPassWrodOk.class.getName(), ok.getComponent().getClassName());
        Activity done = AppRun.launch(ok);
        done.findViewById(R.id.bt_passwrodok_Longin).performClick();
        Activity login = AppRun.next(done);
        assertTrue(login instanceof CLongin);

        // The old password must now fail and the new one succeed, which shows the change was
        // stored.
        Account.login(login, Account.PHONE, Account.PASSWORD);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        Account.login(login, Account.PHONE, "pass4321");
        assertFalse(UserInfo.userToken.isEmpty());
    }

    @Test
    public void aWrongCodeOrUnequalOrShortPasswordsGoNoFurther() {
        Activity retriever = codeSent();
        String code = AccountRoutes.lastCode(Account.PHONE);
        ((EditText) retriever.findViewById(R.id.ed_code)).setText(code.equals("000000") ? "111111" : "000000");
        retriever.findViewById(R.id.bt_Back_Pwd).performClick();
        assertEquals("手机号或验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(retriever).getNextStartedActivity());

        // The form needs only the phone extra, so it is opened directly to test its own checks.
        Activity modify = AppRun.launch(new Intent(retriever, CModifyPwd.class).putExtra("phone", Account.PHONE));
        newPassword(modify, "pass4321", "pass1234");
        assertEquals("两次输入的不一致", ShadowToast.getTextOfLatestToast());
        // Both entries are equal but only five characters long, below the six-character minimum.
        newPassword(modify, "pass4", "pass4");
        assertEquals("密码不能为空，且长度不能少6位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(modify).getNextStartedActivity());
    }

    @Test
    public void aResetPasswordWithPlusAndAmpersandIsKeptAsTyped() {
        // The application context is used as the Intent's source because no earlier activity is
        // needed.
        Activity modify = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), CModifyPwd.class).putExtra("phone", Account.PHONE));
        newPassword(modify, "pass+4&21", "pass+4&21");
        Account.login(AppRun.launch(CLongin.class), Account.PHONE, "pass+4&21");
        assertFalse(UserInfo.userToken.isEmpty());
    }
}
