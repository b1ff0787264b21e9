/*
 * Static helpers that drive the flight screens under Robolectric. `home()` marks the first-start
 * guide as seen in preferences and brings `MainActivity` up, while `login()` and `logout()` set or
 * wipe the signed-in state held in `UserInfo` and the "userInfo" preferences. The view helpers
 * search the view tree depth-first for list cells, exact texts, web views or the dialog holding a
 * view. Each action that sets app work going ends with `AppRun.settle()`, so posted work and
 * StandIn's replies are handled before the caller asserts. A screen that a click starts is only
 * recorded, not running, until `next()` turns the recorded intent into a controller.
 */
package com.talbetor;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.obraria.AppRun;
import com.talbetor.demo.MainActivity;
import com.talbetor.global.UserInfo;
import com.talbetor.home.Account;
import com.talbetor.home.CLongin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the flight part: the native home screen, a signed-in user, views by their text. */
public final class FlightRun {

    private FlightRun() {
    }

    /** The native home screen (past the first-start guide), resumed; its controller. */
    public static ActivityController<MainActivity> home() {
        // `commit()` writes synchronously, so the flag is stored before the activity below is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        // `setup()` takes the activity through create, start and resume, and `visible()` attaches
        // its window so its views can be found and clicked.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
        AppRun.settle();
        return c;
    }

    /** Signs in on the login screen as the stand-in's user 1001 (13800138000). */
    public static void login() {
        Activity login = AppRun.launch(CLongin.class);
        Account.login(login, Account.PHONE, Account.PASSWORD);
        if (!UserInfo.CheckLogined()) {
            throw new AssertionError("not signed in");
        }
        // Each call takes one recorded intent off the login activity's queue. Looping until null
        // empties the queue, so none of those screens gets launched by mistake later.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // the screens the login opened are not the test's
        }
    }

    public static void logout() {
        // Only local state is cleared here; no logout request is sent.
        UserInfo.id = "";
        UserInfo.userToken = "";
        UserInfo.userName = "";
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().clear().commit();
    }

    /** Taps the grid or list cell that shows this text and launches the screen it starts. */
    public static Activity open(Activity from, String text) {
        return openScreen(from, text).get();
    }

    /** As open(), with the controller of the screen opened. */
    public static ActivityController<? extends Activity> openScreen(Activity from, String text) {
        View cell = cell(from.getWindow().getDecorView(), text);
        if (cell == null) {
            throw new AssertionError("no cell \"" + text + "\" in\n" + AppRun.texts(from));
        }
        // `cell()` always returns a direct child of an `AbsListView`, so the cast holds. The
        // position and id are looked up so that `performItemClick` reaches the list's item click
        // listener with real values.
        AbsListView list = (AbsListView) cell.getParent();
        int pos = list.getPositionForView(cell);
        list.performItemClick(cell, pos, list.getItemIdAtPosition(pos));
        AppRun.settle();
        return next(from);
    }

    /** Launches the screen this one started last. */
    public static ActivityController<? extends Activity> next(Activity from) {
        return AppRun.controller(shadowOf(from).getNextStartedActivity());
    }

    /**
     * The search is depth-first. At a list, each direct child is tested for a shown text anywhere
     * inside it, and the child itself (the row) is returned. If no row matches, the search goes on
     * down through the same children, so a row of a nested list can still be found. The first
     * match in child order wins.
     */
    private static View cell(View v, String text) {
        if (v instanceof AbsListView) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (withText(g.getChildAt(i), text) != null) {
                    return g.getChildAt(i);
                }
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = cell(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView holding this text (exactly), or null. */
    public static TextView withText(View v, String text) {
        // A view that is not `VISIBLE` is skipped together with everything under it, so hidden
        // copies of a label never match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact on the text's string form, so "Pay" does not match "Pay " or "pay".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = withText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Clicks a view and lets the stand-in answer. */
    public static void click(View v) {
        // `performClick` returns false when no click listener handled the click. Failing here
        // stops a test that tapped a dead view from going on quietly.
        if (!v.performClick()) {
            throw new AssertionError("nothing listens to " + v);
        }
        AppRun.settle();
    }

    /** The shown dialog that holds this view (the home screen may show its own "switch city?" too). */
    public static Dialog dialogWith(int id) {
        // `getShownDialogs` also lists dialogs that were shown earlier and since closed, so
        // `isShowing` narrows the search to open ones. The first open dialog containing the id is
        // returned.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** The URL the screen's web view was last told to load. */
    public static String page(Activity a) {
        WebView w = find(a.getWindow().getDecorView(), WebView.class);
        // Returns null when the screen has no `WebView`.
        return w == null ? null : shadowOf(w).getLastLoadedUrl();
    }

    public static <T extends View> T find(View v, Class<T> type) {
        // The view itself is checked first, then its children depth-first. `isInstance` also
        // matches subclasses of the type.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** What the stand-in answers a GET of this URL (as the trips screens would read it). */
    public static String get(String url) throws Exception {
        // A real HTTP GET. The whole body is read as UTF-8, try-with-resources closes the stream,
        // and connection or HTTP errors are thrown to the caller.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
