/*
 * Helpers for tests of the web shell. fresh resets the app's statics and starts StandIn, so a test
 * begins logged out with no airport, weather or cached paths. until and started repeat
 * AppRun.settle until a condition holds. call and callApi invoke the objects the web view
 * registered as nearapp and nearplugin, as the page's script would, and callbackJson reads what a
 * plugin handed back through the javascript: URL it loaded.
 */
package com.obraria;

import android.app.Activity;
import android.content.Intent;

import com.obraria.browse.JSPluginManage;
import com.obraria.browse.Near2WebView;
import com.obraria.browse.downloadhtml.ConfigTool;
import com.obraria.browse.plugins.PluginException;
import com.obraria.common.bean.AirPort;
import com.obraria.common.bean.UserInfo;
import com.obraria.utils.CustomProgressDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test support for the web shell: fresh state, waiting for a screen to start, the page bridge. */
public final class WebRun {

    private WebRun() {
    }

    /** Starts the stand-in and forgets what earlier tests left in the shell's static state (user, paths, dialog). */
    public static void fresh() throws Exception {
        StandIn.start();
        UserInfo user = UserInfo.getInstance();
        user.logout();
        user.setWeather(null);
        user.setAirport(new AirPort());
        // These static fields are nulled by reflection, so if ConfigTool or CustomProgressDialog
        // lacks one of the names, fresh throws NoSuchFieldException.
        for (String name : new String[] {"temporaryPath", "htmlPath", "htmlZipTemp"}) {
            forget(ConfigTool.class, name);
        }
        forget(CustomProgressDialog.class, "dialog");
    }

    private static void forget(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        // With a null target this sets a static field, so each named field must be static and of a
        // reference type.
        f.set(null, null);
    }

    /** Settles until done holds (a first request may reach the stand-in late), at most 100 times. */
    public static boolean until(BooleanSupplier done) {
        // The condition is checked before each settle, so one that already holds costs no
        // settling. The method returns the last check rather than throwing, leaving the assertion
        // to the caller.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppRun.settle();
        }
        return done.getAsBoolean();
    }

    /** Settles until the activity has started another one. */
    public static Intent started(Activity a) {
        // peek leaves the intent queued, so a later AppRun.next or getNextStartedActivity still
        // finds it.
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).peekNextStartedActivity();
    }

    /** What the page's xr.app.call(method, json) does: the host screen's method. */
    public static String call(Near2WebView web, String method, String json) {
        return ((Near2WebView.AppBridge) shadowOf(web).getJavascriptInterface("nearapp")).call(method, json);
    }

    /** What the page's nearcall.callApi(name, json) does: a plugin, its answer for callBack. */
    public static String callApi(Near2WebView web, String name, String json, String callBack) throws PluginException {
        return ((JSPluginManage) shadowOf(web).getJavascriptInterface("nearplugin")).invoke(name, "", json, callBack);
    }

    /** Settles until the page's callback fn was run, then the JSON it was handed through __jsondata. */
    public static String callbackJson(Near2WebView web, String fn) {
        // The pattern matches a loaded URL that calls fn with __jsondata.getJson and a numeric
        // key, and captures that key. For example, fn onCart and
        // javascript:onCart(__jsondata.getJson('3')); give key 3.
        Pattern p = Pattern.compile("javascript:" + fn + "\\(__jsondata\\.getJson\\('(\\d+)'\\)\\);");
        // String.valueOf turns a null URL into "null", which never matches, so a page that has
        // loaded nothing yet just means more settling.
        if (!until(() -> p.matcher(String.valueOf(shadowOf(web).getLastLoadedUrl())).matches())) {
            return null;
        }
        Matcher m = p.matcher(shadowOf(web).getLastLoadedUrl());
        // matches must run before group can be read. It holds here because until just saw this URL
        // match.
        m.matches();
        return web.getJsondataBean().getJson(m.group(1));
    }
}
