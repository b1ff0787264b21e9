/*
 * Checks that the boarding pass row on the personal page opens a web view for the logged-in user.
 * It also checks that the page served at that address lists the seed user's pass with its seat.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.FlightRun;
import com.talbetor.Utils.Constants;
import com.talbetor.home.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Dengjipai_MainActivityTest {

    @Before
    public void start() throws Exception {
        Account.start();
        Account.loggedIn();
    }

    @Test
    public void theBoardingPassRowShowsTheUsersPasses() throws Exception {
        Activity personal = Account.avatar();
        personal.findViewById(R.id.rl_PersonDJP).performClick();
        Activity pass = AppRun.next(personal);
        String url = shadowOf((WebView) pass.findViewById(R.id.dj_web)).getLastLoadedUrl();
        // The pass address is the DENJI constant with the user id appended directly, with no
        // separator or parameter name.
        assertEquals(Constants.DENJI + "1001", url);
        String page = FlightRun.get(url);
        assertTrue(page, page.contains("HU7181") && page.contains("座位 32A"));
    }
}
