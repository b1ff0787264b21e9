/*
 * Checks that each service tile on the home grid and on the 玩转机场 screen opens the expected web
 * page, with login and logout around every test. Addresses that depend on the user carry the seed
 * user's id 1001. The complaints entry is checked twice, before and after logging out, since it
 * leads to a different screen depending on login.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.widget.GridView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.FlightRun;
import com.talbetor.home.CLongin;
import com.talbetor.tousujianyi.CramerProActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandIn;

import static org.junit.Assert.assertEquals;

/** The service pages: web pages of the airport's services, opened from the home grid and 玩转机场. */
@RunWith(RobolectricTestRunner.class)
public class WanzhuanjichangTest {
    /**
     * Base address shared by the agreement page and the 玩转机场 pages.
     */
    private static final String API = "http://api.flight-service.example:88";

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
    public void eachServiceOpensItsPage() {
        Activity home = FlightRun.home().get();
        // Each tile is found by its label and the page it opens is compared with the address it
        // loads.
        assertEquals(API + "/agreement.do?userid=1001", FlightRun.page(FlightRun.open(home, "在线值机")));
        assertEquals("http://m.mianshui365.com/?pid=PARTNER_ID", FlightRun.page(FlightRun.open(home, "机场免税")));
        assertEquals("http://m.xiaoerzuche.com/?fc=91", FlightRun.page(FlightRun.open(home, "本地租车")));
        assertEquals("http://apinew.airport-group.example:88/gamble/index.do?userid=1001", FlightRun.page(FlightRun.open(home, "积分游戏")));
        GridView ads = (GridView) home.findViewById(R.id.shouye_gridview);
        // The first home grid advert opens the advert detail page for advid 101.
        ads.performItemClick(ads.getChildAt(0), 0, 0);
        assertEquals("http://api.flightinfo.example:88/mallAdverts/getAdvertDetail.do?advid=101", FlightRun.page(AppRun.next(home)));

        Activity play = FlightRun.open(home, "玩转机场");
        // Each row pairs a tile label on the 玩转机场 screen with the path that tile must load under
        // API.
        String[][] pages = {{"机场交通", "/airportTraffic/trafficRedirect.do?eport=HAK"}, {"机场招商", "/H5mall/H5list.do?eportString=HAK"},
                {"机场概况", "/storeInfo/H5detail.do?eportString=HAK"}, {"失物招领", "/serchLosers/getInfos.do?eportString=HAK"},
                {"货运服务", "/goodsServers/server.do?eportString=HAK"}};
        for (String[] p : pages) {
            assertEquals(API + p[1], FlightRun.page(FlightRun.open(play, p[0])));
        }
        // When logged in, 投诉建议 opens the complaint screen; after logout the same tile opens the
        // login screen instead.
        assertEquals(CramerProActivity.class, FlightRun.open(play, "投诉建议").getClass());
        FlightRun.logout();
        assertEquals(CLongin.class, FlightRun.open(play, "投诉建议").getClass());
    }
}
