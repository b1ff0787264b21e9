/* Part of the stand-in server (see StandIn): the native app's home screen paths (airport flow, weather, ads with their pictures and pages, coin rules). */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Answers the home screen paths from JSON data files, and register must run first to map each path
 * to its handler. The flow and weather handlers find the airport by code, ignoring case, and
 * answer result false when the code is unknown. The ads handler returns up to four ads of the
 * position, for "*" or the airport, each pointing at a picture route that register made from that
 * ad's hex color. The adPage handler builds an HTML page for the ad, or an offline notice when the
 * id is not found.
 */
final class HomeRoutes {

    /** The host the ad pictures are served from (any host reaches the stand-in). */
    private static final String PICS = "http://api.flightinfo.example:88/upload/";

    private HomeRoutes() {
    }

    static void register() {
        StandIn.add("/flow.do", r -> flow(r.param("airport")));
        StandIn.add("/weather.do", r -> weather(r.param("airport")));
        StandIn.add("/mallAdverts/advertInfo.do", r -> ads(r.param("advposition"), r.param("eportString")));
        StandIn.add("/mallAdverts/getAdvertDetail.do", r -> adPage(r.param("advid")));
        JSONArray ads = StandIn.dataArray("home-ads.json");
        for (int i = 0; i < ads.length(); i++) {
            final int color = Integer.parseInt(ads.optJSONObject(i).optString("color"), 16);
            StandIn.add("/upload/home-ad-" + ads.optJSONObject(i).optString("advid") + ".png", r -> FlightRoutes.png(color));
        }
        StandIn.add("/integralrule/getindex.do", r -> StandIn.obj("result", true, "response", StandIn.dataArray("home-rules.json")).toString());
    }

    /** The airport of this IATA code in the data file, or null. */
    private static JSONObject airport(String code) throws Exception {
        JSONArray all = StandIn.dataArray("home-airports.json");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("code").equalsIgnoreCase(code)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Today's flights of the airport (AirportState; the last arrival and departure are today's). */
    private static String flow(String code) throws Exception {
        JSONObject a = airport(code);
        if (a == null) {
            return StandIn.obj("result", false).toString();
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject state = StandIn.obj("AirportStatus", a.getString("status"),
                "InFlightsTotalPlan", String.valueOf(a.getInt("inPlan")), "OutFlightsTotalPlan", String.valueOf(a.getInt("outPlan")),
                "InFlightsTotal", String.valueOf(a.getInt("in")), "OutFlightsTotal", String.valueOf(a.getInt("out")),
                "InDelaySortiesTotal", String.valueOf(a.getInt("inDelay")), "OutDelaySortiesTotal", String.valueOf(a.getInt("outDelay")),
                "InCancelSortiesTotal", String.valueOf(a.getInt("inCancel")), "OutCancelSortiesTotal", String.valueOf(a.getInt("outCancel")),
                "LastInTime", today + " " + a.getString("lastIn") + ":00", "LastOutTime", today + " " + a.getString("lastOut") + ":00");
        return StandIn.obj("result", true, "response", state).toString();
    }

    private static String weather(String code) throws Exception {
        JSONObject a = airport(code);
        if (a == null) {
            return StandIn.obj("result", false).toString();
        }
        return StandIn.obj("result", true, "response", StandIn.obj("Type", a.getString("weather"), "Temperature", a.getString("temp"),
                "PM2.5", a.getString("pm"), "Aqi", a.getString("aqi"), "Quality", a.getString("quality"),
                "AirportCity", a.getString("city"))).toString();
    }

    /** The ads of this position for every airport ("*") and for this one, four at most. */
    private static String ads(String position, String eport) throws Exception {
        JSONArray all = StandIn.dataArray("home-ads.json");
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length() && out.length() < 4; i++) {
            JSONObject ad = all.getJSONObject(i);
            if (ad.getString("position").equals(position) && (ad.getString("eport").equals("*") || ad.getString("eport").equalsIgnoreCase(eport))) {
                out.put(StandIn.obj("advid", ad.getString("advid"), "title", ad.getString("title"), "subtitle", ad.getString("subtitle"),
                        "pic", PICS + "home-ad-" + ad.getString("advid") + ".png", "url", ad.getString("url"),
                        "detailurl", ad.isNull("detailurl") ? JSONObject.NULL : ad.getString("detailurl")));
            }
        }
        return StandIn.obj("result", true, "response", out).toString();
    }

    private static String adPage(String advid) throws Exception {
        JSONArray all = StandIn.dataArray("home-ads.json");
        for (int i = 0; i < all.length(); i++) {
            JSONObject ad = all.getJSONObject(i);
            if (ad.getString("advid").equals(advid)) {
                return "<html><head><meta charset=\"utf-8\"></head><body><h2>" + ad.getString("title") + "</h2><p>"
                        + ad.getString("subtitle") + "</p><img src=\"" + PICS + "home-ad-" + advid + ".png\"/></body></html>";
            }
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><p>广告已下线</p></body></html>";
    }
}
