/*
 * Shared helpers for the login-related tests in this package. start() resets StandIn and the
 * static UserInfo fields. avatar() reaches the screen behind the home's avatar, login() fills in
 * CLongin and settles, and loggedIn() chains these for tests that need a session. Because UserInfo
 * is static, start() must run before each test, or a previous test's login would carry over.
 */
package com.talbetor.home;

import android.app.Activity;
import android.widget.EditText;

import com.obraria.AppRun;
import com.obraria.R;
import com.obraria.WebRun;
import com.seltalio.kong.KongApp;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;

import server.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the account screens: the seed user, logging in through CLongin. */
public final class Account {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private Account() {
    }

    /** A fresh stand-in and no one logged in. */
    public static void start() throws Exception {
        StandIn.start();
        UserInfo.Clear();
        UserInfo.id = "";
    }

    /** Types the phone and password into CLongin and presses 登录, then waits for the replies. */
    public static void login(Activity clongin, String phone, String password) {
        ((EditText) clongin.findViewById(R.id.ed_longin_PhoneNumber)).setText(phone);
        ((EditText) clongin.findViewById(R.id.ed_Longin_Pwd)).setText(password);
        clongin.findViewById(R.id.bt_longin).performClick();
        // AppRun.settle() lets the login request and its replies finish before the caller asserts
        // anything.
        AppRun.settle();
    }

    /** Settles until the condition holds (replies that come through the wallet's own HTTP client). */
    public static void until(java.util.function.BooleanSupplier condition) {
        WebRun.until(condition);
    }

    /** The screen the home screen's avatar opens: CLongin when no one is logged in, else CPersonal. */
    public static Activity avatar() {
        Activity main = AppRun.launch(MainActivity.class);
        main.findViewById(R.id.wodetouxiang).performClick();
        Activity next = AppRun.next(main);
        // Each getNextStartedActivity call removes one Intent, so the loop drains whatever the
        // home started and leaves the queue empty for later checks.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the home screen started before (the first run's guide)
        }
        return next;
    }

    /** Logs the seed user in through CLongin. */
    public static void loggedIn() throws Exception {
        Activity clongin = avatar();
        login(clongin, PHONE, PASSWORD);
        until(() -> !KongApp.mobileNumber.isEmpty());
        // Consumes the home Intent that a successful login starts, so a test's own
        // started-activity checks begin from an empty queue.
        shadowOf(clongin).getNextStartedActivity();
    }
}
