/*
 * Checks MainActivity's web shell. The home page loads at start with the tab bar hidden. Calls
 * through the nearapp bridge switch tabs, switch airports and open the login, and two back presses
 * finish the screen. Each test starts from WebRun.fresh and a newly launched screen, and takes
 * root from ConfigTool so expected URLs follow the unpacked page folder.
 */
package com.obraria;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.obraria.browse.Near2WebView;
import com.obraria.browse.downloadhtml.ConfigTool;
import com.obraria.common.bean.UserInfo;
import com.obraria.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity main;
    private Near2WebView web;
    private String root;

    @Before
    public void setUp() throws Exception {
        WebRun.fresh();
        main = AppRun.launch(MainActivity.class);
        web = (Near2WebView) main.findViewById(R.id.mainWebView);
        root = ConfigTool.getUrlPath(main);
    }

    /**
     * Calls the bridge the way the page would, then settles so the load it triggers has happened
     * before the URL is read.
     */
    private String tab(String tabName) {
        WebRun.call(web, "changeTabBar", "{\"tabName\":\"" + tabName + "\"}");
        AppRun.settle();
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void thePagesOpenTheTabsAndTheHomeTabHidesTheBarAgain() {
        assertEquals(root + "/_home/home.html", shadowOf(web).getLastLoadedUrl());
        View bar = main.findViewById(R.id.main_radio);
        assertEquals(View.GONE, bar.getVisibility());

        // Every tab except home shows the bar. restaurant is the one tab whose query value differs
        // from its name.
        assertEquals(root + "/_home/home_goods.html?type=ratail", tab("ratail"));
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(root + "/_home/home_goods.html?type=food", tab("restaurant"));
        assertEquals(root + "/_dutyfree/index.html", tab("dutyfree"));
        assertEquals(root + "/_account/account_index.html", tab("personal"));

        // The first radio button goes home through a click on the native bar rather than through
        // the bridge.
        main.findViewById(R.id.radio_button0).performClick();
        assertEquals(root + "/_home/home.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void thePageSwitchesTheAirportAndOpensTheLogin() {
        // The answer is an id and an airport name joined by $. Each answer names the airport other
        // than the one passed in.
        assertEquals("58e82524621a4be49edb6bf599e005af$三亚凤凰机场",
                WebRun.call(web, "changeAirPort", "{\"airportname\":\"海口美兰机场\"}"));
        assertEquals("三亚凤凰机场", UserInfo.getInstance().getAirport().getAirprotname());
        assertEquals("0059d668b5d04282a3f03e4c00857a02$海口美兰机场",
                WebRun.call(web, "changeAirPort", "{\"airportname\":\"三亚凤凰机场\"}"));

        // login only starts LoginActivity, and the test reads that intent without launching it.
        WebRun.call(web, "login", "{}");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        // The same event is sent twice with no clock advanced in between, so the second press
        // falls inside whatever window the screen allows for exiting.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
