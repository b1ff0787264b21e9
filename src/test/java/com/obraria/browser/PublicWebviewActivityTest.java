/*
 * Checks PublicWebviewActivity, the screen a page opens for a further page. open calls openPage on
 * the opener's nearapp bridge and launches the screen from the intent it started for a result. The
 * tests cover the title, cart button and pull to refresh given in the params JSON, and cart and
 * title updates from the page. They also cover back keys passed to the page and results passed to
 * the opener through returnOfJs. For the airport Wi-Fi login, wifiPage sets Robolectric's shadows
 * to a connected Wi-Fi with an SSID, and atSanYa sets a saved phone, a device id and the airport
 * before the page calls connectAirportWifi.
 */
package com.obraria.browser;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.obraria.AppRun;
import com.obraria.MainActivity;
import com.obraria.R;
import com.obraria.WebRun;
import com.obraria.browse.Near2WebView;
import com.obraria.browse.downloadhtml.ConfigTool;
import com.obraria.browse.pullrefresh.Near2PullToRefreshWebView;
import com.obraria.common.bean.AirPort;
import com.obraria.common.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublicWebviewActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        WebRun.fresh();
    }

    private static Near2WebView web(Activity a) {
        // MainActivity holds its web view under a view id, while PublicWebviewActivity exposes it
        // through getWebView, so the helpers work on both.
        return a instanceof MainActivity ? (Near2WebView) a.findViewById(R.id.mainWebView) : ((PublicWebviewActivity) a).getWebView();
    }

    /** The page in from asks for a new page (xr.app.openPage); the page opened. */
    private static PublicWebviewActivity open(Activity from, String params) {
        ((Near2WebView.AppBridge) shadowOf(web(from)).getJavascriptInterface("nearapp")).openPage(params);
        // openPage starts the page for a result. The intent is taken from the shadow's queue of
        // such starts, which is how the result can later reach the opener.
        Intent it = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(PublicWebviewActivity.class.getName(), it.getComponent().getClassName());
        return (PublicWebviewActivity) AppRun.launch(it);
    }

    @Test
    public void aPageOpensAPageWithItsTitleCartButtonAndPullToRefresh() throws Exception {
        // The cart count is set before launch so the button reads 2 from the start.
        UserInfo.getInstance().setCartNumber3(2);
        Activity main = AppRun.launch(MainActivity.class);
        // The params give a url relative to the page root, a title, the right button's class and
        // icon, which cart count the button shows, and refresh to wrap the web view in pull to
        // refresh.
        PublicWebviewActivity page = open(main, "{\"url\":\"/_home/home_goods.html?type=ratail\",\"title\":\"免税商品\","
                + "\"btnClass\":\"com.obraria.browser.pluginsimpl.RightJSButton\",\"icon\":\"cart\",\"cartType\":\"mianshui\",\"refresh\":true}");

        assertEquals(ConfigTool.getUrlPath(page) + "/_home/home_goods.html?type=ratail", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertTrue(page.getWebView().getParent() instanceof Near2PullToRefreshWebView);
        // Title and button text sit next to each other in view order, so one contains check covers
        // both, and the message prints the screen.
        assertTrue(AppRun.texts(page), AppRun.texts(page).contains("免税商品\n购物车(2)"));

        WebRun.call(page.getWebView(), "syncCartNumber", "{\"cartnum\":5,\"cartType\":\"mianshui\"}");
        WebRun.call(page.getWebView(), "updateTitle", "{\"title\":\"购物车\",\"subtitle\":\"免税\"}");
        // Settles so that any view updates the bridge posted have run before the texts are read.
        AppRun.settle();
        assertEquals(5, UserInfo.getInstance().getCartNumber3());
        // The subtitle shows under the title, and UserInfo now stores 5 for the mianshui cart.
        assertTrue(AppRun.texts(page), AppRun.texts(page).contains("购物车\n免税\n购物车(5)"));
    }

    @Test
    public void aClosingPageHandsItsResultToTheOpenerAndBackAsksThePage() {
        PublicWebviewActivity list = (PublicWebviewActivity) AppRun.launch(new Intent(app, PublicWebviewActivity.class)
                .putExtra("params", "{\"url\":\"/_dutyfree/index.html\",\"title\":\"免税店\"}"));
        PublicWebviewActivity pick = open(list, "{\"url\":\"/_dutyfree/index.html\",\"title\":\"选择\"}");

        pick.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is handed to the page as a script that calls onBackKeyDown if the page has one and
        // otherwise asks the app to close the page.
        assertTrue(shadowOf(pick.getWebView()).getLastLoadedUrl().contains("onBackKeyDown();}else{xr.app.closePage();}"));

        // returnOfJs finishes the page with result code 2 and puts callBack and params into the
        // result intent.
        WebRun.call(pick.getWebView(), "returnOfJs", "{\"callBack\":\"onPicked\",\"params\":{\"id\":7}}");
        assertTrue(pick.isFinishing());
        assertEquals(2, shadowOf(pick).getResultCode());
        // Robolectric does not pass results between activities by itself, so the result is handed
        // to the opener here. The opener then calls the named callback with params as a JSON
        // string.
        shadowOf(list).receiveResult(pick.getIntent(), 2, shadowOf(pick).getResultIntent());
        assertEquals("javascript:onPicked(JSON.stringify({\"id\":7}));", shadowOf(list.getWebView()).getLastLoadedUrl());
    }

    private PublicWebviewActivity onWifi(String ssid) {
        return (PublicWebviewActivity) wifiPage(ssid).get();
    }

    private ActivityController<? extends Activity> wifiPage(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers a connected network info for TYPE_WIFI, together with the SSID and connection
        // info set below.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setMacAddress("02:00:00:12:34:56");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // Returns the controller rather than the activity, so a test can drive the page's
        // lifecycle itself.
        return AppRun.controller(new Intent(app, PublicWebviewActivity.class)
                .putExtra("params", "{\"url\":\"/_account/account_index.html\",\"title\":\"机场WiFi\"}"));
    }

    /** A signed-in phone with its device id, at 三亚凤凰机场. */
    private void atSanYa() {
        app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().putString("userphone", "13800138000").commit();
        // The permission is granted so the device id set next can be read through
        // READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        UserInfo.getInstance().setAirport(new AirPort("58e82524621a4be49edb6bf599e005af", "三亚凤凰机场"));
    }

    @Test
    public void theAirportWifiLogsInThroughItsPortal() throws Exception {
        atSanYa();

        PublicWebviewActivity page = onWifi("#Airport-Free-WiFi SanYa");
        // checkWifiConn answers "2" for both airport SSIDs used in this test.
        assertEquals("2", page.checkWifiConn("{}"));
        page.connectAirportWifi("{}");
        // Waits until the portal login POST reaches StandIn, and prints the request record on
        // failure.
        assertTrue(StandIn.SEEN.toString(), WebRun.until(() -> StandIn.SEEN.contains("POST 192.168.1.253/auto/login.php")));
        // A second of clock passes so delayed work after the login runs before the wait for the
        // page's success call.
        AppRun.advance(1000);
        assertTrue(WebRun.until(() -> "javascript:success();".equals(shadowOf(page.getWebView()).getLastLoadedUrl())));
        assertEquals("无线网络连接成功！", ShadowToast.getTextOfLatestToast());

        // An SSID spelled differently leads to a different login endpoint, as the SEEN check below
        // shows.
        PublicWebviewActivity jf = onWifi("AIRPORT-FREE-WiFi");
        assertEquals("2", jf.checkWifiConn("{}"));
        jf.connectAirportWifi("{}");
        assertTrue(WebRun.until(() -> "javascript:success();".equals(shadowOf(jf.getWebView()).getLastLoadedUrl())));
        assertTrue(StandIn.SEEN.toString(), StandIn.SEEN.contains("POST wifi-login.example/app/login"));
    }

    @Test
    public void theAirportWifiSuccessAfterThePageClosedOnlyShowsTheToast() throws Exception {
        atSanYa();
        ActivityController<? extends Activity> page = wifiPage("#Airport-Free-WiFi SanYa");
        assertEquals("2", ((PublicWebviewActivity) page.get()).checkWifiConn("{}"));
        ((PublicWebviewActivity) page.get()).connectAirportWifi("{}");
        assertTrue(StandIn.SEEN.toString(), WebRun.until(() -> StandIn.SEEN.contains("POST 192.168.1.253/auto/login.php")));
        // The page is paused, stopped and destroyed while the login is still under way, and the
        // toast must still appear afterwards.
        page.pause().stop().destroy();
        AppRun.advance(1000);
        assertTrue(WebRun.until(() -> "无线网络连接成功！".equals(ShadowToast.getTextOfLatestToast())));
    }
}
