/*
 * Checks the launch path from the launcher splash to MainActivity. The splash is started through a
 * MAIN intent, three seconds of clock pass, and the screen it starts is launched in turn. One test
 * fixes a GPS position and expects the home page unpacked and loaded, with weather and airport
 * filled in from StandIn. The other test first cuts the network and then makes the weather route
 * throw, and expects N/A both times. WebRun.fresh runs before each test so user, weather and path
 * state from earlier tests does not carry over.
 */
package com.obraria;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obraria.browse.Near2WebView;
import com.obraria.common.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class APPLaunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        WebRun.fresh();
    }

    private Activity splashToHome() {
        Activity splash = AppRun.launch(new Intent(Intent.ACTION_MAIN).setClassName(app, APPLaunchActivity.class.getName()));
        // This lets delayed posts due within 3000 ms of clock run. WebRun.started then keeps
        // settling in case the next start comes late.
        AppRun.advance(3000);
        Intent next = WebRun.started(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return AppRun.next(splash);
    }

    @Test
    public void theLauncherOpensTheWebHomeWithTheWeatherWhereThePhoneIs() {
        // The fix carries the current time and these coordinates. The weather and airport asserted
        // below are what the app derives from this position through StandIn.
        Location sanya = new Location(LocationManager.GPS_PROVIDER);
        sanya.setLatitude(18.3031);
        sanya.setLongitude(109.4120);
        sanya.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(sanya);

        assertTrue(AppRun.launchers().contains(APPLaunchActivity.class.getName()));
        Activity home = splashToHome();

        Near2WebView web = (Near2WebView) home.findViewById(R.id.mainWebView);
        assertEquals("file://" + app.getFilesDir() + "/html/_home/home.html", shadowOf(web).getLastLoadedUrl());
        // AppRun.texts writes a visible loaded web view as "[page url]", so this checks that the
        // web view is on screen and not only loaded.
        assertTrue(AppRun.texts(home).contains("[page file://" + app.getFilesDir() + "/html/_home/home.html]"));
        assertTrue(new File(app.getFilesDir(), "html/_home/home.html").isFile());
        assertEquals("晴", UserInfo.getInstance().getWeather().getWeather());
        assertEquals("32℃", UserInfo.getInstance().getWeather().getTemperature());
        assertEquals("三亚凤凰机场", UserInfo.getInstance().getAirport().getAirprotname());
    }

    @Test
    public void offlineOrWithTheWeatherServiceDownTheHomeStillOpensWithNA() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so the second half of the test can restore it.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        splashToHome();
        assertEquals("N/A", UserInfo.getInstance().getWeather().getWeather());
        assertEquals(app.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Weather is cleared so the N/A below comes from the failing route and not from the first
        // half's value.
        UserInfo.getInstance().setWeather(null);
        // The handler throws, so the weather request fails at the server instead of getting an
        // answer.
        StandIn.add("/api/weather", r -> {
            throw new IllegalStateException("weather service down");
        });
        splashToHome();
        assertEquals("N/A", UserInfo.getInstance().getWeather().getTemperature());
    }
}
