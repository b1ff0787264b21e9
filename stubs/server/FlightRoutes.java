/* Part of the stand-in server (see StandIn): the native app's flight, board, airport, map and news paths. */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Flights are daily timetables (data/flight-flights.json) laid on the asked date: a flight's state
 * and actual times follow from the clock (planned, delayed, departed, arrived, or cancelled as the
 * data says). Airports (data/flight-airports.json) give names, terminals, weather and phones; the
 * airport flow and weather paths (/flow.do, /weather.do) are HomeRoutes'.
 */
final class FlightRoutes {

    /** Rows per page of the arrivals and departures board. */
    static final int PAGE = 5;
    private static final String[] FIELDS = {"FlightNo", "FlightCompany", "FlightDep", "FlightArr", "FlightDepAirport",
            "FlightArrAirport", "FlightDepcode", "FlightArrcode", "FlightDeptimePlanDate", "FlightArrtimePlanDate",
            "FlightDeptimeReadyDate", "FlightArrtimeReadyDate", "FlightDeptimeDate", "FlightArrtimeDate", "FlightState",
            "FlightHTerminal", "FlightTerminal", "BoardGate", "CheckinTable", "BaggageID", "DepWeather", "ArrWeather",
            "OntimeRate", "Generic", "FlightYear"};
    private static final String[][] COMPANIES = {{"HU", "海南航空"}, {"CA", "中国国航"}, {"MU", "东方航空"},
            {"CZ", "南方航空"}, {"3U", "四川航空"}, {"ZH", "深圳航空"}, {"MF", "厦门航空"}};
    private static final String[][] WEATHER_PICS = {{"晴", "qing"}, {"多云", "duoyun"}, {"阴", "yin"},
            {"小雨", "xiaoyu"}, {"雷阵雨", "leizhenyu"}, {"雾", "wu"}};
    private static final int[] WEATHER_COLORS = {0xFFB300, 0x90A4AE, 0x607D8B, 0x4FC3F7, 0x5C6BC0, 0xCFD8DC};

    /** Followed flights: user id -> "FlightNo|yyyy-MM-dd" in the order followed. */
    static final Map<String, List<String>> FOLLOWED = new ConcurrentHashMap<String, List<String>>();
    /** Flight records added from the detail page (type 2): user id -> records, for the trips screens. */
    static final Map<String, List<JSONObject>> ROUTES = new ConcurrentHashMap<String, List<JSONObject>>();
    /** System messages (answers to complaints): user name -> messages, newest first. */
    static final Map<String, List<JSONObject>> NEWS = new ConcurrentHashMap<String, List<JSONObject>>();
    private static int nextComplain;

    private FlightRoutes() {
    }

    static void register() {
        FOLLOWED.clear();
        ROUTES.clear();
        NEWS.clear();
        nextComplain = 1;
        StandIn.add("/flight.do", FlightRoutes::search);
        StandIn.add("/pre_flight.do", FlightRoutes::previous);
        StandIn.add("/show.do", FlightRoutes::board);
        StandIn.add("/CabinFigure.do", FlightRoutes::cabin);
        StandIn.add("/onTheFlight/addOnThe.do", FlightRoutes::follow);
        StandIn.add("/onTheFlight/selectOnThe.do", FlightRoutes::followed);
        StandIn.add("/onTheFlight/deleteOnTheFlight.do", FlightRoutes::unfollow);
        StandIn.add("/RouteController/addRoute.do", FlightRoutes::addRoute);
        StandIn.add("/flowDetail/getWeatherPic.do", r -> StandIn.obj("response", "weather/" + weatherPic(r.param("weatherType")) + ".png").toString());
        for (int i = 0; i < WEATHER_PICS.length; i++) {
            int color = WEATHER_COLORS[i];
            StandIn.add("/upload/weather/" + WEATHER_PICS[i][1] + ".png", r -> png(color));
        }
        StandIn.add("/userRoute/getFlightPhone.do", r -> {
            JSONObject a = airport(r.param("eportString"));
            return StandIn.obj("response", a == null ? new JSONArray() : a.getJSONArray("phones")).toString();
        });
        StandIn.add("/terminal-api/airportMap/MapCount.do", FlightRoutes::maps);
        StandIn.add("/complainApi/compalinsMsg.do", FlightRoutes::messages);
        StandIn.add("/complainApi/updateStatus.do", FlightRoutes::read);
        StandIn.add("/complainApi/searchComsById.do", FlightRoutes::message);
        StandIn.add("/complainApi/addComplain.do", FlightRoutes::complain);
        pages();
    }

    // ---- flights -------------------------------------------------------------------------

    /** By flight number (fnum) or by city codes (depcity, arrcity), on date. */
    private static String search(StandIn.Request r) throws JSONException {
        String date = day(r.param("date"));
        JSONArray found = new JSONArray();
        JSONArray all = StandIn.dataArray("flight-flights.json");
        for (int i = 0; date != null && i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            boolean match = r.param("fnum").length() > 0
                    ? f.getString("no").equalsIgnoreCase(r.param("fnum"))
                    : city(f.getString("dep")).equals(r.param("depcity")) && city(f.getString("arr")).equals(r.param("arrcity"));
            if (match) {
                found.put(flight(f, date));
            }
        }
        return found.length() == 0 ? notFound() : StandIn.obj("resultcode", "200", "reason", "查询成功", "response", found).toString();
    }

    /** The flight the same aircraft flies before this one, on the same date. */
    private static String previous(StandIn.Request r) throws JSONException {
        JSONObject f = template(r.param("fnum"));
        String date = day(r.param("date"));
        JSONObject pre = f == null || date == null ? null : template(f.optString("pre"));
        return pre == null ? notFound() : StandIn.obj("response", new JSONArray().put(flight(pre, date))).toString();
    }

    private static String notFound() {
        return StandIn.obj("resultcode", "202", "reason", "查询不到航班信息").toString();
    }

    /**
     * Today's arrivals (status ARR) or departures (DEP) of an airport, by planned time. Page 1 starts
     * at the first flight not yet due (or holds the day's last page); manner 1 pages on to later
     * flights, manner 2 back to earlier ones, latest first, page 2 being the one just before page 1.
     */
    private static String board(StandIn.Request r) throws JSONException {
        boolean arr = !"DEP".equals(r.param("status"));
        String airport = r.param("airport");
        String key = arr ? "FlightArrtimePlanDate" : "FlightDeptimePlanDate";
        List<JSONObject> day = new ArrayList<JSONObject>();
        JSONArray all = StandIn.dataArray("flight-flights.json");
        String today = format("yyyy-MM-dd", now());
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.getJSONObject(i);
            if (f.getString(arr ? "arr" : "dep").equals(airport)) {
                day.add(flight(f, today));
            }
        }
        Collections.sort(day, Comparator.comparing((JSONObject f) -> f.optString(key)));
        String clock = format("yyyy-MM-dd HH:mm:ss", now());
        int split = 0;
        while (split < day.size() && day.get(split).optString(key).compareTo(clock) < 0) {
            split++;
        }
        split = Math.max(0, Math.min(split, day.size() - PAGE));
        int page = Math.max(1, number(r.param("page"), 1));
        JSONArray data = new JSONArray();
        int total;
        if ("2".equals(r.param("manner")) && page > 1) {
            total = 1 + (split + PAGE - 1) / PAGE;
            for (int i = split - 1 - (page - 2) * PAGE; i >= 0 && i > split - 1 - (page - 1) * PAGE; i--) {
                data.put(day.get(i));
            }
        } else {
            total = Math.max(1, (day.size() - split + PAGE - 1) / PAGE);
            for (int i = split + (page - 1) * PAGE; i < day.size() && i < split + page * PAGE; i++) {
                data.put(day.get(i));
            }
        }
        return StandIn.obj("response", StandIn.obj("data", data, "totalpage", total, "page", page)).toString();
    }

    /** The cabin picture of the flight's aircraft type. */
    private static String cabin(StandIn.Request r) throws JSONException {
        JSONObject f = template(r.param("Flightno"));
        return StandIn.obj("response", StandIn.obj("cabin_pic", f == null ? "" : "cabin/" + f.getString("type") + ".png")).toString();
    }

    private static String follow(StandIn.Request r) throws JSONException {
        String date = day(r.param("date"));
        if (r.param("userid").isEmpty() || date == null || template(r.param("FlightNo")) == null) {
            return StandIn.obj("msg", "失败").toString();
        }
        List<String> list = FOLLOWED.computeIfAbsent(r.param("userid"), k -> Collections.synchronizedList(new ArrayList<String>()));
        String key = r.param("FlightNo").toUpperCase(Locale.ROOT) + "|" + date;
        if (list.contains(key)) {
            return StandIn.obj("msg", "参数有误").toString();
        }
        list.add(key);
        return StandIn.obj("msg", "成功").toString();
    }

    /** The followed flights as they stand now, each as {"response": flight}. */
    private static String followed(StandIn.Request r) throws JSONException {
        JSONArray out = new JSONArray();
        List<String> list = FOLLOWED.get(r.param("userid"));
        if (list != null) {
            for (String key : new ArrayList<String>(list)) {
                String[] k = key.split("\\|");
                out.put(StandIn.obj("response", flight(template(k[0]), k[1])));
            }
        }
        return out.toString();
    }

    private static String unfollow(StandIn.Request r) throws JSONException {
        List<String> list = FOLLOWED.get(r.param("userid"));
        boolean gone = list != null && list.remove(r.param("FlightNo").toUpperCase(Locale.ROOT) + "|" + day(r.param("date")));
        return StandIn.obj("msg", gone ? "成功" : "失败").toString();
    }

    /** A flight added to the user's flight record; the trips screens read them from ROUTES. */
    private static String addRoute(StandIn.Request r) throws JSONException {
        String date = day(r.param("date"));
        JSONObject f = template(r.param("FlightNo"));
        if (r.param("userid").isEmpty() || date == null || f == null) {
            return StandIn.obj("msg", "失败").toString();
        }
        List<JSONObject> list = ROUTES.computeIfAbsent(r.param("userid"), k -> Collections.synchronizedList(new ArrayList<JSONObject>()));
        for (JSONObject o : list) {
            if (o.getString("FlightNo").equals(f.getString("no")) && o.getString("FlightDeptimePlanDate").startsWith(date)) {
                return StandIn.obj("msg", "参数有误").toString();
            }
        }
        JSONObject route = flight(f, date);
        route.put("type", r.param("type"));
        list.add(route);
        return StandIn.obj("msg", "成功").toString();
    }

    /** A flight of the timetable laid on a date (yyyy-MM-dd), in the keys the app reads. */
    static JSONObject flight(JSONObject f, String date) throws JSONException {
        JSONObject dep = airport(f.getString("dep")), arr = airport(f.getString("arr"));
        Date std = parse(date + " " + f.getString("std")), sta = parse(date + " " + f.getString("sta"));
        long delay = f.optInt("delay") * 60000L;
        Date etd = new Date(std.getTime() + delay), eta = new Date(sta.getTime() + delay);
        Date now = now();
        boolean cancel = f.optBoolean("cancel");
        String state = cancel ? "取消" : now.before(etd) ? (delay > 0 ? "延误" : "计划") : now.before(eta) ? "起飞" : "到达";
        String company = "";
        for (String[] c : COMPANIES) {
            if (f.getString("no").startsWith(c[0])) {
                company = c[1];
            }
        }
        String t = "yyyy-MM-dd HH:mm:ss";
        Object[] v = {f.getString("no"), company, dep.getString("city"), arr.getString("city"), dep.getString("name"),
                arr.getString("name"), dep.getString("code"), arr.getString("code"), format(t, std), format(t, sta),
                cancel ? "" : format(t, etd), cancel ? "" : format(t, eta),
                state.equals("起飞") || state.equals("到达") ? format(t, etd) : "", state.equals("到达") ? format(t, eta) : "",
                state, terminal(dep, f), terminal(arr, f), f.getString("gate"), f.getString("counter"), f.getString("belt"),
                weatherText(dep), weatherText(arr), f.getString("ontime"), f.getString("type"), f.getString("age")};
        JSONObject o = new JSONObject();
        for (int i = 0; i < FIELDS.length; i++) {
            o.put(FIELDS[i], v[i]);
        }
        return o;
    }

    private static String terminal(JSONObject airport, JSONObject f) throws JSONException {
        JSONArray t = airport.getJSONArray("terminals");
        return t.getString(Math.abs(f.getString("no").hashCode()) % t.length());
    }

    static JSONObject template(String no) throws JSONException {
        JSONArray all = StandIn.dataArray("flight-flights.json");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("no").equalsIgnoreCase(no)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    // ---- airports ------------------------------------------------------------------------

    static JSONObject airport(String code) throws JSONException {
        JSONArray all = StandIn.dataArray("flight-airports.json");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("code").equals(code)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    private static String city(String airportCode) throws JSONException {
        JSONObject a = airport(airportCode);
        return a == null ? "" : a.getString("citycode");
    }

    /** "天气|风|高温|空气质量|低温" (the app adds ℃ to the last part). */
    private static String weatherText(JSONObject airport) throws JSONException {
        JSONObject w = airport.getJSONObject("weather");
        return w.getString("Type") + "|微风|" + w.getInt("high") + "℃|" + w.getString("Quality") + "|" + w.getInt("low");
    }

    private static String weatherPic(String type) {
        for (String[] w : WEATHER_PICS) {
            if (w[0].equals(type)) {
                return w[1];
            }
        }
        return WEATHER_PICS[0][1];
    }

    /** Terminals and floors of an airport's map; each floor's picture is served under /upload/. */
    private static String maps(StandIn.Request r) throws JSONException {
        JSONArray all = StandIn.dataArray("flight-maps.json");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (!m.getString("airport").equals(r.param("eportString"))) {
                continue;
            }
            JSONArray terminals = new JSONArray();
            JSONArray ts = m.getJSONArray("terminals");
            for (int t = 0; t < ts.length(); t++) {
                JSONArray floors = new JSONArray(), names = ts.getJSONObject(t).getJSONArray("floors");
                for (int fl = 0; fl < names.length(); fl++) {
                    String pic = "map/" + m.getString("airport") + "-" + (t + 1) + "-" + (fl + 1) + ".png";
                    floors.put(StandIn.obj("mapid", 100 * (t + 1) + fl + 1, "eportString", m.getString("airport"), "opic", pic,
                            "terminal", t + 1, "terminalname", ts.getJSONObject(t).getString("tname"), "floors", fl + 1,
                            "floorname", names.getString(fl), "isdelete", 0));
                    int color = 0x90CAF9 + 0x101000 * fl;
                    StandIn.add("/upload/" + pic, q -> png(color));
                }
                terminals.put(StandIn.obj("tname", ts.getJSONObject(t).getString("tname"), "listfloors", floors));
            }
            return StandIn.obj("result", true, "response", terminals).toString();
        }
        return StandIn.obj("result", false, "response", new JSONArray()).toString();
    }

    // ---- messages: the airport's answers to the user's complaints --------------------------

    private static synchronized List<JSONObject> news(String user) throws JSONException {
        List<JSONObject> list = NEWS.get(user);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList<JSONObject>());
            JSONArray seed = StandIn.dataArray("flight-news.json");
            for (int i = 0; i < seed.length(); i++) {
                JSONObject s = seed.getJSONObject(i);
                long made = now().getTime() - s.getInt("days") * 86400000L;
                list.add(0, StandIn.obj("complainid", nextComplain++, "content", s.getString("content"),
                        "createdate", format("yyyy-MM-dd HH:mm:ss", new Date(made)), "status", 0, "handletype", 1,
                        "handleres", s.getString("handleres"), "handtime", format("yyyy-MM-dd HH:mm:ss", new Date(made + 86400000L)),
                        "picaddr", ""));
            }
            NEWS.put(user, list);
        }
        return list;
    }

    /** A user's messages with the number of unread ones (status 0). */
    private static String messages(StandIn.Request r) throws JSONException {
        JSONArray all = new JSONArray();
        int unread = 0;
        if (!r.param("username").isEmpty()) {
            for (JSONObject n : new ArrayList<JSONObject>(news(r.param("username")))) {
                all.put(n);
                unread += n.getInt("status") == 0 ? 1 : 0;
            }
        }
        return StandIn.obj("response", StandIn.obj("count", unread, "complains", all)).toString();
    }

    private static JSONObject byId(String id) throws JSONException {
        for (List<JSONObject> list : NEWS.values()) {
            for (JSONObject n : new ArrayList<JSONObject>(list)) {
                if (String.valueOf(n.getInt("complainid")).equals(id)) {
                    return n;
                }
            }
        }
        return null;
    }

    /** The user opened a message: it is read from now on. */
    private static String read(StandIn.Request r) throws JSONException {
        JSONObject n = byId(r.param("complainid"));
        if (n != null) {
            n.put("status", 1);
        }
        return StandIn.obj("msg", n == null ? "失败" : "成功").toString();
    }

    private static String message(StandIn.Request r) throws JSONException {
        JSONObject n = byId(r.param("complainid"));
        return n == null ? StandIn.obj("reason", "无此消息").toString() : StandIn.obj("response", n).toString();
    }

    /** A complaint (username, content, optional picture "pic"); the airport's answer arrives as a new message. */
    private static String complain(StandIn.Request r) throws JSONException {
        String user = r.param("username"), content = r.param("content").trim();
        if (user.isEmpty() || content.isEmpty()) {
            return StandIn.obj("msg", "参数有误").toString();
        }
        List<JSONObject> list = news(user);
        int id;
        synchronized (FlightRoutes.class) {
            id = nextComplain++;
        }
        String pic = "";
        byte[] bytes = r.files.get("pic");
        if (bytes != null && bytes.length > 0) {
            pic = "complain/" + id + ".jpg";
            StandIn.add("/upload/" + pic, q -> bytes);
        }
        String time = format("yyyy-MM-dd HH:mm:ss", now());
        list.add(0, StandIn.obj("complainid", id, "content", content, "createdate", time, "status", 0, "handletype", 0,
                "handleres", "您的投诉建议已收到，我们将在3个工作日内处理并回复。", "handtime", time, "picaddr", pic));
        return StandIn.obj("msg", "成功").toString();
    }

    // ---- service pages (shown in the app's web views) --------------------------------------

    private static void pages() {
        StandIn.add("/agreement.do", r -> {
            StringBuilder sb = new StringBuilder("<p>请在航班起飞前24小时至45分钟内办理值机。</p>");
            List<String> list = FOLLOWED.get(r.param("userid"));
            if (list != null) {
                for (String key : new ArrayList<String>(list)) {
                    String[] k = key.split("\\|");
                    JSONObject f = flight(template(k[0]), k[1]);
                    sb.append("<p>").append(k[0]).append(' ').append(f.getString("FlightDep")).append('-')
                            .append(f.getString("FlightArr")).append(' ').append(f.getString("FlightDeptimePlanDate"))
                            .append(" 值机柜台 ").append(f.getString("CheckinTable")).append("</p>");
                }
            }
            return page("在线值机", sb.toString());
        });
        StandIn.add("/airportTraffic/trafficRedirect.do", r -> airportPage(r.param("eport"), "机场交通",
                "出租车：到达层门外排队上车。机场大巴：到达层出口乘车，每30分钟一班。租车：到达层租车柜台。"));
        StandIn.add("/H5mall/H5list.do", r -> airportPage(r.param("eportString"), "机场招商", "航站楼内商铺、广告位招租，欢迎来电洽谈。"));
        StandIn.add("/storeInfo/H5detail.do", r -> {
            JSONObject a = airport(r.param("eportString"));
            return a == null ? page("机场概况", "暂无该机场信息") : page(a.getString("name") + "机场概况",
                    "所在城市：" + a.getString("city") + "，航站楼：" + a.getJSONArray("terminals").join("、").replace("\"", ""));
        });
        StandIn.add("/serchLosers/getInfos.do", r -> airportPage(r.param("eportString"), "失物招领", "遗失物品请到问询台登记，或拨打机场电话。"));
        StandIn.add("/goodsServers/server.do", r -> airportPage(r.param("eportString"), "货运服务", "货运中心办理航空货物托运，营业时间 8:00-20:00。"));
        StandIn.add("/gamble/index.do", r -> page("积分游戏", "用户 " + r.param("userid") + "：每日签到、游戏可获得积分。"));
        StandIn.add("/api/link.do", r -> page("机型介绍", "<img src=\"/upload/" + r.param("url") + "\" alt=\"" + r.param("url") + "\"/>"));
    }

    private static String airportPage(String code, String title, String body) throws JSONException {
        JSONObject a = airport(code);
        return page((a == null ? "" : a.getString("name")) + title, body);
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---- helpers -------------------------------------------------------------------------

    private static Date now() {
        return new Date();
    }

    /** The app's dates ("2016-5-07", "2016-05-07") as yyyy-MM-dd; null if not a date. */
    static String day(String s) {
        String[] p = s.trim().split("-");
        try {
            Calendar c = Calendar.getInstance();
            c.setLenient(false);
            c.clear();
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
            return p.length == 3 ? format("yyyy-MM-dd", c.getTime()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(d);
    }

    private static Date parse(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).parse(s);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(s, e);
        }
    }

    /** A small one-colour PNG (a stand-in picture). */
    static byte[] png(int rgb) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
