/*
 * Feeds three scan results into Robolectric's ShadowWifiManager, then checks the Wi-Fi list and
 * how it joins a network. Rows are ordered by signal level, strongest first. An open network is
 * joined at once, while a secured one is joined only after a password dialog. The joined networks
 * are then read back from the configured networks and told apart by the id the open join enabled.
 * Each test logs in after StandIn.start and logs out afterwards.
 */
package com.talbetor.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.FlightRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiListActivityTest {

    /**
     * Sets only the SSID, the capabilities and the level; "[ESS]" alone marks an open network
     * here, and a WPA2 entry a secured one.
     */
    private static ScanResult net(String ssid, String caps, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = caps;
        r.level = level;
        return r;
    }

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        FlightRun.login();
    }

    @After
    public void tearDown() {
        FlightRun.logout();
    }

    @Test
    public void listsNearbyNetworksStrongestFirstAndJoinsThePickedOne() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadow = shadowOf(wifi);
        shadow.setScanResults(Arrays.asList(net("Lounge", "[WPA2-PSK-CCMP][ESS]", -70),
                net("Airport-Free", "[ESS]", -45), net("Cafe", "[ESS]", -88)));
        Activity list = FlightRun.open(FlightRun.home().get(), "一键WIFI");
        ListView rows = (ListView) list.findViewById(R.id.wifi_list);
        assertEquals(3, rows.getCount());
        // Levels -45, -70 and -88 put Airport-Free first, then Lounge, then Cafe, and the open
        // first row is labelled as strong and open.
        assertTrue(AppRun.texts(list), AppRun.texts(list).contains("Airport-Free\n信号强 · 开放\nLounge\n"));

        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("正在连接 Airport-Free", ShadowToast.getTextOfLatestToast());
        // The id of the network enabled by the open join, used below to tell the two configured
        // networks apart.
        int open = shadow.getLastEnabledNetwork().first;

        rows.performItemClick(rows.getChildAt(1), 1, 1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Lounge", shadowOf(ask).getTitle().toString());
        FlightRun.find(ask.getWindow().getDecorView(), EditText.class).setText("lounge-2024");
        FlightRun.click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("正在连接 Lounge", ShadowToast.getTextOfLatestToast());
        shadow.setDoesCallerHavePermissionForGetPrivilegedConfiguredNetworks(true);
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (c.networkId == open) {
                // Android keeps SSIDs and pre-shared keys in double quotes, so the expected values
                // are quoted.
                assertEquals("\"Airport-Free\"", c.SSID);
            } else {
                assertEquals("\"Lounge\"", c.SSID);
                assertEquals("\"lounge-2024\"", c.preSharedKey);
            }
        }
        // There are exactly two entries, so each join adds one network and none is added twice.
        assertEquals(2, wifi.getConfiguredNetworks().size());
    }
}
