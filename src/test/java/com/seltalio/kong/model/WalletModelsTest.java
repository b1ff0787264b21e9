package com.seltalio.kong.model;

import android.content.Context;

import com.obraria.AppRun;
import com.seltalio.kong.KongApp;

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

    private Context c;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        c = RuntimeEnvironment.getApplication();
        new KongApp().init(c);
    }

    /** The wallet's own calls: SMS code, agreement link, wrong password, logout. */
    @Test
    public void accountPaths() {
        GetSystemDetail detail = new GetSystemDetail(c);
        detail.getSystemDetail();
        GetSecurityModel security = new GetSecurityModel(c);
        security.getSecurity("13800138000", 1);
        LoginModel login = new LoginModel(c);
        login.login("13800138000", "654321", "", 1);
        AppRun.settle();
        assertEquals("SafetyStatement", detail.list.list.get(0).mkey);
        assertEquals("该手机号已注册", security.responseStatus.errorMessage);
        assertTrue(login.responseStatus.errorCode > 0);

        login.login("13800138000", "123456", "", 1);
        AppRun.settle();
        String token = KongApp.authorization;
        assertFalse(token.isEmpty());
        LogoutModel logout = new LogoutModel(c);
        logout.logout(KongApp.mobileNumber, token);
        AppRun.settle();
        GetAccountModel account = new GetAccountModel(c);
        account.getAccount("13800138000", token);
        AppRun.settle();
        assertEquals(0, logout.responseStatus.errorCode);
        assertEquals(2004, account.responseStatus.errorCode);
    }

    /** The airport app's calls: register with no code (CRegistered), login (CLongin), reset with its key (CReset), head (CPerfectData), account (CPersonal). */
    @Test
    public void airportAppCalls() {
        RegisterModel register = new RegisterModel(c);
        register.register("13912345678", "abc123", "");
        AppRun.settle();
        ResetPasswordModel reset = new ResetPasswordModel(c);
        reset.resetPassword("13912345678", "<RESET_PASSWORD_SECRET>", "xyz789");
        AppRun.settle();
        LoginModel login = new LoginModel(c);
        login.login("13912345678", "xyz789", "", 1);
        AppRun.settle();
        UpdateHeadModel head = new UpdateHeadModel(c);
        head.updateHead(KongApp.mobileNumber, KongApp.authorization, "http://images.example/head.png");
        AppRun.settle();
        GetAccountModel account = new GetAccountModel(c);
        account.getAccount(KongApp.mobileNumber, KongApp.authorization);
        AppRun.settle();
        assertEquals(0, register.responseStatus.errorCode);
        assertEquals(0, reset.responseStatus.errorCode);
        assertEquals(0, login.responseStatus.errorCode);
        assertEquals("13912345678", KongApp.userInfo.mobileNumber);
        assertEquals("http://images.example/head.png", KongApp.userInfo.head_image);
    }

    /** A stale token (2004) or no token (-1) makes the model log in again from the saved number and password, then repeat its call. */
    @Test
    public void reloginOnRefusedToken() {
        LoginModel login = new LoginModel(c);
        login.login("13800138000", "123456", "", 1);
        AppRun.settle();
        for (String token : new String[] {"stale", ""}) {
            StandIn.SEEN.clear();
            KongApp.userInfo.mobileNumber = null;
            GetAccountModel account = new GetAccountModel(c);
            account.getAccount("13800138000", token);
            AppRun.settle();
            assertTrue(StandIn.SEEN.toString(), StandIn.SEEN.contains("POST pay-server.example/user/login"));
            assertEquals(0, account.responseStatus.errorCode);
            assertEquals("13800138000", KongApp.userInfo.mobileNumber);
        }
    }
}
