/*
 * Opens the terminal map from the home page and goes from the airport's terminals to the picture
 * of one floor. A second test sets an airport that has no maps. StandIn.start runs before each
 * test, and StandIn.SEEN is searched for the requests the screen must make. A terminal button
 * fills a list whose items are Map records, and a picked floor's getOpic path becomes the download
 * path of the picture.
 */
package com.talbetor.terminalmap;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.obraria.WebRun;
import com.talbetor.FlightRun;
import com.talbetor.Utils.Constants;
import com.talbetor.global.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class Map_MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    @Test
    public void terminalsListTheirFloors() {
        Activity map = FlightRun.open(FlightRun.home().get(), "机场地图");
        assertTrue(StandIn.SEEN.toString().contains("/terminal-api/airportMap/MapCount.do?eportString=HAK"));
        LinearLayout terminals = (LinearLayout) map.findViewById(R.id.addtextview);
        assertEquals(1, terminals.getChildCount());
        FlightRun.click(FlightRun.withText(terminals, "T1航站楼"));
        // The floor list is not in the layout; it is the first child added to addspinner once the
        // terminal is clicked.
        ListView floors = (ListView) ((LinearLayout) map.findViewById(R.id.addspinner)).getChildAt(0);
        assertEquals(3, floors.getCount());
        assertTrue(AppRun.texts(map).contains("一层 到达\n二层 出发\n三层 餐饮"));
        assertEquals("map/HAK-1-2.png", ((Map) floors.getItemAtPosition(1)).getOpic());
        // No row view is passed, so the floor click must work from position 1 alone.
        floors.performItemClick(null, 1, 1);
        ImageView picture = (ImageView) map.findViewById(R.id.wodeditu);
        WebRun.until(() -> picture.getDrawable() != null);
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        // The getOpic value "map/HAK-1-2.png" is fetched under /upload/, giving
        // /upload/map/HAK-1-2.png.
        assertTrue(StandIn.SEEN.toString().contains("GET cdn.terminal.example/upload/map/HAK-1-2.png"));
    }

    @Test
    public void anAirportWithoutMapsSaysSo() {
        FlightRun.home();
        // XMN is set after FlightRun.home and before the launch, so the map screen starts with an
        // airport that has no maps.
        Constants.AIRAIR = "XMN";
        AppRun.launch(Map_MainActivity.class);
        assertEquals("该机场暂时没有地图，敬请期待！", ShadowToast.getTextOfLatestToast());
    }
}
