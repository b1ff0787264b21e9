/*
 * Runs the wallet's account models under Robolectric against StandIn, which `setUp` starts fresh
 * before each test along with `KongApp.init`. Every model a test cares about is passed through
 * `listen`, which adds one to the shared `replies` counter on each answer. The test then waits in
 * `WalletRun.until` for the running total it expects, so the numbers passed to `replies()` add up
 * across a whole test method rather than resetting per step. The assertions read each model's
 * `responseStatus` and the static `KongApp` fields that a successful login fills in.
 */
package com.seltalio.kong.model;

import android.content.Context;

import com.seltalio.Framework.model.BaseModel;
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

/** The wallet's account models against the stand-in, called the way the wallet and the airport app call them. */
@RunWith(RobolectricTestRunner.class)
public class WalletModelsTest {

    /**
     * The application context that every model in the test is built with.
     */
    private Context c;
    /**
     * Total answers from all listened models. JUnit builds a new instance for each test method, so
     * it starts at zero in every test.
     */
    private int replies;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        c = RuntimeEnvironment.getApplication();
        new KongApp().init(c);
    }

    /** Counts the model's answers to its listeners. */
    private <T extends BaseModel> T listen(T model) {
        // The listener ignores url, body and tag, so a refusal counts the same as a success.
        // Whether a call worked is checked afterwards through `responseStatus`.
        model.addResponseListener((url, jo, tag) -> replies++);
        return model;
    }

    private void replies(int n) {
        // Blocks until the running total reaches n. For example, three calls in flight need
        // `replies(3)`, and one more call after them needs `replies(4)`.
        WalletRun.until(() -> replies >= n);
    }

    /** The wallet's own calls: SMS code, agreement link, wrong password, logout. */
    @Test
    public void accountPaths() {
        GetSystemDetail detail = listen(new GetSystemDetail(c));
        detail.getSystemDetail();
        GetSecurityModel security = listen(new GetSecurityModel(c));
        security.getSecurity("13800138000", 1);
        LoginModel login = listen(new LoginModel(c));
        login.login("13800138000", "654321", "", 1);
        // The three requests are in flight together and may answer in any order, so all three must
        // arrive before any of them is checked.
        replies(3);
        assertEquals("SafetyStatement", detail.list.list.get(0).mkey);
        assertEquals("该手机号已注册", security.responseStatus.errorMessage);
        assertTrue(login.responseStatus.errorCode > 0);

        // The second login uses the right password and must answer before `KongApp.authorization`
        // is read below.
        login.login("13800138000", "123456", "", 1);
        replies(4);
        String token = KongApp.authorization;
        assertFalse(token.isEmpty());
        LogoutModel logout = listen(new LogoutModel(c));
        // Logout has to answer (total 5) before the account call goes out with the same token,
        // which is then expected to be refused with 2004.
        logout.logout(KongApp.mobileNumber, token);
        replies(5);
        GetAccountModel account = listen(new GetAccountModel(c));
        account.getAccount("13800138000", token);
        replies(6);
        assertEquals(0, logout.responseStatus.errorCode);
        assertEquals(2004, account.responseStatus.errorCode);
    }

    /** The airport app's calls: register with no code (CRegistered), login (CLongin), reset with its key (CReset), head (CPerfectData), account (CPersonal). */
    @Test
    public void airportAppCalls() {
        // Each step waits for its own answer before the next starts, because later calls depend on
        // earlier state. Login uses the password set by reset, and head and account use the number
        // and token that login stores in `KongApp`.
        RegisterModel register = listen(new RegisterModel(c));
        register.register("13912345678", "abc123", "");
        replies(1);
        ResetPasswordModel reset = listen(new ResetPasswordModel(c));
        reset.resetPassword("13912345678", "<RESET_PASSWORD_SECRET>", "xyz789");
        replies(2);
        LoginModel login = listen(new LoginModel(c));
        login.login("13912345678", "xyz789", "", 1);
        replies(3);
        UpdateHeadModel head = listen(new UpdateHeadModel(c));
        head.updateHead(KongApp.mobileNumber, KongApp.authorization, "http://images.example/head.png");
        replies(4);
        GetAccountModel account = listen(new GetAccountModel(c));
        account.getAccount(KongApp.mobileNumber, KongApp.authorization);
        replies(5);
        assertEquals(0, register.responseStatus.errorCode);
        assertEquals(0, reset.responseStatus.errorCode);
        assertEquals(0, login.responseStatus.errorCode);
        // These checks read `KongApp.userInfo`, which must carry the number and the head image
        // sent earlier once the account reply has come.
        assertEquals("13912345678", KongApp.userInfo.mobileNumber);
        assertEquals("http://images.example/head.png", KongApp.userInfo.head_image);
    }

    /** A stale token (2004) or no token (-1) makes the model log in again from the saved number and password, then repeat its call. */
    @Test
    public void reloginOnRefusedToken() {
        // A first login gives the model a saved number and password to log in again with.
        listen(new LoginModel(c)).login("13800138000", "123456", "", 1);
        replies(1);
        for (String token : new String[] {"stale", ""}) {
            // Clearing `SEEN` makes the login check below see only this round's requests.
            StandIn.SEEN.clear();
            // Emptying the number means the wait ends only once a later reply fills it in again.
            // The model has no listener here, so the `replies` count cannot be used to wait.
            KongApp.userInfo.mobileNumber = null;
            GetAccountModel account = new GetAccountModel(c);
            account.getAccount("13800138000", token);
            WalletRun.until(() -> KongApp.userInfo.mobileNumber != null);
            // If the check fails, the message shows every request `SEEN` recorded.
            assertTrue(StandIn.SEEN.toString(), StandIn.SEEN.contains("POST pay-server.example/user/login"));
            assertEquals(0, account.responseStatus.errorCode);
            assertEquals("13800138000", KongApp.userInfo.mobileNumber);
        }
    }
}
